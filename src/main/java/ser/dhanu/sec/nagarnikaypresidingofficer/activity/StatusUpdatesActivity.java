/*
 * Tracks nine ordered yes/no stages (DeparturedOnPS through EVMSubmitted) for the booth stored in
 * the session, saving each confirmed stage with a location and time in the local database.
 * fillStatusUpdates loads the row the helper returns for the session's district and block. It
 * locks every stage already marked Y, reveals the panel of the stage after it, and primes that
 * next stage's coordinates and time into fields. The Save button inserts a new row when none
 * exists, and after that updates the loaded row by _id, so a load must run before any update.
 * Fused location callbacks keep Lat and Lng current for both the loader and the save handler, and
 * checkProviderAvail may open the system location-settings dialog, whose answer comes back to
 * onActivityResult under request code 101.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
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

import java.util.ArrayList;

import org.json.JSONArray;

import ser.dhanu.sec.nagarnikaypresidingofficer.R;
import ser.dhanu.sec.nagarnikaypresidingofficer.SECApp;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.FusedLocationUtil;

public class StatusUpdatesActivity extends AppCompatActivity {
    AppCompatImageView close_btn;
    Button btnSave;
    Spinner spnBlock, spnDist;
    /**
     * DistNo and BlockNo are set by the spinner listeners. Lat and Lng hold the latest fix as
     * decimal strings written by the location callback, and stay null until the first fix arrives.
     * _id is the loaded row's id, which the update path passes to the database helper.
     */
    String DistNo, BlockNo, Lat, Lng, _id;
    /**
     * Each stage has a Y and an N button. A saved flag is "N" only when the N button is checked
     * and "Y" otherwise. A disabled Y button marks the stage as locked, which is how stageValue
     * tells a stored stage from a new one.
     */
    RadioButton rbDeparturedOnPSY, rbDeparturedOnPSN, rbReachedOnPSY, rbReachedOnPSN, rbEVMRecievedY, rbEVMRecievedN
            , rbMockPollCompletedY, rbMockPollCompletedN, rbVotingStartedY, rbVotingStartedN
            , rbVotingCompletedY, rbVotingCompletedN, rbDeparturedFromPSY, rbDeparturedFromPSN
            , rbReachedAtCCY, rbReachedAtCCN, rbEVMSubmittedY, rbEVMSubmittedN;
    /**
     * Panels for stages two to nine. This class only ever sets them to VISIBLE, each time through
     * the stage after the last confirmed one.
     */
    FrameLayout frmReachedOnPS, frmEVMRecieved, frmMockPollCompleted, frmVotingStarted, frmVotingCompleted, frmDeparturedFromPS, frmReachedAtCC, frmEVMSubmitted;
    private LocationManager mLocationManager;
    /**
     * Provider states written by checkProviderAvail; isBestProviderAvail is true only when both
     * GPS and network are enabled.
     */
    private boolean isGpsEnabled = false;
    private boolean isNetworkEnabled = false;
    private boolean isBestProviderAvail = false;
    ProgressBar pbar;
    /**
     * Per-stage values primed by fillStatusUpdates and read back by the update path through
     * stageValue; each starts as "" until a load assigns it.
     */
    String DeparturedOnPSLat = "", DeparturedOnPSLng = "", DeparturedOnPSTime = "",
            ReachedOnPSLat = "", ReachedOnPSLng = "", ReachedOnPSTime = "",
            EVMRecievedLat = "", EVMRecievedLng = "", EVMRecievedTime = "",
            MockPollCompletedLat = "", MockPollCompletedLng = "", MockPollCompletedTime = "",
            VotingStartedLat = "", VotingStartedLng = "", VotingStartedTime = "",
            VotingCompletedLat = "", VotingCompletedLng = "", VotingCompletedTime = "",
            DeparturedFromPSLat = "", DeparturedFromPSLng = "", DeparturedFromPSTime = "",
            ReachedAtCCLat = "", ReachedAtCCLng = "", ReachedAtCCTime = "",
            EVMSubmittedLat = "", EVMSubmittedLng = "", EVMSubmittedTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_updates);
        close_btn = findViewById(R.id.close_btn);
        btnSave = findViewById(R.id.btnSave);
        spnBlock = findViewById(R.id.spnBlock);
        spnDist = findViewById(R.id.spnDistrict);
        rbDeparturedOnPSY = findViewById(R.id.rbDeparturedOnPSY);
        rbDeparturedOnPSN = findViewById(R.id.rbDeparturedOnPSN);
        rbReachedOnPSY = findViewById(R.id.rbReachedOnPSY);
        rbReachedOnPSN = findViewById(R.id.rbReachedOnPSN);
        rbEVMRecievedY = findViewById(R.id.rbEVMRecievedY);
        rbEVMRecievedN = findViewById(R.id.rbEVMRecievedN);
        rbMockPollCompletedY = findViewById(R.id.rbMockPollCompletedY);
        rbMockPollCompletedN = findViewById(R.id.rbMockPollCompletedN);
        rbVotingStartedY = findViewById(R.id.rbVotingStartedY);
        rbVotingStartedN = findViewById(R.id.rbVotingStartedN);
        rbVotingCompletedY = findViewById(R.id.rbVotingCompletedY);
        rbVotingCompletedN = findViewById(R.id.rbVotingCompletedN);
        rbDeparturedFromPSY = findViewById(R.id.rbDeparturedFromPSY);
        rbDeparturedFromPSN = findViewById(R.id.rbDeparturedFromPSN);
        rbReachedAtCCY = findViewById(R.id.rbReachedAtCCY);
        rbReachedAtCCN = findViewById(R.id.rbReachedAtCCN);
        rbEVMSubmittedY = findViewById(R.id.rbEVMSubmittedY);
        rbEVMSubmittedN = findViewById(R.id.rbEVMSubmittedN);
        frmReachedOnPS = findViewById(R.id.frmReachedOnPS);
        frmEVMRecieved = findViewById(R.id.frmEVMRecieved);
        frmMockPollCompleted = findViewById(R.id.frmMockPollCompleted);
        frmVotingStarted = findViewById(R.id.frmVotingStarted);
        frmVotingCompleted = findViewById(R.id.frmVotingCompleted);
        frmDeparturedFromPS = findViewById(R.id.frmDeparturedFromPS);
        frmReachedAtCC = findViewById(R.id.frmReachedAtCC);
        frmEVMSubmitted = findViewById(R.id.frmEVMSubmitted);
        lblLatLng = findViewById(R.id.lblLatLng);
        pbar = findViewById(R.id.pbar);
        // An empty session flag is set to "0"; a non-empty flag is left as it is.
        if(SECApp.getSession().getFlag().equalsIgnoreCase(""))
        {
            SECApp.getSession().setFlag("0");
        }

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusUpdatesActivity.this.finish();
            }
        });
        // Picking a district turns its name into DistNo and rebuilds the block list for it. The
        // new block adapter then selects its first block, which runs the block listener and
        // reloads the stage row.
        spnDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select_item = parent.getItemAtPosition(position).toString();
                DistNo = Constants.getDistrictCode(select_item, StatusUpdatesActivity.this);
                fillBlock();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select_item = parent.getItemAtPosition(position).toString();
                // fillStatusUpdates queries by the session's district and block, not by DistNo or
                // BlockNo, so this reload shows the session booth's row whichever block is picked.
                BlockNo = Constants.getBlockCode(select_item, StatusUpdatesActivity.this);
                fillStatusUpdates();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                // The label set by fillStatusUpdates decides the path: "Save" (no row yet) inserts
                // and "Update" updates. The compare ignores case, so "Save" matches "SAVE".
                if (btnSave.getText().toString().equalsIgnoreCase("SAVE")) {
                    values.put("dist_no", SECApp.getSession().getDist());
                    values.put("block_no", SECApp.getSession().getBlock());
                    values.put("panchayat_no", SECApp.getSession().getNP());
                    values.put("ward_no", SECApp.getSession().getWard());
                    values.put("booth_no", SECApp.getSession().getBooth());
                    // Example: with rbDeparturedOnPSN checked this stores "N", and with the Y
                    // button checked it stores "Y". If neither button were checked the result
                    // would also be "Y".
                    values.put("DeparturedOnPS", (rbDeparturedOnPSN.isChecked() ? "N" : "Y"));
                    values.put("ReachedOnPS", (rbReachedOnPSN.isChecked() ? "N" : "Y"));
                    values.put("EVMRecieved", (rbEVMRecievedN.isChecked() ? "N" : "Y"));
                    values.put("MockPollCompleted", (rbMockPollCompletedN.isChecked() ? "N" : "Y"));
                    values.put("VotingStarted", (rbVotingStartedN.isChecked() ? "N" : "Y"));
                    values.put("VotingCompleted", (rbVotingCompletedN.isChecked() ? "N" : "Y"));
                    values.put("DeparturedFromPS", (rbDeparturedFromPSN.isChecked() ? "N" : "Y"));
                    values.put("ReachedAtCC", (rbReachedAtCCN.isChecked() ? "N" : "Y"));
                    values.put("EVMSubmitted", (rbEVMSubmittedN.isChecked() ? "N" : "Y"));
                    // On insert only the departure stage gets coordinates and a time, taken from
                    // the current fix. The other stages' location columns are not put here, so
                    // their values are whatever the database gives an omitted column.
                    values.put("DeparturedOnPSLat", Lat);
                    values.put("DeparturedOnPSLng", Lng);
                    values.put("DeparturedOnPSTime", Constants.getTime());
                    values.put("event_time", Constants.getTime());
                    values.put("ActionDate", Constants.getDate());
                    values.put("UserID", SECApp.getSession().getUserID());
                    values.put("DeviceID", Constants.getDeviceUUID(StatusUpdatesActivity.this));
                    values.put("uploaded", "0");
                    // Reloading right after the insert finds the new row, so the button turns to
                    // "Update", _id is set, the confirmed stages lock and the next stage is primed
                    // before the next tap.
                    SECApp.getDbHelper().insertEvents(values);
                    fillStatusUpdates();
                    Toast.makeText(StatusUpdatesActivity.this, "Saved", Toast.LENGTH_SHORT).show();
                } else {
                    // The update sends no booth, user or device columns; it rewrites only the nine
                    // flags, the stage values from the second stage onward, event_time and
                    // uploaded.
                    values.put("DeparturedOnPS", (rbDeparturedOnPSN.isChecked() ? "N" : "Y"));
                    values.put("ReachedOnPS", (rbReachedOnPSN.isChecked() ? "N" : "Y"));
                    values.put("EVMRecieved", (rbEVMRecievedN.isChecked() ? "N" : "Y"));
                    values.put("MockPollCompleted", (rbMockPollCompletedN.isChecked() ? "N" : "Y"));
                    values.put("VotingStarted", (rbVotingStartedN.isChecked() ? "N" : "Y"));
                    values.put("VotingCompleted", (rbVotingCompletedN.isChecked() ? "N" : "Y"));
                    values.put("DeparturedFromPS", (rbDeparturedFromPSN.isChecked() ? "N" : "Y"));
                    values.put("ReachedAtCC", (rbReachedAtCCN.isChecked() ? "N" : "Y"));
                    values.put("EVMSubmitted", (rbEVMSubmittedN.isChecked() ? "N" : "Y"));

                    // A stage confirmed by this tap takes the fix and time now, a locked stage keeps
                    // the values fillStatusUpdates read, and a stage not yet reached stays empty.
                    // The departure stage's coordinates are not sent here, so the values from the
                    // insert are left as they are.
                    values.put("ReachedOnPSLat", stageValue(rbReachedOnPSY, ReachedOnPSLat, Lat));
                    values.put("ReachedOnPSLng", stageValue(rbReachedOnPSY, ReachedOnPSLng, Lng));
                    values.put("ReachedOnPSTime", stageValue(rbReachedOnPSY, ReachedOnPSTime, Constants.getTime()));

                    values.put("EVMRecievedLat", stageValue(rbEVMRecievedY, EVMRecievedLat, Lat));
                    values.put("EVMRecievedLng", stageValue(rbEVMRecievedY, EVMRecievedLng, Lng));
                    values.put("EVMRecievedTime", stageValue(rbEVMRecievedY, EVMRecievedTime, Constants.getTime()));

                    values.put("MockPollCompletedLat", stageValue(rbMockPollCompletedY, MockPollCompletedLat, Lat));
                    values.put("MockPollCompletedLng", stageValue(rbMockPollCompletedY, MockPollCompletedLng, Lng));
                    values.put("MockPollCompletedTime", stageValue(rbMockPollCompletedY, MockPollCompletedTime, Constants.getTime()));

                    values.put("VotingStartedLat", stageValue(rbVotingStartedY, VotingStartedLat, Lat));
                    values.put("VotingStartedLng", stageValue(rbVotingStartedY, VotingStartedLng, Lng));
                    values.put("VotingStartedTime", stageValue(rbVotingStartedY, VotingStartedTime, Constants.getTime()));

                    values.put("VotingCompletedLat", stageValue(rbVotingCompletedY, VotingCompletedLat, Lat));
                    values.put("VotingCompletedLng", stageValue(rbVotingCompletedY, VotingCompletedLng, Lng));
                    values.put("VotingCompletedTime", stageValue(rbVotingCompletedY, VotingCompletedTime, Constants.getTime()));

                    values.put("DeparturedFromPSLat", stageValue(rbDeparturedFromPSY, DeparturedFromPSLat, Lat));
                    values.put("DeparturedFromPSLng", stageValue(rbDeparturedFromPSY, DeparturedFromPSLng, Lng));
                    values.put("DeparturedFromPSTime", stageValue(rbDeparturedFromPSY, DeparturedFromPSTime, Constants.getTime()));

                    values.put("ReachedAtCCLat", stageValue(rbReachedAtCCY, ReachedAtCCLat, Lat));
                    values.put("ReachedAtCCLng", stageValue(rbReachedAtCCY, ReachedAtCCLng, Lng));
                    values.put("ReachedAtCCTime", stageValue(rbReachedAtCCY, ReachedAtCCTime, Constants.getTime()));

                    values.put("EVMSubmittedLat", stageValue(rbEVMSubmittedY, EVMSubmittedLat, Lat));
                    values.put("EVMSubmittedLng", stageValue(rbEVMSubmittedY, EVMSubmittedLng, Lng));
                    values.put("EVMSubmittedTime", stageValue(rbEVMSubmittedY, EVMSubmittedTime, Constants.getTime()));

                    // Each update stamps a fresh event_time and puts uploaded back to "0", the
                    // same value an insert writes.
                    values.put("event_time", Constants.getTime());
                    values.put("uploaded", "0");
                    // _id comes from the last fillStatusUpdates call, which must have found a row
                    // for the button to read "Update".
                    SECApp.getDbHelper().updateStatusUpdates(values, _id);
                    // Reloading locks the stages this update confirmed and primes the stage after
                    // the newest one from the current fix.
                    fillStatusUpdates();
                    Toast.makeText(StatusUpdatesActivity.this, "Updated Successfully", Toast.LENGTH_LONG).show();
                }


            }
        });
        // Location updates start before this first load, so the next stage's coordinates are taken
        // from the last known fix.
        checkProviderAvail();
        // Both onCreate and the onResume that follows it start updates; getCurrentUserLocation
        // stops the earlier util, so only one keeps delivering fixes.
        getCurrentUserLocation();
        fillStatusUpdates();
        // Setting the district adapter makes the spinner select its first district. That starts
        // the chain district listener, then fillBlock, then block listener, then another
        // fillStatusUpdates.
        fillDist();
    }

    /**
     * Column layout read here: 0 is the row id, 1 to 9 are the nine stage flags in stage order,
     * and 14 to 37 hold latitude, longitude and time for stages two to nine, three columns each.
     * Columns 10 to 13 are not read. Each Y flag is handled on its own, so any mix of flags is
     * shown as stored.
     */
    private void fillStatusUpdates() {
        Cursor c = SECApp.getDbHelper().getEditStatusUpdates(SECApp.getSession().getDist(), SECApp.getSession().getBlock());
        // With no row, the else branch puts the screen in insert mode.
        if (c.moveToFirst()) {
            btnSave.setText("Update");
            _id = c.getString(0);
            // Example: flags Y, Y, N and then N for the rest lock the first two stages, show the
            // ReachedOnPS and EVMRecieved panels, and prime EVMRecieved from columns 17 to 19 or
            // from the current fix. Every later stage stays editable with N checked.
            if (c.getString(1).equalsIgnoreCase("Y")) {
                rbDeparturedOnPSY.setChecked(true);
                // Disabling both buttons stops the user from changing a stored stage. stageValue
                // then returns the stored value for it instead of the fix at the moment of the
                // tap.
                rbDeparturedOnPSY.setEnabled(false);
                rbDeparturedOnPSN.setEnabled(false);

                frmReachedOnPS.setVisibility(View.VISIBLE);
                // getString returns null for an SQL NULL, so both null and "" count as not yet
                // recorded. In that case the next stage takes the current fix and time; otherwise
                // the stored values are kept. For example, if flag 1 is Y and column 14 is empty,
                // ReachedOnPS gets the current Lat/Lng and the time now. Once the update that
                // confirms the stage has written its own, later loads read them back from columns
                // 14–16 instead.
                if (c.getString(14) == null || c.getString(14).equalsIgnoreCase("")) {
                    ReachedOnPSLat = Lat;
                    ReachedOnPSLng = Lng;
                    ReachedOnPSTime = Constants.getTime();
                }
                else
                {
                    ReachedOnPSLat = c.getString(14);
                    ReachedOnPSLng = c.getString(15);
                    ReachedOnPSTime = c.getString(16);
                }



            } else {
                // Only the N button is checked here; the enabled state of both buttons is left as
                // it was.
                rbDeparturedOnPSN.setChecked(true);
            }
            if (c.getString(2).equalsIgnoreCase("Y")) {
                rbReachedOnPSY.setChecked(true);
                rbReachedOnPSY.setEnabled(false);
                rbReachedOnPSN.setEnabled(false);

                frmReachedOnPS.setVisibility(View.VISIBLE);
                frmEVMRecieved.setVisibility(View.VISIBLE);

                if (c.getString(17) == null || c.getString(17).equalsIgnoreCase("")) {
                    EVMRecievedLat = Lat;
                    EVMRecievedLng = Lng;
                    EVMRecievedTime = Constants.getTime();
                }
                else
                {
                    EVMRecievedLat = c.getString(17);
                    EVMRecievedLng = c.getString(18);
                    EVMRecievedTime = c.getString(19);
                }
            } else {
                rbReachedOnPSN.setChecked(true);
            }
            if (c.getString(3).equalsIgnoreCase("Y")) {
                rbEVMRecievedY.setChecked(true);
                rbEVMRecievedY.setEnabled(false);
                rbEVMRecievedN.setEnabled(false);

                frmReachedOnPS.setVisibility(View.VISIBLE);
                frmEVMRecieved.setVisibility(View.VISIBLE);
                frmMockPollCompleted.setVisibility(View.VISIBLE);

                if (c.getString(20) == null || c.getString(20).equalsIgnoreCase("")) {
                    MockPollCompletedLat = Lat;
                    MockPollCompletedLng = Lng;
                    MockPollCompletedTime = Constants.getTime();
                }
                else
                {
                    MockPollCompletedLat = c.getString(20);
                    MockPollCompletedLng = c.getString(21);
                    MockPollCompletedTime = c.getString(22);
                }

            } else {
                rbEVMRecievedN.setChecked(true);
            }
            if (c.getString(4).equalsIgnoreCase("Y")) {
                rbMockPollCompletedY.setChecked(true);
                rbMockPollCompletedY.setEnabled(false);
                rbMockPollCompletedN.setEnabled(false);

                frmReachedOnPS.setVisibility(View.VISIBLE);
                frmEVMRecieved.setVisibility(View.VISIBLE);
                frmMockPollCompleted.setVisibility(View.VISIBLE);
                frmVotingStarted.setVisibility(View.VISIBLE);

                if (c.getString(23) == null || c.getString(23).equalsIgnoreCase("")) {
                    VotingStartedLat = Lat;
                    VotingStartedLng = Lng;
                    VotingStartedTime = Constants.getTime();
                }
                else
                {
                    VotingStartedLat = c.getString(23);
                    VotingStartedLng = c.getString(24);
                    VotingStartedTime = c.getString(25);
                }
            } else {
                rbMockPollCompletedN.setChecked(true);
            }
            if (c.getString(5).equalsIgnoreCase("Y")) {
                rbVotingStartedY.setChecked(true);
                rbVotingStartedY.setEnabled(false);
                rbVotingStartedN.setEnabled(false);

                frmReachedOnPS.setVisibility(View.VISIBLE);
                frmEVMRecieved.setVisibility(View.VISIBLE);
                frmMockPollCompleted.setVisibility(View.VISIBLE);
                frmVotingStarted.setVisibility(View.VISIBLE);
                frmVotingCompleted.setVisibility(View.VISIBLE);

                if (c.getString(26) == null || c.getString(26).equalsIgnoreCase("")) {
                    VotingCompletedLat = Lat;
                    VotingCompletedLng = Lng;
                    VotingCompletedTime = Constants.getTime();
                }
                else
                {
                    VotingCompletedLat = c.getString(26);
                    VotingCompletedLng = c.getString(27);
                    VotingCompletedTime = c.getString(28);
                }

            } else {
                rbVotingStartedN.setChecked(true);
            }
            if (c.getString(6).equalsIgnoreCase("Y")) {
                rbVotingCompletedY.setChecked(true);
                rbVotingCompletedY.setEnabled(false);
                rbVotingCompletedN.setEnabled(false);

                frmReachedOnPS.setVisibility(View.VISIBLE);
                frmEVMRecieved.setVisibility(View.VISIBLE);
                frmMockPollCompleted.setVisibility(View.VISIBLE);
                frmVotingStarted.setVisibility(View.VISIBLE);
                frmVotingCompleted.setVisibility(View.VISIBLE);
                frmDeparturedFromPS.setVisibility(View.VISIBLE);

                if (c.getString(29) == null || c.getString(29).equalsIgnoreCase("")) {
                    DeparturedFromPSLat = Lat;
                    DeparturedFromPSLng = Lng;
                    DeparturedFromPSTime = Constants.getTime();
                }
                else
                {
                    DeparturedFromPSLat = c.getString(29);
                    DeparturedFromPSLng = c.getString(30);
                    DeparturedFromPSTime = c.getString(31);
                }

            } else {
                rbVotingCompletedN.setChecked(true);
            }
            if (c.getString(7).equalsIgnoreCase("Y")) {
                rbDeparturedFromPSY.setChecked(true);
                rbDeparturedFromPSY.setEnabled(false);
                rbDeparturedFromPSN.setEnabled(false);

                frmReachedOnPS.setVisibility(View.VISIBLE);
                frmEVMRecieved.setVisibility(View.VISIBLE);
                frmMockPollCompleted.setVisibility(View.VISIBLE);
                frmVotingStarted.setVisibility(View.VISIBLE);
                frmVotingCompleted.setVisibility(View.VISIBLE);
                frmDeparturedFromPS.setVisibility(View.VISIBLE);
                frmReachedAtCC.setVisibility(View.VISIBLE);

                if (c.getString(32) == null || c.getString(32).equalsIgnoreCase("")) {
                    ReachedAtCCLat = Lat;
                    ReachedAtCCLng = Lng;
                    ReachedAtCCTime = Constants.getTime();
                }
                else
                {
                    ReachedAtCCLat = c.getString(32);
                    ReachedAtCCLng = c.getString(33);
                    ReachedAtCCTime = c.getString(34);
                }


            } else {
                rbDeparturedFromPSN.setChecked(true);
            }
            if (c.getString(8).equalsIgnoreCase("Y")) {
                rbReachedAtCCY.setChecked(true);
                rbReachedAtCCY.setEnabled(false);
                rbReachedAtCCN.setEnabled(false);

                frmReachedOnPS.setVisibility(View.VISIBLE);
                frmEVMRecieved.setVisibility(View.VISIBLE);
                frmMockPollCompleted.setVisibility(View.VISIBLE);
                frmVotingStarted.setVisibility(View.VISIBLE);
                frmVotingCompleted.setVisibility(View.VISIBLE);
                frmDeparturedFromPS.setVisibility(View.VISIBLE);
                frmReachedAtCC.setVisibility(View.VISIBLE);
                frmEVMSubmitted.setVisibility(View.VISIBLE);

                if (c.getString(35) == null || c.getString(35).equalsIgnoreCase("")) {
                    EVMSubmittedLat = Lat;
                    EVMSubmittedLng = Lng;
                    EVMSubmittedTime = Constants.getTime();
                }
                else
                {
                    EVMSubmittedLat = c.getString(35);
                    EVMSubmittedLng = c.getString(36);
                    EVMSubmittedTime = c.getString(37);
                }

            } else {
                rbReachedAtCCN.setChecked(true);
            }
            // There is no stage after EVMSubmitted to prime, so this branch reads columns 35 to 37
            // into the EVMSubmitted fields, exactly as the previous flag's branch does. The values
            // come out the same whichever branch runs last.
            if (c.getString(9).equalsIgnoreCase("Y")) {
                rbEVMSubmittedY.setChecked(true);
                rbEVMSubmittedY.setEnabled(false);
                rbEVMSubmittedN.setEnabled(false);

                frmReachedOnPS.setVisibility(View.VISIBLE);
                frmEVMRecieved.setVisibility(View.VISIBLE);
                frmMockPollCompleted.setVisibility(View.VISIBLE);
                frmVotingStarted.setVisibility(View.VISIBLE);
                frmVotingCompleted.setVisibility(View.VISIBLE);
                frmDeparturedFromPS.setVisibility(View.VISIBLE);
                frmReachedAtCC.setVisibility(View.VISIBLE);
                frmEVMSubmitted.setVisibility(View.VISIBLE);

                if (c.getString(35) == null || c.getString(35).equalsIgnoreCase("")) {
                    EVMSubmittedLat = Lat;
                    EVMSubmittedLng = Lng;
                    EVMSubmittedTime = Constants.getTime();
                }
                else
                {
                    EVMSubmittedLat = c.getString(35);
                    EVMSubmittedLng = c.getString(36);
                    EVMSubmittedTime = c.getString(37);
                }
            } else {
                rbEVMSubmittedN.setChecked(true);
            }
        } else {
            // Insert mode: every stage is set to N and every button is enabled, so the first Save
            // creates the row. Panel visibility is left as it was.
            btnSave.setText("Save");
            rbVotingCompletedN.setChecked(true);
            rbVotingStartedN.setChecked(true);
            rbMockPollCompletedN.setChecked(true);
            rbEVMRecievedN.setChecked(true);
            rbDeparturedOnPSN.setChecked(true);
            rbReachedOnPSN.setChecked(true);
            rbDeparturedFromPSN.setChecked(true);
            rbReachedAtCCN.setChecked(true);
            rbEVMSubmittedN.setChecked(true);

            rbDeparturedOnPSY.setEnabled(true);
            rbDeparturedOnPSN.setEnabled(true);
            rbReachedOnPSY.setEnabled(true);
            rbReachedOnPSN.setEnabled(true);
            rbEVMRecievedY.setEnabled(true);
            rbEVMRecievedN.setEnabled(true);
            rbMockPollCompletedY.setEnabled(true);
            rbMockPollCompletedN.setEnabled(true);
            rbVotingStartedY.setEnabled(true);
            rbVotingStartedN.setEnabled(true);
            rbVotingCompletedY.setEnabled(true);
            rbVotingCompletedN.setEnabled(true);
            rbDeparturedFromPSY.setEnabled(true);
            rbDeparturedFromPSN.setEnabled(true);
            rbReachedAtCCY.setEnabled(true);
            rbReachedAtCCN.setEnabled(true);
            rbEVMSubmittedY.setEnabled(true);
            rbEVMSubmittedN.setEnabled(true);
        }
        // The cursor is closed only after every column has been read, on both branches.
        c.close();
    }

    /** What Update writes for a stage: the stored value once locked, the value now when just confirmed, else "". */
    private String stageValue(RadioButton yes, String stored, String now) {
        // isEnabled is tested before isChecked, so a locked stage returns its stored value even
        // though its Y button is checked. Example: a locked VotingStarted returns the time read at
        // load. A VotingStarted just set to Y returns the time now, and one still at N returns "".
        return !yes.isEnabled() ? stored : yes.isChecked() ? now : "";
    }

    /**
     * Builds the district spinner from the DISTRICT_NAME_EN of every entry in the Districts.json
     * asset, in file order.
     */
    private void fillDist() {
        JSONArray array;
        final ArrayList<String> Dist = new ArrayList<String>();
        try {
            array = new JSONArray(Constants.loadJSONFromAsset(this, "Districts.json"));
            for (int i = 0; i < array.length(); i++) {
                Dist.add(array.getJSONObject(i).getString("DISTRICT_NAME_EN"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        spnDist.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Dist));
    }

    /**
     * Rebuilds the block spinner with the BLOCK_NAME_EN of every Block.json entry whose
     * DISTRICT_ID matches DistNo.
     */
    private void fillBlock() {
        JSONArray array;
        final ArrayList<String> Block = new ArrayList<String>();
        try {
            array = new JSONArray(Constants.loadJSONFromAsset(this, "Block.json"));
            for (int i = 0; i < array.length(); i++) {
                // The match is exact string equality. Example: a DistNo of "5" matches a
                // DISTRICT_ID of "5" but not "05", and a null DistNo matches nothing, which leaves
                // the block list empty.
                if (array.getJSONObject(i).getString("DISTRICT_ID").equals(DistNo))
                    Block.add(array.getJSONObject(i).getString("BLOCK_NAME_EN"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter replaces the old one on each district change, so blocks from the previous
        // district never remain.
        spnBlock.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Block));
    }


    private TextView lblLatLng;
    /**
     * Only the util from the latest getCurrentUserLocation call is kept, so onPause can stop it.
     */
    private FusedLocationUtil fusedLocationUtil;
    private FusedLocationUtil.LocationCallback locationCallback;

    /**
     * Starts fused location updates with a new FusedLocationUtil each time it is called, after
     * ending the previous one's. Both onCreate and onResume call it; onPause ends the updates.
     */
    private void getCurrentUserLocation() {
        // Stopping the previous util first keeps two sources from writing Lat and Lng at once,
        // since onCreate and onResume both reach this method.
        if (fusedLocationUtil != null) {
            fusedLocationUtil.stopLocationUpdate();
        }
        locationCallback = new FusedLocationUtil.LocationCallback() {
            @Override
            public void onHandleNewLocation(Location location) {
                // Each fix updates the label, overwrites Lat and Lng, hides the progress bar and
                // enables Save. A stage primed before the first fix gets null coordinates.
                lblLatLng.setText("Lat: " + location.getLatitude() + ", Lng: " + location.getLongitude());
                Lat = String.valueOf(location.getLatitude());
                Lng = String.valueOf(location.getLongitude());
                pbar.setVisibility(View.GONE);
                btnSave.setEnabled(true);
            }
        };
        fusedLocationUtil = new FusedLocationUtil(this, locationCallback);
        fusedLocationUtil.startLocationUpdate();
    }

    @Override
    protected void onResume() {
        // Updates restart on every resume because onPause stops them.
        getCurrentUserLocation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // onCreate always creates fusedLocationUtil before the activity can pause, so it is not
        // null here.
        fusedLocationUtil.stopLocationUpdate();
        super.onPause();
    }


    /**
     * Returns true only when both the GPS and network providers are enabled. Example: GPS on and
     * network off gives false and opens the settings check through setSettingAlert.
     */
    public boolean checkProviderAvail() {
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being off is enough to prompt, and whenever this test fails both
        // providers are on, so the else-if condition is always true when it is reached.
        if (!isGpsEnabled || !isNetworkEnabled) {
            isBestProviderAvail = false;
            Log.d("", "isBestProviderAvail" + isBestProviderAvail);
            setSettingAlert();
        } else if (isNetworkEnabled && isGpsEnabled) {
            isBestProviderAvail = true;
            Log.d("", "isBestProviderAvail" + isBestProviderAvail);
        }
        return isBestProviderAvail;
    }

    public void setSettingAlert() {
        // Asks for high-accuracy updates every 10 000 ms, and no faster than every 1 000 ms. The
        // settings check compares the device against this request.
        LocationRequest mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)
                .setFastestInterval(1 * 1000);


        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        //get lsClient and method checkLocationSettings() tell if location settings are need to be changed.
        SettingsClient lsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = lsClient.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the device settings do not meet the
                    // request; on success nothing more is done.
                    task.getResult(ApiException.class);
                    // All location settings are satisfied. The client can initialize location
                    // requests here.
                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED opens the system dialog. Any other status code
                    // falls out of the switch with no message to the user.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                resolvable.startResolutionForResult(StatusUpdatesActivity.this,
                                        101);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore, should be an impossible error.
                            }
                            break;
                    }
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings states are read from the result intent, when there is one, before the
        // request code is checked.
        // Only request 101 is handled: on RESULT_OK the toast shows "true" or "false" for whether
        // location is present, and on RESULT_CANCELED it shows "Canceled".
        final LocationSettingsStates states = data == null ? null : LocationSettingsStates.fromIntent(data);
        //if setting is changed(or) not changed then this method will be called always
        switch (requestCode) {
            // 101 is the request code setSettingAlert passes to startResolutionForResult, so this
            // case receives the user's answer to the location-settings dialog.
            case 101:
                switch (resultCode) {
                    // RESULT_OK means the changes in the dialog were applied, and the toast
                    // reports isLocationPresent from the states read above.
                    case Activity.RESULT_OK:
                        //All required changes were successfully made
                        Toast.makeText(this, "" + states.isLocationPresent(), Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        //The user was asked to change settings, but chose not to
                        Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
                        break;
                    // Any other result code, and any request code other than 101, is left
                    // unhandled.
                    default:
                        break;
                }
                break;
        }
    }
}
