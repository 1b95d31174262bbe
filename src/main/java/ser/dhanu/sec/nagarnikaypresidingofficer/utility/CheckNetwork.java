/*
 * Reports internet connectivity to a listener supplied by the caller. On API 24 and later it
 * reports false at once if the active network has no capabilities. It then registers a
 * default-network callback that reports true on onAvailable and false on onLost, and a static
 * field keeps only the newest callback registered across calls. On older versions it reports once
 * from the active NetworkInfo.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class CheckNetwork {
    /** The callback registered by the latest check; the next check unregisters it. */
    private static ConnectivityManager.NetworkCallback networkCallback;

    public static interface OnConnectionStatusChange {
        public void onChange(boolean connectedToInternet);
    }

    public static void checkNetworkInfo(final Context context, final OnConnectionStatusChange onConnectionStatusChange) {

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

            // Null capabilities mean there is no active network; the method still goes on to
            // register the callback, which may report true later.
            if (networkCapabilities == null) {
                onConnectionStatusChange.onChange(false);
            }

            // Unregistering first means listeners from earlier calls stop receiving changes
            // instead of piling up.
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(final Network network) {
                    onConnectionStatusChange.onChange(true);
                }

                @Override
                public void onLost(final Network network) {
                    onConnectionStatusChange.onChange(false);
                }

            };
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            onConnectionStatusChange.onChange(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
        }
    }

}
