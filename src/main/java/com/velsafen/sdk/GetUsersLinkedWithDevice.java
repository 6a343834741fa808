/*
 * Asks the server which users are linked to this device and passes the answer to
 * VelsafenController. The constructor receives the nonce as a string. doInBackground signs and
 * sends that nonce, adding the device ID to both the signature and the JSON body only when
 * SettingSDK has one. onPostExecute parses the reply and, on the success code, turns the data
 * array into UserInfo objects with parseUsers. The controller is called on every reply, with a
 * null user list when the code is not the success code.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUsersLinkedWithDevice extends AsyncTask<String, Integer, String> {
    private final String tag= StringDecryptor.decrypt("");

    private SettingSDK settingSDK;
    private Context context;
    private String nonce;

    public GetUsersLinkedWithDevice(Context context, String sn){
        this.context= context;
        settingSDK= SettingSDK.getInstance(context);
        nonce = sn;
    }
    @Override
    protected String doInBackground(String... strings) {

        String URL = Constants.serverUrl + Decryptor.decrypt("");
        String signaturestring = Decryptor.decrypt("") + nonce;
        // The device ID is checked the same way here and in the body below, so the signature and
        // the body either both include it or both leave it out.
        if(!TextUtils.isEmpty(settingSDK.getDeviceID())) {
            signaturestring = signaturestring + Decryptor.decrypt("") + settingSDK.getDeviceID();
        }
        new StringBuilder().append(URL).append(Decryptor.decrypt("")).append(signaturestring);
        JSONObject jsonObj1 = new JSONObject();
        try {
            // The nonce must be a decimal integer. If it is not, the exception skips the device ID
            // entry as well, and an empty body is still posted.
            jsonObj1.put(Decryptor.decrypt(""), Integer.valueOf(nonce));
            if(!TextUtils.isEmpty(settingSDK.getDeviceID())) {
                jsonObj1.put(Decryptor.decrypt(""), Integer.valueOf(settingSDK.getDeviceID()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result1 = HttpClient2.post(context, URL, jsonObj1, signaturestring);
        return result1;
    }

    // After completing background task / API call
    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        String responseCode = "";
        String message = "";
        JSONObject callResultObject=null;
        try {
            callResultObject = new JSONObject(response);
            responseCode = callResultObject.getString(StringCipher.decrypt(""));
            message = callResultObject.getString(StringCipher.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // When the reply cannot be parsed as JSON, a fixed code replaces the current one, and the
        // controller gets that code with an empty message.
        if (callResultObject != null) {
            callResultObject.toString();
        }else{
            responseCode = StringCipher.decrypt("");
        }

        ArrayList<UserInfo> users= null;
        if(responseCode.equals(StringCipher.decrypt(""))){
            users= parseUsers (callResultObject);
        }

        VelsafenController.getInstance().onLinkedUsersReceived(responseCode,message, users);
    }

    /**
     * Returns an empty list, never null, when the data object or its array is missing. A
     * JSONException part way through ends the loop but keeps the users already built.
     */
    private static ArrayList<UserInfo> parseUsers(JSONObject callResultObject) {
        ArrayList<UserInfo> retList= new ArrayList<UserInfo>();
        try {
            JSONObject dataJsonObject= callResultObject.getJSONObject(StringDecryptor.decrypt(""));
            JSONArray surveyArray= dataJsonObject.getJSONArray(StringDecryptor.decrypt(""));
            surveyArray.toString(2);
            for(int i=0;i<surveyArray.length();i++){
                JSONObject obj= surveyArray.getJSONObject(i);

                UserInfo userInfo= new UserInfo(obj);
                retList.add(userInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retList;
    }
}
