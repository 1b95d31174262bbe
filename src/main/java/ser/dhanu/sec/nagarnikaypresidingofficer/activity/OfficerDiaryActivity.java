/*
 * Collects one diary report through a long form and uploads it to a web service. onCreate binds
 * every view and wires the spinner, date-picker, close, save and focus listeners. It then fills
 * the district spinner from a bundled JSON asset; picking a district sets DistNo and refills the
 * block spinner from a second asset filtered by that code. Save copies the text fields into String
 * fields, turning empty counts into "0", and checks three required entries and connectivity. It
 * then starts SendOfficerDiaryAsync, which passes those Strings plus checkbox and radio states to
 * InsertOfficerDiary and clears the form when the reply is exactly "1".
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.activity;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

import ser.dhanu.sec.nagarnikaypresidingofficer.R;
import ser.dhanu.sec.nagarnikaypresidingofficer.SECApp;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;
import ser.dhanu.sec.nagarnikaypresidingofficer.webservice.callWebService;

/**
 * The String fields below act as a snapshot of the form that the save handler takes on the UI
 * thread and the background task reads afterwards. The save handler must run before the task
 * starts, or the task would send null values.
 */
public class OfficerDiaryActivity extends AppCompatActivity {

    /**
     * Closes the screen without saving anything.
     */
    AppCompatImageView close_btn;
    Button btnSave;
    /**
     * The district and block spinners are filled in code from JSON assets, while spnPSLocation
     * gets no adapter here, so its entries come from elsewhere.
     */
    Spinner spnPSLocation, spnBlock, spnDist;
    /**
     * Each EditText holds one form entry; the save handler reads them all and setEmpty clears them
     * after a successful upload.
     */
    private EditText txtSerialNoOfCUusedInVM, txtNoOfCUusedInVM, txtCapturePS, txtPollingDate, txtNoOfAppointedPollingAgent;
    private EditText txtSeriousComplaintsByCandidates, txtChallengedSeizedAmount, txtChallengedVoteRejectedNo;
    private EditText txtNoOfUnusedSpecialTagsReturned;
    private EditText txtSerialNoOfPaperSealsUsed, txtNoOfOtherElectorsVoted, txtNoOfTotalElectorsVoted, txtNoOfVoteCastedAt3_5;

