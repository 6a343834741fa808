/*
 * Sends the account ID, device ID and Android release string to an endpoint under
 * Constants.serverUrl in the background, then passes two string fields from the JSON reply to the
 * listener. The constructor takes the account ID from the supplied map and the device ID source
 * from SettingSDK. sendOsVersionRequest builds both a JSON body and a concatenated string,
 * installs a fresh default CookieManager and posts through HttpClient2. onPostExecute always calls
 * the listener, using empty strings for any field it could not read.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateOSVersionTask extends AsyncTask<Object, Object, Object> {
    private final String tag = Decryptor.decrypt("");
    private Context context;
    private String accountId;
    private final int maxRetries = 3;
    private final int timeoutMillis = 1000;
    private InitializeDeveloperInterfaceListener listener;
    private SettingSDK settings;

    @Override
    protected final Object doInBackground(Object... paramVarArgs) {
        return sendOsVersionRequest();
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        String str1 = (String) paramObject;
        super.onPostExecute(str1);
        String str2 = "";
        String str3 = "";
        try {
            JSONObject localJSONObject = new JSONObject(str1);
            // If the first getString throws, both strings stay empty; if only the second throws,
            // str2 keeps its parsed value and str3 stays empty.
            str2 = localJSONObject.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
            str3 = localJSONObject.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listener.onReceiveUpdateOSVersionResult(str2, str3);
    }

    public UpdateOSVersionTask(Context paramContext, HashMap<String, String> paramHashMap, InitializeDeveloperInterfaceListener paramIInitializeDeveloperInterfaceListener) {
        this.context = paramContext;
        this.settings = SettingSDK.getInstance(paramContext);

        // The account ID comes straight from the map and can be null when the key is absent.
        this.accountId = paramHashMap.get(Decryptor.decrypt(""));

        this.listener = paramIInitializeDeveloperInterfaceListener;
    }

    private String sendOsVersionRequest() {
        String str1 = Constants.serverUrl + MyApplication$VelsafenReaderInterfaceListener.decryptString("");
        // str2 joins decrypted separators with the account and device IDs, and str3 appends the OS
        // release; str3 is passed to HttpClient2.post together with the JSON body.
        String str2 = MyApplication$VelsafenReaderInterfaceListener.decryptString("") + this.accountId + MyApplication$VelsafenReaderInterfaceListener.decryptString("") + this.settings.getDeviceID();
        String str3 = str2 + MyApplication$VelsafenReaderInterfaceListener.decryptString("") + Build.VERSION.RELEASE;
        new StringBuilder().append(str1).append(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(str3);
        JSONObject localJSONObject = new JSONObject();
        try {
            // Integer.valueOf requires both IDs to be decimal integers; a NumberFormatException is
            // only printed, so a non-numeric account ID, for example, leaves the body with no
            // entries because the later puts never run.
            localJSONObject.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), Integer.valueOf(this.accountId));
            localJSONObject.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), Integer.valueOf(this.settings.getDeviceID()));
            localJSONObject.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), Build.VERSION.RELEASE);
        } catch (NumberFormatException localNumberFormatException) {
            localNumberFormatException.printStackTrace();
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        // This replaces the process-wide default CookieHandler on every call, so cookies held by
        // any earlier default handler are no longer used for later requests.
        CookieHandler.setDefault(new CookieManager());
        return HttpClient2.post(this.context, str1, localJSONObject, str3);
    }
}
