/*
 * Fetches the user's settings from the server in the background and hands the outcome to a
 * listener on the UI thread. The constructor takes a nonce from SettingSDK.useNonce.
 * doInBackground folds that nonce into both a signature string and a JSON body, together with the
 * device ID and the wallet ID held by the ServerResponse singleton, and posts them through
 * HttpClient2. onPostExecute parses the reply. On the success code it stores the preferred-partner
 * array with savePartners and reports the stored merchant partner list; on any other code it
 * reports the code and message as an error.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserSettings extends AsyncTask<String, Integer, String> {

    private final String tag = Decryptor.decrypt("");
    private GetUserSettingListener listener;
    int nonce;
    private Context context;
    private SettingSDK settingSDK;
    public GetUserSettings(Context context, GetUserSettingListener getUserSettingListener) {
        listener = getUserSettingListener;
        this.context = context;
        settingSDK = SettingSDK.getInstance(context);
        // The nonce is fixed when the task is built, so the signature and the body sent later both
        // carry this same value.
        nonce = settingSDK.useNonce();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... f_url) {
        String URL = Constants.serverUrl + Decryptor.decrypt("");
        String signaturestring = Decryptor.decrypt("") + nonce;
        signaturestring = signaturestring + Decryptor.decrypt("") + settingSDK.getDeviceID();
        signaturestring = signaturestring + Decryptor.decrypt("") + ServerResponse.getInstance().walletId;
        new StringBuilder().append(URL).append(Decryptor.decrypt("")).append(signaturestring);
        JSONObject jsonObj1 = new JSONObject();
        try {
            jsonObj1.put(Decryptor.decrypt(""), nonce);
            // If the device ID is not a decimal integer, Integer.valueOf throws and the wallet
            // entry below is never added. The request is still posted, with only the nonce in the
            // body.
            jsonObj1.put(Decryptor.decrypt(""), Integer.valueOf(settingSDK.getDeviceID()));
            jsonObj1.put(Decryptor.decrypt(""), ServerResponse.getInstance().walletId);

        }catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObj1.toString();
        String result1 = HttpClient2.post(context, URL, jsonObj1, signaturestring);
        return result1;
    }

    /**
     * After completing background task
     * **/
    @Override
    protected void onPostExecute(String certificatePost1) {
        super.onPostExecute(certificatePost1);
        // The code starts at the failure value, so a reply that is not JSON, or that lacks the
        // code field, takes the error branch. If the code parses but the message is missing, the
        // parsed code is kept and the message stays empty.
        String responseCode = String.valueOf(HttpFormPoster.ERROR_CODE_FAILED);
        String message = "";
        JSONObject callResultObject=null;
        try {
            callResultObject = new JSONObject(certificatePost1);
            responseCode = callResultObject.getString(Decryptor.decrypt(""));
            message = callResultObject.getString(Decryptor.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callResultObject != null) {
            callResultObject.toString();
        }

        if (responseCode.equals(Decryptor.decrypt(""))) {
            try {
                JSONObject userSettings = callResultObject.getJSONObject(Decryptor.decrypt(""));
                JSONArray preferredPartnerArray = userSettings.getJSONArray(Decryptor.decrypt(""));
                savePartners(preferredPartnerArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even when reading the settings above fails, so the listener then gets
            // whatever partner list was stored before.
            listener.onReceiveUserSettings(SettingSDK.getInstance(context).getMerchantPartnerList());
        } else {
            listener.onReceiveUserSettingsError(Integer.valueOf(responseCode),message);
        }
    }

    /**
     * Builds one JSON object that maps one field of each array element to another field of the
     * same element. A later element with the same key overwrites an earlier one, and an element
     * missing either field is skipped. The object replaces the stored list as a string, so an
     * empty array stores an empty object.
     */
    private void savePartners(JSONArray preferredPartnerArray) {
        JSONObject object = new JSONObject();
        for (int i=0; i<preferredPartnerArray.length(); i++) {
            try {
                object.put(preferredPartnerArray.getJSONObject(i).getString(StringDecryptor.decrypt("")),
                        preferredPartnerArray.getJSONObject(i).getString(StringDecryptor.decrypt("")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SettingSDK.getInstance(context).saveMerchantPartnerList(object.toString());
    }
}
