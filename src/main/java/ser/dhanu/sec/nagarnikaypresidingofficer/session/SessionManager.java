/*
 * Keeps the app's per-device session state in one private SharedPreferences file. It holds string
 * entries such as name, mobile, user ID, district, block, booth, reason and failure entries and
 * voter counts, plus two boolean flags for login and fill-in. The constructor opens the file and
 * one editor; each setter writes one key through that editor and commits at once. Each getter
 * reads the same key back, returning "" or false when it was never written. Nothing is cached in
 * the object, so several instances read and write the same stored values, and the password setter
 * stores only a salted hash built by Constants.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ser.dhanu.sec.nagarnikaypresidingofficer.utility.Constants;

public class SessionManager {
    // LogCat tag
    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    /**
     * One editor shared by every setter; each setter commits right after its single put, so edits
     * are never batched across setters.
     */
    SharedPreferences.Editor editor;
    /**
     * Used only in the constructor to open the preferences file.
     */
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "DhanuLogin";

    /**
     * These key strings are the names stored on the device; changing one makes values saved under
     * the old name unreadable, and the getter then falls back to "" or false.
     */
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";
    private static final String KEY_IS_FILIN = "isFillIn";

    private static final String KEY_NAME = "NAME";

    private static final String KEY_MOBILE = "MOBILE";

    private static final String KEY_FLAG = "Flag";

    /**
     * Five free-text reason entries, each with its own setter and getter, stored exactly as passed
     * with no check on content.
     */
    private static final String KEY_Rebelled = "Rebelled";
    private static final String KEY_BoothCapturing = "BoothCapturing";
    private static final String KEY_OpenViolence = "OpenViolence";
    private static final String KEY_NaturalDisaster = "NaturalDisaster";
    private static final String KEY_AnyOtherReason = "AnyOtherReason";

    private static final String KEY_ISUE_SOLVED = "ISUE_SOLVED";

    private static final String KEY_USERID = "UserID";
    /**
     * The value stored under this key is the "salt:hash" text from Constants.hashPassword, never
     * the plain password.
     */
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_DIST = "DIST";

    private static final String KEY_BLOCK = "BLOCK";

    /**
     * The stored key text "ROLE" differs from the field name; only setNP and getNP use it.
     */
    private static final String KEY_NP = "ROLE";

    /**
     * Likewise, only setWard and getWard read and write the "ROLE_DESC" entry.
     */
    private static final String KEY_WARD = "ROLE_DESC";

    private static final String KEY_BOOTH = "BOOTH";
    private static final String KEY_AUX_BOOTH = "AUX_BOOTH";

    /**
     * Counts are kept as strings with no parsing or arithmetic, so getTotal returns whatever was
     * last passed to setTotal, not a sum of the other counts.
     */
    private static final String KEY_MALE = "MALE";

    private static final String KEY_FEMALE = "FEMALE";

    private static final String KEY_TG = "TG";

    private static final String KEY_TOTAL = "TOTAL";

    private static final String KEY_BiometricStart = "BiometricStart";
    private static final String KEY_BiometricClose = "BiometricClose";

    private static final String KEY_BiometricFailure = "BiometricFailure";

    private static final String KEY_EVMFailure = "EVMFailure";

    /**
     * Opens, or creates, the "DhanuLogin" file in MODE_PRIVATE so only this app can read it, and
     * takes the editor every setter relies on; context must not be null.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void setName(String Name) {

        // In SharedPreferences, putString with a null value removes the key, so setName(null)
        // makes getName return "" afterwards.
        editor.putString(KEY_NAME, Name);
        // commit changes
        editor.commit();

        Log.d(TAG, "User flag session modified!");
    }

    public void setMobile(String Mobile) {

        editor.putString(KEY_MOBILE, Mobile);
        // commit changes
        editor.commit();

        Log.d(TAG, "User flag session modified!");
    }
    public void setFlag(String Flag) {

        editor.putString(KEY_FLAG, Flag);
        // commit changes
        editor.commit();

        Log.d(TAG, "User flag session modified!");
    }
    public void setRebelled(String Rebelled) {

        editor.putString(KEY_Rebelled, Rebelled);
        // commit changes
        editor.commit();

        Log.d(TAG, "User flag session modified!");
    }

    public void setBoothCapturing(String BoothCapturing) {

        editor.putString(KEY_BoothCapturing, BoothCapturing);
        // commit changes
        editor.commit();

        Log.d(TAG, "User flag session modified!");
    }

    public void setOpenViolence(String OpenViolence) {

        editor.putString(KEY_OpenViolence, OpenViolence);
        // commit changes
        editor.commit();

        Log.d(TAG, "User flag session modified!");
    }

    public void setNaturalDisaster(String NaturalDisaster) {

        editor.putString(KEY_NaturalDisaster, NaturalDisaster);
        // commit changes
        editor.commit();

        Log.d(TAG, "User flag session modified!");
    }

    public void setAnyOtherReason(String AnyOtherReason) {

        editor.putString(KEY_AnyOtherReason, AnyOtherReason);
        // commit changes
        editor.commit();

        Log.d(TAG, "User flag session modified!");
    }



    public void setBiometricStart(String BiometricStart) {

        editor.putString(KEY_BiometricStart, BiometricStart);
        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    public void setBiometricClose(String BiometricClose) {

        editor.putString(KEY_BiometricClose, BiometricClose);
        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    public void setBiometricFailure(String BiometricFailure) {

        editor.putString(KEY_BiometricFailure, BiometricFailure);
        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }


    public void setEVMFailure(String EVMFailure) {

        editor.putString(KEY_EVMFailure, EVMFailure);
        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }


    public void setFillIn(boolean isFillIn) {

        // Booleans default to false in isFillIn and isLoggedIn, so both report false until a true
        // value has been committed.
        editor.putBoolean(KEY_IS_FILIN, isFillIn);
        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }


    public void setLogin(boolean isLoggedIn) {

        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);
        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }
    public void setUserID(String UserId) {

        editor.putString(KEY_USERID, UserId);
        // commit changes
        editor.commit();

        Log.d(TAG, "UserId modified!");
    }
    public void setPassword(String Password) {

        // Each call draws a new random salt, so storing the same password twice yields different
        // strings; comparing getPassword with a fresh hashPassword of the same input will not
        // match.
        editor.putString(KEY_PASSWORD, Constants.hashPassword(Password));
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }

    public void setDist(String Dist) {

        editor.putString(KEY_DIST, Dist);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }

    public void setBlock(String Block) {

        editor.putString(KEY_BLOCK, Block);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }

    /**
     * Stores the value under "ROLE", the key behind KEY_NP.
     */
    public void setNP(String Role) {

        editor.putString(KEY_NP, Role);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }

    public void setWard(String Desc) {

        editor.putString(KEY_WARD, Desc);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }

    public void setBooth(String Booth) {

        editor.putString(KEY_BOOTH, Booth);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }

    public void setAuxBooth(String AuxBooth) {

        editor.putString(KEY_AUX_BOOTH, AuxBooth);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }

    public void setMale(String Male) {

        editor.putString(KEY_MALE, Male);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }

    public void setFemale(String Female) {

        editor.putString(KEY_FEMALE, Female);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }

    public void setTG(String TG) {

        editor.putString(KEY_TG, TG);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }


    /**
     * Any string is accepted, including one that is not a number.
     */
    public void setTotal(String Total) {

        editor.putString(KEY_TOTAL, Total);
        // commit changes
        editor.commit();

        Log.d(TAG, "Password modified!");
    }


    public String getName() {
        // Each string getter returns "" for a key never written or removed by a null put, so
        // callers cannot tell an unset key from an explicitly stored empty string.
        return pref.getString(KEY_NAME,"");
    }
    public String getMobile() {
        return pref.getString(KEY_MOBILE,"");
    }
    public String getFlag() {
        return pref.getString(KEY_FLAG,"");
    }

    public String getUserID() {
        return pref.getString(KEY_USERID,"");
    }

    public String getPassword() {
        // Returns the stored "salt:hash" text, or "" if setPassword was never called.
        return pref.getString(KEY_PASSWORD,"");
    }

    public String getDist() {
        return pref.getString(KEY_DIST,"");
    }

    public String getBlock() {
        return pref.getString(KEY_BLOCK,"");
    }

    public String getNP() {
        return pref.getString(KEY_NP,"");
    }

    public String getWard() {
        return pref.getString(KEY_WARD,"");
    }

    public String getBooth() {
        return pref.getString(KEY_BOOTH,"");
    }

    public String getAuxBooth() {
        return pref.getString(KEY_AUX_BOOTH,"");
    }

    public boolean isLoggedIn(){
        // False until setLogin(true) has been committed.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

    public boolean isFillIn(){
        return pref.getBoolean(KEY_IS_FILIN, false);
    }

    public String getBiometricStart() {
        return pref.getString(KEY_BiometricStart,"");
    }

    public String getBiometricClose() {
        return pref.getString(KEY_BiometricClose,"");
    }

    public String getBiometricFailure() {
        return pref.getString(KEY_BiometricFailure,"");
    }

    public String getEVMFailure() {
        return pref.getString(KEY_EVMFailure,"");
    }


    public String getRebelled() {
        return pref.getString(KEY_Rebelled,"");
    }

    public String getBoothCapturing() {
        return pref.getString(KEY_BoothCapturing,"");
    }

    public String getOpenViolence() {
        return pref.getString(KEY_OpenViolence,"");
    }

    public String getNaturalDisaster() {
        return pref.getString(KEY_NaturalDisaster,"");
    }

    public String getAnyOtherReason() {
        return pref.getString(KEY_AnyOtherReason,"");
    }

    public String getMale() {
        return pref.getString(KEY_MALE,"");
    }

    public String getFemale() {
        return pref.getString(KEY_FEMALE,"");
    }

    public String getTG() {
        return pref.getString(KEY_TG,"");
    }


    public String getTotal() {
        return pref.getString(KEY_TOTAL,"");
    }


}
