/*
 * Sends one reader-related request to the server off the main thread and hands the reply to a
 * BTReaderController. doInBackground builds form fields from the map given to the constructor,
 * adds two of them only when their values are non-empty, and posts them to Constants.serverUrl
 * with a 75-second timeout through HttpFormPoster. onPostExecute then runs on the main thread. It
 * parses a non-empty reply as a query string and passes the map to onReceiveServerData, or calls
 * onReceiveError when the reply is null or empty. Like any AsyncTask, an instance can be executed
 * only once.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetReaderFiles extends AsyncTask<String, Integer, String> {

    /**
     * These constants are decoded once, when the class is initialised, so a failure in
     * decryptString shows up on first use of the class.
     */
    public static final String TASK = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
    public static final String FILE_PURPOSE = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
    public static final String READER_TYPE = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
    public static final String FILE_NAME = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
    public static final String FILE_VERSION = MyApplication$VelsafenReaderInterfaceListener.decryptString("");

    /**
     * This map is set by the constructor and only read in doInBackground; the varargs passed to
     * execute are shadowed by the parameter of the same name and never used.
     */
    private HashMap<String, String> params;
    private BTReaderController callback;
    private Context context;

    private final String label = StringCipher.decrypt("");

    public GetReaderFiles(Context context, BTReaderController _callback, HashMap<String, String> params) {
        callback = _callback;
        this.context = context;
        this.params = params;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = Constants.serverUrl;

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair(StringCipher.decrypt(""), StringCipher.decrypt("")));
        nameValuePairs.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));

        // A missing key and an empty value are treated alike, so the field is simply left out of
        // the request.
        if (!TextUtils.isEmpty(this.params.get(StringCipher.decrypt("")))) {
            nameValuePairs.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));
        }

        if (!TextUtils.isEmpty(this.params.get(StringCipher.decrypt("")))) {
            nameValuePairs.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));
        }

        String requestParams = "";
        for (int i = 0; i < nameValuePairs.size(); i++) {
            if (i != 0)
                requestParams += StringCipher.decrypt("");
            requestParams += nameValuePairs.get(i).getName() + StringCipher.decrypt("") + nameValuePairs.get(i).getValue();
        }

        // Blocks for up to 75000 ms; the returned string, possibly null, becomes the argument of
        // onPostExecute.
        String httpResponse = HttpFormPoster.postWithTimeout(context, url, nameValuePairs, 75000);

        return httpResponse;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Mapping null to an empty string lets one isEmpty test cover both a failed request and an
        // empty reply.
        if (s == null) {
            s = "";
        }

        if (!TextUtils.isEmpty(s)) {
            // A reply made only of whitespace passes the check above and reaches parseQueryString
            // as an empty string after trim.
            HashMap<String, String> result = SdkUtils.parseQueryString(s.trim());
            callback.onReceiveServerData(result);
        } else {
            callback.onReceiveError();
        }
    }
}
