/*
 * Fetches one user's details in the background and hands the result to the VelsafenController
 * singleton. The constructor pulls a device id and an account id out of a map, and doInBackground
 * posts them. onPostExecute turns a success reply into a UserInfo; otherwise it passes null along
 * with the code and message.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoRequestTask extends AsyncTask {
    private final String tag = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
    private Context context;
    private String deviceId;
    private String accountId;

    @Override
    protected final Object doInBackground(Object[] objects) {
        return buildRequest();
    }

    @Override
    protected final void onPostExecute(Object object) {
        String result = (String) object;
        super.onPostExecute(result);
        String code = "";
        String message = "";
        JSONObject json = null;
        try {
            json = new JSONObject(result);
            code = json.getString(StringCipher.decrypt(""));
            message = json.getString(StringCipher.decrypt(""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (json != null) {
            json.toString();
        }
        UserInfo userInfo = null;
        if (code.equals(StringCipher.decrypt(""))) {
            try {
                // If this throws JSONException, userInfo stays null, so the controller receives a
                // success code with no user.
                userInfo = new UserInfo(json.getJSONObject(StringCipher.decrypt("")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        VelsafenController.getInstance().onReceiveUserInfo(code, message, userInfo);
    }

    public UserInfoRequestTask(Context context, HashMap<String, String> userInfo) {
        this.context = context;
        // HashMap.get returns null for an absent key. The null then appears as the text "null" in
        // the path, and Integer.valueOf throws NumberFormatException, which buildRequest catches.
        this.accountId = userInfo.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.deviceId = userInfo.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
    }

    private String buildRequest() {
        String url = Constants.serverServiceUrl + MyApplication$VelsafenReaderInterfaceListener.decryptString("");
        String path = MyApplication$VelsafenReaderInterfaceListener.decryptString("") + deviceId
            + MyApplication$VelsafenReaderInterfaceListener.decryptString("") + accountId;
        new StringBuilder().append(url).append(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(path);
        JSONObject userPost = new JSONObject();
        try {
            // A non-numeric device id throws here, so the account id is never put and the body
            // goes out incomplete.
            userPost.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
                Integer.valueOf(deviceId));
            userPost.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
                Integer.valueOf(accountId));
        } catch (NumberFormatException es1) {
            es1.printStackTrace();
        } catch (JSONException es) {
            es.printStackTrace();
        }
        // The response string returned here is what onPostExecute parses.
        return HttpClient2.post(context, url, userPost, path);
    }
}
