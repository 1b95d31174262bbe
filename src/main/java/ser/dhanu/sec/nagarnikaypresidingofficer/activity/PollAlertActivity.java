/*
 * Sends issue reports for the session's booth, with complaint ids 1 to 9, to a web service, along
 * with their later resolution, each tagged with the device's latest location. Nine buttons each
 * set a complaint id and start SendComplaintAsync. That task sends the id through callWebService
 * together with the session's district, block, NP, ward, booth and user id, the device UUID, lat,
 * lng, the remarks and the raise/resolve Flag. Two chips switch Flag between "R" and "S" and
 * choose which buttons appear; in resolve mode only issues whose session value still holds the
 * raised id are shown. A successful upload writes the id back to the session on a raise, or its
 * negative on a resolve. Location comes from FusedLocationUtil, which is started in onCreate and
 * onResume and stopped in onPause, while checkProviderAvail asks Play services to turn on location
 * settings when GPS or network is off.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.Chip;

import ser.dhanu.sec.nagarnikaypresidingofficer.R;
import ser.dhanu.sec.nagarnikaypresidingofficer.SECApp;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.FusedLocationUtil;
import ser.dhanu.sec.nagarnikaypresidingofficer.webservice.callWebService;

/**
 * Complaint ids are the strings "1" to "9". The session keeps, for each issue, either the raised
 * id or its negative once resolved, and every visibility and enabled check here compares against
 * those exact strings.
 */
public class PollAlertActivity extends AppCompatActivity {

    AppCompatImageView close_btn;
    /**
     * Button to id mapping: Rebelled 1, BoothCapturing 2, OpenViolence 3, EVMFailure 4,
     * NaturalDisaster 5, AnyOtherReason 6, BiometricStart 7, BiometricClose 8, BiometricFailure 9.
     */
    Button btnDueRebelled,btnDueBoothCapturing,btnDueOpenViolence,btnDueEVMFailure,btnDueNaturalDisaster,btnDueAnyOtherReason,btnBiometricClose,btnBiometricStart,btnDueBiometricFailure;
    private TextView lblLatLng;
    private LocationManager mLocationManager;
    /**
     * Set by checkProviderAvail from LocationManager; isBestProviderAvail is true only when both
     * the GPS and network providers are enabled.
     */
    private boolean isGpsEnabled = false;
    private boolean isNetworkEnabled = false;
    private boolean isBestProviderAvail = false;
    /**
     * Both are replaced on each getCurrentUserLocation call; onPause relies on fusedLocationUtil
     * already being non-null.
     */
    private FusedLocationUtil.LocationCallback locationCallback;
    private FusedLocationUtil fusedLocationUtil;
    /**
     * complaint_id and remarks are set on the UI thread at click time and read later by
     * SendComplaintAsync on a background thread. lat and lng stay null until the first location
     * fix arrives.
     */
    String lat,lng,complaint_id,dist_no,block_no,panchayat_no,ward_no,booth_no,remarks;
    ProgressBar pbar;
    EditText txtRemarks;
    FrameLayout frmRemark;
    /**
     * Mode sent as the last InsertPollInterruption argument and checked again in onPostExecute:
     * "R" for raise (the default) or "S" for resolve, set by the two chips.
     */
    String Flag="R";
    /**
     * Set to "Y" after a successful resolve and "N" after a successful raise, and empty before any
     * upload; only the resolve chip handler reads it.
     */
    String IsShow="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_alert);
        close_btn = findViewById(R.id.close_btn) ;
        btnDueRebelled = findViewById(R.id.btnDueRebelled ) ;
        btnDueBoothCapturing = findViewById(R.id.btnDueBoothCapturing ) ;
        btnDueOpenViolence = findViewById(R.id.btnDueOpenViolence ) ;
        btnDueEVMFailure = findViewById(R.id.btnDueEVMFailure ) ;
        btnDueNaturalDisaster = findViewById(R.id.btnDueNaturalDisaster ) ;
        btnDueAnyOtherReason = findViewById(R.id.btnDueAnyOtherReason ) ;
        btnBiometricStart = findViewById(R.id.btnBiometricStart ) ;
        btnBiometricClose = findViewById(R.id.btnBiometricClose ) ;
        btnDueBiometricFailure = findViewById(R.id.btnDueBiometricFailure ) ;
        lblLatLng = findViewById(R.id.lblLatLng) ;
        pbar = findViewById(R.id.pbar) ;
        frmRemark = findViewById(R.id.frmRemark) ;
        txtRemarks= findViewById(R.id.txtRemarks) ;
        Chip issue_raise = findViewById(R.id.issue_raise);
        Chip issue_resolve = findViewById(R.id.issue_resolve);

