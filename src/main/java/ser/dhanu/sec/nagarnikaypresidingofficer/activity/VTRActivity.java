/*
 * Collects a polling booth's voter-turnout counts for a chosen time slot and uploads them through
 * a web service. Choosing a district fills the block spinner from bundled JSON assets, and the
 * time spinner stores its text in a field. A shared text watcher on the male, female and
 * third-gender fields keeps the total field and sumOfCounts current, and losing focus also
 * recomputes the total. An upload needs a time other than "Select", a confirmation, internet
 * access and a total equal to sumOfCounts. SendVTRAsync then posts the values with the location
 * and user taken from the session, and clears the form on success.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ser.dhanu.sec.nagarnikaypresidingofficer.R;
import ser.dhanu.sec.nagarnikaypresidingofficer.SECApp;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;
import ser.dhanu.sec.nagarnikaypresidingofficer.webservice.callWebService;

public class VTRActivity extends AppCompatActivity {

    AppCompatImageView close_btn;
    Spinner spnBlock, spnDist;
    /**
     * DistNo is set by the district listener and filters the blocks in fillBlock; BlockNo is set
     * by the block listener.
     */
    String DistNo, BlockNo;
    /**
     * Male, Female, ThirdGender, Total and BiometricTotalVTR are copied from the fields on the
     * upload click, and SendVTRAsync reads them on its background thread. Only BiometricTotalVTR
     * starts at "0"; the rest stay null until the first click.
     */
    String  Time, Male, Female, ThirdGender, Total, BiometricTotalVTR = "0";
    /**
     * Indexes 0 to 2 hold the male, female and third-gender counts, and index 3 holds their total.
     */
    EditText[] txtVotePercent = new EditText[4];
    Button btnUpload;
    Spinner spnTime;
    RadioButton rbIsVTRPersonY;
    TextView tvMale, tvFemale, tvTG, tvTotal;
     EditText txtBiometricTotalVTR;
    /**
     * Written only by the text watcher and compared with the total field before an upload.
     */
    int sumOfCounts = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vtr);

        close_btn = findViewById(R.id.close_btn);
        btnUpload = findViewById(R.id.btnUpload);
        spnBlock = findViewById(R.id.spnBlock);
        spnDist = findViewById(R.id.spnDistrict);
        spnTime = findViewById(R.id.spnTime);
        tvMale = findViewById(R.id.tvMale);
        tvFemale = findViewById(R.id.tvFemale);
        tvTG = findViewById(R.id.tvTG);
        tvTotal = findViewById(R.id.tvTotal);

        txtVotePercent[0] = findViewById(R.id.txtMale);
        txtVotePercent[1] = findViewById(R.id.txtFemale);
        txtVotePercent[2] = findViewById(R.id.txtThirdGender);
        txtVotePercent[3] = findViewById(R.id.txtTotal);
        txtBiometricTotalVTR = findViewById(R.id.txtBiometricTotalVTR);

        rbIsVTRPersonY = findViewById(R.id.rbIsVTRPersonY);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VTRActivity.this.finish();
            }
        });


        // Each district selection resolves its code and then rebuilds the block list, so DistNo
        // must be assigned before fillBlock runs.
        spnDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select_item = parent.getItemAtPosition(position).toString();
                DistNo = Constants.getDistrictCode(select_item, VTRActivity.this);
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
                BlockNo = Constants.getBlockCode(select_item,VTRActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed text, which the upload click compares with "Select".
                Time = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The loop covers all four fields, including the total, so the total also gets the "0"
        // default and the select-all focus handling.
        for (EditText i : txtVotePercent) {

            // These defaults are set before the text watcher is attached, so sumOfCounts stays 0 until a
            // gender field is edited. All four fields start at "0", so the total check passes on
            // untouched fields.
            i.setText("0");
            i.setSelectAllOnFocus(true);

            i.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On losing focus, the total is rebuilt with parseIntOrZero and sumOfCounts is
                    // left unchanged. For example, "10", "" and "4" give 14.
                    if (!hasFocus) {

                        txtVotePercent[3].setText(String.valueOf(
                                parseIntOrZero(txtVotePercent[0].getText().toString())
                                        + parseIntOrZero(txtVotePercent[1].getText().toString())
                                        + parseIntOrZero(txtVotePercent[2].getText().toString())));
                    } else
                        ((EditText) v).selectAll();
                }


            });
        }

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "Select" counts as no time chosen, and the click stops here.
                if(Time.equalsIgnoreCase("Select")){
                    Toast.makeText(VTRActivity.this, "Select Time !!", Toast.LENGTH_LONG).show();
                    return;
                }
                    // The values are copied before the dialog opens, so later edits made while it
                    // is showing are not uploaded.
                    Male = txtVotePercent[0].getText().toString();
                    Female = txtVotePercent[1].getText().toString();
                    ThirdGender = txtVotePercent[2].getText().toString();
                    Total = txtVotePercent[3].getText().toString();
                    BiometricTotalVTR = txtBiometricTotalVTR.getText().toString();
                    // Only a third-gender count of zero or more opens the confirmation dialog; for
                    // any other value the click does nothing further.
                    if(parseIntOrZero(ThirdGender) >= 0) {

                        new AlertDialog.Builder(VTRActivity.this).setTitle("PO").setMessage("Please Ensure Third Gender Entry Is Right !!").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Connectivity is checked when "Yes" is pressed, not when upload
                                // is tapped.
                                if (Constants.isInternetAvailable(VTRActivity.this)) {
                                    // sumOfCounts is the sum last computed by the text watcher, so the total
                                    // field must agree with it. For example, 120 + 130 + 2 gives
                                    // sumOfCounts = 252, so Total must read 252.
                                    if( sumOfCounts == parseIntOrZero(Total)){
                                        // doInBackground never reads these three arguments.
                                        new SendVTRAsync().execute(1, 1, 1);
                                    } else {
                                        Toast.makeText(VTRActivity.this, "Sum Total Is Wrong !!", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(VTRActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }

        });

        // fillDist runs after every listener is attached, so the district selection listener is in
        // place when the spinner receives its adapter.
        fillDist();

        // Keeps the total field in sync with the three gender counts while typing
        TextWatcher mTextWatcher = new TextWatcher() {
              @Override
            public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {


                // When all three are blank the total is cleared rather than set to 0, and sumOfCounts keeps
                // its previous value.
                if(TextUtils.isEmpty(txtVotePercent[0].getText().toString().trim()) && TextUtils.isEmpty(txtVotePercent[1].getText().toString().trim())&&TextUtils.isEmpty(txtVotePercent[2].getText().toString().trim()))
                {
                // The watcher is attached only to fields 0 to 2, so writing the total here does
                // not call the watcher again.
                txtVotePercent[3].setText("");
                }else {
                  // Blank fields count as 0 here, and values are trimmed. For example, "5", "" and
                  // " 3" give sumOfCounts = 8.
                  int firstValue = TextUtils.isEmpty(txtVotePercent[0].getText().toString().trim()) ? 0 : Integer.parseInt(txtVotePercent[0].getText().toString().trim());
                  int secondValue=TextUtils.isEmpty(txtVotePercent[1].getText().toString().trim()) ? 0 : Integer.parseInt(txtVotePercent[1].getText().toString().trim());
                   int thirdValue= TextUtils.isEmpty(txtVotePercent[2].getText().toString().trim())?0: Integer.parseInt(txtVotePercent[2].getText().toString().trim());
                  sumOfCounts=firstValue+secondValue+thirdValue;
                  Log.e("RESULT",String.valueOf(sumOfCounts));
                        txtVotePercent[3].setText(String.valueOf(sumOfCounts));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The watcher is added after the "0" defaults are set, so those defaults do not change
        // sumOfCounts.
        txtVotePercent[0].addTextChangedListener(mTextWatcher);
        txtVotePercent[1].addTextChangedListener(mTextWatcher);
        txtVotePercent[2].addTextChangedListener(mTextWatcher);
    }

    private void fillElector(){
        tvMale.setText("Male [" + SECApp.getSession().getMale() + " ]");
        tvFemale.setText("Female [" + SECApp.getSession().getFemale() + " ]");
        tvTG.setText("Third Gender [" + SECApp.getSession().getTG() + " ]");
        tvTotal.setText("Total [" + SECApp.getSession().getTotal() + " ]");
    }


    private int getIndex(Spinner spinner, String myString) {
        String getfromSpinner;
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            getfromSpinner = spinner.getItemAtPosition(i).toString();
            if (getfromSpinner.equals(myString)) {
                index = i;
            }
        }

        return index;
    }

    /**
     * Reads the Districts.json asset as an array and collects each DISTRICT_NAME_EN. If any
     * exception occurs, the names read so far are kept and the spinner still gets an adapter,
     * possibly an empty one.
     */
    private void fillDist() {
        List<String> distNameList = new ArrayList<String>();
        try
        {
            JSONArray jsonArray = new JSONArray(Constants.loadJSONFromAsset(this, "Districts.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                distNameList.add(jsonArray.getJSONObject(i).getString("DISTRICT_NAME_EN"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        spnDist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, distNameList));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Recomputes the total from the three count fields after the default back handling has
        // run.
        txtVotePercent[3].setText(String.valueOf(
                parseIntOrZero(txtVotePercent[0].getText().toString())
                        + parseIntOrZero(txtVotePercent[1].getText().toString())
                        + parseIntOrZero(txtVotePercent[2].getText().toString())));
    }

    /**
     * Keeps only the blocks whose DISTRICT_ID string equals DistNo exactly, so "5" and "05" do not
     * match. Like fillDist, it still sets an adapter if parsing fails part-way.
     */
    private void fillBlock() {
        List<String> blockNameList = new ArrayList<String>();
        try
        {
            JSONArray jsonArray = new JSONArray(Constants.loadJSONFromAsset(this, "Block.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("DISTRICT_ID").equals(DistNo))
                    blockNameList.add(jsonArray.getJSONObject(i).getString("BLOCK_NAME_EN"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        spnBlock.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, blockNameList));

    }

    //the parseint for edittext
    public int parseIntOrZero(String s) {
        // An empty string gives 0. Any other text goes to Integer.parseInt untrimmed, which throws
        // NumberFormatException for input such as " 3" or "abc". The text watcher, by contrast,
        // trims the text first.
        int a = 0;
        if (!s.equalsIgnoreCase("")) {
            a = Integer.parseInt(s);
        }
        return a;
    }
    /**
     * Blanking fields 0 to 2 fires the text watcher; once all three are empty, the total is
     * cleared and sumOfCounts keeps its last value. The radio button is then reset to Yes.
     */
    private void setEmpty(){
        for(int i = 0; i < txtVotePercent.length; i++){
            txtVotePercent[i].setText("");
        }
        txtBiometricTotalVTR.setText("");
        rbIsVTRPersonY.setChecked(true);
    }

    /**
     * Uploads the copied counts, with the booth location and user ID from the session and the
     * device UUID.
     */
    private class SendVTRAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();
        String rslt;

        protected void onPreExecute() {
            super.onPreExecute();
            // Disabling the button blocks a second submission until onPostExecute enables it
            // again.
            btnUpload.setEnabled(false);
            SECApp.getInstance().progressON(VTRActivity.this, "Uploading");
        }

        @Override
        protected Integer doInBackground(Integer... args) {
            int cnt = 0;
            try {
                // The checked radio button is sent as "Yes", otherwise "No"; the location comes
                // from the session, not from the district and block spinners.
                rslt = cws.InsertVTR(SECApp.getSession().getDist(), SECApp.getSession().getBlock(), SECApp.getSession().getNP(), SECApp.getSession().getWard(), SECApp.getSession().getBooth(),
                        SECApp.getSession().getAuxBooth(), Time, Male, Female, ThirdGender, Total, BiometricTotalVTR, rbIsVTRPersonY.isChecked()?"Yes":"No", SECApp.getSession().getUserID(), Constants.getDeviceUUID(VTRActivity.this));
                // Success needs a reply of exactly "1". For example, "1" gives 1, while "10" or
                // "0" gives 0. Any exception, such as a null reply, is caught and also leaves cnt
                // at 0.
                if (rslt.length() == 1 && Integer.parseInt(rslt) == 1) {
                    cnt = 1;
                }

            } catch (Exception e) {

            }
            return cnt;
        }

        protected void onPostExecute(Integer result) {
            SECApp.getInstance().progressOFF();
            btnUpload.setEnabled(true);
            cws = null;
            // Only a result of 1 clears the form, so after a failure the entered counts remain and
            // can be sent again.
            if (result == 1) {
                Toast.makeText(VTRActivity.this, "Uploaded Successfully !!", Toast.LENGTH_LONG).show();
                setEmpty();
            } else {
                Toast.makeText(VTRActivity.this, "Not Uploaded .Try again !!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
