/*
 * Changes a user's PIN without a session. It posts the user id, old PIN, new PIN and token as
 * JSON, with a separator-joined signature of the same values, to a fixed path under the base URL
 * through HttpClient2. It then reads two fields from the JSON reply and passes them to
 * VelsafenController.onChangePinResult.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserPinWithoutSession extends AsyncTask<String, Integer, String> {

    private Context context;
    private String userId;
    private String token;
    private String newPin;
    private String oldPin;
    private final String constantKey = Decryptor.decrypt("");

    /**
     * Each value is read from the map by key; a missing key leaves the field null, and the
     * signature then contains the text null.
     */
    public ChangeUserPinWithoutSession(Context context, HashMap<String, String> fields) {
        this.context = context;
        this.newPin = fields.get(Decryptor.decrypt(""));
        this.userId = fields.get(Decryptor.decrypt(""));
        this.token = fields.get(Decryptor.decrypt(""));
        this.oldPin = fields.get(Decryptor.decrypt(""));
    }

    @Override
    protected String doInBackground(String... params) {
        String url = Constants.baseUrl + StringCipher.decrypt("");
        // The signature joins user id, old PIN, token and new PIN in that order, each after a
        // separator.
        String signature = new StringBuilder(StringCipher.decrypt("")).append(userId).toString()
                + StringCipher.decrypt("") + oldPin;
        signature += StringCipher.decrypt("") + token;
        signature += StringCipher.decrypt("") + newPin;
        String packedData = new StringBuilder().append(url).append(StringCipher.decrypt("")).append(signature).toString();
        JSONObject obj = new JSONObject();
        try {
            // Integer.valueOf throws NumberFormatException for a null or non-numeric userId; the
            // exception is caught, and because this is the first put, the JSON is then posted
            // empty.
            obj.put(StringCipher.decrypt(""), Integer.valueOf(userId));
            obj.put(StringCipher.decrypt(""), newPin);
            obj.put(StringCipher.decrypt(""), oldPin);
            obj.put(StringCipher.decrypt(""), token);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        String response = HttpClient2.post(context, url, obj, signature);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        JSONObject json = null;
        String sessionError = "";
        String reason = "";
        try {
            // If the body does not parse or a key is missing, the exception is caught and each
            // value not yet read stays empty.
            json = new JSONObject(result);
            sessionError = json.getString(StringCipher.decrypt(""));
            reason = json.getString(StringCipher.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (json != null) {
            json.toString();
        } else {
            // When the body could not be parsed at all, sessionError is set to a fixed fallback
            // value.
            sessionError = StringCipher.decrypt("");
        }
        if (json != null) {
            json.toString();
        }
        // The controller is called on every path, on the main thread.
        VelsafenController.getInstance().onChangePinResult(sessionError, reason);
    }
}