    private EditText txtSolicitingVotesWithin100mPS;
    private EditText txtNoOfUnusedStripSealsReturned;
    private EditText txtImpersonatingVoters;
    private EditText txtNoOfLatePollingAgent;
    private EditText txtNoOfElectorsAnnouncementsAge;
    private EditText txtNoOfPaperSealsUsed;
    private EditText txtNoOfControlPollingUnitsUsedInVM;
    private EditText txtSerialNoOfControlPollingUnitsUsedInVM;
    private EditText txtSerialNoOfSpecialTagsSupplied;
    private EditText txtNoOfElectorsRefugedAnnouncementsAge;
    private EditText txtNoOfSlipsIssuedAtVotingEnds;
    private EditText txtNoOfSpecialTagsUsed;
    private EditText txtSerialNoOfSpecialTagsUsed;
    private EditText txtNoOfSpecialTagsSupplied;
    private EditText txtChallengedVoteAcceptedNo;
    private EditText txtNoOfStripSealsSupplied;
    private EditText txtNoOfVoteCastedAt11_1;
    private EditText txtNoOfStripSealsUsed;
    private EditText txtNoOfMaleElectorsVoted;
    private EditText txtNoOfPollingAgent;
    private EditText txtBribeVoters;
    private EditText txtFraudulentlyDefacedDocumentsAtPS, etNoOfCasesToBreachOfLaw;
    private EditText txtSerialNoOfStripSealsUsed;
    private EditText txtThreateningVoters;
    private EditText txtNoOfTemporarilyRecruitedPollingOfficer;
    private EditText txtDulyAppointedVotingOfficer;
    private EditText txtAreaName;
    private EditText txtSerialNoOfStripSealsSupplied;
    private EditText txtNoOfFemaleElectorsVoted;
    private EditText txtReportOfErrorsAtPS;
    private EditText txtPSNo;
    private EditText txtNoOfVoteCastedAt9_11;
    private EditText txtNoOfVoteCastedAt7_9;
    private EditText txtNoOfElectorsAllowedToVote;
    private EditText txtNoOfVotesRecordedVM;
    private EditText txtNoOfElecterVotedWithHelpOfFriend;
    private EditText txtNoOfVoteCastedAt1_3;
    private EditText txtNoOfElectorsActuallyVoted;
    private EditText txtTotalNoOfVotersScheduledForPS;
    /**
     * Each checkbox is sent as "Y" when checked and "N" otherwise, in the order listed in the
     * upload call.
     */
    private CheckBox chkVoteCauseHurdleDueRebelled,
            chkVoteCauseHurdleDueBoothCapturing, chkVoteCauseHurdleDueOpenViolence, chkVoteCauseHurdleDueVMFailure,
            chkVoteCauseHurdleDueNaturalDisaster, chkVoteCauseHurdleDueAnyOtherReason;
    /**
     * Only the "N" button of each choice is held; the upload sends "N" when it is checked and "Y"
     * in every other case, including when neither button in the group is checked.
     */
    RadioButton rbIllegallyStrippedN, rbAccidentallyLostN, rbVotingCorruptedByTamperingN, rbHaveAnnouncedN;
    private EditText txtReasonOfAdjournmentVotes;
    /**
     * Opens a date picker that writes its result into txtPollingDate.
     */
    ImageButton imgPollingDate;
    /**
     * Most of these are overwritten on each Save tap. DistNo, BlockNo and PsLocation are set only
     * by the spinner listeners, so they keep their last selected value and stay null until a
     * selection is reported.
     */
    String AreaName, PollingDate, PSNo, PsLocation, NoOfTemporarilyRecruitedPollingOfficer, DulyAppointedVotingOfficer, NoOfCUusedInVM, SerialNoOfCUusedInVM, NoOfControlPollingUnitsUsedInVM, SerialNoOfControlPollingUnitsUsedInVM, NoOfPaperSealsUsed, SerialNoOfPaperSealsUsed, NoOfSpecialTagsSupplied, SerialNoOfSpecialTagsSupplied, NoOfSpecialTagsUsed, SerialNoOfSpecialTagsUsed, NoOfUnusedSpecialTagsReturned, NoOfStripSealsSupplied, SerialNoOfStripSealsSupplied, NoOfStripSealsUsed, SerialNoOfStripSealsUsed, NoOfUnusedStripSealsReturned, NoOfPollingAgent, NoOfLatePollingAgent, NoOfAppointedPollingAgent, TotalNoOfVotersScheduledForPS, NoOfElectorsAllowedToVote, NoOfElectorsActuallyVoted, NoOfVotesRecordedVM, NoOfMaleElectorsVoted, NoOfFemaleElectorsVoted, NoOfOtherElectorsVoted, NoOfTotalElectorsVoted, ChallengedVoteAcceptedNo, ChallengedVoteRejectedNo, ChallengedSeizedAmount, NoOfElecterVotedWithHelpOfFriend, NoOfElectorsAnnouncementsAge, NoOfElectorsRefugedAnnouncementsAge, ReasonOfAdjournmentVotes, NoOfVoteCastedAt7_9, NoOfVoteCastedAt9_11, NoOfVoteCastedAt11_1, NoOfVoteCastedAt1_3, NoOfVoteCastedAt3_5, NoOfSlipsIssuedAtVotingEnds, SolicitingVotesWithin100mPS, ImpersonatingVoters, FraudulentlyDefacedDocumentsAtPS, BribeVoters, ThreateningVoters, CapturePS, SeriousComplaintsByCandidates, NoOfCasesToBreachOfLaw, ReportOfErrorsAtPS,
            DistNo, BlockNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below would return
        // null.
        setContentView(R.layout.activity_officerdiary);
        close_btn=findViewById(R.id.close_btn);
        btnSave=findViewById(R.id.btnSave);
        spnBlock=findViewById(R.id.spnBlock);
        spnDist=findViewById(R.id.spnDistrict);
        txtAreaName=findViewById(R.id.txtAreaName);
        txtPollingDate=findViewById(R.id.txtPollingDate);
        txtPSNo=findViewById(R.id.txtPSNo);
        txtNoOfTemporarilyRecruitedPollingOfficer=findViewById(R.id.txtNoOfTemporarilyRecruitedPollingOfficer);
        txtDulyAppointedVotingOfficer=findViewById(R.id.txtDulyAppointedVotingOfficer);
        txtNoOfCUusedInVM=findViewById(R.id.txtNoOfCUusedInVM);
        txtSerialNoOfCUusedInVM=findViewById(R.id.txtSerialNoOfCUusedInVM);
        txtNoOfControlPollingUnitsUsedInVM=findViewById(R.id.txtNoOfControlPollingUnitsUsedInVM);
        txtSerialNoOfControlPollingUnitsUsedInVM=findViewById(R.id.txtSerialNoOfControlPollingUnitsUsedInVM);
        txtNoOfPaperSealsUsed=findViewById(R.id.txtNoOfPaperSealsUsed);
        txtSerialNoOfPaperSealsUsed=findViewById(R.id.txtSerialNoOfPaperSealsUsed);
        txtNoOfSpecialTagsSupplied=findViewById(R.id.txtNoOfSpecialTagsSupplied);
        txtSerialNoOfSpecialTagsSupplied=findViewById(R.id.txtSerialNoOfSpecialTagsSupplied);
        txtNoOfSpecialTagsUsed=findViewById(R.id.txtNoOfSpecialTagsUsed);
        txtSerialNoOfSpecialTagsUsed=findViewById(R.id.txtSerialNoOfSpecialTagsUsed);
        txtNoOfUnusedSpecialTagsReturned=findViewById(R.id.txtNoOfUnusedSpecialTagsReturned);
        txtNoOfStripSealsSupplied=findViewById(R.id.txtNoOfStripSealsSupplied);
        txtSerialNoOfStripSealsSupplied=findViewById(R.id.txtSerialNoOfStripSealsSupplied);
        txtNoOfStripSealsUsed=findViewById(R.id.txtNoOfStripSealsUsed);
        txtSerialNoOfStripSealsUsed=findViewById(R.id.txtSerialNoOfStripSealsUsed);
        txtNoOfUnusedStripSealsReturned=findViewById(R.id.txtNoOfUnusedStripSealsReturned);
        txtNoOfPollingAgent=findViewById(R.id.txtNoOfPollingAgent);
        txtNoOfLatePollingAgent=findViewById(R.id.txtNoOfLatePollingAgent);
        txtNoOfAppointedPollingAgent=findViewById(R.id.txtNoOfAppointedPollingAgent);
        txtTotalNoOfVotersScheduledForPS=findViewById(R.id.txtTotalNoOfVotersScheduledForPS);
        txtNoOfElectorsAllowedToVote=findViewById(R.id.txtNoOfElectorsAllowedToVote);
        txtNoOfElectorsActuallyVoted=findViewById(R.id.txtNoOfElectorsActuallyVoted);
        txtNoOfVotesRecordedVM=findViewById(R.id.txtNoOfVotesRecordedVM);
        txtNoOfMaleElectorsVoted=findViewById(R.id.txtNoOfMaleElectorsVoted);
        txtNoOfFemaleElectorsVoted=findViewById(R.id.txtNoOfFemaleElectorsVoted);
        txtNoOfOtherElectorsVoted=findViewById(R.id.txtNoOfOtherElectorsVoted);
        txtNoOfTotalElectorsVoted=findViewById(R.id.txtNoOfTotalElectorsVoted);
        txtChallengedVoteAcceptedNo=findViewById(R.id.txtChallengedVoteAcceptedNo);
        txtChallengedVoteRejectedNo=findViewById(R.id.txtChallengedVoteRejectedNo);
        txtChallengedSeizedAmount=findViewById(R.id.txtChallengedSeizedAmount);
        txtNoOfElecterVotedWithHelpOfFriend=findViewById(R.id.txtNoOfElecterVotedWithHelpOfFriend);
        txtNoOfElectorsAnnouncementsAge=findViewById(R.id.txtNoOfElectorsAnnouncementsAge);
        txtNoOfElectorsRefugedAnnouncementsAge=findViewById(R.id.txtNoOfElectorsRefugedAnnouncementsAge);
        txtReasonOfAdjournmentVotes=findViewById(R.id.txtReasonOfAdjournmentVotes);
        txtNoOfVoteCastedAt7_9=findViewById(R.id.txtNoOfVoteCastedAt7_9);
        txtNoOfVoteCastedAt9_11=findViewById(R.id.txtNoOfVoteCastedAt9_11);
        txtNoOfVoteCastedAt11_1=findViewById(R.id.txtNoOfVoteCastedAt11_1);
        txtNoOfVoteCastedAt1_3=findViewById(R.id.txtNoOfVoteCastedAt1_3);
        txtNoOfVoteCastedAt3_5=findViewById(R.id.txtNoOfVoteCastedAt3_5);
        txtNoOfSlipsIssuedAtVotingEnds=findViewById(R.id.txtNoOfSlipsIssuedAtVotingEnds);
        txtSolicitingVotesWithin100mPS=findViewById(R.id.txtSolicitingVotesWithin100mPS);
        txtImpersonatingVoters=findViewById(R.id.txtImpersonatingVoters);
        txtFraudulentlyDefacedDocumentsAtPS=findViewById(R.id.txtFraudulentlyDefacedDocumentsAtPS);
        txtBribeVoters=findViewById(R.id.txtBribeVoters);
        txtThreateningVoters=findViewById(R.id.txtThreateningVoters);
        txtCapturePS=findViewById(R.id.txtCapturePS);
        txtSeriousComplaintsByCandidates=findViewById(R.id.txtSeriousComplaintsByCandidates);
        etNoOfCasesToBreachOfLaw=findViewById(R.id.etNoOfCasesToBreachOfLaw);
        txtReportOfErrorsAtPS=findViewById(R.id.txtReportOfErrorsAtPS);
        chkVoteCauseHurdleDueRebelled = findViewById(R.id.chkVoteCauseHurdleDueRebelled);
        chkVoteCauseHurdleDueBoothCapturing = findViewById(R.id.chkVoteCauseHurdleDueBoothCapturing);
        chkVoteCauseHurdleDueOpenViolence = findViewById(R.id.chkVoteCauseHurdleDueOpenViolence);
        chkVoteCauseHurdleDueVMFailure = findViewById(R.id.chkVoteCauseHurdleDueVMFailure);
        chkVoteCauseHurdleDueNaturalDisaster = findViewById(R.id.chkVoteCauseHurdleDueNaturalDisaster);
        chkVoteCauseHurdleDueAnyOtherReason = findViewById(R.id.chkVoteCauseHurdleDueAnyOtherReason);

