/*
 * Checks three screen behaviours: the district and block spinners on the turnout and status
 * screens, the place fields a saved presiding officer diary keeps, and which issue a resolve acts
 * on in the poll alert screen. Each test first logs in through logIn so the session holds the
 * officer's NP, ward and booth.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ser.dhanu.sec.nagarnikaypresidingofficer.activity.PollAlertActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.PresidingOfficerDiaryActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.StatusUpdatesActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.VTRActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.database.DatabaseHelper;

/** The slips mended in the first commit's screens, and the status screen's spinners. */
public class SlipsTest extends StandInCase {

    @Test
    public void districtAndBlockSpinnersListTheAssets() throws Exception {
        logIn("po101", "pass101");
        // The same spinner checks run on both screens: three districts with North District
        // preselected, and two blocks for it.
        for (Class<? extends Activity> screen : Arrays.asList(VTRActivity.class, StatusUpdatesActivity.class)) {
            Activity shown = Robolectric.buildActivity(screen).setup().visible().get();
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            Spinner district = shown.findViewById(R.id.spnDistrict);
            Spinner block = shown.findViewById(R.id.spnBlock);
            assertEquals(3, district.getCount());
            assertEquals("North District", district.getSelectedItem().toString());
            assertEquals(2, block.getCount());

            // Choosing the third district reloads the block spinner through its selection
            // callback, which runToEndOfTasks runs, leaving the single block Station Road.
            district.setSelection(2);
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            assertEquals(1, block.getCount());
            assertEquals("Station Road", block.getSelectedItem().toString());
        }
    }

    @Test
    public void presidingOfficerDiaryStoresTheOfficersBoothAndPanchCandidates() throws Exception {
        logIn("po101", "pass101");
        PresidingOfficerDiaryActivity diary = Robolectric.buildActivity(PresidingOfficerDiaryActivity.class).setup().get();
        ((EditText) diary.findViewById(R.id.txtNoOfContestingCandidatesForPanch)).setText("4");
        diary.findViewById(R.id.btnSave).performClick();

        Cursor row = SECApp.getDbHelper().getNotUploaded(DatabaseHelper.TABLE_PRESIDING_OFFICER_DIARY);
        // moveToFirst is not checked; with no row, getString throws and the test fails anyway.
        row.moveToFirst();
        assertEquals("11", row.getString(row.getColumnIndexOrThrow("panchayat_no")));
        assertEquals("3", row.getString(row.getColumnIndexOrThrow("ward_no")));
        assertEquals("8", row.getString(row.getColumnIndexOrThrow("booth_no")));
        assertEquals("4", row.getString(row.getColumnIndexOrThrow("NoOfContestingCandidatesForPanch")));
        row.close();
    }

    @Test
    public void resolvingMarksTheIssueThatWasSent() throws Exception {
        logIn("po101", "pass101");
        fix(25.61, 85.14);
        PollAlertActivity alert = Robolectric.buildActivity(PollAlertActivity.class).setup().get();
        // Raises two issues, resetting toasts before each so every wait sees its own upload.
        for (int button : new int[]{R.id.btnDueBoothCapturing, R.id.btnDueNaturalDisaster}) {
            ShadowToast.reset();
            alert.findViewById(button).performClick();
            waitFor(() -> ShadowToast.showedToast("Uploaded Successfully !!"));
        }
        // Resolving natural disaster must leave booth capturing raised: the session values become
        // "-5" and "2", and only the resolved button is hidden.
        alert.findViewById(R.id.issue_resolve).performClick();
        ShadowToast.reset();
        alert.findViewById(R.id.btnDueNaturalDisaster).performClick();
        waitFor(() -> ShadowToast.showedToast("Uploaded Successfully !!"));

        assertEquals("-5", SECApp.getSession().getNaturalDisaster());
        assertEquals("2", SECApp.getSession().getBoothCapturing());
        assertEquals(View.GONE, alert.findViewById(R.id.btnDueNaturalDisaster).getVisibility());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.btnDueBoothCapturing).getVisibility());

        // Asked again, the resolve chip still offers the issue that stays raised.
        alert.findViewById(R.id.issue_resolve).performClick();
        assertEquals(View.VISIBLE, alert.findViewById(R.id.btnDueBoothCapturing).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.btnDueNaturalDisaster).getVisibility());
    }
}
