/*
 * Groups app-wide static helpers together with mutable static fields used as shared globals. The
 * helpers cover device identity, salted password hashing, date and time strings, filling a Spinner
 * from a Cursor, status bar colouring and connectivity checks. Each name-to-code lookup loads a
 * JSON array from the app's assets through loadJSONFromAsset, scans every element and returns a
 * field from the last matching entry, or "" on no match or an exception.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.utility;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import ser.dhanu.sec.nagarnikaypresidingofficer.R;

@SuppressWarnings("ALL")
public class Constants {
    public final static int FASTEST_LOCATION_INTERVAL = 1200000; /* 20 minutes */
    public final static int LOCATION_INTERVAL = 1200000; /* 20 minutes */
    /**
     * Public, static and not final, so any class can overwrite these shared values; they go back
     * to their initial values when the process restarts.
     */
    public static String imei = "";
    public static String UserID = "";
    public static String DistCode = "";
    public static String AcCode = "";
    public static String Tag = "";
    public static String LevelID = "";
    public static String TAB = "M";
    public static int TotalAC = 0;
    public static String Form12D = "D";

    public static String DevelopedBy = "";
    public static boolean isSDCardPresent() {

        // True only for MEDIA_MOUNTED, so a card mounted read-only counts as absent.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getDeviceUUID(Context cntx){
        final String androidId = Settings.Secure.getString(cntx.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid;
        try {
            // When ANDROID_ID equals this fixed literal, the telephony device ID is used instead;
            // otherwise the result is a name-based UUID of the ID's UTF-8 bytes, so the same ID
            // always yields the same string.
            if (!"9774d56d682e549c".equals(androidId)) {
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } else {
                final String deviceId = ((TelephonyManager) cntx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                // Without a device ID a random UUID is returned, so the result then differs on
                // every call.
                uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return uuid.toString();
    }

    /** A salted PBKDF2 hash of the password, "salt:hash" in Base64, so that the phone never keeps the password itself. */
    public static String hashPassword(String Password) {
        // A fresh 16-byte salt per call makes equal passwords hash to different strings; checking
        // a password later needs the salt taken from before the colon.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // 10,000 PBKDF2 iterations give a 256-bit (32-byte) key; Base64 NO_WRAP keeps each
            // part on one line with no newline.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(Password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing PBKDF2 provider reaches the caller as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static  final String downloadDirectory = "PresidingOfficerManual";

    public static  final String URL = "http://election-office.example/Documents/Manual/";

    public static void fillSpinnerTextValueString(Spinner spn,Cursor c,Context ctx) {
        ArrayList<textValueString> items = new ArrayList<textValueString>();
        // For an empty cursor moveToFirst returns false, the loop is skipped and the spinner gets
        // an empty adapter.
        if (c.moveToFirst()) {
            do {
                // Column 1 and then column 0 are passed to textValueString, so the cursor needs at
                // least two columns.
                textValueString tv = new textValueString(c.getString(1),c.getString(0));
                // Inserting at index 0 reverses the cursor order, so the last row read appears
                // first in the spinner.
                items.add(0,tv);
            } while (c.moveToNext());
        }
        ArrayAdapter<textValueString> aa = new ArrayAdapter<textValueString>(ctx,android.R.layout.simple_spinner_item, items);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn.setAdapter(aa);
        // The cursor is closed here, so callers must not read from it after this call.
        c.close();
    }
    public static void setSystemBarColor(Activity act) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = act.getWindow();
            // setStatusBarColor only takes effect once system-bar backgrounds are drawn and
            // translucent status is cleared; below API 21 the method does nothing.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(act.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
    public static String getDateOnly(){
        // Gives a numeric day/month/year in the default locale; getDate uses a three-letter
        // English month plus 24-hour time with seconds, and getTime gives 24-hour hours and
        // minutes such as 14:07.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }
    public static String getDate(){
        return new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static String getTime(){
        return new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
    }
    public static String getDistrictCode(String districtName,Context context){
        String districtCode="";
        try {
            JSONArray jsonArray =  new JSONArray(loadJSONFromAsset(context,"Districts.json"));
            // The loop does not stop at the first match, so with duplicate names the code from the
            // last matching element is returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("DISTRICT_NAME_EN").equals(districtName))
                    districtCode = jsonObject.getString("DISTRICT_ID");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return districtCode;
    }

    public static String getCandidateCode(String candidateName,Context context){
        String candidateCode="";
        try {
            JSONArray jsonArray =  new JSONArray(loadJSONFromAsset(context,"Candidates.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("Candidate_Name").equals(candidateName))
                    candidateCode = jsonObject.getString("Slno");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return candidateCode;
    }

    public static String getPhaseDistrictCode(String districtName,Context context){
        String districtCode="";
        try {
            JSONArray jsonArray =  new JSONArray(loadJSONFromAsset(context,"DistrictsPhase.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("DIST_NAME_EN").equals(districtName))
                    districtCode = jsonObject.getString("DIST_NO");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return districtCode;
    }

    public static String getPhaseAcCode(String acName,Context context){
        String acCode="";
        try {
            JSONArray jsonArray =  new JSONArray(loadJSONFromAsset(context,"AcPhase.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("AC_NAME").equals(acName))
                    acCode = jsonObject.getString("AC_NO");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return acCode;
    }

    /**
     * Given a district ID, returns the block name of the last block listed for that district, not
     * all of them.
     */
    public static String getBlock(String districtId,Context context){
        String blockName="";
        try {
            JSONArray jsonArray =  new JSONArray(loadJSONFromAsset(context,"Block.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("DISTRICT_ID").equals(districtId))
                    blockName = jsonObject.getString("BLOCK_NAME_EN");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return blockName;
    }

    public static String getBlockCode(String blockName,Context context){
        String blockCode="";
        try {
            JSONArray jsonArray =  new JSONArray(loadJSONFromAsset(context,"Block.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("BLOCK_NAME_EN").equals(blockName))
                    blockCode = jsonObject.getString("BLOCK_ID");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return blockCode;
    }


    /**
     * Returns null instead of throwing when the asset cannot be opened or read; the error is only
     * logged.
     */
    public static String loadJSONFromAsset(Context cntx,String assetName) {
        try {
            return loadStringFromAsset(cntx,assetName);
        } catch (Exception ex) {
            Log.e("JsonUtils", ex.toString());
            return null;
        }
    }

    private static String loadStringFromAsset(Context cntx, String assetName) throws Exception {
        InputStream is = cntx.getAssets().open(assetName);
        // The buffer is sized from available() and filled by a single read, then decoded as UTF-8.
        int size = is.available();

        byte[] buffer = new byte[size];
        is.read(buffer);

        is.close();

        return new String(buffer, "UTF-8");
    }


    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Requires an active network that reports itself both connected and available; no traffic
        // is actually sent.
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    // Resolving the host name succeeds only with a working connection
    public static boolean isInternetAvailable() {
        try {
            // An InetAddress never equals a String, so this returns true whenever the lookup
            // returns and false only on UnknownHostException; the DNS lookup blocks the calling
            // thread.
            return !InetAddress.getByName("www.google.com").equals("");
        }catch (UnknownHostException e){
            return false;
        }
    }
}
