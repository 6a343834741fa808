/*
 * Sends a rate inquiry and reports the outcome. doInBackground builds a form from the caller's
 * parameter map, the settings and the ServerResponse singleton, then posts it to
 * Constants.rateInquiryUrl. onPostExecute turns an empty reply into error -7 and one exact reply
 * into error -6. Any other reply is parsed into a rate, a currency and a DCCDetails for the
 * listener. Callers construct the task and then execute it.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class RateInquiryTask extends AsyncTask<Void, Void, String> {

    private TransactionInterfaceListener listener;
    private SettingSDK settings;
    private Context context;
    /**
     * The field holds the caller's map itself, not a copy, so changes made before doInBackground
     * runs are sent. A key missing from the map becomes a pair with a null value.
     */
    HashMap<String, String> params;
    /**
     * Decoded once for each instance and sent unchanged as a fixed field.
     */
    private String extraValue = MyApplication$VelsafenReaderInterfaceListener.decryptString("");

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final String doInBackground(Void[] params) {
        String url = Constants.rateInquiryUrl;
        // Pairs are added in a fixed order, which is the order of fields in the posted body.
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));
        requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));
        requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));
        requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));

        // This optional key also pulls in every entry of the shared ServerResponse values map, in
        // that map's iteration order.
        if (this.params.containsKey(StringCipher.decrypt(""))) {
            requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));

            for (Map.Entry<String, String> entry : ServerResponse.getInstance().values.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                requestParams.add(new BasicNameValuePair(key, value));

            }

        }

        // Both keys must be present, or neither pair is sent.
        if (this.params.containsKey(StringCipher.decrypt("")) && this.params.containsKey(StringCipher.decrypt(""))) {
            requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));
            requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.get(StringCipher.decrypt(""))));
        }
        requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), extraValue));

        // The device and wallet IDs are added only when the device ID differs, ignoring case, from
        // the decoded value.
        if (!settings.getDeviceID().equalsIgnoreCase(StringCipher.decrypt(""))) {
            requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), settings.getDeviceID()));
            requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), ServerResponse.getInstance().walletId));
        }


        // Concatenating with "" turns resultCode into text, whatever its type.
        requestParams.add(new BasicNameValuePair(StringCipher.decrypt(""), "" + ServerResponse.getInstance().resultCode));


        // The poster's reply, possibly empty, is handed to onPostExecute on the main thread.
        return HttpFormPoster.post(context, url, requestParams);
    }

    @Override
    protected final void onPostExecute(String resultStr) {
        super.onPostExecute(resultStr);
        // TextUtils.isEmpty is true for both null and "", so a missing reply also yields -7.
        if (TextUtils.isEmpty(resultStr)) {
            listener.onReceiveVerifyError(-7);
        }

        else {

            // This exact reply is checked before any parsing and yields -6.
            if (resultStr.equals(StringCipher.decrypt(""))) {
                listener.onReceiveVerifyError(-6);
            }
            else {
                HashMap<String, String> result = SdkUtils.parseQueryString(resultStr);
                String rate = "";
                String currency = "";
                // Without both keys, rate and currency stay "" and fixed decoded values are stored
                // in the map, so DCCDetails still receives those entries.
                if (result.containsKey(StringCipher.decrypt("")) && result.containsKey(StringCipher.decrypt(""))) {
                    rate = result.get(StringCipher.decrypt(""));
                    currency = result.get(StringCipher.decrypt(""));
                } else {
                    result.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    result.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                }

                DCCDetails details = new DCCDetails(result);
                listener.onReceiveRateInquiryResult(rate, currency, details);
            }

        }

    }

    public RateInquiryTask(Context context, TransactionInterfaceListener listener, HashMap<String, String> params) {
        this.context = context;
        this.listener = listener;
        this.params = params;
        // The settings instance is fetched once, here, and read later in doInBackground.
        settings = SettingSDK.getInstance(context);
    }

}
