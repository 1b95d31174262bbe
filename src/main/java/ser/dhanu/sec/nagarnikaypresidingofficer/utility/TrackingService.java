/*
 * Scheduled by MainActivity each time it is created. On each run, the job works only while
 * SessionManager reports a login and some provider holds a cached fix. It then packs the latitude
 * and longitude as strings, plus Constants.getDeviceUUID, into an Intent for MyWebService, and
 * ends the job at once.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.utility;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import ser.dhanu.sec.nagarnikaypresidingofficer.SECApp;
import ser.dhanu.sec.nagarnikaypresidingofficer.webservice.MyWebService;

/**
 * Repeating job that hands the phone's latest location fix to MyWebService, which sends it with
 * the session's booth through InsertPresidingLatLng.
 */
public class TrackingService extends JobService {
    private static final int JOB_ID = 1;

    public static void scheduleRepeat(Context context) {
        // Uses the same JOB_ID each time, so scheduling again replaces the job. Each run waits for
        // any network, and the platform may lengthen the period to its own minimum.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, TrackingService.class))
                .setPeriodic(Constants.LOCATION_INTERVAL)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (SECApp.getSession().isLoggedIn()) {
            // Reads only cached fixes and makes no live request, so a run finds nothing to send
            // when no provider has a fix.
            Location location = FusedLocationUtil.getLastLocation((LocationManager) getSystemService(Context.LOCATION_SERVICE));
            if (location != null) {
                Intent intent = new Intent(this, MyWebService.class);
                intent.putExtra(MyWebService.LAT, String.valueOf(location.getLatitude()));
                intent.putExtra(MyWebService.LNG, String.valueOf(location.getLongitude()));
                intent.putExtra(MyWebService.IMEI, Constants.getDeviceUUID(this));
                startService(intent);
            }
        }
        // false reports the job finished here, since the send itself happens in MyWebService after
        // startService returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means a run stopped by the system is not retried.
        return false;
    }
}
