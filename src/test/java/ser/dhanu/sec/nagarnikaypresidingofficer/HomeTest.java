/*
 * Robolectric tests of the home screen and the two location screens, each starting from a login
 * through StandInCase's logIn. They check three things. Each home button starts its matching
 * screen. A fix reaches PollAlertActivity, and a screen opened later gets it at once. Both
 * location screens hold one listener only while resumed and answer a cancelled request 101 with a
 * toast.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import ser.dhanu.sec.nagarnikaypresidingofficer.activity.OfficerDiaryActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.POActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.PollAlertActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.PresidingOfficerDiaryActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.StatusUpdatesActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.VTRActivity;

public class HomeTest extends StandInCase {

    @Test
    public void eachHomeButtonOpensItsScreen() throws Exception {
        logIn("po101", "pass101");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btnPO, R.id.btnStatusUpdates, R.id.btnPollAlert, R.id.btnVTR, R.id.btnOfficerDiary, R.id.btnPresidingOfficerDiary};
        Class<?>[] screens = {POActivity.class, StatusUpdatesActivity.class, PollAlertActivity.class, VTRActivity.class,
                OfficerDiaryActivity.class, PresidingOfficerDiaryActivity.class};
        // getNextStartedActivity removes the intent it returns, so each check sees only the one
        // that its own click started.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void locationFixesReachTheScreens() throws Exception {
        logIn("po101", "pass101");
        PollAlertActivity alert = Robolectric.buildActivity(PollAlertActivity.class).setup().get();
        // Before any fix, the alert button is off and the progress bar shows.
        assertFalse(alert.findViewById(R.id.btnDueRebelled).isEnabled());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.pbar).getVisibility());

        fix(25.61, 85.14);
        // The label format "Lat: x, Lng: y" is compared exactly, so any change to that text on the
        // screen breaks this assertion.
        assertEquals("Lat: 25.61, Lng: 85.14", ((TextView) alert.findViewById(R.id.lblLatLng)).getText().toString());
        assertTrue(alert.findViewById(R.id.btnDueRebelled).isEnabled());
        assertTrue(alert.findViewById(R.id.btnBiometricStart).isEnabled());
        assertEquals(View.GONE, alert.findViewById(R.id.pbar).getVisibility());

        // A screen opened after the fix gets the last known one at once.
        StatusUpdatesActivity status = Robolectric.buildActivity(StatusUpdatesActivity.class).setup().get();
        assertEquals("Lat: 25.61, Lng: 85.14", ((TextView) status.findViewById(R.id.lblLatLng)).getText().toString());
        assertTrue(status.findViewById(R.id.btnSave).isEnabled());
    }

    @Test
    public void locationScreensListenOnlyWhileShownAndTakeACancelledSettingsPrompt() throws Exception {
        logIn("po101", "pass101");
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        for (Class<? extends Activity> screen : Arrays.asList(PollAlertActivity.class, StatusUpdatesActivity.class)) {
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen).setup();
            // One listener after setup, none after pause, one after resume: each screen must
            // register in onResume and remove in onPause, not just once in onCreate.
            assertEquals(1, location.getLocationUpdateListeners().size());
            shown.pause();
            assertEquals(0, location.getLocationUpdateListeners().size());
            shown.resume();
            assertEquals(1, location.getLocationUpdateListeners().size());

            // Delivering request code 101 with RESULT_CANCELED must produce the toast "Canceled".
            shadowOf(shown.get()).callOnActivityResult(101, Activity.RESULT_CANCELED, null);
            assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
            // Pausing drops this screen's listener, so the count for the next screen in the loop
            // starts from zero.
            shown.pause();
        }
    }
}
