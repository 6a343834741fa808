/*
 * Submits a user ID, device ID and PIN to a server endpoint in the background and reports the
 * reply's status and username to VelsafenController. The constructor reads the three values from a
 * map, doInBackground builds and posts the request, and onPostExecute parses the JSON reply on the
 * UI thread.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class TransactionSubmitTask extends AsyncTask<Object, Object, Object> {

  private final String mFixedValue = StringDecryptor.decrypt("");

  private String mUserId;
  private String mDeviceId;
  private String mPin;
  private Context mContext;

  @Override
  protected Object doInBackground(Object... params) {
    return buildRequest();
  }

  @Override
  protected void onPostExecute(Object result) {
    // The result is the raw response string from HttpClient2.post.
    String responseString = (String) result;
    super.onPostExecute(responseString);

    String status = "";
    String username;
    JSONObject jsonObject = null;
    // If the reply parses but a key is missing, username becomes "" and status keeps any value
    // already read. If parsing fails, jsonObject stays null and status is replaced below with a
    // decoded default.
    try {
      jsonObject = new JSONObject(responseString);
      status = jsonObject.getString(StringDecryptor.decrypt(""));
      username = jsonObject.getString(StringDecryptor.decrypt(""));

    } catch (JSONException e) {
      e.printStackTrace();
      username = "";
    } catch (Exception e) {
      e.printStackTrace();
      username = "";
    }
    if (jsonObject != null) {
      jsonObject.toString();
    } else {
      status = StringDecryptor.decrypt("");
    }

    VelsafenController.getInstance().onSubmitResult(status, username);
  }

  public TransactionSubmitTask(Context c, HashMap<String, String> hashMap) {
    mContext = c;
    // Keys missing from the map leave the matching field null.
    mUserId = hashMap.get(StringDecryptor.decrypt(""));
    mPin = hashMap.get(StringDecryptor.decrypt(""));
    mDeviceId = hashMap.get(StringDecryptor.decrypt(""));
  }

  private String buildRequest() {
    String requestUrl = Constants.baseUrl + StringCipher.decrypt("");
    StringBuilder sb = new StringBuilder(StringCipher.decrypt(""));
    String cs = sb.append(mUserId).toString();
    cs += StringCipher.decrypt("") + mDeviceId;
    cs += StringCipher.decrypt("") + mPin;
    StringBuilder sbUrl =
        new StringBuilder().append(requestUrl).append(StringCipher.decrypt(""))
            .append(cs);
    Context ctx = mContext;

    JSONObject jsonParams = new JSONObject();
    try {
      // A null or non-numeric user ID throws NumberFormatException here, before any put runs.
      // jsonParams is then posted with none of the three fields.
      jsonParams.put(StringCipher.decrypt(""),
          Integer.valueOf(mUserId));
      jsonParams.put(StringCipher.decrypt(""), mDeviceId);
      jsonParams.put(StringCipher.decrypt(""), mPin);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // cs travels alongside the JSON body. The unparsed response is returned as is for
    // onPostExecute.
    String strResult = HttpClient2.post(ctx, requestUrl, jsonParams, cs);

    return strResult;
  }
}
