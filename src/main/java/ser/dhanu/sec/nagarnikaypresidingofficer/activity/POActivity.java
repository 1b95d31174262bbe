/*
 * Collects a presiding officer's name and mobile number and uploads them. Three spinners cascade
 * from the local database: choosing a nagar nikay sets NPID and refills the ward list, and
 * choosing a ward sets Ward and refills the booth list for that ward, whose selection sets Booth.
 * Save checks name then mobile, checks connectivity and starts SendPODetailsAsync, which sends
 * name, mobile and the device UUID. A reply of exactly "1" sets the session's fill-in flag and
 * stores name and mobile, and fillData, run on create and resume, then shows those values in
 * disabled fields.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputLayout;

import ser.dhanu.sec.nagarnikaypresidingofficer.R;
import ser.dhanu.sec.nagarnikaypresidingofficer.SECApp;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.textValueString;
import ser.dhanu.sec.nagarnikaypresidingofficer.webservice.callWebService;

public class POActivity extends AppCompatActivity {

    AppCompatImageView close_btn;
    AppCompatActivity appCompatActivity;
    Spinner spnNagarNikay, spnTeam, spnPS,spnDistrict,spnWardNo,spnAuxBooth;
    TextInputLayout NameWrapper,MobileNoWrapper;
    EditText txtName, txtMobileNo;
    Button btnSave;

    /**
     * Ward starts as "0" and is replaced by the ward listener before fillPS reads it.
     */
    String District,Block,NPID,Ward = "0",AuxBooth,MobileNo, Booth, Name, Team,Lat,Lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_po_entry);

        appCompatActivity = this;

        spnNagarNikay = findViewById(R.id.spnNagarNikay);
        spnTeam = findViewById(R.id.spnTeam);
        spnPS = findViewById(R.id.spnPS);
        spnWardNo = findViewById(R.id.spnWardNo);
        NameWrapper = findViewById(R.id.NameWrapper);
        MobileNoWrapper = findViewById(R.id.MobileNoWrapper);
        txtName = findViewById(R.id.txtName);
        txtMobileNo = findViewById(R.id.txtMobileNo);
        btnSave = findViewById(R.id.btnSave);

        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spnNagarNikay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner item is a textValueString; its value, not its displayed text,
                // becomes NPID.
                NPID = ((textValueString) spnNagarNikay.getItemAtPosition(position)).getValue();
                fillWard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnWardNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ward must be assigned before fillPS, which passes this field to the booth query.
                Ward = ((textValueString) spnWardNo.getItemAtPosition(position)).getValue();
                fillPS();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnPS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Booth= ((textValueString) spnPS.getItemAtPosition(position)).getValue();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Name = txtName.getText().toString();
                MobileNo = txtMobileNo.getText().toString();

                // Checks stop at the first empty field, so with both empty only the name error
                // shows; the text is not trimmed, so spaces alone pass.
                if (Name.isEmpty()) {
                    NameWrapper.setError("Enter Name !!");
                    NameWrapper.setFocusable(true);
                } else if (MobileNo.isEmpty()) {
                    MobileNoWrapper.setError("Enter Mobile No !!");
                    MobileNoWrapper.setFocusable(true);
                } else {
                    if (Constants.isInternetAvailable(getApplicationContext())) {
                        new SendPODetailsAsync().execute(1, 1, 1);
                    } else {
                        Toast.makeText(POActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });

        // The nagar nikay list loads first, then saved name and mobile are restored if an upload
        // already succeeded.
        fillNP();
        fillData();

    }

    private void fillData() {
        // Only after a successful upload; disabling the fields keeps the stored values from being
        // edited.
        if (SECApp.getSession().isFillIn()) {
            txtName.setText(SECApp.getSession().getName());
            txtMobileNo.setText(SECApp.getSession().getMobile());
            txtName.setEnabled(false);
            txtMobileNo.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every return to the screen, so the first launch calls fillData twice,
        // which only sets the same text again.
        fillData();
    }

    public void fillNP() {
        Constants.fillSpinnerTextValueString(spnNagarNikay, SECApp.getDbHelper().getNP(), this);
    }
    public void fillWard() {
        Constants.fillSpinnerTextValueString(spnWardNo, SECApp.getDbHelper().getWard(), this);
    }
    public void fillPS() {
        Constants.fillSpinnerTextValueString(spnPS, SECApp.getDbHelper().getBooth(Ward), this);
    }

    private void setEmpty() {
        txtName.setText("");
        txtMobileNo.setText("");
    }

    private class SendPODetailsAsync extends AsyncTask<Integer, Integer, Integer> {
        String rslt;
        callWebService cws = new callWebService();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabled while the upload runs so a second tap cannot start another task;
            // onPostExecute enables it again.
            btnSave.setEnabled(false);
            SECApp.getInstance().progressON(POActivity.this, "Uploading");
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int cnt = 0;
            try {
                rslt = cws.InsertPODetails(Name, MobileNo, Constants.getDeviceUUID(POActivity.this));
                // Success only for the exact reply "1": "10" fails the length check and "2" fails
                // the value check, and a non-numeric single character throws, is caught, and
                // leaves cnt at 0.
                if (rslt.length() == 1 && Integer.parseInt(rslt) == 1){
                    cnt = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cnt;
        }

        @Override
        protected void onPostExecute(Integer result) {
            SECApp.getInstance().progressOFF();
            btnSave.setEnabled(true);
            cws = null;
            // Progress closes and the button returns before the outcome is checked, so both
            // branches leave the form usable.
            if (result == 1) {
                Toast.makeText(POActivity.this, "Uploaded Successfully !!", Toast.LENGTH_LONG).show();
                // The flag and stored values let fillData restore and lock the fields on later
                // visits.
                SECApp.getSession().setFillIn(true);
                SECApp.getSession().setName(Name);
                SECApp.getSession().setMobile(MobileNo);
                txtName.setEnabled(false);
                txtMobileNo.setEnabled(false);

            } else {
                Toast.makeText(POActivity.this, "Not Uploaded .Try again !!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
