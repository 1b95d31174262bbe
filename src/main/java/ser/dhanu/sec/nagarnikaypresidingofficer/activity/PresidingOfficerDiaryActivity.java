/*
 * Collects a presiding officer's polling-day diary on one screen and saves it as a single row
 * through SECApp.getDbHelper().insertOfficerDiary. onCreate binds the input views and then
 * registers listeners. The district spinner turns the chosen name into a code and rebuilds the
 * block list for that code from Block.json, while the block and station spinners store their own
 * codes. A radio group toggles the reason section, image buttons open date and time pickers, and
 * the six voter fields recompute their totals when focus leaves one of them. Selections live in
 * the String fields BlockNo, DistNo, PSLocation and ComplaintByCandidate, which the Save handler
 * reads along with the text of the form fields.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;

import ser.dhanu.sec.nagarnikaypresidingofficer.R;
import ser.dhanu.sec.nagarnikaypresidingofficer.SECApp;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;

/**
 * Screen whose whole state sits in its fields: view references bound once in onCreate, and a few
 * String codes that listeners write and the Save handler reads. The codes are plain fields, so
 * they change only when one of those listeners fires.
 */
public class PresidingOfficerDiaryActivity extends AppCompatActivity {

    AppCompatImageView close_btn;
    Button btnSave;

    /**
     * spnDist drives spnBlock: each district selection replaces the block adapter with the blocks
     * of that district.
     */
    Spinner spnBlock, spnDist, spnPSLocation;
    /**
     * frmReason and tvReason are shown only while the first radio button of rgComplaintByCandidate
     * is checked. Otherwise they are hidden with GONE.
     */
    FrameLayout frmReason;
    TextView tvReason;
    RadioGroup rgComplaintByCandidate;

    /**
     * Most EditTexts below are read by the Save handler under a key equal to their name without
     * the "txt" prefix. Count fields go through IsEmptyThenZero; serial-number (SlNo) and
     * free-text fields do not.
     */
    EditText txtPollDate, txtPSNoAndName, txtNameInAbsenceOfOfficerAppointed, txtNameOfPOAppointedByYou, txtReasonForSuchAppointment;
    EditText txtNoOfLargeBallotBoxes, txtNoOfMediumBallotBoxes, txtNoOfSmallBallotBoxes;
    EditText txtNoOfCUUsedForMukhiya, txtSlNoOfCUUsedForMukhiya, txtNoOfBUUsedForMukhiya, txtSlNoOfBUUsedForMukhiya;
    EditText txtNoOfCUUsedForSarpanch, txtSlNoOfCUUsedForSarpanch, txtNoOfBUUsedForSarpanch, txtSlNoOfBUUsedForSarpanch;
    EditText txtNoOfCUUsedForPanchayatSamiti, txtSlNoOfCUUsedForPanchayatSamiti, txtNoOfBUUsedForPanchayatSamiti, txtSlNoOfBUUsedForPanchayatSamiti;
    EditText txtNoOfCUUsedForJilaParisad, txtSlNoOfCUUsedForJilaParisad, txtNoOfBUUsedForJilaParisad, txtSlNoOfBUUsedForJilaParisad;
    EditText txtNoOfPaperSealsUsedForMukhiya, txtSlNoOfPaperSealsUsedForMukhiya, txtNoOfPaperSealsUsedForSarpanch, txtSlNoOfPaperSealsUsedForSarpanch;
    EditText txtNoOfPaperSealsUsedForPanchayatSamiti, txtSlNoOfPaperSealsUsedForPanchayatSamiti, txtNoOfPaperSealsUsedForJilaParisad, txtSlNoOfPaperSealsUsedForJilaParisad;
    EditText txtNoOfSpecialTagsSuppliedForMukhiya, txtSlNoOfSpecialTagsSuppliedForMukhiya, txtNoOfSpecialTagUsedForMukhiya, txtSlNoOfSpecialTagUsedForMukhiya;
    EditText txtNoOfSpecialTagsSuppliedForSarpanch, txtSlNoOfSpecialTagsSuppliedForSarpanch, txtNoOfSpecialTagUsedForSarpanch, txtSlNoOfSpecialTagUsedForSarpanch;
    EditText txtNoOfSpecialTagsSuppliedForPanchayatSamiti, txtSlNoOfSpecialTagsSuppliedForPanchayatSamiti, txtNoOfSpecialTagUsedForPanchayatSamiti, txtSlNoOfSpecialTagUsedForPanchayatSamiti;
    EditText txtNoOfSpecialTagsSuppliedForJilaParisad, txtSlNoOfSpecialTagsSuppliedForJilaParisad, txtNoOfSpecialTagUsedForJilaParisad, txtSlNoOfSpecialTagUsedForJilaParisad;
    EditText txtNoOfStripSealsSuppliedForMukhiya, txtSlNoOfStripSealsSuppliedForMukhiya, txtNoOfStripSealsUsedForMukhiya, txtSlNoOfStripSealsUsedForMukhiya, txtSlNoOfUnusedStripSealsForMukhiya;
    EditText txtNoOfStripSealsSuppliedForSarpanch, txtSlNoOfStripSealsSuppliedForSarpanch, txtNoOfStripSealsUsedForSarpanch, txtSlNoOfStripSealsUsedForSarpanch, txtSlNoOfUnusedStripSealsForSarpanch;
    EditText txtNoOfStripSealsSuppliedForPanchayatSamiti, txtSlNoOfStripSealsSuppliedForPanchayatSamiti, txtNoOfStripSealsUsedForPanchayatSamiti, txtSlNoOfStripSealsUsedForPanchayatSamiti, txtSlNoOfUnusedStripSealsForPanchayatSamiti;
    EditText txtNoOfStripSealsSuppliedForJilaParisad, txtSlNoOfStripSealsSuppliedForJilaParisad, txtNoOfStripSealsUsedForJilaParisad, txtSlNoOfStripSealsUsedForJilaParisad, txtSlNoOfUnusedStripSealsForJilaParisad;
    /**
     * These six names match the layout ids that onCreate binds into txtVoter, and the Save handler
     * reads those views through the array, so the voter figures are reached as txtVoter[0] to
     * txtVoter[5].
     */
    EditText txtVotersWhoVotedMale, txtVoteTurnoutMale, txtVotersWhoVotedFemale, txtVoteTurnoutFemale, txtVotersWhoVotedTotal, txtVoteTurnoutTotal;
    EditText txtNoOfContestingCandidatesForGP, txtNoOfElectionAgentForGP, txtNoOfPollingAgentForGP;
    EditText txtNoOfContestingCandidatesForPanch, txtNoOfElectionAgentForPanch, txtNoOfPollingAgentForPanch;
    EditText txtNoOfContestingCandidatesForMukhiya, txtNoOfElectionAgentForMukhiya, txtNoOfPollingAgentForMukhiya;
    EditText txtNoOfContestingCandidatesForSarpanch, txtNoOfElectionAgentForSarpanch, txtNoOfPollingAgentForSarpanch;
    EditText txtNoOfContestingCandidatesForSamiti, txtNoOfElectionAgentForSamiti, txtNoOfPollingAgentForSamiti;
    EditText txtNoOfContestingCandidatesForJP, txtNoOfElectionAgentForJP, txtNoOfPollingAgentForJP;
    EditText txtComplaintByCandidate, txtDescriptionOf, txtVotersWithPhysicalDisability, txtNoOfChallengedVotes, txtConfiscatedMoney, txtTotalNoOfVotesTendered, txtPollingAdjournmentPeriod, txtActualTimeOfLastVoter, txtNoOfCasesHandedToPolice, txtOtherImportantEvents;
    EditText txtSlNoOfUnusedSpecialTagForSarpanch, txtSlNoOfUnusedSpecialTagForMukhiya, txtSlNoOfUnusedSpecialTagForPanchayatSamiti, txtSlNoOfUnusedSpecialTagForJilaParisad;
    EditText txtNoOfPaperSealsUsedForPanch, txtSlNoOfPaperSealsUsedForPanch, txtNoOfPaperSealsUsedForGP, txtSlNoOfPaperSealsUsedForGP;

