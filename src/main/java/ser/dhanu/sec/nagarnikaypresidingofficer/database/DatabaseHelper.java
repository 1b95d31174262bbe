/*
 * Defines the schema as three name arrays and builds the CREATE statements from them. In every
 * table, each named column is stored as TEXT, and flags and numbers are compared as strings. Login
 * rows are keyed by officer and booth and replaced when the same login reply arrives again. getNP,
 * getWard and getBooth read that table back as two-column code-and-label cursors. Status and diary
 * rows get an autoincrement _id. They are inserted or edited by the screens and later read by
 * getNotUploaded and flagged by setUploaded from MainActivity's send task.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;

/**
 * The phone's own tables: the officer's booth rows from the login reply, the status updates row
 * of the booth, and the presiding officer diaries. Status and diary rows carry uploaded "0" until
 * MainActivity has sent them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "PresidingOfficer.db";
    /**
     * Raising this number runs onUpgrade, which drops and rebuilds all three tables.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_LOGIN = "Login";
    public static final String TABLE_STATUS_UPDATES = "StatusUpdates";
    public static final String TABLE_PRESIDING_OFFICER_DIARY = "PresidingOfficerDiary";

    /**
     * This order is both the column order of the Login table and the order in which insertLogin
     * pairs its values, index by index.
     */
    private static final String[] LOGIN_COLUMNS = {"UserID", "Password", "Dist", "Block", "NPID", "WardNo", "BoothNo",
            "NagarNikaayEn", "NagarNikaayHn", "NPNameEn", "NPNameHn", "BoothName"};

    /** The order getEditStatusUpdates hands to StatusUpdatesActivity: _id, then 1 to 9 the stage flags, 14 to 37 Lat, Lng and Time of ReachedOnPS through EVMSubmitted. */
    private static final String[] STATUS_UPDATES_COLUMNS = {
            "DeparturedOnPS", "ReachedOnPS", "EVMRecieved", "MockPollCompleted", "VotingStarted", "VotingCompleted",
            "DeparturedFromPS", "ReachedAtCC", "EVMSubmitted",
            "DeparturedOnPSLat", "DeparturedOnPSLng", "DeparturedOnPSTime", "event_time",
            "ReachedOnPSLat", "ReachedOnPSLng", "ReachedOnPSTime",
            "EVMRecievedLat", "EVMRecievedLng", "EVMRecievedTime",
            "MockPollCompletedLat", "MockPollCompletedLng", "MockPollCompletedTime",
            "VotingStartedLat", "VotingStartedLng", "VotingStartedTime",
            "VotingCompletedLat", "VotingCompletedLng", "VotingCompletedTime",
            "DeparturedFromPSLat", "DeparturedFromPSLng", "DeparturedFromPSTime",
            "ReachedAtCCLat", "ReachedAtCCLng", "ReachedAtCCTime",
            "EVMSubmittedLat", "EVMSubmittedLng", "EVMSubmittedTime",
            "dist_no", "block_no", "panchayat_no", "ward_no", "booth_no", "ActionDate", "UserID", "DeviceID", "uploaded"};

    /**
     * Each name becomes a TEXT column after _id, in this order; MainActivity reads these columns
     * by name, so a rename here must be matched there.
     */
    private static final String[] PRESIDING_OFFICER_DIARY_COLUMNS = {
            "dist_no", "block_no", "panchayat_no", "ward_no", "booth_no", "PollDate", "PSNoAndName", "PSLocation",
            "NameInAbsenceOfOfficerAppointed", "NameOfPOAppointedByYou", "ReasonForSuchAppointment",
            "NoOfLargeBallotBoxes", "NoOfMediumBallotBoxes", "NoOfSmallBallotBoxes", "NoOfCUUsedForMukhiya",
            "SlNoOfCUUsedForMukhiya", "NoOfBUUsedForMukhiya", "SlNoOfBUUsedForMukhiya", "NoOfCUUsedForSarpanch",
            "SlNoOfCUUsedForSarpanch", "NoOfBUUsedForSarpanch", "SlNoOfBUUsedForSarpanch",
            "NoOfCUUsedForPanchayatSamiti", "SlNoOfCUUsedForPanchayatSamiti", "NoOfBUUsedForPanchayatSamiti",
            "SlNoOfBUUsedForPanchayatSamiti", "NoOfCUUsedForJilaParisad", "SlNoOfCUUsedForJilaParisad",
            "NoOfBUUsedForJilaParisad", "SlNoOfBUUsedForJilaParisad", "NoOfPaperSealsUsedForMukhiya",
            "SlNoOfPaperSealsUsedForMukhiya", "NoOfPaperSealsUsedForSarpanch", "SlNoOfPaperSealsUsedForSarpanch",
            "NoOfPaperSealsUsedForPanchayatSamiti", "SlNoOfPaperSealsUsedForPanchayatSamiti",
            "NoOfPaperSealsUsedForJilaParisad", "SlNoOfPaperSealsUsedForJilaParisad",
            "NoOfSpecialTagsSuppliedForMukhiya", "SlNoOfSpecialTagsSuppliedForMukhiya",
            "NoOfSpecialTagUsedForMukhiya", "SlNoOfSpecialTagUsedForMukhiya", "NoOfSpecialTagsSuppliedForSarpanch",
            "SlNoOfSpecialTagsSuppliedForSarpanch", "NoOfSpecialTagUsedForSarpanch",
            "SlNoOfSpecialTagUsedForSarpanch", "NoOfSpecialTagsSuppliedForPanchayatSamiti",
            "SlNoOfSpecialTagsSuppliedForPanchayatSamiti", "NoOfSpecialTagUsedForPanchayatSamiti",
            "SlNoOfSpecialTagUsedForPanchayatSamiti", "NoOfSpecialTagsSuppliedForJilaParisad",
            "SlNoOfSpecialTagsSuppliedForJilaParisad", "NoOfSpecialTagUsedForJilaParisad",
            "SlNoOfSpecialTagUsedForJilaParisad", "NoOfStripSealsSuppliedForMukhiya",
            "SlNoOfStripSealsSuppliedForMukhiya", "NoOfStripSealsUsedForMukhiya", "SlNoOfStripSealsUsedForMukhiya",
            "SlNoOfUnusedStripSealsForMukhiya", "NoOfStripSealsSuppliedForSarpanch",
            "SlNoOfStripSealsSuppliedForSarpanch", "NoOfStripSealsUsedForSarpanch", "SlNoOfStripSealsUsedForSarpanch",
            "SlNoOfUnusedStripSealsForSarpanch", "NoOfStripSealsSuppliedForPanchayatSamiti",
            "SlNoOfStripSealsSuppliedForPanchayatSamiti", "NoOfStripSealsUsedForPanchayatSamiti",
            "SlNoOfStripSealsUsedForPanchayatSamiti", "SlNoOfUnusedStripSealsForPanchayatSamiti",
            "NoOfStripSealsSuppliedForJilaParisad", "SlNoOfStripSealsSuppliedForJilaParisad",
            "NoOfStripSealsUsedForJilaParisad", "SlNoOfStripSealsUsedForJilaParisad",
            "SlNoOfUnusedStripSealsForJilaParisad", "VotersWhoVotedMale", "VoteTurnoutMale", "VotersWhoVotedFemale",
            "VoteTurnoutFemale", "VotersWhoVotedTotal", "VoteTurnoutTotal", "NoOfContestingCandidatesForGP",
            "NoOfElectionAgentForGP", "NoOfPollingAgentForGP", "NoOfContestingCandidatesForPanch",
            "NoOfElectionAgentForPanch", "NoOfPollingAgentForPanch", "NoOfContestingCandidatesForMukhiya",
            "NoOfElectionAgentForMukhiya", "NoOfPollingAgentForMukhiya", "NoOfContestingCandidatesForSarpanch",
            "NoOfElectionAgentForSarpanch", "NoOfPollingAgentForSarpanch", "NoOfContestingCandidatesForSamiti",
            "NoOfElectionAgentForSamiti", "NoOfPollingAgentForSamiti", "NoOfContestingCandidatesForJP",
            "NoOfElectionAgentForJP", "NoOfPollingAgentForJP", "ComplaintByCandidate", "DescriptionOf",
            "VotersWithPhysicalDisability", "NoOfChallengedVotes", "ConfiscatedMoney", "TotalNoOfVotesTendered",
            "PollingAdjournmentPeriod", "ActualTimeOfLastVoter", "NoOfCasesHandedToPolice", "OtherImportantEvents",
            "SlNoOfUnusedSpecialTagForSarpanch", "SlNoOfUnusedSpecialTagForMukhiya",
            "SlNoOfUnusedSpecialTagForPanchayatSamiti", "SlNoOfUnusedSpecialTagForJilaParisad",
            "NoOfPaperSealsUsedForPanch", "SlNoOfPaperSealsUsedForPanch", "NoOfPaperSealsUsedForGP",
            "SlNoOfPaperSealsUsedForGP", "uploaded", "ActionDate", "UserID", "DeviceID"};

    /**
     * Opens nothing yet: the file is created, and onCreate runs, on the first getReadableDatabase
     * or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Joins the names with " TEXT, " and closes the last with " TEXT", then adds a composite
        // key of UserID, NPID, WardNo and BoothNo, so one officer holds one row per booth.
        db.execSQL("CREATE TABLE " + TABLE_LOGIN + " (" + TextUtils.join(" TEXT, ", LOGIN_COLUMNS)
                + " TEXT, PRIMARY KEY (UserID, NPID, WardNo, BoothNo))");
        // Both tables come from createTable, so each gets an autoincrement _id, and every other
        // column, uploaded included, is TEXT.
        db.execSQL(createTable(TABLE_STATUS_UPDATES, STATUS_UPDATES_COLUMNS));
        db.execSQL(createTable(TABLE_PRESIDING_OFFICER_DIARY, PRESIDING_OFFICER_DIARY_COLUMNS));
    }

    /**
     * Builds the statement by joining names: for {"a", "b"} on table t it gives CREATE TABLE t
     * (_id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b TEXT). The columns array must be
     * non-empty, or the text ends in ",  TEXT)", which SQLite rejects.
     */
    private static String createTable(String table, String[] columns) {
        return "CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + TextUtils.join(" TEXT, ", columns) + " TEXT)";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops come before onCreate because its CREATE TABLE statements have no IF NOT EXISTS;
        // rows still at uploaded "0" go with the dropped tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATUS_UPDATES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESIDING_OFFICER_DIARY);
        onCreate(db);
    }

    /**
     * Writes one booth row from the login reply; the values array must stay in LOGIN_COLUMNS
     * order, because the loop pairs them by index.
     */
    public void insertLogin(String UserID, String Password, String Dist, String Block, String NPID, String WardNo, String BoothNo,
                            String NagarNikaayEn, String NagarNikaayHn, String NPNameEn, String NPNameHn, String BoothName) {
        // The password column holds Constants.hashPassword's output, not the typed text.
        String[] values = {UserID, Constants.hashPassword(Password), Dist, Block, NPID, WardNo, BoothNo, NagarNikaayEn, NagarNikaayHn, NPNameEn, NPNameHn, BoothName};
        ContentValues cv = new ContentValues();
        for (int i = 0; i < LOGIN_COLUMNS.length; i++) {
            cv.put(LOGIN_COLUMNS[i], values[i]);
        }
        // CONFLICT_REPLACE makes a second reply for the same UserID, NPID, WardNo and BoothNo
        // overwrite that row instead of failing on the key.
        getWritableDatabase().insertWithOnConflict(TABLE_LOGIN, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Cursor getNP() {
        // DISTINCT collapses the one-row-per-booth layout to one row per NPID and name pair.
        return getReadableDatabase().rawQuery("SELECT DISTINCT NPID, NPNameEn FROM " + TABLE_LOGIN, null);
    }

    public Cursor getWard() {
        // WardNo is selected twice, so the cursor has two columns, like getNP and getBooth, with
        // the ward number in both.
        return getReadableDatabase().rawQuery("SELECT DISTINCT WardNo, WardNo FROM " + TABLE_LOGIN, null);
    }

    public Cursor getBooth(String ward) {
        // The ward is bound as a query argument, not spliced into the SQL text; a ward with no
        // booths gives an empty cursor.
        return getReadableDatabase().rawQuery("SELECT DISTINCT BoothNo, BoothName FROM " + TABLE_LOGIN + " WHERE WardNo = ?", new String[]{ward});
    }

    public void insertEvents(ContentValues values) {
        // Inserts the caller's values as given; the caller must set uploaded to "0", because
        // getNotUploaded matches only that string, and a row left NULL is never picked up.
        getWritableDatabase().insert(TABLE_STATUS_UPDATES, null, values);
    }

    public void updateStatusUpdates(ContentValues values, String id) {
        // Rewrites the row with this _id; whether the edit is sent again depends on the caller
        // putting uploaded back to "0".
        getWritableDatabase().update(TABLE_STATUS_UPDATES, values, "_id = ?", new String[]{id});
    }

    public Cursor getEditStatusUpdates(String dist, String block) {
        // SELECT * returns _id first and then the columns in creation order, which is what fixes
        // the positions listed on STATUS_UPDATES_COLUMNS.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_STATUS_UPDATES + " WHERE dist_no = ? AND block_no = ?", new String[]{dist, block});
    }

    public void insertOfficerDiary(ContentValues values) {
        // Same rule as insertEvents: the caller sets uploaded to "0" for the diary to be sent.
        getWritableDatabase().insert(TABLE_PRESIDING_OFFICER_DIARY, null, values);
    }

    /** Rows of the status or diary table that are still to be sent. */
    public Cursor getNotUploaded(String table) {
        // Compares against the string "0" because the column is TEXT; the table name is
        // concatenated into the SQL, and callers pass the class's table constants.
        return getReadableDatabase().rawQuery("SELECT * FROM " + table + " WHERE uploaded = ?", new String[]{"0"});
    }

    /**
     * Flags one row by _id; MainActivity calls this right after the service accepts that row.
     */
    public void setUploaded(String table, String id) {
        ContentValues values = new ContentValues();
        values.put("uploaded", "1");
        getWritableDatabase().update(table, values, "_id = ?", new String[]{id});
    }
}
