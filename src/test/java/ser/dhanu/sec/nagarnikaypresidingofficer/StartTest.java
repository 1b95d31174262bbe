/*
 * Opens the app the way the launcher does, without the local web service: launch reads the launch
 * intent from the package manager and builds that activity with it. One test checks the login form
 * when permissions are granted and saves a picture of it. Another expects a session already logged
 * in to jump straight to MainActivity. The last answers the permission request, where one denied
 * entry closes the screen. The device id is set before each test to the same value StandInCase
 * uses.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start, as a user opens the app from the launcher. The README's start command runs this
 * class, with -Dsoap.address pointing the app at the stand-in service; the login screen is saved
 * as target/login-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0e7a1d4e33");
    }

    private Activity launch() throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launch intent rather than being named, so
        // the test follows whichever activity the app declares as its entry.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        // With permissions granted first, the form appears without a request, and no next activity
        // means the screen stays open.
        shadowOf(app).grantPermissions(StandInCase.PERMISSIONS);
        Activity login = launch();

        assertEquals(View.VISIBLE, login.findViewById(R.id.editTextEmail).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.editTextPassword).getVisibility());
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());

        // NATIVE graphics mode lets the decor view really draw into the bitmap; the file goes
        // under a relative target directory, which must exist or FileOutputStream throws.
        View root = login.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "login-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void loggedInOfficerGoesStraightHome() throws Exception {
        shadowOf(app).grantPermissions(StandInCase.PERMISSIONS);
        // A session already marked logged in makes the launch screen start MainActivity and finish
        // itself.
        SECApp.getSession().setLogin(true);
        Activity login = launch();

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void permissionsAreAskedAndADenialEndsTheApp() throws Exception {
        // No permissions are granted here, so the screen requests them; a zero-filled result array
        // means every entry is PERMISSION_GRANTED, which is 0.
        Activity granted = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(granted).getLastRequestedPermission();
        int[] all = new int[request.requestedPermissions.length];
        granted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, all);
        assertFalse(granted.isFinishing());
        assertTrue(granted.findViewById(R.id.btnLogin).hasOnClickListeners());

        Activity denied = launch();
        request = shadowOf(denied).getLastRequestedPermission();
        int[] one = new int[request.requestedPermissions.length];
        // Denying only the fifth requested entry is enough to finish the activity.
        one[4] = PackageManager.PERMISSION_DENIED;
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, one);
        assertTrue(denied.isFinishing());
    }
}