    /**
     * Each button opens a picker whose result is written as text into the matching EditText.
     * imgPollDate uses a date picker and the other two use a time picker.
     */
    ImageButton imgPollDate, imgActualTimeOfLastVoter, imgPollingAdjournmentPeriod;

    /**
     * DistNo and BlockNo hold codes that Constants looks up from the chosen spinner names, and
     * PSLocation holds the text before the first dot of the chosen station item. All three stay
     * null until their listener first fires, and the Save handler puts whatever they hold.
     * ComplaintByCandidate starts at "N", so a diary saved without touching the radio group
     * records "N".
     */
    String BlockNo, DistNo, PSLocation, ComplaintByCandidate ="N";
    /**
     * Fixed at six slots in this order: male voters, male turnout, female voters, female turnout,
     * total voters, total turnout. Slots 4 and 5 are overwritten from slots 0 to 3 each time any
     * of the six loses focus.
     */
    EditText[] txtVoter = new EditText[6];

    String PollingAdjournmentPeriod, ActualTimeOfLastVoter, PollDate;

    /**
     * Order matters here: setContentView must come before any findViewById, and all views are
     * bound before the listeners use them. fillDist runs last so the district listener is already
     * in place when the district list is filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflates the form. findViewById below returns null for any id this layout lacks, and the
        // first call made on such a view would throw.
        setContentView(R.layout.activity_presiding_officer_diary);

        close_btn = findViewById(R.id.close_btn);
        btnSave = findViewById(R.id.btnSave);

        spnBlock = findViewById(R.id.spnBlock);
        spnDist = findViewById(R.id.spnDistrict);
        spnPSLocation = findViewById(R.id.spnPSLocation);

        frmReason = findViewById(R.id.frmReason);
        tvReason = findViewById(R.id.tvReason);

        // The listener below maps the checked child by its position in the group, not by its id.
        rgComplaintByCandidate = findViewById(R.id.rgComplaintByCandidate);
        txtPollDate = findViewById(R.id.txtPollDate);
        txtPSNoAndName = findViewById(R.id.txtPSNoAndName);
        txtNameInAbsenceOfOfficerAppointed = findViewById(R.id.txtNameInAbsenceOfOfficerAppointed);
        txtNameOfPOAppointedByYou = findViewById(R.id.txtNameOfPOAppointedByYou);
        txtReasonForSuchAppointment = findViewById(R.id.txtReasonForSuchAppointment);

        txtNoOfLargeBallotBoxes = findViewById(R.id.txtNoOfLargeBallotBoxes);
        txtNoOfMediumBallotBoxes = findViewById(R.id.txtNoOfMediumBallotBoxes);
        txtNoOfSmallBallotBoxes = findViewById(R.id.txtNoOfSmallBallotBoxes);
        txtNoOfCUUsedForMukhiya = findViewById(R.id.txtNoOfCUUsedForMukhiya);
        txtSlNoOfCUUsedForMukhiya = findViewById(R.id.txtSlNoOfCUUsedForMukhiya);
        txtNoOfBUUsedForMukhiya = findViewById(R.id.txtNoOfBUUsedForMukhiya);
        txtSlNoOfBUUsedForMukhiya = findViewById(R.id.txtSlNoOfBUUsedForMukhiya);

        txtNoOfCUUsedForSarpanch = findViewById(R.id.txtNoOfCUUsedForSarpanch);
        txtSlNoOfCUUsedForSarpanch = findViewById(R.id.txtSlNoOfCUUsedForSarpanch);
        txtNoOfBUUsedForSarpanch = findViewById(R.id.txtNoOfBUUsedForSarpanch);
        txtSlNoOfBUUsedForSarpanch = findViewById(R.id.txtSlNoOfBUUsedForSarpanch);

        txtNoOfCUUsedForPanchayatSamiti = findViewById(R.id.txtNoOfCUUsedForPanchayatSamiti);
        txtSlNoOfCUUsedForPanchayatSamiti = findViewById(R.id.txtSlNoOfCUUsedForPanchayatSamiti);
        txtNoOfBUUsedForPanchayatSamiti = findViewById(R.id.txtNoOfBUUsedForPanchayatSamiti);
        txtSlNoOfBUUsedForPanchayatSamiti = findViewById(R.id.txtSlNoOfBUUsedForPanchayatSamiti);

        txtNoOfCUUsedForJilaParisad = findViewById(R.id.txtNoOfCUUsedForJilaParisad);
        txtSlNoOfCUUsedForJilaParisad = findViewById(R.id.txtSlNoOfCUUsedForJilaParisad);
        txtNoOfBUUsedForJilaParisad = findViewById(R.id.txtNoOfBUUsedForJilaParisad);
        txtSlNoOfBUUsedForJilaParisad = findViewById(R.id.txtSlNoOfBUUsedForJilaParisad);

        txtNoOfPaperSealsUsedForMukhiya = findViewById(R.id.txtNoOfPaperSealsUsedForMukhiya);
        txtSlNoOfPaperSealsUsedForMukhiya = findViewById(R.id.txtSlNoOfPaperSealsUsedForMukhiya);
        txtNoOfPaperSealsUsedForSarpanch = findViewById(R.id.txtNoOfPaperSealsUsedForSarpanch);
        txtSlNoOfPaperSealsUsedForSarpanch = findViewById(R.id.txtSlNoOfPaperSealsUsedForSarpanch);
        txtNoOfPaperSealsUsedForPanchayatSamiti = findViewById(R.id.txtNoOfPaperSealsUsedForPanchayatSamiti);
        txtSlNoOfPaperSealsUsedForPanchayatSamiti = findViewById(R.id.txtSlNoOfPaperSealsUsedForPanchayatSamiti);
        txtNoOfPaperSealsUsedForJilaParisad = findViewById(R.id.txtNoOfPaperSealsUsedForJilaParisad);
        txtSlNoOfPaperSealsUsedForJilaParisad = findViewById(R.id.txtSlNoOfPaperSealsUsedForJilaParisad);

        txtNoOfSpecialTagsSuppliedForMukhiya = findViewById(R.id.txtNoOfSpecialTagsSuppliedForMukhiya);
        txtSlNoOfSpecialTagsSuppliedForMukhiya = findViewById(R.id.txtSlNoOfSpecialTagsSuppliedForMukhiya);
        txtNoOfSpecialTagUsedForMukhiya = findViewById(R.id.txtNoOfSpecialTagUsedForMukhiya);
        txtSlNoOfSpecialTagUsedForMukhiya = findViewById(R.id.txtSlNoOfSpecialTagUsedForMukhiya);

        txtNoOfSpecialTagsSuppliedForSarpanch = findViewById(R.id.txtNoOfSpecialTagsSuppliedForSarpanch);
        txtSlNoOfSpecialTagsSuppliedForSarpanch = findViewById(R.id.txtSlNoOfSpecialTagsSuppliedForSarpanch);
        txtNoOfSpecialTagUsedForSarpanch = findViewById(R.id.txtNoOfSpecialTagUsedForSarpanch);
        txtSlNoOfSpecialTagUsedForSarpanch = findViewById(R.id.txtSlNoOfSpecialTagUsedForSarpanch);

        txtNoOfSpecialTagsSuppliedForPanchayatSamiti = findViewById(R.id.txtNoOfSpecialTagsSuppliedForPanchayatSamiti);
        txtSlNoOfSpecialTagsSuppliedForPanchayatSamiti = findViewById(R.id.txtSlNoOfSpecialTagsSuppliedForPanchayatSamiti);
        txtNoOfSpecialTagUsedForPanchayatSamiti = findViewById(R.id.txtNoOfSpecialTagUsedForPanchayatSamiti);
        txtSlNoOfSpecialTagUsedForPanchayatSamiti = findViewById(R.id.txtSlNoOfSpecialTagUsedForPanchayatSamiti);

        txtNoOfSpecialTagsSuppliedForJilaParisad = findViewById(R.id.txtNoOfSpecialTagsSuppliedForJilaParisad);
        txtSlNoOfSpecialTagsSuppliedForJilaParisad = findViewById(R.id.txtSlNoOfSpecialTagsSuppliedForJilaParisad);
        txtNoOfSpecialTagUsedForJilaParisad = findViewById(R.id.txtNoOfSpecialTagUsedForJilaParisad);
        txtSlNoOfSpecialTagUsedForJilaParisad = findViewById(R.id.txtSlNoOfSpecialTagUsedForJilaParisad);

        // Strip seals have a fifth field for each post, holding the serial numbers of unused
        // seals.
        txtNoOfStripSealsSuppliedForMukhiya = findViewById(R.id.txtNoOfStripSealsSuppliedForMukhiya);
        txtSlNoOfStripSealsSuppliedForMukhiya = findViewById(R.id.txtSlNoOfStripSealsSuppliedForMukhiya);
        txtNoOfStripSealsUsedForMukhiya = findViewById(R.id.txtNoOfStripSealsUsedForMukhiya);
        txtSlNoOfStripSealsUsedForMukhiya = findViewById(R.id.txtSlNoOfStripSealsUsedForMukhiya);
        txtSlNoOfUnusedStripSealsForMukhiya = findViewById(R.id.txtSlNoOfUnusedStripSealsForMukhiya);

        txtNoOfStripSealsSuppliedForSarpanch = findViewById(R.id.txtNoOfStripSealsSuppliedForSarpanch);
        txtSlNoOfStripSealsSuppliedForSarpanch = findViewById(R.id.txtSlNoOfStripSealsSuppliedForSarpanch);
        txtNoOfStripSealsUsedForSarpanch = findViewById(R.id.txtNoOfStripSealsUsedForSarpanch);
        txtSlNoOfStripSealsUsedForSarpanch = findViewById(R.id.txtSlNoOfStripSealsUsedForSarpanch);
        txtSlNoOfUnusedStripSealsForSarpanch = findViewById(R.id.txtSlNoOfUnusedStripSealsForSarpanch);

        txtNoOfStripSealsSuppliedForPanchayatSamiti = findViewById(R.id.txtNoOfStripSealsSuppliedForPanchayatSamiti);
        txtSlNoOfStripSealsSuppliedForPanchayatSamiti = findViewById(R.id.txtSlNoOfStripSealsSuppliedForPanchayatSamiti);
        txtNoOfStripSealsUsedForPanchayatSamiti = findViewById(R.id.txtNoOfStripSealsUsedForPanchayatSamiti);
        txtSlNoOfStripSealsUsedForPanchayatSamiti = findViewById(R.id.txtSlNoOfStripSealsUsedForPanchayatSamiti);
        txtSlNoOfUnusedStripSealsForPanchayatSamiti = findViewById(R.id.txtSlNoOfUnusedStripSealsForPanchayatSamiti);

        txtNoOfStripSealsSuppliedForJilaParisad = findViewById(R.id.txtNoOfStripSealsSuppliedForJilaParisad);
        txtSlNoOfStripSealsSuppliedForJilaParisad = findViewById(R.id.txtSlNoOfStripSealsSuppliedForJilaParisad);
        txtNoOfStripSealsUsedForJilaParisad = findViewById(R.id.txtNoOfStripSealsUsedForJilaParisad);
        txtSlNoOfStripSealsUsedForJilaParisad = findViewById(R.id.txtSlNoOfStripSealsUsedForJilaParisad);
        txtSlNoOfUnusedStripSealsForJilaParisad = findViewById(R.id.txtSlNoOfUnusedStripSealsForJilaParisad);

        // Binding by index fixes the meaning of each slot. The focus listener and the Save handler
        // both rely on this order, so changing it changes which figures are summed and which key
        // each one is stored under.
        txtVoter[0] = findViewById(R.id.txtVotersWhoVotedMale);
        txtVoter[1] = findViewById(R.id.txtVoteTurnoutMale);
        txtVoter[2] = findViewById(R.id.txtVotersWhoVotedFemale);
        txtVoter[3] = findViewById(R.id.txtVoteTurnoutFemale);
        txtVoter[4] = findViewById(R.id.txtVotersWhoVotedTotal);
        txtVoter[5] = findViewById(R.id.txtVoteTurnoutTotal);

        // Candidate and agent counts come in threes for each post: contesting candidates, election
        // agents and polling agents, each stored under its own key.
        txtNoOfContestingCandidatesForGP = findViewById(R.id.txtNoOfContestingCandidatesForGP);
        txtNoOfElectionAgentForGP = findViewById(R.id.txtNoOfElectionAgentForGP);
        txtNoOfPollingAgentForGP = findViewById(R.id.txtNoOfPollingAgentForGP);

        txtNoOfContestingCandidatesForPanch = findViewById(R.id.txtNoOfContestingCandidatesForPanch);
        txtNoOfElectionAgentForPanch = findViewById(R.id.txtNoOfElectionAgentForPanch);
        txtNoOfPollingAgentForPanch = findViewById(R.id.txtNoOfPollingAgentForPanch);

        txtNoOfContestingCandidatesForMukhiya = findViewById(R.id.txtNoOfContestingCandidatesForMukhiya);
        txtNoOfElectionAgentForMukhiya = findViewById(R.id.txtNoOfElectionAgentForMukhiya);
        txtNoOfPollingAgentForMukhiya = findViewById(R.id.txtNoOfPollingAgentForMukhiya);

        txtNoOfContestingCandidatesForSarpanch = findViewById(R.id.txtNoOfContestingCandidatesForSarpanch);
        txtNoOfElectionAgentForSarpanch = findViewById(R.id.txtNoOfElectionAgentForSarpanch);
        txtNoOfPollingAgentForSarpanch = findViewById(R.id.txtNoOfPollingAgentForSarpanch);

        txtNoOfContestingCandidatesForSamiti = findViewById(R.id.txtNoOfContestingCandidatesForSamiti);
        txtNoOfElectionAgentForSamiti = findViewById(R.id.txtNoOfElectionAgentForSamiti);
        txtNoOfPollingAgentForSamiti = findViewById(R.id.txtNoOfPollingAgentForSamiti);

        txtNoOfContestingCandidatesForJP = findViewById(R.id.txtNoOfContestingCandidatesForJP);
        txtNoOfElectionAgentForJP = findViewById(R.id.txtNoOfElectionAgentForJP);
        txtNoOfPollingAgentForJP = findViewById(R.id.txtNoOfPollingAgentForJP);

        // The Save handler takes the complaint answer from ComplaintByCandidate, which the radio
        // group sets, and not from this view's text.
        txtComplaintByCandidate = findViewById(R.id.txtComplaintByCandidate);
        txtDescriptionOf = findViewById(R.id.txtDescriptionOf);
        txtVotersWithPhysicalDisability = findViewById(R.id.txtVotersWithPhysicalDisability);
        txtNoOfChallengedVotes = findViewById(R.id.txtNoOfChallengedVotes);
        txtConfiscatedMoney = findViewById(R.id.txtConfiscatedMoney);
        txtTotalNoOfVotesTendered = findViewById(R.id.txtTotalNoOfVotesTendered);
        txtPollingAdjournmentPeriod = findViewById(R.id.txtPollingAdjournmentPeriod);
        txtActualTimeOfLastVoter = findViewById(R.id.txtActualTimeOfLastVoter);
        txtNoOfCasesHandedToPolice = findViewById(R.id.txtNoOfCasesHandedToPolice);
        txtOtherImportantEvents = findViewById(R.id.txtOtherImportantEvents);
        txtSlNoOfUnusedSpecialTagForSarpanch = findViewById(R.id.txtSlNoOfUnusedSpecialTagForSarpanch);
        txtSlNoOfUnusedSpecialTagForMukhiya = findViewById(R.id.txtSlNoOfUnusedSpecialTagForMukhiya);
        txtSlNoOfUnusedSpecialTagForPanchayatSamiti = findViewById(R.id.txtSlNoOfUnusedSpecialTagForPanchayatSamiti);
        txtSlNoOfUnusedSpecialTagForJilaParisad = findViewById(R.id.txtSlNoOfUnusedSpecialTagForJilaParisad);

        txtNoOfPaperSealsUsedForPanch = findViewById(R.id.txtNoOfPaperSealsUsedForPanch);
        txtSlNoOfPaperSealsUsedForPanch = findViewById(R.id.txtSlNoOfPaperSealsUsedForPanch);
        txtNoOfPaperSealsUsedForGP = findViewById(R.id.txtNoOfPaperSealsUsedForGP);
        txtSlNoOfPaperSealsUsedForGP = findViewById(R.id.txtSlNoOfPaperSealsUsedForGP);

        imgPollingAdjournmentPeriod = findViewById(R.id.imgPollingAdjournmentPeriod);
        imgActualTimeOfLastVoter = findViewById(R.id.imgActualTimeOfLastVoter);
        imgPollDate = findViewById(R.id.imgPollDate);

        // finish closes the screen without saving. Typed values are lost unless Save was pressed
        // first.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A Spinner also reports its initial selection, so this runs once after fillDist sets the
        // adapter and again on each later choice. The name is turned into a code, and that code
        // must be stored before fillBlock runs, because fillBlock filters Block.json by DistNo.
        spnDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item is the display string from the adapter, a DISTRICT_NAME_EN value loaded
                // by fillDist.
                String select_item = parent.getItemAtPosition(position).toString();
                DistNo = Constants.getDistrictCode(select_item,PresidingOfficerDiaryActivity.this);
                // Replacing the block adapter resets the block spinner, whose listener then sets
                // BlockNo from the new list's selection.
                fillBlock();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Only records the code; nothing else depends on the block choice until Save.
        spnBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String select_item = parent.getItemAtPosition(position).toString();
                // BlockNo is the code looked up for the displayed name, and Save stores it under
                // block_no.
                BlockNo = Constants.getBlockCode(select_item,PresidingOfficerDiaryActivity.this);

            }
            // When nothing is selected, for instance when a district has no blocks, BlockNo keeps
            // its previous value.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Station items are expected in a "code.name" form, and only the part before the first dot
        // is kept.
        spnPSLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // split takes a regex, so the dot must be escaped. "12.Primary School" gives
                // ["12", "Primary School"] and PSLocation "12". An item with no dot is kept whole,
                // and one that starts with a dot gives "".
                String[] PS = parent.getItemAtPosition(position).toString().split("\\.");
                PSLocation = PS[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Sets both the stored Y/N answer and whether the reason section is visible.
        rgComplaintByCandidate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOfChild gives the checked button's position among the group's children, so
                // the first child means yes and the second means no. Reordering the buttons in the
                // layout swaps the meanings, and any other index matches no case and changes
                // nothing.
                int idx = group.indexOfChild(findViewById(checkedId));
                switch (idx) {
                    case 0:
                        ComplaintByCandidate = "Y";
                        // The label and the frame are shown together, so the reason section
                        // appears as one block.
                        tvReason.setVisibility(View.VISIBLE);
                        frmReason.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        ComplaintByCandidate = "N";

                        // GONE, unlike INVISIBLE, also takes the section's space out of the
                        // layout.
                        tvReason.setVisibility(View.GONE);
                        frmReason.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Fills the adjournment field with a time chosen on a 24-hour dial and written in 12-hour
        // form.
        imgPollingAdjournmentPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current local time only sets where the dial starts; the chosen values arrive
                // in onTimeSet.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(PresidingOfficerDiaryActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // convert the hour to 12-hour form, marked AM or PM
                        String amPm = selectedHour < 12 ? " AM" : " PM";
                        if (selectedHour == 0) {
                            // Hours 0 and 12 both display as 12, and 13 to 23 display as 1 to 11,
                            // so picking 09:30 gives "9 : 30 AM" and picking 21:30 "9 : 30 PM".
                            selectedHour += 12;
                        } else if (selectedHour == 12) {
                        } else if (selectedHour > 12) {
                            selectedHour -= 12;
                        }

                        // Minutes are appended without padding, so choosing 14:05 writes "2 : 5
                        // PM". The Save handler stores this text as it is.
                        txtPollingAdjournmentPeriod.setText(new StringBuilder().append(selectedHour).append(" : ").append(selectedMinute).append(amPm));
                    }
                }, hour, minute, true);//true for 24 hour time
                // show opens the dialog, and the field changes only if the user confirms a time.
                tpd.setTitle("Select Time");
                tpd.show();
            }
        });

        // Uses the same picker and formatting as the adjournment button but writes into
        // txtActualTimeOfLastVoter.
        imgActualTimeOfLastVoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                final TimePickerDialog tpd = new TimePickerDialog(PresidingOfficerDiaryActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // convert the hour to 12-hour form, marked AM or PM
                        String amPm = selectedHour < 12 ? " AM" : " PM";
                        // Hour 0 becomes 12, with " AM" already chosen above, so 00:40 writes "12
                        // : 40 AM".
                        if (selectedHour == 0) {
                            selectedHour += 12;
                        } else if (selectedHour == 12) {
                        } else if (selectedHour > 12) {
                            // Hours 13 to 23 drop by 12 after amPm was set from the original hour,
                            // so 18:00 writes "6 : 0 PM".
                            selectedHour -= 12;
                        }

                        txtActualTimeOfLastVoter.setText(new StringBuilder().append(selectedHour).append(" : ").append(selectedMinute).append(amPm));
                    }
                }, hour, minute, true);
                tpd.setTitle("Select Time");
                tpd.show();
            }
        });

        // Writes a chosen calendar date into txtPollDate as formatted text.
        imgPollDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cldr seeds the picker with today's date, and inside onDateSet it also receives
                // the chosen date. The anonymous listener can capture it because it is never
                // reassigned.
                Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);

                // date picker dialog
                DatePickerDialog picker = new DatePickerDialog(PresidingOfficerDiaryActivity.this, R.style.datepicker,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Calendar.MONTH is zero-based, as is monthOfYear from the picker,
                                // so the value passes through unchanged. The time of day in cldr
                                // stays at the moment the button was pressed, but the output
                                // format leaves it out.
                                cldr.set(Calendar.YEAR, year);
                                cldr.set(Calendar.MONTH, monthOfYear);
                                cldr.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // dd-MMM-yyyy gives a two-digit day, a month abbreviation in the
                                // device's default locale and a four-digit year, joined by
                                // hyphens, so day 5 is written "05". A device in another language
                                // gets month text in that language, and this string is what Save
                                // stores as PollDate.
                                SimpleDateFormat mFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                                txtPollDate.setText(mFormat.format(cldr.getTime()));
                            }
                        }, year, month, day);
                // If the dialog is dismissed without a date being chosen, the field is left as it
                // is.
                picker.show();
            }
        });

        // Each of the six voter fields starts at "0" and selects its whole text on focus, so
        // typing replaces the value. On losing focus it recomputes the totals. The total fields
        // carry the same listener, so a value typed into either total is replaced by the computed
        // one as soon as focus leaves it.
        for (EditText i : txtVoter) {
            i.setText("0");
            i.setSelectAllOnFocus(true);
            i.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus) {
                        // Total voters is male plus female, so 120 and 80 give "200". Empty fields
                        // count as 0, while non-numeric text makes parseIntOrZero throw.
                        txtVoter[4].setText(String.valueOf(parseIntOrZero(txtVoter[0].getText().toString()) + parseIntOrZero(txtVoter[2].getText().toString())));
                        // Total turnout is the plain mean of the two turnout figures, not weighted
                        // by voter counts. 60 and 51 give "55.5", and 60 and 50 give "55.0"
                        // because a double is printed.
                        txtVoter[5].setText(String.valueOf((parseDoubleOrZero(txtVoter[1].getText().toString()) + parseDoubleOrZero(txtVoter[3].getText().toString())) / 2));
                    } else {
                        ((EditText) v).selectAll();
                    }
                }
            });
        }

        // Builds one row from the current state of the form and hands it to the database helper.
        // Values go in as they stand, and the form is not cleared afterwards, so pressing Save
        // again inserts another row with the same values.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keys are the column names passed to insertOfficerDiary. Values read from the
                // form are put as Strings, counts included.
                ContentValues vals = new ContentValues();

                // Both codes come from the spinner listeners and are null if no selection has been
                // reported yet.
                vals.put("dist_no", DistNo);
                vals.put("block_no", BlockNo);
                // The officer's own NP, ward and booth come from the session.
                vals.put("panchayat_no", SECApp.getSession().getNP());
                vals.put("ward_no", SECApp.getSession().getWard());
                vals.put("booth_no", SECApp.getSession().getBooth());
                // PollDate is the picker's formatted text, or whatever else the field holds.
                vals.put("PollDate", txtPollDate.getText().toString());
                vals.put("PSNoAndName", txtPSNoAndName.getText().toString());
                // PSLocation is the prefix kept by the station spinner's listener, not the full
                // item text.
                vals.put("PSLocation", PSLocation);
                vals.put("NameInAbsenceOfOfficerAppointed", txtNameInAbsenceOfOfficerAppointed.getText().toString());
                vals.put("NameOfPOAppointedByYou", txtNameOfPOAppointedByYou.getText().toString());
                vals.put("ReasonForSuchAppointment", txtReasonForSuchAppointment.getText().toString());

                // Count fields pass through IsEmptyThenZero, so a blank count is stored as "0" and
                // any other text, numeric or not, is stored as typed.
                vals.put("NoOfLargeBallotBoxes", IsEmptyThenZero(txtNoOfLargeBallotBoxes.getText().toString()));
                vals.put("NoOfMediumBallotBoxes", IsEmptyThenZero(txtNoOfMediumBallotBoxes.getText().toString()));
                vals.put("NoOfSmallBallotBoxes", IsEmptyThenZero(txtNoOfSmallBallotBoxes.getText().toString()));
                vals.put("NoOfCUUsedForMukhiya", IsEmptyThenZero(txtNoOfCUUsedForMukhiya.getText().toString()));
                // Serial-number fields skip that step and may be stored as empty strings.
                vals.put("SlNoOfCUUsedForMukhiya", txtSlNoOfCUUsedForMukhiya.getText().toString());
                vals.put("NoOfBUUsedForMukhiya", IsEmptyThenZero(txtNoOfBUUsedForMukhiya.getText().toString()));
                vals.put("SlNoOfBUUsedForMukhiya", txtSlNoOfBUUsedForMukhiya.getText().toString());
                vals.put("NoOfCUUsedForSarpanch", IsEmptyThenZero(txtNoOfCUUsedForSarpanch.getText().toString()));
                vals.put("SlNoOfCUUsedForSarpanch", txtSlNoOfCUUsedForSarpanch.getText().toString());
                vals.put("NoOfBUUsedForSarpanch", IsEmptyThenZero(txtNoOfBUUsedForSarpanch.getText().toString()));
                vals.put("SlNoOfBUUsedForSarpanch", txtSlNoOfBUUsedForSarpanch.getText().toString());
                vals.put("NoOfCUUsedForPanchayatSamiti", IsEmptyThenZero(txtNoOfCUUsedForPanchayatSamiti.getText().toString()));
                vals.put("SlNoOfCUUsedForPanchayatSamiti", txtSlNoOfCUUsedForPanchayatSamiti.getText().toString());
                vals.put("NoOfBUUsedForPanchayatSamiti", IsEmptyThenZero(txtNoOfBUUsedForPanchayatSamiti.getText().toString()));
                vals.put("SlNoOfBUUsedForPanchayatSamiti", txtSlNoOfBUUsedForPanchayatSamiti.getText().toString());
                vals.put("NoOfCUUsedForJilaParisad", IsEmptyThenZero(txtNoOfCUUsedForJilaParisad.getText().toString()));
                vals.put("SlNoOfCUUsedForJilaParisad", txtSlNoOfCUUsedForJilaParisad.getText().toString());
                vals.put("NoOfBUUsedForJilaParisad", IsEmptyThenZero(txtNoOfBUUsedForJilaParisad.getText().toString()));
                vals.put("SlNoOfBUUsedForJilaParisad", txtSlNoOfBUUsedForJilaParisad.getText().toString());

                vals.put("NoOfPaperSealsUsedForMukhiya", IsEmptyThenZero(txtNoOfPaperSealsUsedForMukhiya.getText().toString()));
                vals.put("SlNoOfPaperSealsUsedForMukhiya", txtSlNoOfPaperSealsUsedForMukhiya.getText().toString());
                vals.put("NoOfPaperSealsUsedForSarpanch", IsEmptyThenZero(txtNoOfPaperSealsUsedForSarpanch.getText().toString()));
                vals.put("SlNoOfPaperSealsUsedForSarpanch", txtSlNoOfPaperSealsUsedForSarpanch.getText().toString());
                vals.put("NoOfPaperSealsUsedForPanchayatSamiti", IsEmptyThenZero(txtNoOfPaperSealsUsedForPanchayatSamiti.getText().toString()));
                vals.put("SlNoOfPaperSealsUsedForPanchayatSamiti", txtSlNoOfPaperSealsUsedForPanchayatSamiti.getText().toString());
                vals.put("NoOfPaperSealsUsedForJilaParisad", IsEmptyThenZero(txtNoOfPaperSealsUsedForJilaParisad.getText().toString()));
                vals.put("SlNoOfPaperSealsUsedForJilaParisad", txtSlNoOfPaperSealsUsedForJilaParisad.getText().toString());

                vals.put("NoOfSpecialTagsSuppliedForMukhiya", IsEmptyThenZero(txtNoOfSpecialTagsSuppliedForMukhiya.getText().toString()));
                vals.put("SlNoOfSpecialTagsSuppliedForMukhiya", txtSlNoOfSpecialTagsSuppliedForMukhiya.getText().toString());
                vals.put("NoOfSpecialTagUsedForMukhiya", IsEmptyThenZero(txtNoOfSpecialTagUsedForMukhiya.getText().toString()));
                vals.put("SlNoOfSpecialTagUsedForMukhiya", txtSlNoOfSpecialTagUsedForMukhiya.getText().toString());
                vals.put("NoOfSpecialTagsSuppliedForSarpanch", IsEmptyThenZero(txtNoOfSpecialTagsSuppliedForSarpanch.getText().toString()));
                vals.put("SlNoOfSpecialTagsSuppliedForSarpanch", txtSlNoOfSpecialTagsSuppliedForSarpanch.getText().toString());
                vals.put("NoOfSpecialTagUsedForSarpanch", IsEmptyThenZero(txtNoOfSpecialTagUsedForSarpanch.getText().toString()));
                vals.put("SlNoOfSpecialTagUsedForSarpanch", txtSlNoOfSpecialTagUsedForSarpanch.getText().toString());
                vals.put("NoOfSpecialTagsSuppliedForPanchayatSamiti", IsEmptyThenZero(txtNoOfSpecialTagsSuppliedForPanchayatSamiti.getText().toString()));
                vals.put("SlNoOfSpecialTagsSuppliedForPanchayatSamiti", txtSlNoOfSpecialTagsSuppliedForPanchayatSamiti.getText().toString());
                vals.put("NoOfSpecialTagUsedForPanchayatSamiti", IsEmptyThenZero(txtNoOfSpecialTagUsedForPanchayatSamiti.getText().toString()));
                vals.put("SlNoOfSpecialTagUsedForPanchayatSamiti", txtSlNoOfSpecialTagUsedForPanchayatSamiti.getText().toString());
                vals.put("NoOfSpecialTagsSuppliedForJilaParisad", IsEmptyThenZero(txtNoOfSpecialTagsSuppliedForJilaParisad.getText().toString()));
                vals.put("SlNoOfSpecialTagsSuppliedForJilaParisad", txtSlNoOfSpecialTagsSuppliedForJilaParisad.getText().toString());
                vals.put("NoOfSpecialTagUsedForJilaParisad", IsEmptyThenZero(txtNoOfSpecialTagUsedForJilaParisad.getText().toString()));
                vals.put("SlNoOfSpecialTagUsedForJilaParisad", txtSlNoOfSpecialTagUsedForJilaParisad.getText().toString());

                vals.put("NoOfStripSealsSuppliedForMukhiya", IsEmptyThenZero(txtNoOfStripSealsSuppliedForMukhiya.getText().toString()));
                vals.put("SlNoOfStripSealsSuppliedForMukhiya", txtSlNoOfStripSealsSuppliedForMukhiya.getText().toString());
                vals.put("NoOfStripSealsUsedForMukhiya", IsEmptyThenZero(txtNoOfStripSealsUsedForMukhiya.getText().toString()));
                vals.put("SlNoOfStripSealsUsedForMukhiya", txtSlNoOfStripSealsUsedForMukhiya.getText().toString());
                // Unused strip-seal serial numbers have no count field beside them; one text field
                // per post is stored.
                vals.put("SlNoOfUnusedStripSealsForMukhiya", txtSlNoOfUnusedStripSealsForMukhiya.getText().toString());
                vals.put("NoOfStripSealsSuppliedForSarpanch", IsEmptyThenZero(txtNoOfStripSealsSuppliedForSarpanch.getText().toString()));
                vals.put("SlNoOfStripSealsSuppliedForSarpanch", txtSlNoOfStripSealsSuppliedForSarpanch.getText().toString());
                vals.put("NoOfStripSealsUsedForSarpanch", IsEmptyThenZero(txtNoOfStripSealsUsedForSarpanch.getText().toString()));
                vals.put("SlNoOfStripSealsUsedForSarpanch", txtSlNoOfStripSealsUsedForSarpanch.getText().toString());
                vals.put("SlNoOfUnusedStripSealsForSarpanch", txtSlNoOfUnusedStripSealsForSarpanch.getText().toString());
                vals.put("NoOfStripSealsSuppliedForPanchayatSamiti", IsEmptyThenZero(txtNoOfStripSealsSuppliedForPanchayatSamiti.getText().toString()));
                vals.put("SlNoOfStripSealsSuppliedForPanchayatSamiti", txtSlNoOfStripSealsSuppliedForPanchayatSamiti.getText().toString());
                vals.put("NoOfStripSealsUsedForPanchayatSamiti", IsEmptyThenZero(txtNoOfStripSealsUsedForPanchayatSamiti.getText().toString()));
                vals.put("SlNoOfStripSealsUsedForPanchayatSamiti", txtSlNoOfStripSealsUsedForPanchayatSamiti.getText().toString());
                vals.put("SlNoOfUnusedStripSealsForPanchayatSamiti", txtSlNoOfUnusedStripSealsForPanchayatSamiti.getText().toString());
                vals.put("NoOfStripSealsSuppliedForJilaParisad", IsEmptyThenZero(txtNoOfStripSealsSuppliedForJilaParisad.getText().toString()));
                vals.put("SlNoOfStripSealsSuppliedForJilaParisad", txtSlNoOfStripSealsSuppliedForJilaParisad.getText().toString());
                vals.put("NoOfStripSealsUsedForJilaParisad", IsEmptyThenZero(txtNoOfStripSealsUsedForJilaParisad.getText().toString()));
                vals.put("SlNoOfStripSealsUsedForJilaParisad", txtSlNoOfStripSealsUsedForJilaParisad.getText().toString());
                vals.put("SlNoOfUnusedStripSealsForJilaParisad", txtSlNoOfUnusedStripSealsForJilaParisad.getText().toString());

                // The voter figures are read through txtVoter by index. The totals are what the
                // focus listener last wrote, or a value typed there if focus has not left that
                // field since.
                vals.put("VotersWhoVotedMale", IsEmptyThenZero(txtVoter[0].getText().toString()));
                vals.put("VoteTurnoutMale", IsEmptyThenZero(txtVoter[1].getText().toString()));
                vals.put("VotersWhoVotedFemale", IsEmptyThenZero(txtVoter[2].getText().toString()));
                vals.put("VoteTurnoutFemale", IsEmptyThenZero(txtVoter[3].getText().toString()));
                vals.put("VotersWhoVotedTotal", IsEmptyThenZero(txtVoter[4].getText().toString()));
                vals.put("VoteTurnoutTotal", IsEmptyThenZero(txtVoter[5].getText().toString()));

                vals.put("NoOfContestingCandidatesForGP", IsEmptyThenZero(txtNoOfContestingCandidatesForGP.getText().toString()));
                vals.put("NoOfElectionAgentForGP", IsEmptyThenZero(txtNoOfElectionAgentForGP.getText().toString()));
                vals.put("NoOfPollingAgentForGP", IsEmptyThenZero(txtNoOfPollingAgentForGP.getText().toString()));
                vals.put("NoOfContestingCandidatesForPanch", IsEmptyThenZero(txtNoOfContestingCandidatesForPanch.getText().toString()));
                vals.put("NoOfElectionAgentForPanch", IsEmptyThenZero(txtNoOfElectionAgentForPanch.getText().toString()));
                vals.put("NoOfPollingAgentForPanch", IsEmptyThenZero(txtNoOfPollingAgentForPanch.getText().toString()));
                vals.put("NoOfContestingCandidatesForMukhiya", IsEmptyThenZero(txtNoOfContestingCandidatesForMukhiya.getText().toString()));
                vals.put("NoOfElectionAgentForMukhiya", IsEmptyThenZero(txtNoOfElectionAgentForMukhiya.getText().toString()));
                vals.put("NoOfPollingAgentForMukhiya", IsEmptyThenZero(txtNoOfPollingAgentForMukhiya.getText().toString()));
                vals.put("NoOfContestingCandidatesForSarpanch", IsEmptyThenZero(txtNoOfContestingCandidatesForSarpanch.getText().toString()));
                vals.put("NoOfElectionAgentForSarpanch", IsEmptyThenZero(txtNoOfElectionAgentForSarpanch.getText().toString()));
                vals.put("NoOfPollingAgentForSarpanch", IsEmptyThenZero(txtNoOfPollingAgentForSarpanch.getText().toString()));
                vals.put("NoOfContestingCandidatesForSamiti", IsEmptyThenZero(txtNoOfContestingCandidatesForSamiti.getText().toString()));
                vals.put("NoOfElectionAgentForSamiti", IsEmptyThenZero(txtNoOfElectionAgentForSamiti.getText().toString()));
                vals.put("NoOfPollingAgentForSamiti", IsEmptyThenZero(txtNoOfPollingAgentForSamiti.getText().toString()));
                vals.put("NoOfContestingCandidatesForJP", IsEmptyThenZero(txtNoOfContestingCandidatesForJP.getText().toString()));
                vals.put("NoOfElectionAgentForJP", IsEmptyThenZero(txtNoOfElectionAgentForJP.getText().toString()));
                vals.put("NoOfPollingAgentForJP", IsEmptyThenZero(txtNoOfPollingAgentForJP.getText().toString()));

                // Always "Y" or "N" from the radio group, never the text of
                // txtComplaintByCandidate.
                vals.put("ComplaintByCandidate", ComplaintByCandidate);
                // DescriptionOf is stored whether the reason section is visible or not.
                vals.put("DescriptionOf", txtDescriptionOf.getText().toString());
                vals.put("VotersWithPhysicalDisability", IsEmptyThenZero(txtVotersWithPhysicalDisability.getText().toString()));
                vals.put("NoOfChallengedVotes", IsEmptyThenZero(txtNoOfChallengedVotes.getText().toString()));
                // ConfiscatedMoney follows the count rule: blank becomes "0", and any entered
                // text, decimals included, is kept as typed.
                vals.put("ConfiscatedMoney", IsEmptyThenZero(txtConfiscatedMoney.getText().toString()));
                vals.put("TotalNoOfVotesTendered", IsEmptyThenZero(txtTotalNoOfVotesTendered.getText().toString()));
                // Both times are the 12-hour strings written by the pickers, such as "2 : 5 PM",
                // stored without conversion. These fields skip IsEmptyThenZero and may be empty.
                vals.put("PollingAdjournmentPeriod", txtPollingAdjournmentPeriod.getText().toString());
                vals.put("ActualTimeOfLastVoter", txtActualTimeOfLastVoter.getText().toString());
                vals.put("NoOfCasesHandedToPolice", IsEmptyThenZero(txtNoOfCasesHandedToPolice.getText().toString()));
                vals.put("OtherImportantEvents", txtOtherImportantEvents.getText().toString());

                // ContentValues is keyed, so the order of these puts has no effect on the stored
                // row.
                vals.put("SlNoOfUnusedSpecialTagForSarpanch", txtSlNoOfUnusedSpecialTagForSarpanch.getText().toString());
                vals.put("SlNoOfUnusedSpecialTagForMukhiya", txtSlNoOfUnusedSpecialTagForMukhiya.getText().toString());
                vals.put("SlNoOfUnusedSpecialTagForPanchayatSamiti", txtSlNoOfUnusedSpecialTagForPanchayatSamiti.getText().toString());
                vals.put("SlNoOfUnusedSpecialTagForJilaParisad", txtSlNoOfUnusedSpecialTagForJilaParisad.getText().toString());
                // Panch and GP paper seals follow the same rule as the other counts and serial
                // numbers.
                vals.put("NoOfPaperSealsUsedForPanch", IsEmptyThenZero(txtNoOfPaperSealsUsedForPanch.getText().toString()));
                vals.put("SlNoOfPaperSealsUsedForPanch", txtSlNoOfPaperSealsUsedForPanch.getText().toString());
                vals.put("NoOfPaperSealsUsedForGP", IsEmptyThenZero(txtNoOfPaperSealsUsedForGP.getText().toString()));
                vals.put("SlNoOfPaperSealsUsedForGP", txtSlNoOfPaperSealsUsedForGP.getText().toString());

                // Each new row carries uploaded "0". ActionDate, UserID and DeviceID are taken
                // from Constants and the session at the moment Save is pressed.
                vals.put("uploaded", "0");
                vals.put("ActionDate", Constants.getDate());
                vals.put("UserID", SECApp.getSession().getUserID());
                vals.put("DeviceID", Constants.getDeviceUUID(PresidingOfficerDiaryActivity.this));

                // insertOfficerDiary does the actual write. Its return value, if any, is not read
                // here, so the toast below appears whenever the call returns without throwing.
                SECApp.getDbHelper().insertOfficerDiary(vals);

                Toast.makeText(PresidingOfficerDiaryActivity.this, "Saved", Toast.LENGTH_SHORT).show();

            }
        });


        // Filling the districts last lets the district listener registered above load the block
        // list for the first selected district.
        fillDist();
    }

    /**
     * Builds the district list in file order from the DISTRICT_NAME_EN of each object in
     * Districts.json. Any failure while loading or parsing is printed and swallowed, and names
     * added before the failure are kept, so the spinner may show a partial or empty list.
     */
    private void fillDist() {
        ArrayList<String> distNameList = new ArrayList<String>();

        try {
            JSONArray jsonArray = new JSONArray(Constants.loadJSONFromAsset(PresidingOfficerDiaryActivity.this, "Districts.json"));
            // getJSONObject and getString throw when an element is not an object or lacks the key,
            // which ends the loop through the catch below.
            for (int i = 0; i < jsonArray.length(); i++) {
                distNameList.add(jsonArray.getJSONObject(i).getString("DISTRICT_NAME_EN"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is set even after a failure, and setting it is what lets the spinner report
        // a selection to the district listener.
        spnDist.setAdapter(new ArrayAdapter<String>(PresidingOfficerDiaryActivity.this, android.R.layout.simple_spinner_dropdown_item, distNameList));

    }

    /**
     * Rebuilds the block list for the current DistNo from Block.json, keeping the file order of
     * the matching rows. As in fillDist, a failure is printed and the list built so far is still
     * shown.
     */
    private void fillBlock() {
        ArrayList<String> blockNameList = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(Constants.loadJSONFromAsset(PresidingOfficerDiaryActivity.this, "Block.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // The match is exact string equality between the row's DISTRICT_ID and DistNo, so
                // both must be written the same way: "5" does not match "05". With DistNo null, no
                // row matches and the list is empty.
                if (jsonArray.getJSONObject(i).getString("DISTRICT_ID").equals(DistNo))
                    blockNameList.add(jsonArray.getJSONObject(i).getString("BLOCK_NAME_EN"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call replaces the old list with a new adapter, so blocks from a previously chosen
        // district never remain.
        spnBlock.setAdapter(new ArrayAdapter<String>(PresidingOfficerDiaryActivity.this, android.R.layout.simple_spinner_dropdown_item, blockNameList));
    }


    /**
     * Used on count fields before storing. Exactly "" becomes "0", and anything else, including "
     * " or "abc", is returned unchanged. equalsIgnoreCase against "" matches only the empty
     * string, and a null argument would throw; callers pass getText().toString().
     */
    public String IsEmptyThenZero(String value){
        if (value.equalsIgnoreCase("")) {
            return "0";
        } else {
            return value;
        }
    }

    /**
     * Empty text counts as 0, and otherwise Integer.parseInt decides. "120" gives 120, while "
     * 120", "12.5", "abc" or a number beyond the int range throw NumberFormatException.
     */
    public int parseIntOrZero(String val) {
        if (val.equalsIgnoreCase("")) {
            return 0;
        } else {
            return Integer.parseInt(val);
        }
    }

    /**
     * Same empty-as-zero rule for decimals: "" gives 0.0 and "55.5" gives 55.5. Double.parseDouble
     * ignores surrounding spaces but throws NumberFormatException on other non-numeric text.
     */
    public double parseDoubleOrZero(String val) {
        if (val.equalsIgnoreCase("")) {
            return 0.0;
        } else {
            return Double.parseDouble(val);
        }
    }
    /**
     * Clears the text fields to empty strings. Spinner selections, the radio group,
     * ComplaintByCandidate and the code fields are left as they are.
     */
    private void setEmpty(){
        txtPollDate.setText("");
        txtPSNoAndName.setText("");
        txtNameInAbsenceOfOfficerAppointed.setText("");
        txtNameOfPOAppointedByYou.setText("");
        txtReasonForSuchAppointment.setText("");

        txtNoOfLargeBallotBoxes.setText("");
        txtNoOfMediumBallotBoxes.setText("");
        txtNoOfSmallBallotBoxes.setText("");
        txtNoOfCUUsedForMukhiya.setText("");
        txtSlNoOfCUUsedForMukhiya.setText("");
        txtNoOfBUUsedForMukhiya.setText("");
        txtSlNoOfBUUsedForMukhiya.setText("");
        txtNoOfCUUsedForSarpanch.setText("");
        txtSlNoOfCUUsedForSarpanch.setText("");
        txtNoOfBUUsedForSarpanch.setText("");
        txtSlNoOfBUUsedForSarpanch.setText("");
        txtNoOfCUUsedForPanchayatSamiti.setText("");
        txtSlNoOfCUUsedForPanchayatSamiti.setText("");
        txtNoOfBUUsedForPanchayatSamiti.setText("");
        txtSlNoOfBUUsedForPanchayatSamiti.setText("");
        txtNoOfCUUsedForJilaParisad.setText("");
        txtSlNoOfCUUsedForJilaParisad.setText("");
        txtNoOfBUUsedForJilaParisad.setText("");
        txtSlNoOfBUUsedForJilaParisad.setText("");

        txtNoOfPaperSealsUsedForMukhiya.setText("");
        txtSlNoOfPaperSealsUsedForMukhiya.setText("");
        txtNoOfPaperSealsUsedForSarpanch.setText("");
        txtSlNoOfPaperSealsUsedForSarpanch.setText("");
        txtNoOfPaperSealsUsedForPanchayatSamiti.setText("");
        txtSlNoOfPaperSealsUsedForPanchayatSamiti.setText("");
        txtNoOfPaperSealsUsedForJilaParisad.setText("");
        txtSlNoOfPaperSealsUsedForJilaParisad.setText("");

        txtNoOfSpecialTagsSuppliedForMukhiya.setText("");
        txtSlNoOfSpecialTagsSuppliedForMukhiya.setText("");
        txtNoOfSpecialTagUsedForMukhiya.setText("");
        txtSlNoOfSpecialTagUsedForMukhiya.setText("");
        txtNoOfSpecialTagsSuppliedForSarpanch.setText("");
        txtSlNoOfSpecialTagsSuppliedForSarpanch.setText("");
        txtNoOfSpecialTagUsedForSarpanch.setText("");
        txtSlNoOfSpecialTagUsedForSarpanch.setText("");
        txtNoOfSpecialTagsSuppliedForPanchayatSamiti.setText("");
        txtSlNoOfSpecialTagsSuppliedForPanchayatSamiti.setText("");
        txtNoOfSpecialTagUsedForPanchayatSamiti.setText("");
        txtSlNoOfSpecialTagUsedForPanchayatSamiti.setText("");
        txtNoOfSpecialTagsSuppliedForJilaParisad.setText("");
        txtSlNoOfSpecialTagsSuppliedForJilaParisad.setText("");
        txtNoOfSpecialTagUsedForJilaParisad.setText("");
        txtSlNoOfSpecialTagUsedForJilaParisad.setText("");

        txtNoOfStripSealsSuppliedForMukhiya.setText("");
        txtSlNoOfStripSealsSuppliedForMukhiya.setText("");
        txtNoOfStripSealsUsedForMukhiya.setText("");
        txtSlNoOfStripSealsUsedForMukhiya.setText("");
        txtSlNoOfUnusedStripSealsForMukhiya.setText("");
        txtNoOfStripSealsSuppliedForSarpanch.setText("");
        txtSlNoOfStripSealsSuppliedForSarpanch.setText("");
        txtNoOfStripSealsUsedForSarpanch.setText("");
        txtSlNoOfStripSealsUsedForSarpanch.setText("");
        txtSlNoOfUnusedStripSealsForSarpanch.setText("");
        txtNoOfStripSealsSuppliedForPanchayatSamiti.setText("");
        txtSlNoOfStripSealsSuppliedForPanchayatSamiti.setText("");
        txtNoOfStripSealsUsedForPanchayatSamiti.setText("");
        txtSlNoOfStripSealsUsedForPanchayatSamiti.setText("");
        txtSlNoOfUnusedStripSealsForPanchayatSamiti.setText("");
        txtNoOfStripSealsSuppliedForJilaParisad.setText("");
        txtSlNoOfStripSealsSuppliedForJilaParisad.setText("");
        txtNoOfStripSealsUsedForJilaParisad.setText("");
        txtSlNoOfStripSealsUsedForJilaParisad.setText("");
        txtSlNoOfUnusedStripSealsForJilaParisad.setText("");

        // The voter fields become empty rather than the "0" set in onCreate. The parse helpers
        // treat empty as 0, so a later recompute writes "0" and "0.0".
        txtVoter[0].setText("");
        txtVoter[1].setText("");
        txtVoter[2].setText("");
        txtVoter[3].setText("");
        txtVoter[4].setText("");
        txtVoter[5].setText("");

        txtNoOfContestingCandidatesForGP.setText("");
        txtNoOfElectionAgentForGP.setText("");
        txtNoOfPollingAgentForGP.setText("");
        txtNoOfContestingCandidatesForPanch.setText("");
        txtNoOfElectionAgentForPanch.setText("");
        txtNoOfPollingAgentForPanch.setText("");
        txtNoOfContestingCandidatesForMukhiya.setText("");
        txtNoOfElectionAgentForMukhiya.setText("");
        txtNoOfPollingAgentForMukhiya.setText("");
        txtNoOfContestingCandidatesForSarpanch.setText("");
        txtNoOfElectionAgentForSarpanch.setText("");
        txtNoOfPollingAgentForSarpanch.setText("");
        txtNoOfContestingCandidatesForSamiti.setText("");
        txtNoOfElectionAgentForSamiti.setText("");
        txtNoOfPollingAgentForSamiti.setText("");
        txtNoOfContestingCandidatesForJP.setText("");
        txtNoOfElectionAgentForJP.setText("");
        txtNoOfPollingAgentForJP.setText("");

        // Clearing this view does not reset ComplaintByCandidate, which only the radio group
        // changes.
        txtComplaintByCandidate.setText("");
        txtDescriptionOf.setText("");
        txtVotersWithPhysicalDisability.setText("");
        txtNoOfChallengedVotes.setText("");
        txtConfiscatedMoney.setText("");
        txtTotalNoOfVotesTendered.setText("");
        txtPollingAdjournmentPeriod.setText("");
        txtActualTimeOfLastVoter.setText("");
        txtNoOfCasesHandedToPolice.setText("");
        txtOtherImportantEvents.setText("");
    }

}
