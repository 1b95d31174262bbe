/*
 * Drives each screen that calls the election web service from start to finish under Robolectric:
 * login, presiding officer details, voter turnout, poll alerts, officer diary and the update
 * check. Each test builds an activity, fills its fields through type and clicks its buttons. It
 * then waits with waitFor until the AsyncTask reply shows as a toast or as a finished activity.
 * What reached the service is read back from service.stored for the web method's name, and last
 * picks the most recent call. The app's side is checked through SECApp's session and database
 * helper, and most tests call logIn first so the session holds the officer's district, NP and
 * booth.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ser.dhanu.sec.nagarnikaypresidingofficer.activity.LoginActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.OfficerDiaryActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.POActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.PollAlertActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.VTRActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.webservice.callWebService;

/** The jobs that talk to the election service, tried as a new user would against the stand-in. */
public class OnlineJobsTest extends StandInCase {

    /**
     * Casts the found view to EditText, so passing the id of any other widget type fails with
     * ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the most recent recorded call for one method; an empty list throws
     * IndexOutOfBoundsException, so this also fails the test when nothing was sent.
     */
    private static Map<String, String> last(List<Map<String, String>> calls) {
        return calls.get(calls.size() - 1);
    }

    @Test
    public void loginChecksFieldsAndCredentialsThenStoresTheBooths() throws Exception {
        // With both fields empty, the click must set an error on each wrapper TextInputLayout.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter valid User ID !!", ((TextInputLayout) login.findViewById(R.id.textInputEmail)).getError().toString());
        assertEquals("Enter valid Password !!", ((TextInputLayout) login.findViewById(R.id.textInputPassword)).getError().toString());

        // A known user with a wrong password is refused: the session stays logged out and getNP
        // holds no rows afterwards.
        type(login, R.id.editTextEmail, "po101");
        type(login, R.id.editTextPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> ShadowToast.showedToast("Incorrect user id or password. !!"));
        assertFalse(SECApp.getSession().isLoggedIn());
        assertEquals(0, SECApp.getDbHelper().getNP().getCount());

        // With the right password the login screen finishes and starts MainActivity; the session
        // then holds district "1" and NP "11", and getBooth("3") yields two rows.
        type(login, R.id.editTextPassword, "pass101");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SECApp.getSession().isLoggedIn());
        assertEquals("1", SECApp.getSession().getDist());
        assertEquals("11", SECApp.getSession().getNP());
        assertEquals(2, SECApp.getDbHelper().getBooth("3").getCount());
        // The password is kept nowhere on the phone as typed.
        assertFalse(app.getSharedPreferences("DhanuLogin", 0).getAll().containsValue("pass101"));
        // The Login table is searched with a bound parameter, so only the exact typed text counts
        // as a match.
        assertEquals(0, DatabaseUtils.longForQuery(SECApp.getDbHelper().getReadableDatabase(),
                "SELECT COUNT(*) FROM Login WHERE Password = ?", new String[]{"pass101"}));
    }

    @Test
    public void aBrokenLoginReplyEndsTheLogin() throws Exception {
        // Port 0 lets the system choose a free loopback port; the "/" context answers every
        // request path with the same canned reply.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // The result element holds escaped XML that stops inside an unclosed R element, so the
            // outer envelope is well formed but the inner data set is not; the test expects this
            // to be handled like refused credentials.
            byte[] reply = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><LoginSECPOResponse>"
                    + "<LoginSECPOResult>&lt;NewDataSet&gt;&lt;R SlNo=\"1\"</LoginSECPOResult></LoginSECPOResponse></soap:Body></soap:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            // The length given to sendResponseHeaders fixes the body size, so it must equal the
            // byte count written next.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        broken.start();
        // Replaces the address set in startStandIn, so this login goes to the broken server while
        // the regular service sits idle; stopStandIn clears the property afterwards.
        System.setProperty("soap.address", "http://127.0.0.1:" + broken.getAddress().getPort() + "/webservice/np2023.asmx");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.editTextEmail, "po101");
            type(login, R.id.editTextPassword, "pass101");
            login.findViewById(R.id.btnLogin).performClick();
            waitFor(() -> ShadowToast.showedToast("Incorrect user id or password. !!"));
            assertFalse(SECApp.getSession().isLoggedIn());
            // The login button must be usable again after the failure so the officer can retry.
            assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            broken.stop(0);
        }
    }

    @Test
    public void poDetailsAreUploadedThenLocked() throws Exception {
        logIn("po101", "pass101");
        // visible() attaches the window, and idling the main looper lets the spinner adapters and
        // their selection callbacks settle before they are read.
        POActivity po = Robolectric.buildActivity(POActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The spinners come filled from the logged-in session: the NP name, ward "3", and two
        // polling station entries, matching the two rows getBooth("3") returned after login.
        assertEquals("Riverside Nagar Parishad", ((Spinner) po.findViewById(R.id.spnNagarNikay)).getSelectedItem().toString());
        assertEquals("3", ((Spinner) po.findViewById(R.id.spnWardNo)).getSelectedItem().toString());
        assertEquals(2, ((Spinner) po.findViewById(R.id.spnPS)).getCount());

        // Validation stops at the first empty field, reporting the name before the mobile number,
        // and no InsertPODetails call is made until both are filled.
        po.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Name !!", ((TextInputLayout) po.findViewById(R.id.NameWrapper)).getError().toString());
        type(po, R.id.txtName, "Asha Verma");
        po.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Mobile No !!", ((TextInputLayout) po.findViewById(R.id.MobileNoWrapper)).getError().toString());
        assertTrue(service.stored("InsertPODetails").isEmpty());

        // The uploaded request carries the typed name and number plus UserID and NPID from the
        // session, and the name field is then disabled.
        type(po, R.id.txtMobileNo, "9876543210");
        po.findViewById(R.id.btnSave).performClick();
        waitFor(() -> ShadowToast.showedToast("Uploaded Successfully !!"));
        Map<String, String> sent = last(service.stored("InsertPODetails"));
        assertEquals("Asha Verma", sent.get("Name"));
        assertEquals("9876543210", sent.get("MobileNo"));
        assertEquals("po101", sent.get("UserID"));
        assertEquals("11", sent.get("NPID"));
        assertFalse(po.findViewById(R.id.txtName).isEnabled());

        // A fresh POActivity reloads the saved details and keeps them locked, so the lock outlasts
        // leaving the screen.
        POActivity again = Robolectric.buildActivity(POActivity.class).setup().get();
        assertEquals("Asha Verma", ((EditText) again.findViewById(R.id.txtName)).getText().toString());
        assertFalse(again.findViewById(R.id.txtMobileNo).isEnabled());
    }

    @Test
    public void aReplyOtherThanOneIsAFailure() throws Exception {
        // The session's user is switched after login so InsertPODetails answers with something
        // other than "1"; the screen must report failure, keep the fields editable and leave
        // isFillIn false.
        logIn("po101", "pass101");
        SECApp.getSession().setUserID("unknown");
        POActivity po = Robolectric.buildActivity(POActivity.class).setup().get();
        type(po, R.id.txtName, "Asha Verma");
        type(po, R.id.txtMobileNo, "9876543210");
        po.findViewById(R.id.btnSave).performClick();
        waitFor(() -> ShadowToast.showedToast("Not Uploaded .Try again !!"));
        assertTrue(po.findViewById(R.id.txtName).isEnabled());
        assertFalse(SECApp.getSession().isFillIn());
    }

    @Test
    public void vtrNeedsATimeAndARightTotalThenUploadsAndResets() throws Exception {
        logIn("po101", "pass101");
        VTRActivity vtr = Robolectric.buildActivity(VTRActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Uploading with no time chosen is rejected at once with a toast, before any dialog.
        vtr.findViewById(R.id.btnUpload).performClick();
        assertEquals("Select Time !!", ShadowToast.getTextOfLatestToast());

        ((Spinner) vtr.findViewById(R.id.spnTime)).setSelection(1);
        // runToEndOfTasks lets the spinner's selection callback run before the counts are typed.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        type(vtr, R.id.txtMale, "120");
        type(vtr, R.id.txtFemale, "130");
        type(vtr, R.id.txtThirdGender, "2");
        type(vtr, R.id.txtBiometricTotalVTR, "200");
        shadowOf(Looper.getMainLooper()).idle();
        // The total fills in as male plus female plus third gender, 120 + 130 + 2 = 252; the
        // biometric count of 200 is not added.
        assertEquals("252", ((EditText) vtr.findViewById(R.id.txtTotal)).getText().toString());

        // A hand-edited total of 250 fails the sum check, which runs only after the confirmation
        // dialog's positive button.
        type(vtr, R.id.txtTotal, "250");
        vtr.findViewById(R.id.btnUpload).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("Sum Total Is Wrong !!"));

        // With the matching total the upload succeeds; spinner position 1 goes out as "9:00 AM"
        // with booth_no "8", and the entry fields are cleared for the next round.
        type(vtr, R.id.txtTotal, "252");
        vtr.findViewById(R.id.btnUpload).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("Uploaded Successfully !!"));
        Map<String, String> sent = last(service.stored("InsertVTR"));
        assertEquals("9:00 AM", sent.get("Time"));
        assertEquals("252", sent.get("Total"));
        assertEquals("200", sent.get("BiometricTotalVTR"));
        assertEquals("Yes", sent.get("IsVTRPerson"));
        assertEquals("8", sent.get("booth_no"));
        assertEquals("", ((EditText) vtr.findViewById(R.id.txtMale)).getText().toString());
    }

    @Test
    public void pollAlertRaisesResolvesAndSendsBiometricOnce() throws Exception {
        logIn("po101", "pass101");
        PollAlertActivity alert = Robolectric.buildActivity(PollAlertActivity.class).setup().get();
        fix(25.61, 85.14);
        // In raise mode the remark frame is hidden; a button press sends complaint_id "1" with
        // Flag "R" and the last simulated fix as lat and lng.
        assertEquals(View.GONE, alert.findViewById(R.id.frmRemark).getVisibility());

        alert.findViewById(R.id.btnDueRebelled).performClick();
        waitFor(() -> ShadowToast.showedToast("Uploaded Successfully !!"));
        Map<String, String> raised = last(service.stored("InsertPollInterruptionComplaint"));
        assertEquals("1", raised.get("complaint_id"));
        assertEquals("R", raised.get("Flag"));
        assertEquals("25.61", raised.get("lat"));
        assertEquals("85.14", raised.get("lng"));

        // The resolve chip shows the remark frame and only the buttons of issues still raised,
        // here only the rebel one.
        alert.findViewById(R.id.issue_resolve).performClick();
        assertEquals(View.VISIBLE, alert.findViewById(R.id.frmRemark).getVisibility());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.btnDueRebelled).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.btnDueOpenViolence).getVisibility());
        // Toasts are reset before each expected upload so waitFor cannot match the earlier
        // "Uploaded Successfully !!".
        ShadowToast.reset();
        type(alert, R.id.txtRemarks, "Crowd dispersed");
        // Resolving sends Flag "S" with the remark, sets the session's rebelled value to "-1" and
        // hides the button, since nothing is left to resolve.
        alert.findViewById(R.id.btnDueRebelled).performClick();
        waitFor(() -> ShadowToast.showedToast("Uploaded Successfully !!"));
        Map<String, String> resolved = last(service.stored("InsertPollInterruptionComplaint"));
        assertEquals("S", resolved.get("Flag"));
        assertEquals("Crowd dispersed", resolved.get("remarks"));
        assertEquals("-1", SECApp.getSession().getRebelled());
        assertEquals(View.GONE, alert.findViewById(R.id.btnDueRebelled).getVisibility());

        // Back in raise mode, biometric start sends complaint_id "7"; afterwards only the close
        // button is enabled, and a newly built screen still shows start disabled.
        alert.findViewById(R.id.issue_raise).performClick();
        ShadowToast.reset();
        alert.findViewById(R.id.btnBiometricStart).performClick();
        waitFor(() -> ShadowToast.showedToast("Uploaded Successfully !!"));
        assertEquals("7", last(service.stored("InsertPollInterruptionComplaint")).get("complaint_id"));
        assertFalse(alert.findViewById(R.id.btnBiometricStart).isEnabled());
        assertTrue(alert.findViewById(R.id.btnBiometricClose).isEnabled());
        PollAlertActivity again = Robolectric.buildActivity(PollAlertActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.btnBiometricStart).isEnabled());
    }

    @Test
    public void officerDiaryNeedsThreeFieldsThenUploadsAndClears() throws Exception {
        logIn("po101", "pass101");
        OfficerDiaryActivity diary = Robolectric.buildActivity(OfficerDiaryActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Required fields are checked in the order area, date, station number, with the error set
        // on the EditText itself; nothing reaches InsertOfficerDiary until all three are filled.
        diary.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Area Name !!", ((EditText) diary.findViewById(R.id.txtAreaName)).getError().toString());
        type(diary, R.id.txtAreaName, "Ward 3 Market");
        diary.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Polling Date !!", ((EditText) diary.findViewById(R.id.txtPollingDate)).getError().toString());
        type(diary, R.id.txtPollingDate, "07/11/2026");
        diary.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Polling Station No !!", ((EditText) diary.findViewById(R.id.txtPSNo)).getError().toString());
        assertTrue(service.stored("InsertOfficerDiary").isEmpty());

        // A late polling agent count left empty goes out as "0"; PsLocation, DistNo and BlockNo
        // are sent as "1", "1" and "101", and the form is cleared after success.
        type(diary, R.id.txtPSNo, "8");
        type(diary, R.id.txtNoOfPollingAgent, "4");
        diary.findViewById(R.id.btnSave).performClick();
        waitFor(() -> ShadowToast.showedToast("Uploaded Successfully !!"));
        Map<String, String> sent = last(service.stored("InsertOfficerDiary"));
        assertEquals("Ward 3 Market", sent.get("AreaName"));
        assertEquals("07/11/2026", sent.get("PollingDate"));
        assertEquals("4", sent.get("NoOfPollingAgent"));
        assertEquals("0", sent.get("NoOfLatePollingAgent"));
        assertEquals("1", sent.get("PsLocation"));
        assertEquals("1", sent.get("DistNo"));
        assertEquals("101", sent.get("BlockNo"));
        assertEquals("", ((EditText) diary.findViewById(R.id.txtAreaName)).getText().toString());
    }

    @Test
    public void checkUpdateAsksForTheAppVersion() {
        // CheckUpdate is called directly on the test thread and returns the version string the
        // service reports, here "2.3".
        assertEquals("2.3", new callWebService().CheckUpdate());
    }
}
