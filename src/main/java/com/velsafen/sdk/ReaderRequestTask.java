/*
 * Sends four values taken from a caller's map, along with a fixed parameter and a random session
 * value, as a form POST to Constants.serverUrl on the AsyncTask background thread. It then passes
 * the parsed reply to a BTReaderController on the main thread. The constructor supplies the
 * values, doInBackground posts them through HttpFormPoster, and onPostExecute always calls
 * controller.onReceiveServerData.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class ReaderRequestTask
        extends AsyncTask
{
    private final int retryCount = 3;
    private final int timeoutMillis = 60000;
    private String appKey;
    private BTReaderController controller;
    private String sessionKey;
    private String deviceKey;
    private String checksum;
    private Context context;

    @Override
    protected final Object doInBackground(Object[] args) {

        String url = Constants.serverUrl;

        // A new value from SdkUtils.randomPercent is sent on each execution.
        String session = String.valueOf(SdkUtils.randomPercent());

        List params = new ArrayList();
        // Parameter names come from Decryptor.decrypt. The first pair has a fixed value, and the
        // rest carry the constructor's fields, which stay null if the map lacked them.
        params.add(new BasicNameValuePair(Decryptor.decrypt(""),
                Decryptor.decrypt("")));
        params.add(new BasicNameValuePair(Decryptor.decrypt(""), this.appKey));
        params.add(new BasicNameValuePair(Decryptor.decrypt(""), this.sessionKey));
        params.add(new BasicNameValuePair(Decryptor.decrypt(""), this.deviceKey));
        params.add(new BasicNameValuePair(Decryptor.decrypt(""), this.checksum));
        params.add(new BasicNameValuePair(Decryptor.decrypt(""), session));
        // Whatever postWithTimeout returns, using a 75000 ms timeout, becomes the result handed to
        // onPostExecute.
        return HttpFormPoster.postWithTimeout(this.context, url,
                params, 75000);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Despite its name, this holds the whole server reply.
        String deviceMacAddress = (String) result;
        super.onPostExecute(deviceMacAddress);
        // Null and empty replies are treated alike: the controller still gets a callback, with a
        // map of two fixed entries.
        if (deviceMacAddress == null) {
            deviceMacAddress = "";
        }
        if (TextUtils.isEmpty(deviceMacAddress)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(Decryptor.decrypt(""),
                    Decryptor.decrypt(""));
            map.put(Decryptor.decrypt(""),
                    Decryptor.decrypt(""));
            this.controller.onReceiveServerData(map);
            return;
        }
        // Surrounding whitespace is trimmed before SdkUtils.parseQueryString splits the reply into
        // key-value pairs.
        deviceMacAddress = deviceMacAddress.trim();

        HashMap<String, String> serverData = SdkUtils.parseQueryString(deviceMacAddress);

        this.controller.onReceiveServerData(serverData);
    }

    public ReaderRequestTask(Context context,
                             BTReaderController controller, HashMap<String, String> map) {
        this.controller = controller;
        this.context = context;
        map.toString();
        // Each field is copied only when the map has a non-empty value for its key, so an absent
        // key leaves the field null.
        if (!TextUtils.isEmpty(
                map.get(StringDecryptor.decrypt(""))))
            this.appKey = map
                    .get(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(
                map.get(StringDecryptor.decrypt(""))))
            this.sessionKey = map
                    .get(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(
                map.get(StringDecryptor.decrypt(""))))
            this.deviceKey = map
                    .get(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(
                map.get(StringDecryptor.decrypt("")))) {
            this.checksum = map
                    .get(StringDecryptor.decrypt(""));
        }
    }
}
