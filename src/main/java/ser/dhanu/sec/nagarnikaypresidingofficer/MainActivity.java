/*
 * Starts each reporting screen from its home button, schedules the repeating location job, and,
 * whenever the screen resumes with a connection, runs a background task that reads every row still
 * flagged uploaded "0". Each status or diary row has its columns read by name and passed as
 * strings to the matching web call. The row's flag is set to "1" only when the reply is exactly
 * "1". The send loop relies on the shared DatabaseHelper from SECApp for the unsent cursors and
 * the flag updates, and on the column names created in DatabaseHelper's schema. A name that is not
 * in the table makes the task throw.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ser.dhanu.sec.nagarnikaypresidingofficer.activity.OfficerDiaryActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.POActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.PollAlertActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.PresidingOfficerDiaryActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.StatusUpdatesActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.activity.VTRActivity;
import ser.dhanu.sec.nagarnikaypresidingofficer.database.DatabaseHelper;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;
import ser.dhanu.sec.nagarnikaypresidingofficer.utility.TrackingService;
import ser.dhanu.sec.nagarnikaypresidingofficer.webservice.callWebService;

/**
 * Home screen: opens each reporting screen, schedules location tracking, and sends the status
 * updates and presiding officer diaries saved on the phone each time it comes to the front.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Sets the layout before wiring the buttons, because open looks each button up by id, and
     * findViewById returns null for an id that is not in the current content view, which would
     * make setOnClickListener throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.btnPO, POActivity.class);
        open(R.id.btnStatusUpdates, StatusUpdatesActivity.class);
        open(R.id.btnPollAlert, PollAlertActivity.class);
        open(R.id.btnVTR, VTRActivity.class);
        open(R.id.btnOfficerDiary, OfficerDiaryActivity.class);
        open(R.id.btnPresidingOfficerDiary, PresidingOfficerDiaryActivity.class);
        // Runs on every creation of this screen; TrackingService always schedules under one fixed
        // job id, so a repeat call replaces the scheduled job rather than adding a second one.
        TrackingService.scheduleRepeat(this);
    }

    /**
     * Binds one button to one screen; the class is captured by the anonymous listener, and each
     * click builds a fresh explicit Intent to that class.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * Sending is retried on each return to this screen, not on a timer: rows left at "0" by a
     * rejected or failed send go out again the next time the screen resumes while
     * Constants.isInternetAvailable reports a connection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.isInternetAvailable(getApplicationContext())) {
            // execute queues the task on AsyncTask's shared serial executor, so two quick resumes
            // run their sends one after the other, not at the same time.
            new SendSavedAsync().execute(1);
        }
    }

    /**
     * Reads one TEXT column of the cursor's current row by name; getColumnIndexOrThrow throws
     * IllegalArgumentException when the cursor has no such column, so every name passed here must
     * be a column created in DatabaseHelper.
     */
    private static String col(Cursor c, String name) {
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    /** Sends every row still marked "0" and marks a row "1" only when the service replies "1". */
    private static class SendSavedAsync extends AsyncTask<Integer, Integer, Integer> {
        /**
         * One web client per task run; both upload loops in doInBackground send through it.
         */
        callWebService cws = new callWebService();

        /**
         * Runs off the main thread and makes two passes, status updates first and diaries second,
         * each over its own cursor of unsent rows. cnt sums the rows the service accepted in both
         * passes: 3 accepted status rows plus 1 of 2 diary rows accepted gives 4.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            int cnt = 0;
            // The helper is the single instance SECApp builds in its onCreate, the same one the
            // screens use to save these rows.
            DatabaseHelper db = SECApp.getDbHelper();
            Cursor c = db.getNotUploaded(DatabaseHelper.TABLE_STATUS_UPDATES);
            while (c.moveToNext()) {
                // Arguments are matched by position, so their order here must follow
                // InsertStatusUpdates' parameters rather than the table's column order; every
                // value, including event_time and each stage's Lat, Lng and Time, travels as the
                // stored string.
                String rslt = cws.InsertStatusUpdates(
                        col(c, "dist_no"), col(c, "block_no"), col(c, "panchayat_no"), col(c, "ward_no"), col(c, "booth_no"),
                        col(c, "DeparturedOnPS"), col(c, "ReachedOnPS"), col(c, "EVMRecieved"), col(c, "MockPollCompleted"),
                        col(c, "VotingStarted"), col(c, "VotingCompleted"), col(c, "DeparturedFromPS"), col(c, "ReachedAtCC"),
                        col(c, "EVMSubmitted"), col(c, "event_time"), col(c, "ActionDate"), col(c, "UserID"), col(c, "DeviceID"),
                        col(c, "DeparturedOnPSLat"), col(c, "DeparturedOnPSLng"), col(c, "DeparturedOnPSTime"),
                        col(c, "ReachedOnPSLat"), col(c, "ReachedOnPSLng"), col(c, "ReachedOnPSTime"), col(c, "EVMRecievedLat"),
                        col(c, "EVMRecievedLng"), col(c, "EVMRecievedTime"), col(c, "MockPollCompletedLat"),
                        col(c, "MockPollCompletedLng"), col(c, "MockPollCompletedTime"), col(c, "VotingStartedLat"),
                        col(c, "VotingStartedLng"), col(c, "VotingStartedTime"), col(c, "VotingCompletedLat"),
                        col(c, "VotingCompletedLng"), col(c, "VotingCompletedTime"), col(c, "DeparturedFromPSLat"),
                        col(c, "DeparturedFromPSLng"), col(c, "DeparturedFromPSTime"), col(c, "ReachedAtCCLat"),
                        col(c, "ReachedAtCCLng"), col(c, "ReachedAtCCTime"), col(c, "EVMSubmittedLat"), col(c, "EVMSubmittedLng"),
                        col(c, "EVMSubmittedTime"));
                // Only the exact reply "1" counts as accepted; any other string leaves the row at
                // "0", so the next run's getNotUploaded picks it up again.
                if (rslt.equals("1")) {
                    // _id is read from the same cursor row after the call returns, so the flag
                    // lands on the row that was just sent.
                    db.setUploaded(DatabaseHelper.TABLE_STATUS_UPDATES, col(c, "_id"));
                    cnt++;
                }
            }
            // Closes the status cursor before the variable is reused for the diary query; the
            // status cursor is not referenced after this point.
            c.close();
            c = db.getNotUploaded(DatabaseHelper.TABLE_PRESIDING_OFFICER_DIARY);
            while (c.moveToNext()) {
                // Same positional rule as the status call: this order follows
                // InsertPresidingOfficerDiary, which takes panchayat_no near the end, after
                // DeviceID, unlike InsertStatusUpdates.
                String rslt = cws.InsertPresidingOfficerDiary(
                        col(c, "dist_no"), col(c, "block_no"), col(c, "ward_no"), col(c, "booth_no"), col(c, "PollDate"),
                        col(c, "NameInAbsenceOfOfficerAppointed"), col(c, "NameOfPOAppointedByYou"),
                        col(c, "ReasonForSuchAppointment"), col(c, "NoOfLargeBallotBoxes"), col(c, "NoOfMediumBallotBoxes"),
                        col(c, "NoOfSmallBallotBoxes"), col(c, "NoOfCUUsedForMukhiya"), col(c, "SlNoOfCUUsedForMukhiya"),
                        col(c, "NoOfBUUsedForMukhiya"), col(c, "SlNoOfBUUsedForMukhiya"), col(c, "NoOfCUUsedForSarpanch"),
                        col(c, "SlNoOfCUUsedForSarpanch"), col(c, "NoOfBUUsedForSarpanch"), col(c, "SlNoOfBUUsedForSarpanch"),
                        col(c, "NoOfCUUsedForPanchayatSamiti"), col(c, "SlNoOfCUUsedForPanchayatSamiti"),
                        col(c, "NoOfBUUsedForPanchayatSamiti"), col(c, "SlNoOfBUUsedForPanchayatSamiti"),
                        col(c, "NoOfCUUsedForJilaParisad"), col(c, "SlNoOfCUUsedForJilaParisad"), col(c, "NoOfBUUsedForJilaParisad"),
                        col(c, "SlNoOfBUUsedForJilaParisad"), col(c, "NoOfPaperSealsUsedForMukhiya"),
                        col(c, "SlNoOfPaperSealsUsedForMukhiya"), col(c, "NoOfPaperSealsUsedForSarpanch"),
                        col(c, "SlNoOfPaperSealsUsedForSarpanch"), col(c, "NoOfPaperSealsUsedForPanchayatSamiti"),
                        col(c, "SlNoOfPaperSealsUsedForPanchayatSamiti"), col(c, "NoOfPaperSealsUsedForJilaParisad"),
                        col(c, "SlNoOfPaperSealsUsedForJilaParisad"), col(c, "NoOfSpecialTagsSuppliedForMukhiya"),
                        col(c, "SlNoOfSpecialTagsSuppliedForMukhiya"), col(c, "NoOfSpecialTagUsedForMukhiya"),
                        col(c, "SlNoOfSpecialTagUsedForMukhiya"), col(c, "NoOfSpecialTagsSuppliedForSarpanch"),
                        col(c, "SlNoOfSpecialTagsSuppliedForSarpanch"), col(c, "NoOfSpecialTagUsedForSarpanch"),
                        col(c, "SlNoOfSpecialTagUsedForSarpanch"), col(c, "NoOfSpecialTagsSuppliedForPanchayatSamiti"),
                        col(c, "SlNoOfSpecialTagsSuppliedForPanchayatSamiti"), col(c, "NoOfSpecialTagUsedForPanchayatSamiti"),
                        col(c, "SlNoOfSpecialTagUsedForPanchayatSamiti"), col(c, "NoOfSpecialTagsSuppliedForJilaParisad"),
                        col(c, "SlNoOfSpecialTagsSuppliedForJilaParisad"), col(c, "NoOfSpecialTagUsedForJilaParisad"),
                        col(c, "SlNoOfSpecialTagUsedForJilaParisad"), col(c, "NoOfStripSealsSuppliedForMukhiya"),
                        col(c, "SlNoOfStripSealsSuppliedForMukhiya"), col(c, "NoOfStripSealsUsedForMukhiya"),
                        col(c, "SlNoOfStripSealsUsedForMukhiya"), col(c, "SlNoOfUnusedStripSealsForMukhiya"),
                        col(c, "NoOfStripSealsSuppliedForSarpanch"), col(c, "SlNoOfStripSealsSuppliedForSarpanch"),
                        col(c, "NoOfStripSealsUsedForSarpanch"), col(c, "SlNoOfStripSealsUsedForSarpanch"),
                        col(c, "SlNoOfUnusedStripSealsForSarpanch"), col(c, "NoOfStripSealsSuppliedForPanchayatSamiti"),
                        col(c, "SlNoOfStripSealsSuppliedForPanchayatSamiti"), col(c, "NoOfStripSealsUsedForPanchayatSamiti"),
                        col(c, "SlNoOfStripSealsUsedForPanchayatSamiti"), col(c, "SlNoOfUnusedStripSealsForPanchayatSamiti"),
                        col(c, "NoOfStripSealsSuppliedForJilaParisad"), col(c, "SlNoOfStripSealsSuppliedForJilaParisad"),
                        col(c, "NoOfStripSealsUsedForJilaParisad"), col(c, "SlNoOfStripSealsUsedForJilaParisad"),
                        col(c, "SlNoOfUnusedStripSealsForJilaParisad"), col(c, "VotersWhoVotedMale"), col(c, "VoteTurnoutMale"),
                        col(c, "VotersWhoVotedFemale"), col(c, "VoteTurnoutFemale"), col(c, "VotersWhoVotedTotal"),
                        col(c, "VoteTurnoutTotal"), col(c, "NoOfContestingCandidatesForGP"), col(c, "NoOfElectionAgentForGP"),
                        col(c, "NoOfPollingAgentForGP"), col(c, "NoOfContestingCandidatesForPanch"),
                        col(c, "NoOfElectionAgentForPanch"), col(c, "NoOfPollingAgentForPanch"),
                        col(c, "NoOfContestingCandidatesForMukhiya"), col(c, "NoOfElectionAgentForMukhiya"),
                        col(c, "NoOfPollingAgentForMukhiya"), col(c, "NoOfContestingCandidatesForSarpanch"),
                        col(c, "NoOfElectionAgentForSarpanch"), col(c, "NoOfPollingAgentForSarpanch"),
                        col(c, "NoOfContestingCandidatesForSamiti"), col(c, "NoOfElectionAgentForSamiti"),
                        col(c, "NoOfPollingAgentForSamiti"), col(c, "NoOfContestingCandidatesForJP"),
                        col(c, "NoOfElectionAgentForJP"), col(c, "NoOfPollingAgentForJP"), col(c, "ComplaintByCandidate"),
                        col(c, "DescriptionOf"), col(c, "VotersWithPhysicalDisability"), col(c, "NoOfChallengedVotes"),
                        col(c, "ConfiscatedMoney"), col(c, "TotalNoOfVotesTendered"), col(c, "PollingAdjournmentPeriod"),
                        col(c, "ActualTimeOfLastVoter"), col(c, "NoOfCasesHandedToPolice"), col(c, "OtherImportantEvents"),
                        col(c, "ActionDate"), col(c, "UserID"), col(c, "DeviceID"), col(c, "panchayat_no"),
                        col(c, "SlNoOfUnusedSpecialTagForSarpanch"), col(c, "SlNoOfUnusedSpecialTagForMukhiya"),
                        col(c, "SlNoOfUnusedSpecialTagForPanchayatSamiti"), col(c, "SlNoOfUnusedSpecialTagForJilaParisad"),
                        col(c, "NoOfPaperSealsUsedForPanch"), col(c, "SlNoOfPaperSealsUsedForPanch"),
                        col(c, "NoOfPaperSealsUsedForGP"), col(c, "SlNoOfPaperSealsUsedForGP"));
                // Diary rows are flagged in their own table, so a rejected diary leaves the status
                // rows already flagged above as they are.
                if (rslt.equals("1")) {
                    db.setUploaded(DatabaseHelper.TABLE_PRESIDING_OFFICER_DIARY, col(c, "_id"));
                    cnt++;
                }
            }
            c.close();
            // Total accepted across both tables; it is 0 when nothing was pending or when no reply
            // was "1".
            return cnt;
        }
    }
}
