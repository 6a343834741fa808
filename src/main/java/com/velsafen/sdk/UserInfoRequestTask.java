package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoRequestTask extends AsyncTask {
    private final String tag = MyApplication$VelsafenReaderInterfaceListener.yp("");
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
            code = json.getString(R$f.M(""));
            message = json.getString(R$f.M(""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (json != null) {
            json.toString();
        }
        UserInfo userInfo = null;
        if (code.equals(R$f.M(""))) {
            try {
                userInfo = new UserInfo(json.getJSONObject(R$f.M("")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        VelsafenController.getInstance().onReceiveUserInfo(code, message, userInfo);
    }

    public UserInfoRequestTask(Context context, HashMap<String, String> userInfo) {
        this.context = context;
        this.accountId = userInfo.get(MyApplication$VelsafenReaderInterfaceListener.yp(""));
        this.deviceId = userInfo.get(MyApplication$VelsafenReaderInterfaceListener.yp(""));
    }

    private String buildRequest() {
        String url = ApiConfig.serviceUrl + MyApplication$VelsafenReaderInterfaceListener.yp("");
        String path = MyApplication$VelsafenReaderInterfaceListener.yp("") + deviceId
            + MyApplication$VelsafenReaderInterfaceListener.yp("") + accountId;
        new StringBuilder().append(url).append(MyApplication$VelsafenReaderInterfaceListener.yp("")).append(path);
        JSONObject userPost = new JSONObject();
        try {
            userPost.put(MyApplication$VelsafenReaderInterfaceListener.yp(""),
                Integer.valueOf(deviceId));
            userPost.put(MyApplication$VelsafenReaderInterfaceListener.yp(""),
                Integer.valueOf(accountId));
        } catch (NumberFormatException es1) {
            es1.printStackTrace();
        } catch (JSONException es) {
            es.printStackTrace();
        }
        return HttpsClient.post(context, url, userPost, path);
    }
}
