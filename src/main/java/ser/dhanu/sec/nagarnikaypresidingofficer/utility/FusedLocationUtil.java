/*
 * Wraps LocationManager for one screen. startLocationUpdate first pushes the newest cached fix to
 * the callback, then registers a single listener with each provider that is enabled at that
 * moment. stopLocationUpdate removes that listener from all providers at once. getLastLocation is
 * static, so TrackingService can reuse it without a screen. Location permission must already be
 * granted, because the SuppressLint annotations only silence the lint check.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Hands the device's location fixes to a screen: the newest last known fix at once, then the GPS
 * and network providers' updates every Constants.LOCATION_INTERVAL.
 */
public class FusedLocationUtil {
    /**
     * GPS is listed first, so it wins a tie on fix time in getLastLocation.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private LocationManager locationManager;
    private LocationCallback callback;
    private LocationListener listener;

    public interface LocationCallback {
        void onHandleNewLocation(Location location);
    }

    public FusedLocationUtil(Activity activity, LocationCallback callback) {
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdate() {
        // Sending the cached fix first lets a screen act before any live update arrives; when no
        // provider has one, the screen waits for the listener.
        Location last = getLastLocation(locationManager);
        if (last != null) {
            callback.onHandleNewLocation(last);
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onHandleNewLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Providers that are off now are skipped and never added later, since the listener's
        // provider callbacks are empty; a minimum distance of 0 leaves the time interval as the
        // only throttle.
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, Constants.LOCATION_INTERVAL, 0, listener);
            }
        }
    }

    /** Ends the updates that startLocationUpdate asked for. */
    public void stopLocationUpdate() {
        locationManager.removeUpdates(listener);
    }

    /** The newest fix that the GPS or network provider holds, or null when neither has one. */
    @SuppressLint("MissingPermission")
    public static Location getLastLocation(LocationManager locationManager) {
        Location last = null;
        for (String provider : PROVIDERS) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the larger getTime. For example, a GPS fix at 1000 ms and a
            // network fix at 1500 ms give the network fix, while equal times keep GPS because the
            // comparison is strict.
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }
}
