/*
 * Asks for a set of runtime permissions and reports one combined grant or denial to a listener.
 * requestPermission answers at once when all are held; otherwise it starts the system request. The
 * activity must forward its onRequestPermissionsResult here for that answer to arrive.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.utility;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class RunTimePermission {
    private static final int REQUEST_CODE = 100;
    private Activity activity;
    private RunTimePermissionListener listener;

    public interface RunTimePermissionListener {
        void permissionGranted();

        void permissionDenied();
    }

    public RunTimePermission(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(String[] permissions, RunTimePermissionListener listener) {
        this.listener = listener;
        for (String permission : permissions) {
            // One missing permission is enough to ask for the whole array again, already-held ones
            // included; the listener is called later, from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        listener.permissionGranted();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as denied, and one denied
        // entry among several also gives permissionDenied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.permissionGranted();
        } else {
            listener.permissionDenied();
        }
    }
}
