/*
 * Receives a broadcast and, without reading the intent, asks TrackingService to schedule its
 * repeating work.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.utility;

import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceBootReceiver extends BroadcastReceiver {
    private static final String TAG = DeviceBootReceiver.class.getSimpleName();

    JobScheduler mJobScheduler;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every broadcast this receiver gets, whatever its action.
        TrackingService.scheduleRepeat(context);

    }
}
