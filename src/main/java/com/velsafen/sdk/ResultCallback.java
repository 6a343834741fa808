package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultCallback extends AsyncTask {
    private final String tag = MakeTransactionTask$n.h("");
    private Context context;
    private SettingSDK settings;
    private String merchantId;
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
        try {
            json = new JSONObject(result);
            code = json.getString(R$f.M(""));
            message = json.getString(R$f.M(""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (json != null) {
            json.toString();
        }
        if (code.equals(R$f.M(""))) {
            try {
                merchantSettings = new MerchantSettings(json.getJSONObject(R$f.M("")));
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
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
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
        String hostname = ApiConfig.serviceUrl + MakeTransactionTask$n.h("");
        String path = MakeTransactionTask$n.h("") + merchantId
            + MakeTransactionTask$n.h("") + settings.getDeviceID();
        new StringBuilder().append(hostname).append(MakeTransactionTask$n.h("")).append(path);
        JSONObject json = new JSONObject();
        try {
            json.put(MakeTransactionTask$n.h(""), Integer.valueOf(merchantId));
            json.put(MakeTransactionTask$n.h(""), Integer.valueOf(settings
                .getDeviceID()));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (JSONException ex2) {
            ex2.printStackTrace();
        }
        return HttpsClient.post(context, hostname, json, path);
    }

    public final void handleMonthsResponse(String info) {
        String code = "";
        String message = "";
        JSONObject json = null;
        try {
            json = new JSONObject(info);
            code = json.getString(MakeTransactionTask$n.h(""));
            message = json.getString(MakeTransactionTask$n.h(""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (json != null) {
            json.toString();
        }
        if (code.equals(MakeTransactionTask$n.h(""))) {
            try {
                merchantSettings.setInstalmentMonthArray(json.getJSONObject(MakeTransactionTask$n.h(""))
                    .getJSONArray(MakeTransactionTask$n.h("")));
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

    public final void handlePlansResponse(String info) {
        String code = "";
        String message = "";
        JSONObject json = null;
        try {
            json = new JSONObject(info);
            code = json.getString(GetReaderFiles$V.l(""));
            message = json.getString(GetReaderFiles$V.l(""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (json != null) {
            json.toString();
        }
        if (code.equals(GetReaderFiles$V.l(""))) {
            try {
                merchantSettings.setInstalmentPlanArray(json.getJSONObject(GetReaderFiles$V.l(""))
                    .getJSONArray(GetReaderFiles$V.l("")));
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
