package ser.dhanu.sec.nagarnikaypresidingofficer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.TrackingService;
import ser.dhanu.sec.nagarnikaypresidingofficer.webservice.MyWebService;

/** The phone's position, sent now and then by the tracking job. */
public class TrackingTest extends StandInCase {

    @Test
    public void bootSchedulesTheRepeatingJob() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the boot broadcast, so the job is scheduled before the
        // scheduler is queried.
        shadowOf(Looper.getMainLooper()).idle();

        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(TrackingService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());
        assertEquals(Constants.LOCATION_INTERVAL, jobs.get(0).getIntervalMillis());
    }

    @Test
    public void aJobRunSendsTheLastFixWithTheSessionsBooth() throws Exception {
        fix(25.61, 85.14);
        TrackingService job = Robolectric.buildService(TrackingService.class).create().get();
        // The job gets null parameters, and with no session yet it must start no service.
        job.onStartJob(null);
        assertNull("nothing is sent before login", shadowOf(app).getNextStartedService());

        logIn("po101", "pass101");
        job.onStartJob(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyWebService.class.getName(), started.getComponent().getClassName());
        assertEquals("25.61", started.getStringExtra(MyWebService.LAT));
        assertEquals(Constants.getDeviceUUID(app), started.getStringExtra(MyWebService.IMEI));

        final String[] reply = new String[1];
        // The receiver is registered before the service runs so its reply broadcast, matched by
        // this action and the default category, cannot be missed.
        IntentFilter filter = new IntentFilter("ser.dhanu.sec.presidingofficer.service.intent.action.PROCESS_RESPONSE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reply[0] = intent.getStringExtra(MyWebService.RESPONSE_MESSAGE);
            }
        }, filter, Context.RECEIVER_EXPORTED);
        Robolectric.buildService(MyWebService.class, started).create().startCommand(0, 1);
        // The reply is polled for rather than read at once, since it arrives by broadcast after
        // startCommand.
        waitFor(() -> reply[0] != null);

        assertEquals("1", reply[0]);
        Map<String, String> sent = service.stored("InsertPresidingLatLng").get(0);
        assertEquals("25.61", sent.get("Lat"));
        assertEquals("85.14", sent.get("Lng"));
        // The booth is not passed by this test; it is whatever the session recorded at login for
        // po101.
        assertEquals("8", sent.get("BoothNo"));
        assertEquals("po101", sent.get("UserID"));
        assertEquals(Constants.getDeviceUUID(app), sent.get("DeviceID"));
    }
}
