/*
 * Checks the status-updates and presiding officer diary screens, which save rows in the local
 * database marked as not uploaded, and MainActivity, whose start sends those rows to the service.
 * statusColumn reads back the first status row for the arguments "1" and "101", notUploaded counts
 * the pending rows of a table, and confirmStage ticks a stage's yes button and saves. Stages are
 * confirmed in sequence, because each stage's frame appears only once the stage before it is
 * saved. The simulated location is moved between steps to see which fix each stage keeps.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ser.dhanu.sec.nagarnikaypresidingofficer.activity.PresidingOfficerDiaryActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.StatusUpdatesActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.database.DatabaseHelper;

/** Status updates and presiding officer diaries: saved on the phone, then sent from the home screen. */
public class SavedRowsTest extends StandInCase {

    /**
     * Fails the test when no row exists; the cursor is closed before returning so repeated reads
     * leave no open cursors.
     */
    private static String statusColumn(String column) {
        Cursor c = SECApp.getDbHelper().getEditStatusUpdates("1", "101");
        assertTrue(c.moveToFirst());
        String value = c.getString(c.getColumnIndexOrThrow(column));
        c.close();
        return value;
    }

    /**
     * Counts pending rows and closes the cursor before returning the number.
     */
    private static int notUploaded(String table) {
        Cursor c = SECApp.getDbHelper().getNotUploaded(table);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Clicks the given yes radio and then Save; returns the same screen for chaining.
     */
    private StatusUpdatesActivity confirmStage(StatusUpdatesActivity screen, int yes) {
        screen.findViewById(yes).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        return screen;
    }

    @Test
    public void eachStageLocksAndKeepsWhereAndWhenItWasReached() throws Exception {
        logIn("po101", "pass101");
        fix(25.61, 85.14);
        StatusUpdatesActivity status = Robolectric.buildActivity(StatusUpdatesActivity.class).setup().get();
        assertEquals("Save", ((Button) status.findViewById(R.id.btnSave)).getText().toString());
        assertEquals(View.GONE, status.findViewById(R.id.frmReachedOnPS).getVisibility());

        // Saved where it is now two in the afternoon: the action date tells that from two at night.
        TimeZone zone = TimeZone.getDefault();
        // Shifts the default zone so local time is about 14:00: a UTC hour of 3 gives GMT+11, one
        // of 20 gives GMT-6. The regex accepts 14 or 15 in case the hour turns between this
        // reading and the save, and rejects a 12-hour "02".
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - utcHour)));
        confirmStage(status, R.id.rbDeparturedOnPSY);
        // Restored right after the save so the changed zone does not carry into the rest of the
        // run.
        TimeZone.setDefault(zone);
        assertTrue(statusColumn("ActionDate"), statusColumn("ActionDate").matches(".* 1[45]:\\d\\d:\\d\\d"));
        // Only the confirmed stage reads Y; it keeps the fix and a time, and uploaded stays "0"
        // because the row has only been saved locally.
        assertEquals("Y", statusColumn("DeparturedOnPS"));
        assertEquals("N", statusColumn("ReachedOnPS"));
        assertEquals("25.61", statusColumn("DeparturedOnPSLat"));
        assertNotNull(statusColumn("DeparturedOnPSTime"));
        assertEquals("0", statusColumn("uploaded"));
        // After the first save the button reads Update, the confirmed answer is locked, and only
        // the next stage's frame is shown.
        assertEquals("Update", ((Button) status.findViewById(R.id.btnSave)).getText().toString());
        assertFalse(status.findViewById(R.id.rbDeparturedOnPSN).isEnabled());
        assertEquals(View.VISIBLE, status.findViewById(R.id.frmReachedOnPS).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.frmEVMRecieved).getVisibility());

        confirmStage(status, R.id.rbReachedOnPSY);
        assertEquals("Y", statusColumn("ReachedOnPS"));
        assertEquals("85.14", statusColumn("ReachedOnPSLng"));
        assertEquals(View.VISIBLE, status.findViewById(R.id.frmEVMRecieved).getVisibility());

        // Reopened at another place: confirmed stages stay locked with their own place, the next one takes the new fix.
        fix(25.70, 85.20);
        // A new screen reloads the row: the new fix's 25.70 is stored as "25.7" for the newly
        // confirmed stage, while the earlier stage keeps 25.61.
        StatusUpdatesActivity again = Robolectric.buildActivity(StatusUpdatesActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rbReachedOnPSY)).isChecked());
        assertFalse(again.findViewById(R.id.rbReachedOnPSY).isEnabled());
        confirmStage(again, R.id.rbEVMRecievedY);
        assertEquals("25.61", statusColumn("ReachedOnPSLat"));
        assertEquals("25.7", statusColumn("EVMRecievedLat"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.frmMockPollCompleted).getVisibility());
    }

    @Test
    public void aStageTakesThePlaceWhereItIsConfirmed() throws Exception {
        logIn("po101", "pass101");
        fix(25.61, 85.14);
        ActivityController<StatusUpdatesActivity> screen = Robolectric.buildActivity(StatusUpdatesActivity.class).setup();
        confirmStage(screen.get(), R.id.rbDeparturedOnPSY);
        // Update before the polling station is reached: that stage keeps no place yet.
        screen.get().findViewById(R.id.btnSave).performClick();
        // An unconfirmed stage is saved with an empty place, not the current fix.
        assertEquals("", statusColumn("ReachedOnPSLat"));

        // The officer travels with the app in the background, then confirms on arrival.
        fix(25.70, 85.20);
        // pause() then resume() mimics the app going to the background and back before arrival is
        // confirmed at the new fix.
        screen.pause().resume();
        confirmStage(screen.get(), R.id.rbReachedOnPSY);
        assertEquals("25.7", statusColumn("ReachedOnPSLat"));
        assertEquals("85.2", statusColumn("ReachedOnPSLng"));
        assertEquals("25.61", statusColumn("DeparturedOnPSLat"));
    }

    @Test
    public void homeSendsSavedRowsAndKeepsRefusedOnes() throws Exception {
        logIn("po101", "pass101");
        fix(25.61, 85.14);
        // A status row is saved first so MainActivity has pending rows in both tables.
        confirmStage(Robolectric.buildActivity(StatusUpdatesActivity.class).setup().get(), R.id.rbDeparturedOnPSY);

        PresidingOfficerDiaryActivity diary = Robolectric.buildActivity(PresidingOfficerDiaryActivity.class).setup().get();
        // The first diary save happens while the session user is "unknown", and the second after
        // "po101" is restored, leaving two pending diary rows.
        SECApp.getSession().setUserID("unknown");
        diary.findViewById(R.id.btnSave).performClick();
        SECApp.getSession().setUserID("po101");
        ((EditText) diary.findViewById(R.id.txtNoOfLargeBallotBoxes)).setText("2");
        ((EditText) diary.findViewById(R.id.txtOtherImportantEvents)).setText("Calm poll");
        diary.findViewById(R.id.btnSave).performClick();
        assertEquals(2, notUploaded(DatabaseHelper.TABLE_PRESIDING_OFFICER_DIARY));

        // Building MainActivity starts the upload; waiting until one diary row remains lets the
        // service accept the po101 row and refuse the other.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> notUploaded(DatabaseHelper.TABLE_PRESIDING_OFFICER_DIARY) == 1);
        // The status table is emptied, its row sent with the session's NPID and booth_no, and the
        // service stores exactly one diary.
        assertEquals(0, notUploaded(DatabaseHelper.TABLE_STATUS_UPDATES));
        Map<String, String> status = service.stored("InsertStatusUpdates").get(0);
        assertEquals("Y", status.get("DeparturedOnPS"));
        assertEquals("25.61", status.get("DeparturedOnPSLat"));
        assertEquals("11", status.get("NPID"));
        assertEquals("8", status.get("booth_no"));
        assertEquals(1, service.stored("InsertPresidingOfficerDiary").size());
        Map<String, String> sent = service.stored("InsertPresidingOfficerDiary").get(0);
        assertEquals("2", sent.get("NoOfLargeBallotBoxes"));
        assertEquals("Calm poll", sent.get("OtherImportantEvents"));
        assertEquals("po101", sent.get("UserID"));

        // The refused diary stays pending with the UserID it was saved under.
        Cursor refused = SECApp.getDbHelper().getNotUploaded(DatabaseHelper.TABLE_PRESIDING_OFFICER_DIARY);
        assertTrue(refused.moveToFirst());
        assertEquals("unknown", refused.getString(refused.getColumnIndexOrThrow("UserID")));
        refused.close();
    }
}
