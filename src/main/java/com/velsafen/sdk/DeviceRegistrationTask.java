/*
 * Registers this device with a remote server on a background thread and hands the parsed reply to
 * VelsafenController. The constructor captures the activity, API key and proxy flag and looks up
 * SettingSDK. doInBackground runs register, which posts a form of device, build and app details
 * through HttpFormPoster and turns the reply into a map. Along the way register writes server
 * addresses into Constants and stores PIN, device ID, reference entries, merchant name and partner
 * list through SettingSDK. onPostExecute then passes the map, or null, to onRegisterResult on the
 * UI thread.
 */
package com.velsafen.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class DeviceRegistrationTask extends
    AsyncTask<Object, Object, Object> {

  private String mApiKey;
  private boolean mEnableDetectProxy;
  private Activity mActivity;

  /**
   * Looked up once in the constructor. register writes the server-supplied PIN, device ID,
   * reference pairs and merchant name through it.
   */
  private SettingSDK mSettings;

  @Override
  protected Object doInBackground(Object... params) {
    // register does a blocking HTTP post, so it runs here off the main thread. The execute
    // arguments are ignored; every input comes from the constructor fields.
    return register(mApiKey, mEnableDetectProxy);
  }

  @Override
  protected void onPostExecute(Object result) {
    // result is whatever register returned: a HashMap or null. A null is forwarded unchanged, so
    // the controller must treat it as "no reply".
    @SuppressWarnings("unchecked")
    HashMap<String, String> hashMap = (HashMap<String, String>) result;
    if (hashMap != null) {
      hashMap.toString();
    }
    VelsafenController.getInstance().onRegisterResult(hashMap);
  }

  public DeviceRegistrationTask(Activity activity, String apiKey, boolean enableDetectProxy) {
    mApiKey = apiKey;
    mEnableDetectProxy = enableDetectProxy;

    mActivity = activity;
    // The activity must be non-null, because register also uses it for the content resolver and
    // the package manager.
    mSettings = SettingSDK.getInstance(mActivity);
  }

  private HashMap<String, String> register(String apiKey, boolean enableDetectProxy) {
    // This encoded form of Constants.registerUrl is both the post target and the prefix of the
    // unused URL string built below.
    String mUrl = SdkUtils.urlEncode(Constants.registerUrl);

    // Concatenates, in fixed order and with decoded separators, the API key, a secure-settings
    // value, device, model, SDK, release, this app's label, version code and provider name. These
    // mirror the form fields below, except that the form sends the running-process label rather
    // than getAppLabel's result.
    StringBuilder sb = new StringBuilder(
            MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
        .append(apiKey)
        .append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
        .append(
            android.provider.Settings.Secure.getString(mActivity.getContentResolver(),
                MyApplication$VelsafenReaderInterfaceListener.decryptString("")))
        .append(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(android.os.Build.DEVICE)
        .append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
        .append(android.os.Build.MODEL)
        .append(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(Build.VERSION.SDK)
        .append(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(Build.VERSION.RELEASE)
        .append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
        .append(getAppName())
        .append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
        .append(getAppVersionCode())
        .append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
        .append(VelsafenInterface.getInstance().getProviderName());
    // Proxy mode appends one more decoded segment to sb itself, so checkSum gains it. Otherwise
    // checkSum is the string exactly as built.
    String checkSum =
        enableDetectProxy == false ? sb.toString()
            : (sb.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))).toString();

    sb = new StringBuilder().append(mUrl).append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
        .append(checkSum);

    // Field order follows the checksum string, with a few extra fixed decoded name/value pairs
    // interleaved.
    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    params.add(new BasicNameValuePair(
            MyApplication$VelsafenReaderInterfaceListener.decryptString(""), MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
    params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
        apiKey));
    params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
        android.provider.Settings.Secure.getString(mActivity.getContentResolver(),
                MyApplication$VelsafenReaderInterfaceListener.decryptString(""))));
    params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
    // Device and model travel as one value joined by a decoded separator.
    params.add(
        new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), Build.DEVICE + MyApplication$VelsafenReaderInterfaceListener.decryptString("") + Build.MODEL));
    params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
        android.os.Build.VERSION.SDK));
    params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
    params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
        android.os.Build.VERSION.RELEASE));
    params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
        getRunningAppName()));
    // Sent as text; it is "0" when getAppVersionCode cannot read the package.
    params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), "" + getAppVersionCode()));
    params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
        VelsafenInterface.getInstance().getProviderName()));
    // This extra field is sent only in proxy mode, matching the extra checksum segment.
    if (enableDetectProxy) {
      params.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
    }

    String data = "";
    // If the post throws, data stays "". If the post returns null, trim throws and data stays
    // null. In both cases the isEmpty check below makes register return null.
    try {
      Activity activity = mActivity;
      data = HttpFormPoster.postFormToUrl(mUrl, params);
      data = data.trim();
    } catch (Exception e) {
    }

    new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(data);

    HashMap<String, String> hashMap = null;

    // An empty or missing reply gives a null result, not an empty map.
    if (TextUtils.isEmpty(data)) {
      return hashMap;
    }

    hashMap = new HashMap<String, String>();
    // The two HttpFormPoster error codes come back as their decimal text. Each yields a one-entry
    // map with a fixed decoded key and value instead of parsed fields.
    if (data.equals(String.valueOf(HttpFormPoster.ERROR_CODE_FAILED))) {
      hashMap.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
    } else if (data.equals(String.valueOf(HttpFormPoster.ERROR_CODE_NO_CONNECTION))) {
      hashMap.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
    } else {
      // Any other reply is parsed as a query string. The two static Constants fields become null
      // when their keys are absent, overwriting earlier values.
      hashMap = SdkUtils.parseQueryString(data);
      Constants.serverAddress = hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
      Constants.controlPanel = hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));

      // PIN and device ID are saved only when this entry is non-empty. Two entries are then
      // removed, so the map handed to the controller no longer carries them.
      if (!TextUtils.isEmpty(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")))) {
        mSettings.savePinAndDeviceID(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")),
            hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
        hashMap.remove(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        hashMap.remove(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
      }

      if (!TextUtils.isEmpty(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")))
          && hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
        // This code only ever sets the flag to true, so a true from an earlier registration
        // persists when a later reply lacks the marker.
        Constants.flagEnabled = true;
      }
      // Each of the four reference blocks is independent. When its marker entry equals a decoded
      // value, the matching use flag is set and a pair of map values is saved. Any subset of the
      // four can therefore be stored by one reply.
      if (!TextUtils.isEmpty(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")))
          && hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
        mSettings.saveUseRef1();
        mSettings.saveRef1(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")),
            hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
      }
      if (!TextUtils.isEmpty(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")))
          && hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
        mSettings.saveUseRef2();
        mSettings.saveRef2(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")),
            hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
      }
      if (!TextUtils.isEmpty(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")))
          && hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
        mSettings.saveUseRef3();
        mSettings.saveRef3(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")),
            hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
      }
      if (!TextUtils.isEmpty(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")))
          && hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
        mSettings.saveUseRef4();
        mSettings.saveRef4(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")),
            hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
      }

      // merchant name
      if (!TextUtils.isEmpty(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")))) {
        String merchantName = hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        // Stored only when non-empty. The entry stays in the returned map.
        mSettings.setMerchantName(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
      }

      // merchant partners
      if (!TextUtils.isEmpty(hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")))) {
        String merchantPartners = hashMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        // The value must be a JSON object string. An unparsable one makes saveMerchantPartners
        // store an empty object.
        saveMerchantPartners(merchantPartners);
        hashMap.toString();
      }
      hashMap.toString();
    }
    return hashMap;
  }

  // Stores the partner list with keys and values swapped.
  private void saveMerchantPartners(String srcjson) {
    // root starts empty, so a parse error still saves "{}". An error partway through keeps the
    // pairs already swapped.
    JSONObject root = new JSONObject();
    try {
      JSONObject subRoot = new JSONObject(srcjson);
      Iterator<String> keys = subRoot.keys();
      while (keys.hasNext()) {
        String thiskey = (String) keys.next();
        // Duplicate values collide. For {"a":"x","b":"x"} only one of "a" or "b" survives under
        // "x", whichever comes later in iteration order.
        root.put(subRoot.getString(thiskey), thiskey);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Uses a fresh getInstance lookup on the same activity instead of mSettings.
    SettingSDK.getInstance(mActivity).saveMerchantPartnerList(root.toString());
  }

  /**
   * Returns 0 when the package lookup throws.
   */
  private int getAppVersionCode() {
    int vc = 0;
    try {
      vc =
          mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),
              0).versionCode;
    } catch (Exception e) {
    }
    return vc;
  }

  private String getAppName() {
    PackageManager pm = mActivity.getApplicationContext().getPackageManager();
    ApplicationInfo ai = null;
    try {
      ai =
          pm.getApplicationInfo(mActivity.getPackageName(), 0);
    } catch (final PackageManager.NameNotFoundException e) {
    }
    // Falls back to a decoded default label when this package cannot be found.
    final String applicationName =
        (String) (ai != null
            ? pm.getApplicationLabel(ai)
            : Decryptor.decrypt(""));
    return applicationName;
  }

  /**
   * Walks the processes in the order ActivityManager reports them and returns the label of the
   * first whose process name resolves as a package. Names such as "pkg:remote" fail the lookup and
   * are skipped. Returns "" when none resolve.
   */
  private String getRunningAppName() {
    String name = "";
    ActivityManager am =
        (ActivityManager) mActivity
            .getSystemService(StringCipher.decrypt(""));
    List<ActivityManager.RunningAppProcessInfo> rapis =
        am.getRunningAppProcesses();
    PackageManager pm = mActivity.getPackageManager();
    for (ActivityManager.RunningAppProcessInfo rapi : rapis) {
      try {
        ApplicationInfo ai =
            pm.getApplicationInfo(rapi.processName,
                PackageManager.GET_META_DATA);
        name = pm.getApplicationLabel(ai).toString();
        break;
      } catch (Exception e) {
      }
    }

    return name;
  }
}
