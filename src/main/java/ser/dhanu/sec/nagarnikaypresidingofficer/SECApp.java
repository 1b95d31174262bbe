/*
 * Keeps process-wide objects created once in onCreate: the application instance, the
 * SessionManager and the DatabaseHelper. Activities, TrackingService and the upload task read them
 * through static getters, which return null until onCreate has run. The class also tracks at most
 * one blocking progress dialog at a time.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;

import ser.dhanu.sec.nagarnikaypresidingofficer.database.DatabaseHelper;
import ser.dhanu.sec.nagarnikaypresidingofficer.session.SessionManager;

public class SECApp extends Application {
    private static SECApp instance;
    private static SessionManager session;
    private static DatabaseHelper dbHelper;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        session = new SessionManager(this);
        dbHelper = new DatabaseHelper(this);
    }

    public static SECApp getInstance() {
        return instance;
    }

    public static SessionManager getSession() {
        return session;
    }

    public static DatabaseHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Dismisses any earlier dialog first, so at most one is tracked; the new one is not
     * cancelable, so only progressOFF closes it.
     */
    public void progressON(Activity activity, String message) {
        progressOFF();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void progressOFF() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clears the reference even when nothing was showing, so calling progressOFF twice is
        // harmless.
        progressDialog = null;
    }
}
