/*
 * Drives the login screen: it asks for runtime permissions first and only after they are granted
 * wires the login button, or skips straight to MainActivity when the session already says logged
 * in. A click copies the trimmed user ID and password into fields, validates them, checks
 * connectivity and starts LoginAsync. That task sends the credentials to the web service, walks
 * the XML reply and, for each element named R, copies its attributes into the location fields and
 * inserts a login row into the local database. On the UI thread a non-zero row count saves
 * credentials and location into the session and opens MainActivity, while zero shows an error.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ser.dhanu.sec.nagarnikaypresidingofficer.MainActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.R;
import ser.dhanu.sec.nagarnikaypresidingofficer.SECApp;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.RunTimePermission;
import ser.dhanu.sec.nagarnikaypresidingofficer.webservice.callWebService;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Request code used both to start MainActivity in onLoginSuccess and to recognise its result
     * in onActivityResult.
     */
    private static final int REQUEST_SIGNUP = 0;

    private EditText _editTextUserId, _editTextPassword;
    private Button _btnLogin;
    private String UserID, Password;
    private TextInputLayout _textInputPassword, _textInputUserId;
    private RunTimePermission runTimePermission;

    /**
     * Defaults kept until a parsed R element overwrites the fields it carries; AuxBoothNo,
     * NagarNikaayEn and NagarNikaayHn are passed to the database and session with the values set
     * here.
     */
    private String Dist = "0", Role = "", Block = "0", Desc = "", PanchayatID = "0", WardNo = "0", BoothNo = "0", AuxBoothNo = "", NPID = "0", NagarNikaayEn = "", NagarNikaayHn = "", NPNameEn = "", NPNameHn = "", BoothName = "";
    /**
     * Copied into the session on success with these initial values.
     */
    private String Male="0",Female="0",TG="0",Total="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        runTimePermission = new RunTimePermission(this);
        // Views are only initialised from permissionGranted, so on denial the activity finishes
        // without ever wiring the login button.
        runTimePermission.requestPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        }, new RunTimePermission.RunTimePermissionListener() {
            @Override
            public void permissionGranted() {
                initViews();
            }

            @Override
            public void permissionDenied() {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to the helper so it can decide which listener callback to fire.
        if (runTimePermission != null) {
            runTimePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initViews() {
        _textInputUserId = findViewById(R.id.textInputEmail);
        _textInputPassword = findViewById(R.id.textInputPassword);
        _editTextUserId = findViewById(R.id.editTextEmail);
        _editTextPassword = findViewById(R.id.editTextPassword);
        _btnLogin = findViewById(R.id.btnLogin);
        _btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input made only of spaces counts as empty in validate.
                UserID = _editTextUserId.getText().toString().trim();
                Password = _editTextPassword.getText().toString().trim();
                login();
            }
        });
        // Runs after the click listener is set, so a stored session leaves this screen at once
        // without showing the form.
        if (SECApp.getSession().isLoggedIn()) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Order is validation, then connectivity, then the background task; a failed validation shows
     * a toast and never touches the network.
     */
    public void login() {
        Log.d(TAG, "Login");

        if (!validate()) {
            onLoginFailed();
            return;
        }

        if (Constants.isInternetAvailable(getApplicationContext())) {
            // The three integer arguments are not read by doInBackground.
            new LoginAsync().execute(1, 1, 1);
        } else {
            Toast.makeText(LoginActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();
        }
    }

    public void onLoginSuccess() {
        this._btnLogin.setEnabled(true);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Started for a result, but finish() follows at once.
        startActivityForResult(intent, REQUEST_SIGNUP);
        finish();
    }

    public void onLoginFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_LONG).show();

        _btnLogin.setEnabled(true);
    }

    /**
     * Both fields are checked even when the first fails, so both errors can show together; with
     * both empty the focus ends on the password field because it is requested last.
     */
    public boolean validate() {
        boolean valid = true;

        if (UserID.isEmpty()) {
            _textInputUserId.setError("Enter valid User ID !!");
            _textInputUserId.requestFocus();
            valid = false;
        } else {
            _textInputUserId.setError(null);
        }
        if (Password.isEmpty()) {
            _textInputPassword.setError("Enter valid Password !!");
            _textInputPassword.requestFocus();
            valid = false;
        } else {
            _textInputPassword.setError(null);
        }
        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == RESULT_OK) {

                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class LoginAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Disabling the button stops a second login task starting while this one runs;
            // onPostExecute enables it again.
            _btnLogin.setEnabled(false);
            SECApp.getInstance().progressON(LoginActivity.this, "Authenticating");

        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int cnt = 0;
            // Runs on the background thread; the raw reply is logged before parsing.
            String rslt = cws.LoginAuthentication(UserID, Password);
            Log.d("rslt", rslt);

            XmlPullParserFactory factory = null;
            try {
                factory = XmlPullParserFactory.newInstance();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            factory.setNamespaceAware(true);
            XmlPullParser xpp = null;
            try {
                xpp = factory.newPullParser();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                xpp.setInput(new StringReader(rslt));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            int eventType = 0;
            try {
                eventType = xpp.getEventType();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            // Only START_TAG events are inspected; the name match ignores case, so both "R" and
            // "r" elements count.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {

                    if (xpp.getName().equalsIgnoreCase("R")) {
                        // Attributes are read by position 2 to 9, so the attribute order in the
                        // reply decides which value lands in which field; positions 0 and 1 are
                        // not read.
                        Dist = xpp.getAttributeValue(2);
                        Block = xpp.getAttributeValue(3);
                        NPID = xpp.getAttributeValue(4);
                        WardNo = xpp.getAttributeValue(5);
                        BoothNo = xpp.getAttributeValue(6);
                        NPNameEn = xpp.getAttributeValue(7);
                        NPNameHn = xpp.getAttributeValue(8);
                        BoothName = xpp.getAttributeValue(9);
                        // Also stored in a static on Constants so other code can read the
                        // logged-in ID.
                        Constants.UserID=UserID;

                        // One row per R element: a reply with two R elements inserts two rows and
                        // gives cnt = 2, and the fields keep the values of the last element.
                        SECApp.getDbHelper().insertLogin(UserID, Password, Dist, Block, NPID, WardNo, BoothNo, NagarNikaayEn, NagarNikaayHn, NPNameEn, NPNameHn, BoothName);
                        cnt++;
                    }
                }
                // A parse or read error ends the loop, keeping the rows counted so far.
                try {
                    eventType = xpp.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            publishProgress(cnt);
            return cnt;
        }

        @Override
        protected void onPostExecute(Integer count) {
            // Any matched R element counts as a successful login; the session values are the field
            // values left by the last parsed element.
            if (count > 0) {
                SECApp.getSession().setLogin(true);
                SECApp.getSession().setUserID(UserID);
                SECApp.getSession().setPassword(Password);

                SECApp.getSession().setDist(Dist);
                SECApp.getSession().setBlock(Block);
                SECApp.getSession().setNP(NPID);
                SECApp.getSession().setWard(WardNo);
                SECApp.getSession().setBooth(BoothNo);
                SECApp.getSession().setAuxBooth(AuxBoothNo);

                SECApp.getSession().setMale(Male);
                SECApp.getSession().setFemale(Female);
                SECApp.getSession().setTG(TG);
                SECApp.getSession().setTotal(Total);

                // Clears the inputs so the entered credentials are not left on screen.
                _editTextUserId.setText(null);
                _editTextPassword.setText(null);
                Toast.makeText(LoginActivity.this, "You are Login successfully. !!", Toast.LENGTH_LONG).show();
                onLoginSuccess();
            } else {
                Toast.makeText(LoginActivity.this, "Incorrect user id or password. !!", Toast.LENGTH_LONG).show();
            }
            // Runs in both branches, so the progress dialog closes and the button returns even
            // after a failed login.
            SECApp.getInstance().progressOFF();
            _btnLogin.setEnabled(true);
        }

    }

}
