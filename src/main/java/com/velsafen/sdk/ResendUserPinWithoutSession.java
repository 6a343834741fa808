/*
 * Background task that posts a resend-PIN request and hands the reply to the controller. The
 * constructor takes the card id, user id and retry flag from a parameter map. doInBackground
 * builds a digest string and a JSON body from these and posts both with HttpClient2. onPostExecute
 * runs on the UI thread, pulls two strings from the JSON reply and passes them to
 * VelsafenController.getInstance().onResendUserPinResponse.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResendUserPinWithoutSession extends AsyncTask<String, Integer, String> {
    private Context context;
    private String cardId, userId;
    private boolean isRetry;
    private final String lookupKey = StringDecryptor.decrypt("");

    /**
     * A missing retry entry gives false, because Boolean.parseBoolean returns false for null or
     * any text other than "true".
     */
    public ResendUserPinWithoutSession(Context context, HashMap<String, String> parameters) {
        this.context = context;
        cardId = parameters.get(StringDecryptor.decrypt(""));
        userId = parameters.get(StringDecryptor.decrypt(""));
        isRetry = Boolean.parseBoolean(parameters.get(StringDecryptor.decrypt("")));
    }

    @Override
    protected String doInBackground(String... params) {
        String returnString = "";
        String postUrl = Constants.baseUrl + MyApplication$VelsafenReaderInterfaceListener.decryptString("");

        // The digest joins the prefixed user id, the retry flag and the prefixed card id; with
        // isRetry true, for example, the flag part ends in 1.
        String msisdn = MyApplication$VelsafenReaderInterfaceListener.decryptString("") + userId;
        // the retry flag is sent as 1 or 0
        String merchant_code = msisdn + MyApplication$VelsafenReaderInterfaceListener.decryptString("") + (isRetry ? 1 : 0);
        String cardid = MyApplication$VelsafenReaderInterfaceListener.decryptString("") + cardId;
        String digest = merchant_code + cardid;
        new StringBuilder().append(postUrl).append(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(digest);

        JSONObject jsonObject = new JSONObject();
        try
        {
            // Integer.valueOf throws NumberFormatException for a non-numeric or null id; it is
            // caught, so the request is still posted with whatever fields were put before the
            // failure.
            jsonObject.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), Integer.valueOf(userId));
            jsonObject.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), Integer.valueOf(cardId));
            jsonObject.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), isRetry);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        returnString = HttpClient2.post(context, postUrl, jsonObject, digest);
        return returnString;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        String message = "";
        String requestedMessage = "";
        JSONObject jsonObject = null;
        try {
            // A reply that cannot be parsed leaves jsonObject null. If parsing succeeds but a key
            // is missing, jsonObject stays set and the message keeps what was read before the
            // failure.
            jsonObject = new JSONObject(result);
            message = jsonObject.getString(StringCipher.decrypt(""));
            requestedMessage = jsonObject.getString(StringCipher.decrypt(""));
        } catch (Exception error) {
            error.printStackTrace();
        }
        if (jsonObject != null) {
            jsonObject.toString();
        } else {
            message = StringCipher.decrypt("");
        }
        // The controller is called on every path, so the caller always gets a response.
        VelsafenController.getInstance().onResendUserPinResponse(message, requestedMessage);
    }
}
