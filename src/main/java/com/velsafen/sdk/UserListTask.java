/*
 * Fetches the users linked to one id in the background and reports them to the VelsafenController
 * singleton. doInBackground posts the id and onPostExecute checks the reply code. On success,
 * parseUserList turns the nested user array into UserInfo objects.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserListTask extends AsyncTask {
    private final String tag = StringCipher.decrypt("");
    private Context context;
    private String userId;
    private SettingSDK settings;

    @Override
    protected final Object doInBackground(Object[] params) {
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
        // null signals a non-success code. An empty list means success with either no users or an
        // array that could not be read.
        ArrayList<UserInfo> userList = null;
        if (code.equals(StringCipher.decrypt(""))) {
            userList = parseUserList(json);
        }
        VelsafenController.getInstance().onReceiveUserList(code, message, userList);
    }

    public UserListTask(Context context, String userId) {
        this.context = context;
        this.settings = SettingSDK.getInstance(context);
        this.userId = userId;
    }

    private String buildRequest() {
        String url = Constants.serverServiceUrl + StringCipher.decrypt("");
        String path = StringCipher.decrypt("") + userId;
        new StringBuilder().append(url).append(StringCipher.decrypt("")).append(path);
        JSONObject userPost = new JSONObject();
        try {
            // A non-numeric userId throws NumberFormatException here, which is caught, so the
            // request is sent with an empty JSON body.
            userPost.put(StringCipher.decrypt(""), Integer.valueOf(userId));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (JSONException ex2) {
            ex2.printStackTrace();
        }
        return HttpClient2.post(context, url, userPost, path);
    }

    /**
     * Entries parsed before a JSONException are kept, so a bad element at index 2 still returns
     * the first two users.
     */
    private static ArrayList<UserInfo> parseUserList(JSONObject json) {
        ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
        try {
            JSONArray jsonUsers = json.getJSONObject(StringCipher.decrypt(""))
                .getJSONArray(StringCipher.decrypt(""));
            jsonUsers.toString(2);
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);
                UserInfo userInfo = new UserInfo(jsonUser);
                userList.add(userInfo);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return userList;
    }
}