        // A session value of "7" means biometric start was already raised successfully, so the
        // button stays disabled even when this screen is opened again; "8" does the same for
        // biometric close.
        if (SECApp.getSession().getBiometricStart().equalsIgnoreCase("7")) {
            btnBiometricStart.setEnabled(false);
        }
        if (SECApp.getSession().getBiometricClose().equalsIgnoreCase("8")) {
            btnBiometricClose.setEnabled(false);
        }

        // Raise mode hides the remark box and shows every issue button except EVM failure.
        issue_raise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Flag="R";
                frmRemark.setVisibility(View.GONE);
                btnBiometricStart.setVisibility(View.VISIBLE);
                btnBiometricClose.setVisibility(View.VISIBLE);
                btnDueRebelled.setVisibility(View.VISIBLE);
                btnDueBoothCapturing.setVisibility(View.VISIBLE);
                btnDueOpenViolence.setVisibility(View.VISIBLE);
                btnDueEVMFailure.setVisibility(View.GONE);

                btnDueNaturalDisaster.setVisibility(View.VISIBLE);
                btnDueAnyOtherReason.setVisibility(View.VISIBLE);
                btnDueBiometricFailure.setVisibility(View.VISIBLE);
                // Each button handler reads remarks from txtRemarks again at click time, so this
                // reset is overwritten by the next send.
                remarks="";
                // Making the biometric buttons visible again does not change whether they are
                // enabled; these checks keep them disabled when the session says they were already
                // sent.
                if (SECApp.getSession().getBiometricStart().equalsIgnoreCase("7")) {
                    btnBiometricStart.setEnabled(false);
                }
                if (SECApp.getSession().getBiometricClose().equalsIgnoreCase("8")) {
                    btnBiometricClose.setEnabled(false);
                }

            }

        });
        // Resolve mode shows the remark box, first hides every button, and then shows again only
        // the issues whose session value still equals the raised id. Biometric start and close are
        // never shown in this mode.
        issue_resolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Flag="S";
                frmRemark.setVisibility(View.VISIBLE);
                btnBiometricStart.setVisibility(View.GONE);
                btnBiometricClose.setVisibility(View.GONE);

                btnDueRebelled.setVisibility(View.GONE);
                btnDueBoothCapturing.setVisibility(View.GONE);
                btnDueOpenViolence.setVisibility(View.GONE);
                btnDueEVMFailure.setVisibility(View.GONE);

                btnDueNaturalDisaster.setVisibility(View.GONE);
                btnDueAnyOtherReason.setVisibility(View.GONE);
                btnDueBiometricFailure.setVisibility(View.GONE);

                // After a resolve succeeds, IsShow is "Y" and resolved issues stay hidden.
                if(IsShow.equalsIgnoreCase("Y"))
                {
                    if (SECApp.getSession().getRebelled().equalsIgnoreCase("-1")) {
                        btnDueRebelled.setVisibility(View.GONE);
                    }
                    if (SECApp.getSession().getBoothCapturing().equalsIgnoreCase("-2")) {
                        btnDueBoothCapturing.setVisibility(View.GONE);
                    }
                    if (SECApp.getSession().getOpenViolence().equalsIgnoreCase("-3")) {
                        btnDueOpenViolence.setVisibility(View.GONE);
                    }
                    if (SECApp.getSession().getEVMFailure().equalsIgnoreCase("-4")) {
                        btnDueEVMFailure.setVisibility(View.GONE);
                    }
                    if (SECApp.getSession().getNaturalDisaster().equalsIgnoreCase("-5")) {
                        btnDueNaturalDisaster.setVisibility(View.GONE);
                    }
                    if (SECApp.getSession().getAnyOtherReason().equalsIgnoreCase("-6")) {
                        btnDueAnyOtherReason.setVisibility(View.GONE);
                    }

                    if (SECApp.getSession().getBiometricFailure().equalsIgnoreCase("-9")) {
                        btnDueBiometricFailure.setVisibility(View.GONE);
                    }

                }
                // In every case, each issue that is still raised is shown.
                {
                    // Example: if getRebelled() returns "1", the button is shown; "-1" (resolved)
                    // or any other value leaves it hidden from the step above.
                    if (SECApp.getSession().getRebelled().equalsIgnoreCase("1")) {
                        btnDueRebelled.setVisibility(View.VISIBLE);
                    }

                    if (SECApp.getSession().getBoothCapturing().equalsIgnoreCase("2")) {
                        btnDueBoothCapturing.setVisibility(View.VISIBLE);
                    }

                    if (SECApp.getSession().getOpenViolence().equalsIgnoreCase("3")) {
                        btnDueOpenViolence.setVisibility(View.VISIBLE);
                    }

                    if (SECApp.getSession().getEVMFailure().equalsIgnoreCase("4")) {
                        btnDueEVMFailure.setVisibility(View.VISIBLE);
                    }

                    if (SECApp.getSession().getNaturalDisaster().equalsIgnoreCase("5")) {
                        btnDueNaturalDisaster.setVisibility(View.VISIBLE);
                    }

                    if (SECApp.getSession().getAnyOtherReason().equalsIgnoreCase("6")) {
                        btnDueAnyOtherReason.setVisibility(View.VISIBLE);
                    }

                    if (SECApp.getSession().getBiometricFailure().equalsIgnoreCase("9")) {
                        btnDueBiometricFailure.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each issue handler follows the same order: set complaint_id, copy the remark text, then
        // start the upload only if Constants reports internet. Otherwise a toast is shown and
        // nothing is sent, although complaint_id keeps the new value.
        btnDueRebelled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complaint_id="1";
                remarks=txtRemarks.getText().toString();
                if (Constants.isInternetAvailable(getApplicationContext())) {
                    // A new task instance is created for every upload because an AsyncTask can be
                    // executed only once.
                    new SendComplaintAsync().execute(1);
                } else {Toast.makeText(PollAlertActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();}
            }
        });

        btnDueBoothCapturing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complaint_id="2";
                remarks=txtRemarks.getText().toString();
                if (Constants.isInternetAvailable(getApplicationContext())) {
                    new SendComplaintAsync().execute(1);
                } else {Toast.makeText(PollAlertActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();}
              }
        });

        btnDueOpenViolence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complaint_id="3";
                remarks=txtRemarks.getText().toString();
                if (Constants.isInternetAvailable(getApplicationContext())) {
                    new SendComplaintAsync().execute(1);
                } else {Toast.makeText(PollAlertActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();}
            }
        });

        btnDueEVMFailure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complaint_id="4";
                remarks=txtRemarks.getText().toString();
                if (Constants.isInternetAvailable(getApplicationContext())) {
                    new SendComplaintAsync().execute(1);
                } else {Toast.makeText(PollAlertActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();}
               }
        });

        btnDueNaturalDisaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complaint_id="5";
                remarks=txtRemarks.getText().toString();
                if (Constants.isInternetAvailable(getApplicationContext())) {
                    new SendComplaintAsync().execute(1);
                } else {Toast.makeText(PollAlertActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();}
             }
        });

        btnDueAnyOtherReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complaint_id="6";
                remarks=txtRemarks.getText().toString();
                if (Constants.isInternetAvailable(getApplicationContext())) {
                    new SendComplaintAsync().execute(1);
                } else {Toast.makeText(PollAlertActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();}
                 }
        });

        btnBiometricStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids 7 and 8 are written to the session on a successful raise and the button is
                // then disabled, so each of them is sent once for as long as the session holds
                // that value.
                complaint_id="7";
                remarks=txtRemarks.getText().toString();
                if (Constants.isInternetAvailable(getApplicationContext())) {
                    new SendComplaintAsync().execute(1);
                } else {Toast.makeText(PollAlertActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();}
            }
        });

        btnBiometricClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complaint_id="8";
                remarks=txtRemarks.getText().toString();
                if (Constants.isInternetAvailable(getApplicationContext())) {
                    new SendComplaintAsync().execute(1);
                } else {Toast.makeText(PollAlertActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();}
            }
        });

        btnDueBiometricFailure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Biometric failure (9) can be raised and later resolved as "-9", in the same way
                // as ids 1 to 6.
                complaint_id="9";
                remarks=txtRemarks.getText().toString();
                if (Constants.isInternetAvailable(getApplicationContext())) {
                    new SendComplaintAsync().execute(1);
                } else {Toast.makeText(PollAlertActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();}
            }
        });

        // This may open the system location settings prompt asynchronously; location updates start
        // below in either case.
        checkProviderAvail();
        // onResume runs right after onCreate, so this first FusedLocationUtil is stopped and
        // replaced there almost at once.
        getCurrentUserLocation();

    }

    /**
     * Any running updates are stopped before the new util is created, so only the newest util from
     * this activity delivers locations.
     */
    private void getCurrentUserLocation() {
        if (fusedLocationUtil != null) {
            fusedLocationUtil.stopLocationUpdate();
        }
        locationCallback = new FusedLocationUtil.LocationCallback() {
            @Override
            public void onHandleNewLocation(Location location) {
                // Each location update overwrites lat and lng, so an upload sends whichever
                // position was latest when doInBackground read them; before the first update both
                // are null.
                lblLatLng.setText("Lat: " + location.getLatitude() + ", Lng: " + location.getLongitude());
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
                // The progress bar is hidden on the first location update and is not shown again
                // by this callback.
                pbar.setVisibility(View.GONE);
                // A location update enables the issue buttons; the two biometric buttons are
                // enabled only while the session has not recorded their ids 7 and 8.
                btnDueRebelled.setEnabled(true);
                btnDueBoothCapturing.setEnabled(true);
                btnDueOpenViolence.setEnabled(true);
                btnDueEVMFailure.setEnabled(true);
                btnDueNaturalDisaster.setEnabled(true);
                btnDueAnyOtherReason.setEnabled(true);
                if (SECApp.getSession().getBiometricStart().equalsIgnoreCase("7")) {
                    btnBiometricStart.setEnabled(false);
                }
                else {
                    btnBiometricStart.setEnabled(true);
                }
                if (SECApp.getSession().getBiometricClose().equalsIgnoreCase("8")) {
                    btnBiometricClose.setEnabled(false);
                }
                else {
                    btnBiometricClose.setEnabled(true);
                }
                btnDueBiometricFailure.setEnabled(true);
            }
        };

        fusedLocationUtil = new FusedLocationUtil(this, locationCallback);
        fusedLocationUtil.startLocationUpdate();
    }

    @Override
    protected void onResume() {
        // Applies the session's one-time rule for ids 7 and 8 each time the screen returns to the
        // foreground.
        if (SECApp.getSession().getBiometricStart().equalsIgnoreCase("7")) {
            btnBiometricStart.setEnabled(false);
        }
        if (SECApp.getSession().getBiometricClose().equalsIgnoreCase("8")) {
            btnBiometricClose.setEnabled(false);
        }
        // Each resume ends the previous FusedLocationUtil's updates, then creates a new one and
        // callback and starts updates again. onPause ends them.
        getCurrentUserLocation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // This field is non-null here because onCreate and onResume create the util before any
        // pause can happen.
        fusedLocationUtil.stopLocationUpdate();
        super.onPause();
    }

    //start method to check for location provider
    public boolean checkProviderAvail() {
        // Provider state is read fresh on every call; this method is called only from onCreate.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER );
        isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER );

        // When both providers are on, nothing is asked of the user.
        if (isNetworkEnabled && isGpsEnabled) {
            isBestProviderAvail = true;
            Log.d("", "isBestProviderAvail" + isBestProviderAvail);

        } else if (!isGpsEnabled || !isNetworkEnabled) {
            isBestProviderAvail = false;
            Log.d("", "isBestProviderAvail" + isBestProviderAvail);
            setSettingAlert();
        }

        return isBestProviderAvail;

    }

    /**
     * Asks Play services whether the current settings meet a high-accuracy request. If they do not
     * but can be changed, it shows the system dialog, whose answer returns to onActivityResult
     * with request code 101.
     */
    public void setSettingAlert() {
        //generating the location request object
        LocationRequest mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)
                .setFastestInterval(1 * 1000);

        // The request asks for high accuracy with a 10,000 ms interval and a 1,000 ms fastest
        // interval; here it only describes the settings needed, while the actual updates come from
        // FusedLocationUtil.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the settings are not satisfied; if it
                    // returns normally, location is already usable and nothing more is done.
                    task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED is acted on; other status codes end without any
                    // message to the user.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED :
                            try {
                                ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
                                // The dialog's result comes back through onActivityResult with
                                // request code 101; if the dialog cannot be launched, the
                                // exception is caught and nothing is shown.
                                resolvableApiException.
                                        startResolutionForResult(PollAlertActivity.this, 101);
                            } catch (IntentSender.SendIntentException ex) {
                            } catch (ClassCastException ex) {
                            } } } } });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings states are read from the result intent when one is supplied.
        LocationSettingsStates states = data == null ? null : LocationSettingsStates.fromIntent(data);
        // Only the settings dialog's request code is handled; all other results are ignored.
        if (requestCode == 101) {
            switch (resultCode) {
                case RESULT_OK:
                    // Shows whether a location is present, as the text "true" or "false".
                    Toast.makeText(this, "" + states.isLocationPresent(), Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_CANCELED:
                    Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Runs one upload. onPreExecute runs on the UI thread, doInBackground calls the web service,
     * and onPostExecute updates the session and views from the count that doInBackground returns.
     */
    private class SendComplaintAsync extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Each task gets its own client, which is set to null once the task finishes.
         */
        callWebService cws = new callWebService();
        /**
         * Holds the raw reply from the service.
         */
        String rslt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Issue buttons stay disabled until the upload finishes, so complaint_id cannot change
            // under the running task. Biometric start and close are not disabled here.
            btnDueRebelled.setEnabled(false);
            btnDueBoothCapturing.setEnabled(false);
            btnDueOpenViolence.setEnabled(false);
            btnDueEVMFailure.setEnabled(false);
            btnDueNaturalDisaster.setEnabled(false);
            btnDueAnyOtherReason.setEnabled(false);
            btnDueBiometricFailure.setEnabled(false);
            // Shows the app-wide progress indicator; onPostExecute turns it off.
            SECApp.getInstance().progressON(PollAlertActivity.this,"Uploading");
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Stays 0 unless the reply is exactly "1". Any exception, including one caused by a
            // null or non-numeric reply, also leaves it at 0.
            int cnt=0;
            try {
                // complaint_id, lat, lng, remarks and Flag are read from the activity's fields at
                // this moment, on the background thread.
                rslt = cws.InsertPollInterruption(
                        SECApp.getSession().getDist(),
                        SECApp.getSession().getBlock(),
                        SECApp.getSession().getNP(),
                        SECApp.getSession().getWard(),
                        SECApp.getSession().getBooth(),
                        complaint_id,
                        SECApp.getSession().getUserID(),
                        Constants.getDeviceUUID(PollAlertActivity.this),
                        lat,
                        lng,
                        remarks,
                        Flag);

                // Example: "1" passes and gives 1; "0" gives 0; "10" fails the length check; "x"
                // throws NumberFormatException, which the catch below absorbs.
                if (rslt.length() == 1 && Integer.parseInt(rslt)==1) {

                    cnt = 1;
                }
            }
            catch (Exception ex){}

            // Returns 1 for success and 0 for failure.
            return cnt;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // The issue buttons are enabled again whether or not the upload succeeded, so the user
            // can retry.
            SECApp.getInstance().progressOFF();
            btnDueRebelled.setEnabled(true);
            btnDueBoothCapturing.setEnabled(true);
            btnDueOpenViolence.setEnabled(true);
            btnDueEVMFailure.setEnabled(true);
            btnDueNaturalDisaster.setEnabled(true);
            btnDueAnyOtherReason.setEnabled(true);
            btnDueBiometricFailure.setEnabled(true);
            cws = null;

            if(result==1){
                // Flag is read here, after the upload, so switching chips while it runs changes
                // how the result is recorded.
                if(Flag.equalsIgnoreCase("R"))
                {
                    // On a raise, the id itself is stored in the matching session field, which
                    // makes the resolve chip list this issue.
                    IsShow="N";
                    if(complaint_id.equalsIgnoreCase("1"))
                    {
                        SECApp.getSession().setRebelled(complaint_id);
                    }
                    else if(complaint_id.equalsIgnoreCase("2"))
                    {
                        SECApp.getSession().setBoothCapturing(complaint_id);
                    }
                    else if(complaint_id.equalsIgnoreCase("3"))
                    {
                        SECApp.getSession().setOpenViolence(complaint_id);
                    }
                    else if(complaint_id.equalsIgnoreCase("4"))
                    {
                        SECApp.getSession().setEVMFailure(complaint_id);
                    }
                    else if(complaint_id.equalsIgnoreCase("5"))
                    {
                        SECApp.getSession().setNaturalDisaster(complaint_id);
                    }
                    else if(complaint_id.equalsIgnoreCase("6"))
                    {
                        SECApp.getSession().setAnyOtherReason(complaint_id);
                    }
                    else if(complaint_id.equalsIgnoreCase("7"))
                    {
                        // Once this is stored, biometric start cannot be sent again from this
                        // screen.
                        SECApp.getSession().setBiometricStart(complaint_id);
                        btnBiometricStart.setEnabled(false);
                    }
                    else if(complaint_id.equalsIgnoreCase("8"))
                    {
                        SECApp.getSession().setBiometricClose(complaint_id);
                        btnBiometricClose.setEnabled(false);
                    }
                    else if(complaint_id.equalsIgnoreCase("9"))
                    {
                        // Unlike ids 7 and 8, the biometric failure button is not disabled after a
                        // raise.
                        SECApp.getSession().setBiometricFailure(complaint_id);

                    }

                }
                else if(Flag.equalsIgnoreCase("S"))
                {
                    // A resolve marks the issue that was sent, turning "1" into "-1", "2" into "-2"
                    // and so on. Biometric start and close (7 and 8) have no resolved form here.
                    IsShow="Y";
                    if (complaint_id.equalsIgnoreCase("1")) {
                        SECApp.getSession().setRebelled("-1");
                        btnDueRebelled.setVisibility(View.GONE);
                    }
                    else if (complaint_id.equalsIgnoreCase("2")) {
                        SECApp.getSession().setBoothCapturing("-2");
                        btnDueBoothCapturing.setVisibility(View.GONE);
                    }
                    else if (complaint_id.equalsIgnoreCase("3")) {
                        SECApp.getSession().setOpenViolence("-3");
                        btnDueOpenViolence.setVisibility(View.GONE);
                    }
                    else if (complaint_id.equalsIgnoreCase("4")) {
                        SECApp.getSession().setEVMFailure("-4");
                        btnDueEVMFailure.setVisibility(View.GONE);
                    }
                    else if (complaint_id.equalsIgnoreCase("5")) {
                        SECApp.getSession().setNaturalDisaster("-5");
                        btnDueNaturalDisaster.setVisibility(View.GONE);
                    }
                    else if (complaint_id.equalsIgnoreCase("6")) {
                        SECApp.getSession().setAnyOtherReason("-6");
                        btnDueAnyOtherReason.setVisibility(View.GONE);
                    }

                    else if (complaint_id.equalsIgnoreCase("9")) {
                        SECApp.getSession().setBiometricFailure("-9");
                        btnDueBiometricFailure.setVisibility(View.GONE);
                    }
                }
                Toast.makeText(PollAlertActivity.this,"Uploaded Successfully !!", Toast.LENGTH_LONG).show();
                // The remark box is cleared only on success, so a failed attempt keeps the text
                // for a retry.
                txtRemarks.setText("");
            }
            else {
                // On failure the session values and button visibility are left unchanged.
                Toast.makeText(PollAlertActivity.this, "Not Uploaded .Try again !!", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
