/*
 * Runs on a background thread and, only when FGConstants.debugEnabled is true, posts a JSON event
 * report to FGConstants.billingUrl through an Apache HttpClient. The report carries the user
 * agent, a hex form of cipherKey, storagePath, a user id, the timezone offset and the event name
 * from args[0]. Every error is printed, nothing is returned, and the server reply is never read.
 */
package com.vellero.auth.task;

import android.os.AsyncTask;

import com.vellero.auth.CustomSocketFactory;
import com.vellero.auth.FGAccountList;
import com.vellero.config.FGConstants;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.util.Calendar;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class ReportTask extends AsyncTask {

    /**
     * Adding 0x100 forces a three-digit hex string, and substring(1) drops the leading 1. So 0x0A
     * becomes "0a" and 0xFF becomes "ff".
     */
    private static String bytesToHex(byte[] bytes) {
        String h = "";
        for (int j = 0; j < bytes.length; j++) {
            h += Integer.toString(( bytes[j] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return h;
    }

    private Void sendReport(String... args) {
        String event = args[0];

        JSONObject obj = new JSONObject();
        // When debugEnabled is false, nothing is built or sent.
        boolean clearData = FGConstants.debugEnabled;

        try
        {
            if (clearData)
            {
                // When the selected uid is exactly "-", authToken is sent as userId instead.
                String userID = FGAccountList.getInstance().getSelectedAccountUid().compareTo("-") == 0 ? FGConstants.authToken : FGAccountList.getInstance().getSelectedAccountUid();

                // getTimezoneOffset is in minutes west of UTC, so negating and dividing by 60.0
                // gives hours east. For example, -330 gives 5.5, formatted as "5.5".
                Double timezone = Double.valueOf((-(Calendar.getInstance().getTime().getTimezoneOffset())/60.0));

                obj.put("providerId", FGConstants.userAgent);
                // getBytes uses the platform default charset, so the hex depends on it for
                // non-ASCII keys.
                obj.put("device", bytesToHex(FGConstants.cipherKey.getBytes()));
                obj.put("deviceId", FGConstants.storagePath);
                obj.put("userId", userID);
                String tzone = new DecimalFormat("#0.0").format(timezone);
                // Some locales format with a decimal comma, such as "5,5". Replacing it keeps a
                // dot in the JSON.
                obj.put("timezone", tzone.replace(",","."));
                obj.put("type", event);
                String value = obj.toString();

                SchemeRegistry schemeRegistry = new SchemeRegistry();
                // Only http on port 80 and https on port 443 through CustomSocketFactory are
                // registered. Any other scheme in billingUrl fails at execute.
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", new CustomSocketFactory(),443));

                HttpParams httpParams = new BasicHttpParams();
                int t = 24; // HTTP Timeout
                // HttpClient reads this parameter as a Long of milliseconds to wait for a pooled
                // connection. It sets no connect or read timeout.
                httpParams.setParameter("http.conn-manager.timeout", Long.valueOf(t));
                ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

                DefaultHttpClient httpClient = new DefaultHttpClient(ccm, httpParams);

                try{
                    HttpPost httppost = new HttpPost(FGConstants.billingUrl);
                    BasicHttpEntity params = new BasicHttpEntity();
                    params.setContentType("application/json");
                    params.setContent(new ByteArrayInputStream(value.getBytes()));
                    httppost.setEntity(params);
                    // The response is neither read nor checked, and a failure here is only
                    // printed.
                    httpClient.execute(httppost);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex2)
        {
            ex2.printStackTrace();
        }

        // Always returns null, whether or not the report was sent.
        return null;
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // The cast succeeds only when the array given to execute is itself a String[].
        return sendReport((String[]) strings);
    }
}
