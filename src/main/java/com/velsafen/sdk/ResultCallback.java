/*
 * Fetches merchant settings in the background, stores the location and pre-auth options in
 * SettingSDK, and reports to an InitializeDeveloperInterfaceListener. doInBackground posts the
 * merchant and device ids, and onPostExecute parses the reply on the main thread. When instalments
 * are supported, the report is deferred: the task hands itself to GetMerchantPGMonths,
 * handleMonthsResponse may pass it on to GetMerchantPGPlans, and handlePlansResponse sends the
 * final report. merchantSettings carries state across these steps.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultCallback extends AsyncTask {
    private final String tag = StringCipher.decrypt("");
    private Context context;
    private SettingSDK settings;
    private String merchantId;
    /**
     * Stays null unless a success reply carries a settings object, so the listener can receive it
     * as null.
     */
    private MerchantSettings merchantSettings;
    private InitializeDeveloperInterfaceListener listener;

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
        // Catching Exception covers both malformed JSON and missing keys; in either case code and
        // message keep their initial values.
        try {
            json = new JSONObject(result);
            code = json.getString(StringCipher.decrypt(""));
            message = json.getString(StringCipher.decrypt(""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (json != null) {
            json.toString();
        }
        if (code.equals(StringCipher.decrypt(""))) {
            try {
                merchantSettings = new MerchantSettings(json.getJSONObject(StringCipher.decrypt("")));
                // Stores the ordinal of the merchant's location mode. The option is then read back
                // from SettingSDK to decide whether LocationHelper asks for a location.
                SettingSDK.getInstance(context).saveLocation(merchantSettings
                    .useLocation.ordinal());
                SettingSDK.getInstance(context).setPreAuthVoidCardPresent(merchantSettings
                    .PreAuthVoidCardPresent);
                if (SettingSDK.getInstance(context).getLocationOption() != MerchantSettings.OPTION.OFF)
                {
                    new LocationHelper(context).requestLocation();
                }
                if (merchantSettings.InstallmentSupported) {
                    // the listener is notified once the instalment months have been loaded
                    SdkUtils.executeTask(new GetMerchantPGMonths(context, merchantSettings, this));
                    // Returning here skips the listener call below, which otherwise runs both for
                    // failures and for merchants without instalments.
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Reached for a non-success code, after an exception inside the success branch, or when
        // instalments are not supported.
        listener.onReceiveGetMerchantSettings(code, message, merchantSettings);
    }

    public ResultCallback(Context context, String merchantId, InitializeDeveloperInterfaceListener
        listener) {
        this.context = context;
        this.settings = SettingSDK.getInstance(context);
        this.merchantId = merchantId;
        this.listener = listener;
    }

    private String buildRequest() {
        // hostname and path are passed together with the JSON body to HttpClient2.post.
        String hostname = Constants.serverServiceUrl + StringCipher.decrypt("");
        String path = StringCipher.decrypt("") + merchantId
            + StringCipher.decrypt("") + settings.getDeviceID();
        new StringBuilder().append(hostname).append(StringCipher.decrypt("")).append(path);
        JSONObject json = new JSONObject();
        try {
            // Both ids are sent as integers. A non-numeric merchant id throws before the device id
            // is added, so the body can lack one or both fields.
            json.put(StringCipher.decrypt(""), Integer.valueOf(merchantId));
            json.put(StringCipher.decrypt(""), Integer.valueOf(settings
                .getDeviceID()));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (JSONException ex2) {
            ex2.printStackTrace();
        }
        // The string returned here becomes the argument of onPostExecute.
        return HttpClient2.post(context, hostname, json, path);
    }

    /**
     * Takes the months step's reply. On success it stores the month array, then either starts
     * GetMerchantPGPlans with this task or notifies the listener. Any other code notifies the
     * listener with settings that hold no months.
     */
    public final void handleMonthsResponse(String info) {
        String code = "";
        String message = "";
        JSONObject json = null;
        try {
            json = new JSONObject(info);
            code = json.getString(StringCipher.decrypt(""));
            message = json.getString(StringCipher.decrypt(""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (json != null) {
            json.toString();
        }
        if (code.equals(StringCipher.decrypt(""))) {
            try {
                merchantSettings.setInstalmentMonthArray(json.getJSONObject(StringCipher.decrypt(""))
                    .getJSONArray(StringCipher.decrypt("")));
                if (merchantSettings.PlanSupported) {
                    SdkUtils.executeTask(new GetMerchantPGPlans(context, merchantSettings, this));
                } else {
                    listener.onReceiveGetMerchantSettings(code, message, merchantSettings);
                }
            } catch (JSONException ex2) {
                ex2.printStackTrace();
            }
        } else {
            listener.onReceiveGetMerchantSettings(code, message, merchantSettings);
        }
    }

    /**
     * Final step of the chain: on success it stores the plan array and notifies the listener;
     * otherwise it notifies the listener with the settings gathered so far.
     */
    public final void handlePlansResponse(String info) {
        String code = "";
        String message = "";
        JSONObject json = null;
        try {
            json = new JSONObject(info);
            code = json.getString(StringCipher.decrypt(""));
            message = json.getString(StringCipher.decrypt(""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (json != null) {
            json.toString();
        }
        if (code.equals(StringCipher.decrypt(""))) {
            try {
                merchantSettings.setInstalmentPlanArray(json.getJSONObject(StringCipher.decrypt(""))
                    .getJSONArray(StringCipher.decrypt("")));
                listener.onReceiveGetMerchantSettings(code, message, merchantSettings);
            } catch (JSONException ex3) {
                ex3.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        } else {
            listener.onReceiveGetMerchantSettings(code, message, merchantSettings);
        }
    }
}