        rbIllegallyStrippedN=findViewById(R.id.rbIllegallyStrippedN);
        rbAccidentallyLostN=findViewById(R.id.rbAccidentallyLostN);
        rbVotingCorruptedByTamperingN=findViewById(R.id.rbVotingCorruptedByTamperingN);
        rbHaveAnnouncedN=findViewById(R.id.rbHaveAnnouncedN);


        spnPSLocation=findViewById(R.id.spnPSLocation);
        imgPollingDate=findViewById(R.id.imgPollingDate);


        // PsLocation is assigned only in this callback, so an upload before any selection sends
        // null for it.
        spnPSLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the location code is the part of the item text before the first dot
                PsLocation = parent.getItemAtPosition(position).toString().split("\\.")[0];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // A district selection must update DistNo before calling fillBlock, because fillBlock
        // keeps only the blocks whose DISTRICT_ID equals DistNo.
        spnDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item=parent.getItemAtPosition(position).toString();
                // Constants maps the shown district name back to its code, which is the form the
                // upload and the block filter both use.
                DistNo= Constants.getDistrictCode(item,OfficerDiaryActivity.this);
                // Rebuilds the block spinner so it only offers blocks of the newly chosen
                // district.
                fillBlock();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // BlockNo is taken from the block name through Constants, so it changes only when the
        // block spinner reports a selection.
        spnBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item=parent.getItemAtPosition(position).toString();
                BlockNo= Constants.getBlockCode(item,OfficerDiaryActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The district adapter is set only after all three listeners exist, so any selection the
        // spinner reports for the new items reaches the district listener, which in turn fills the
        // blocks.
        fillDist();

        // Opens a date picker seeded with the date already in the field, or with the current date
        // when the field is empty.
        imgPollingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mCalendar = Calendar.getInstance();
                int year,month,day;
                // Text in the field is expected as day/month/year separated by slashes, which is
                // the same format the picker callback writes below, so a picked date can be
                // reopened.
                if(!txtPollingDate.getText().toString().equals("")){

                    String[] dateParts=txtPollingDate.getText().toString().split("\\/");

                    day=Integer.valueOf(dateParts[0]);
                    // DatePickerDialog uses zero-based months, so a month part of "03" becomes 2
                    // here.
                    month=Integer.valueOf(dateParts[1])-1;
                    year=Integer.valueOf(dateParts[2]);

                } else {

                    // With no date typed yet, the picker opens on the current device date from
                    // Calendar.
                    day=  mCalendar.get(Calendar.DAY_OF_MONTH);
                    month=mCalendar.get(Calendar.MONTH);
                    year=mCalendar.get(Calendar.YEAR);

                }


                DatePickerDialog mDatePicker = new DatePickerDialog(OfficerDiaryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // Day and month are padded to two digits and the month gets its 1 back, so
                        // selectedday 5 and selectedmonth 0 give "05/01/" followed by the year, a
                        // string the split above can read again.
                        txtPollingDate.setText(String.format("%02d",selectedday) + "/" + String.format("%02d", (selectedmonth + 1))
                                + "/" + String.valueOf(selectedyear));

                    }
                }, year, month, day);
                mDatePicker.show();

            }
        });


        // Leaves the screen; nothing is uploaded and the typed values are dropped with the
        // activity.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();


            }
        });


        // Save takes the snapshot, validates it, checks connectivity and only then starts the
        // upload task.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Area name, date, station number, serial numbers and free-text entries are copied
                // as typed, so they can be empty. Counts go through IsEmptyThenZero, so a blank
                // count is sent as "0".
                AreaName = txtAreaName.getText().toString();
                PollingDate = txtPollingDate.getText().toString();
                PSNo = txtPSNo.getText().toString();
                NoOfTemporarilyRecruitedPollingOfficer = IsEmptyThenZero(txtNoOfTemporarilyRecruitedPollingOfficer.getText().toString());
                DulyAppointedVotingOfficer = IsEmptyThenZero(txtDulyAppointedVotingOfficer.getText().toString());
                NoOfCUusedInVM = IsEmptyThenZero(txtNoOfCUusedInVM.getText().toString());
                SerialNoOfCUusedInVM = txtSerialNoOfCUusedInVM.getText().toString();
                NoOfControlPollingUnitsUsedInVM = IsEmptyThenZero(txtNoOfControlPollingUnitsUsedInVM.getText().toString());
                SerialNoOfControlPollingUnitsUsedInVM = txtSerialNoOfControlPollingUnitsUsedInVM.getText().toString();
                NoOfPaperSealsUsed = IsEmptyThenZero(txtNoOfPaperSealsUsed.getText().toString());
                SerialNoOfPaperSealsUsed = txtSerialNoOfPaperSealsUsed.getText().toString();
                NoOfSpecialTagsSupplied = IsEmptyThenZero(txtNoOfSpecialTagsSupplied.getText().toString());
                SerialNoOfSpecialTagsSupplied = txtSerialNoOfSpecialTagsSupplied.getText().toString();
                NoOfSpecialTagsUsed = IsEmptyThenZero(txtNoOfSpecialTagsUsed.getText().toString());
                SerialNoOfSpecialTagsUsed = txtSerialNoOfSpecialTagsUsed.getText().toString();
                NoOfUnusedSpecialTagsReturned = IsEmptyThenZero(txtNoOfUnusedSpecialTagsReturned.getText().toString());
                NoOfStripSealsSupplied = IsEmptyThenZero(txtNoOfStripSealsSupplied.getText().toString());
                SerialNoOfStripSealsSupplied = txtSerialNoOfStripSealsSupplied.getText().toString();
                NoOfStripSealsUsed = IsEmptyThenZero(txtNoOfStripSealsUsed.getText().toString());
                SerialNoOfStripSealsUsed = txtSerialNoOfStripSealsUsed.getText().toString();
                NoOfUnusedStripSealsReturned = IsEmptyThenZero(txtNoOfUnusedStripSealsReturned.getText().toString());
                NoOfPollingAgent = IsEmptyThenZero(txtNoOfPollingAgent.getText().toString());
                NoOfLatePollingAgent = IsEmptyThenZero(txtNoOfLatePollingAgent.getText().toString());
                NoOfAppointedPollingAgent = IsEmptyThenZero(txtNoOfAppointedPollingAgent.getText().toString());
                TotalNoOfVotersScheduledForPS = IsEmptyThenZero(txtTotalNoOfVotersScheduledForPS.getText().toString());
                NoOfElectorsAllowedToVote = IsEmptyThenZero(txtNoOfElectorsAllowedToVote.getText().toString());
                NoOfElectorsActuallyVoted = IsEmptyThenZero(txtNoOfElectorsActuallyVoted.getText().toString());
                NoOfVotesRecordedVM = IsEmptyThenZero(txtNoOfVotesRecordedVM.getText().toString());
                NoOfMaleElectorsVoted = IsEmptyThenZero(txtNoOfMaleElectorsVoted.getText().toString());
                NoOfFemaleElectorsVoted = IsEmptyThenZero(txtNoOfFemaleElectorsVoted.getText().toString());
                NoOfOtherElectorsVoted = IsEmptyThenZero(txtNoOfOtherElectorsVoted.getText().toString());
                NoOfTotalElectorsVoted = IsEmptyThenZero(txtNoOfTotalElectorsVoted.getText().toString());
                ChallengedVoteAcceptedNo = IsEmptyThenZero(txtChallengedVoteAcceptedNo.getText().toString());
                ChallengedVoteRejectedNo = IsEmptyThenZero(txtChallengedVoteRejectedNo.getText().toString());
                ChallengedSeizedAmount = IsEmptyThenZero(txtChallengedSeizedAmount.getText().toString());
                NoOfElecterVotedWithHelpOfFriend = IsEmptyThenZero(txtNoOfElecterVotedWithHelpOfFriend.getText().toString());
                NoOfElectorsAnnouncementsAge = IsEmptyThenZero(txtNoOfElectorsAnnouncementsAge.getText().toString());
                NoOfElectorsRefugedAnnouncementsAge = IsEmptyThenZero(txtNoOfElectorsRefugedAnnouncementsAge.getText().toString());
                ReasonOfAdjournmentVotes = txtReasonOfAdjournmentVotes.getText().toString();
                NoOfVoteCastedAt7_9 = IsEmptyThenZero(txtNoOfVoteCastedAt7_9.getText().toString());
                NoOfVoteCastedAt9_11 = IsEmptyThenZero(txtNoOfVoteCastedAt9_11.getText().toString());
                NoOfVoteCastedAt11_1 = IsEmptyThenZero(txtNoOfVoteCastedAt11_1.getText().toString());
                NoOfVoteCastedAt1_3 = IsEmptyThenZero(txtNoOfVoteCastedAt1_3.getText().toString());
                NoOfVoteCastedAt3_5 = IsEmptyThenZero(txtNoOfVoteCastedAt3_5.getText().toString());
                NoOfSlipsIssuedAtVotingEnds = IsEmptyThenZero(txtNoOfSlipsIssuedAtVotingEnds.getText().toString());
                SolicitingVotesWithin100mPS = IsEmptyThenZero(txtSolicitingVotesWithin100mPS.getText().toString());
                ImpersonatingVoters = IsEmptyThenZero(txtImpersonatingVoters.getText().toString());
                FraudulentlyDefacedDocumentsAtPS = IsEmptyThenZero(txtFraudulentlyDefacedDocumentsAtPS.getText().toString());
                BribeVoters = IsEmptyThenZero(txtBribeVoters.getText().toString());
                ThreateningVoters = IsEmptyThenZero(txtThreateningVoters.getText().toString());
                CapturePS = IsEmptyThenZero(txtCapturePS.getText().toString());
                SeriousComplaintsByCandidates = txtSeriousComplaintsByCandidates.getText().toString();
                NoOfCasesToBreachOfLaw = IsEmptyThenZero(etNoOfCasesToBreachOfLaw.getText().toString());
                ReportOfErrorsAtPS = txtReportOfErrorsAtPS.getText().toString();

                // Validation runs after the snapshot and covers only these three entries; the
                // first empty one gets an error and focus, and the return stops the upload from
                // starting.
                if (AreaName.isEmpty()) {
                    txtAreaName.setError("Enter Area Name !!");
                    txtAreaName.requestFocus();
                    return;
                }

                if (PollingDate.isEmpty()) {
                    txtPollingDate.setError("Enter Polling Date !!");
                    txtPollingDate.requestFocus();
                    return;
                }

                if (PSNo.isEmpty()) {
                    txtPSNo.setError("Enter Polling Station No !!");
                    txtPSNo.requestFocus();
                    return;
                }


                // Without connectivity the user only sees a toast; the entered values stay in the
                // fields for another try.
                if (Constants.isInternetAvailable(getApplicationContext())) {

                    // The three integers passed to execute are not read by doInBackground, which
                    // takes all its input from the activity fields.
                    new SendOfficerDiaryAsync().execute(1, 1, 1);

                } else {
                    Toast.makeText(OfficerDiaryActivity.this, "Sorry! You are unable to connect Internet.", Toast.LENGTH_LONG).show();
                    return;
                }

            }
        });



        // The total starts at "0" and selects its whole text on focus, so a typed value replaces
        // it instead of being appended.
        txtNoOfTotalElectorsVoted.setText("0");
        txtNoOfTotalElectorsVoted.setSelectAllOnFocus(true);
        // Losing focus recomputes the total as male plus female plus other, overwriting whatever
        // was typed. Gaining focus selects all text again.
        txtNoOfTotalElectorsVoted.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    totalVote();
                } else {
                    ((EditText) v).selectAll();

                }
            }
        });



    }

    /**
     * Only an exactly empty string becomes "0"; text made only of spaces is returned unchanged.
     */
    public String IsEmptyThenZero(String s) {
        if (s.equalsIgnoreCase(""))
            return "0";
        else
            return s;
    }


    /**
     * Sums the three voter-count fields, treating blanks as zero; for example 12, 10 and an empty
     * field give "22".
     */
    public void totalVote() {
        txtNoOfTotalElectorsVoted.setText(String.valueOf(parseIntOrZero(txtNoOfMaleElectorsVoted.getText().toString())+
                parseIntOrZero(txtNoOfFemaleElectorsVoted.getText().toString()) +
                parseIntOrZero(txtNoOfOtherElectorsVoted.getText().toString())));
    }

    /**
     * An empty string counts as 0. Any other text goes to Integer.parseInt, so text that is not a
     * whole number throws NumberFormatException to the caller.
     */
    public int parseIntOrZero(String a) {
        int count = 0;
        if (!a.equalsIgnoreCase(""))
            count = Integer.parseInt(a);
        return count;

    }

    /**
     * Reads Districts.json as an array of objects and lists each DISTRICT_NAME_EN in file order.
     */
    private void fillDist() {

        ArrayList<String> distNameList=new ArrayList<>();

        // Any failure while loading or parsing is only printed, and the adapter is still set with
        // whatever names were added before the failure, which may be none.
        try {
            JSONArray jsonArray = new JSONArray(Constants.loadJSONFromAsset(this,"Districts.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                distNameList.add(jsonArray.getJSONObject(i).getString("DISTRICT_NAME_EN"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting a new adapter replaces the previous entries, so calling this again would not
        // duplicate names.
        spnDist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, distNameList));


    }

    /**
     * Reads Block.json and keeps the BLOCK_NAME_EN of each entry whose DISTRICT_ID string equals
     * DistNo. When DistNo is null, equals returns false for every entry and the block spinner ends
     * up empty.
     */
    private void fillBlock()
    {
        ArrayList<String> blockNameList=new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(Constants.loadJSONFromAsset(this,"Block.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // The match is an exact string comparison, so a code stored with different padding
                // or spacing in the asset would not match DistNo.
                if (jsonArray.getJSONObject(i).getString("DISTRICT_ID").equals(DistNo))
                    blockNameList.add(jsonArray.getJSONObject(i).getString("BLOCK_NAME_EN"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replacing the adapter discards the blocks of the previous district.
        spnBlock.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, blockNameList));
    }

    /**
     * Called only after a successful upload. It clears every text field, including the total,
     * which becomes empty rather than "0". Spinners, checkboxes and radio buttons keep their state
     * for the next entry.
     */
    private void setEmpty() {
        txtAreaName.setText("");
        txtPollingDate.setText("");
        txtPSNo.setText("");
        txtNoOfTemporarilyRecruitedPollingOfficer.setText("");
        txtDulyAppointedVotingOfficer.setText("");
        txtNoOfCUusedInVM.setText("");
        txtSerialNoOfCUusedInVM.setText("");
        txtNoOfControlPollingUnitsUsedInVM.setText("");
        txtSerialNoOfControlPollingUnitsUsedInVM.setText("");
        txtNoOfPaperSealsUsed.setText("");
        txtSerialNoOfPaperSealsUsed.setText("");
        txtNoOfSpecialTagsSupplied.setText("");
        txtSerialNoOfSpecialTagsSupplied.setText("");
        txtNoOfSpecialTagsUsed.setText("");
        txtSerialNoOfSpecialTagsUsed.setText("");
        txtNoOfUnusedSpecialTagsReturned.setText("");
        txtNoOfStripSealsSupplied.setText("");
        txtSerialNoOfStripSealsSupplied.setText("");
        txtNoOfStripSealsUsed.setText("");
        txtSerialNoOfStripSealsUsed.setText("");
        txtNoOfUnusedStripSealsReturned.setText("");
        txtNoOfPollingAgent.setText("");
        txtNoOfLatePollingAgent.setText("");
        txtNoOfAppointedPollingAgent.setText("");
        txtTotalNoOfVotersScheduledForPS.setText("");
        txtNoOfElectorsAllowedToVote.setText("");
        txtNoOfElectorsActuallyVoted.setText("");
        txtNoOfVotesRecordedVM.setText("");
        txtNoOfMaleElectorsVoted.setText("");
        txtNoOfFemaleElectorsVoted.setText("");
        txtNoOfOtherElectorsVoted.setText("");
        txtNoOfTotalElectorsVoted.setText("");
        txtChallengedVoteAcceptedNo.setText("");
        txtChallengedVoteRejectedNo.setText("");
        txtChallengedSeizedAmount.setText("");
        txtNoOfElecterVotedWithHelpOfFriend.setText("");
        txtNoOfElectorsAnnouncementsAge.setText("");
        txtNoOfElectorsRefugedAnnouncementsAge.setText("");
        txtReasonOfAdjournmentVotes.setText("");
        txtNoOfVoteCastedAt7_9.setText("");
        txtNoOfVoteCastedAt9_11.setText("");
        txtNoOfVoteCastedAt11_1.setText("");
        txtNoOfVoteCastedAt1_3.setText("");
        txtNoOfVoteCastedAt3_5.setText("");
        txtNoOfSlipsIssuedAtVotingEnds.setText("");
        txtSolicitingVotesWithin100mPS.setText("");
        txtImpersonatingVoters.setText("");
        txtFraudulentlyDefacedDocumentsAtPS.setText("");
        txtBribeVoters.setText("");
        txtThreateningVoters.setText("");
        txtCapturePS.setText("");
        txtSeriousComplaintsByCandidates.setText("");
        etNoOfCasesToBreachOfLaw.setText("");
        txtReportOfErrorsAtPS.setText("");
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs off it. The
     * result is 1 for an accepted upload and 0 for anything else.
     */
    private class SendOfficerDiaryAsync extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Each task instance creates its own service client, and a new task is built for every
         * Save tap.
         */
        callWebService cws = new callWebService();
        /**
         * Holds the raw reply string from the service call, checked in doInBackground.
         */
        String rslt;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Disabling Save while the task runs stops a second tap from starting another upload
            // of the same snapshot.
            btnSave.setEnabled(false);
            SECApp.getInstance().progressON(OfficerDiaryActivity.this, "Uploading");


        }

        @Override
        protected Integer doInBackground(Integer... params) {

            // The result starts at 0, so every path that is not recognised as success reports
            // failure.
            int result = 0;
            try {

                // Arguments are matched by position to InsertOfficerDiary's parameters, so adding
                // or reordering a form entry means changing both lists together. The trailing
                // values are the six checkbox flags, the four radio answers and the device UUID
                // from Constants.
                rslt = cws.InsertOfficerDiary(DistNo, BlockNo, PsLocation, AreaName, PollingDate, PSNo,
                        NoOfTemporarilyRecruitedPollingOfficer, DulyAppointedVotingOfficer,
                        NoOfCUusedInVM, SerialNoOfCUusedInVM,
                        NoOfControlPollingUnitsUsedInVM, SerialNoOfControlPollingUnitsUsedInVM,
                        NoOfPaperSealsUsed, SerialNoOfPaperSealsUsed,
                        NoOfSpecialTagsSupplied, SerialNoOfSpecialTagsSupplied,
                        NoOfSpecialTagsUsed, SerialNoOfSpecialTagsUsed,
                        NoOfUnusedSpecialTagsReturned,
                        NoOfStripSealsSupplied, SerialNoOfStripSealsSupplied,
                        NoOfStripSealsUsed, SerialNoOfStripSealsUsed,
                        NoOfUnusedStripSealsReturned,
                        NoOfPollingAgent, NoOfLatePollingAgent,
                        NoOfAppointedPollingAgent, TotalNoOfVotersScheduledForPS,
                        NoOfElectorsAllowedToVote, NoOfElectorsActuallyVoted,
                        NoOfVotesRecordedVM,
                        NoOfMaleElectorsVoted, NoOfFemaleElectorsVoted,
                        NoOfOtherElectorsVoted, NoOfTotalElectorsVoted,
                        ChallengedVoteAcceptedNo, ChallengedVoteRejectedNo, ChallengedSeizedAmount, NoOfElecterVotedWithHelpOfFriend, NoOfElectorsAnnouncementsAge, NoOfElectorsRefugedAnnouncementsAge, ReasonOfAdjournmentVotes, NoOfVoteCastedAt7_9, NoOfVoteCastedAt9_11, NoOfVoteCastedAt11_1, NoOfVoteCastedAt1_3, NoOfVoteCastedAt3_5, NoOfSlipsIssuedAtVotingEnds, SolicitingVotesWithin100mPS, ImpersonatingVoters, FraudulentlyDefacedDocumentsAtPS, BribeVoters, ThreateningVoters, CapturePS, SeriousComplaintsByCandidates, NoOfCasesToBreachOfLaw, ReportOfErrorsAtPS,
                        chkVoteCauseHurdleDueRebelled.isChecked() ? "Y" : "N",
                        chkVoteCauseHurdleDueBoothCapturing.isChecked() ? "Y" : "N",
                        chkVoteCauseHurdleDueOpenViolence.isChecked() ? "Y" : "N",
                        chkVoteCauseHurdleDueVMFailure.isChecked() ? "Y" : "N",
                        chkVoteCauseHurdleDueNaturalDisaster.isChecked() ? "Y" : "N",
                        chkVoteCauseHurdleDueAnyOtherReason.isChecked() ? "Y" : "N",

                        rbIllegallyStrippedN.isChecked()?"N":"Y",
                        rbAccidentallyLostN.isChecked()?"N":"Y",
                        rbVotingCorruptedByTamperingN.isChecked()?"N":"Y",
                        rbHaveAnnouncedN.isChecked()?"N":"Y",

                        Constants.getDeviceUUID(OfficerDiaryActivity.this)
                );


                // Success requires a reply of exactly one character that parses to 1. "1" gives 1,
                // "0" gives 0, and "10" is rejected by the length check. A null reply or a
                // non-digit character throws, and the catch below turns that into 0.
                if (rslt.length() == 1){

                    if (Integer.parseInt(rslt) == 1) {
                        result = 1;

                    }
                }

            } catch (Exception ex) {
                // Any exception from the call or the parsing is reported as a failed upload rather
                // than ending the task.
                result = 0;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer res) {
            // The progress indicator is hidden and Save is re-enabled in both outcomes, so the
            // user can retry after a failure.
            SECApp.getInstance().progressOFF();

            btnSave.setEnabled(true);
            cws = null;
            // Only a successful upload clears the form; on failure the values stay in place for
            // another attempt.
            if (res == 1) {
                Toast.makeText(OfficerDiaryActivity.this, "Uploaded Successfully !!", Toast.LENGTH_LONG).show();
                setEmpty();

            } else {


                Toast.makeText(OfficerDiaryActivity.this, "Not Uploaded .Try again !!", Toast.LENGTH_SHORT).show();


            }

        }

    }

}
