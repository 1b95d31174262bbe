/*
 * Sends a device's latitude, longitude and IMEI, taken from the starting intent, to a remote
 * insert call, then broadcasts the returned text so that a registered receiver can pick it up.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.webservice;

import android.app.IntentService;
import android.content.Intent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class MyWebService extends IntentService {
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String IMEI = "imei";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String RESPONSE_MESSAGE = "myResponseMessage";
    private static final String LOG_TAG = "MyWebService";
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 10000;

    URL url = null;
    HashMap<String,String> postDataParams;
    HttpURLConnection conn;

    String responseMessage = "";

    /**
     * The name passed to the superclass labels the worker thread on which each queued intent is
     * handled in turn.
     */
    public MyWebService(){
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        callWebService cws = new callWebService();
        String rslt = "";

        String lat = intent.getStringExtra(LAT);
        String lng = intent.getStringExtra(LNG);
        String imei = intent.getStringExtra(IMEI);
        // If the call throws, rslt stays empty and the broadcast still goes out with an empty
        // message.
        try {
            rslt = cws.InsertPresidingLatLng(lat, lng, imei);
        } catch (Exception e) {

        }


        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("ser.dhanu.sec.presidingofficer.service.intent.action.PROCESS_RESPONSE");
        // A receiver's filter must list this action and the default category to get the result.
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastIntent.putExtra(RESPONSE_MESSAGE, rslt);
        sendBroadcast(broadcastIntent);
    }



}
