/*
 * Base class for the Robolectric tests that need the web service. Before each test it starts an
 * Np2023Service on a free port with the officer and version files, points the app at it through
 * the soap.address system property, grants the permissions the login screen asks for and sets the
 * device id. After each test it stops the service and clears the property. Subclasses use waitFor
 * to block until background work shows up on the main looper, logIn to get past the login screen,
 * and fix to feed a GPS location.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import np2023.Np2023Service;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ser.dhanu.sec.nagarnikaypresidingofficer.activity.LoginActivity;

/** Runs the app in Robolectric against the stand-in service, started in process on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInCase {
    /** What LoginActivity asks for. */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Written as the secure ANDROID_ID before each test; StartTest sets the same value.
     */
    protected static final String DEVICE_ID = "5f2b9c0e7a1d4e33";
    protected Np2023Service service;
    protected Application app;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the service take a free port; getAddress then gives the URL the app must
        // use.
        service = new Np2023Service(0, "stubs/np2023/officers.csv", "stubs/np2023/versions.properties");
        service.start();
        System.setProperty("soap.address", service.getAddress());
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts; StartTest shows the screen requesting them when they
        // are not.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    @After
    public void stopStandIn() {
        service.stop();
        // Cleared so the next test does not reach the stopped service's address.
        System.clearProperty("soap.address");
    }

    /** Idles the main looper until the condition holds, while AsyncTasks work on their own threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 15 seconds. Each round first idles the main looper, so
        // results posted back from background threads run before the condition is read. fail
        // throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Logs in through the login screen, as the officer would. */
    protected void logIn(String userId, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextEmail)).setText(userId);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Returns once the login screen finishes, which the tests take as a successful login.
        waitFor(login::isFinishing);
    }

    protected Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to the location manager; idling the main looper lets
        // callbacks posted there run before the caller goes on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        return location;
    }
}
