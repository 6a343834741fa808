/*
 * Sends a transaction request built from a merchant id, the device id and an order note, then
 * passes two fields of the JSON reply to VelsafenController.onTransactionResult. doInBackground
 * runs sendRequest, which assembles a signature input string and a JSON body. It then installs a
 * fresh process-wide CookieManager and posts through HttpClient2. onPostExecute parses the reply
 * on the UI thread.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * เป็นคลาสใช้ในการร้องขอข้อมูลในระหว่างการเชื่อมต่อ
 * 
 */
final class TransactionRequestTask extends AsyncTask {
	private String merchantId;
	private String orderNote;
	private SettingSDK settings;
	private Context context;
	private final int retryCount = 3;
	private final int delayMillis = 1000;
	private final String configKey;

	public TransactionRequestTask(Context c, HashMap<String, String> objectMap) {
		configKey = StringDecryptor.decrypt("");
		this.context = c;
		settings = SettingSDK.getInstance(c);
		merchantId = objectMap.get(StringDecryptor.decrypt(""));
		orderNote = objectMap.get(StringDecryptor.decrypt(""));
	}

	@Override
	protected final void onPostExecute(Object result) {
		String result_String = (String) result;
		super.onPostExecute(result_String);
		String s = "";
		String s1;
		JSONObject obj1 = null;
		try {
			// Any failure, including a null or non-JSON reply caught by the generic handler,
			// leaves s1 empty. When the object could not be built, s is replaced below by a
			// decrypted default. A failure after parsing keeps whatever s already held.
			obj1 = new JSONObject(result_String);
			s = obj1.getString(StringCipher.decrypt(""));
			s1 = obj1.getString(StringCipher.decrypt(""));
		} catch (JSONException e) {
			e.printStackTrace();
			s1 = "";
		} catch (Exception e) {
			e.printStackTrace();
			s1 = "";
		}
		if (obj1 != null)
			obj1.toString();
		else
			s = StringCipher.decrypt("");
		VelsafenController.getInstance().onTransactionResult(s, s1);
	}

	@Override
	protected final Object doInBackground(Object[] p1) {
		String s = sendRequest();
		return s;
	}

	/**
	 * ส่งคำขอไปยังเซิร์ฟเวอร์
	 * 
	 * @return ข้อมูลที่ได้รับตอบกลับ
	 */
	private String sendRequest() {
		String sEncStoreID = StringCipher.decrypt("");
		String sEncCurrency = StringCipher.decrypt("");
		String sEncAmount = StringCipher.decrypt("");
		String sEncOrderID = StringCipher.decrypt("");
		// The device id from SettingSDK is used twice: here as text in the signature input, and
		// below as an Integer in the JSON body.
		String noSignature = sEncStoreID + merchantId + sEncCurrency + settings
				.getDeviceID() + sEncAmount + sEncOrderID
				+ orderNote;
		String requestUrl = HXSelectedServerURI.SERVER_URI_REQUEST + StringCipher.decrypt("");
		new StringBuilder().append(requestUrl).append(StringCipher.decrypt("")).append(noSignature);
		JSONObject eventInfo = new JSONObject();
		try {
			// A non-numeric merchant id or device id raises NumberFormatException, which is only
			// logged. The puts after it are skipped, but the request is still sent.
			eventInfo.put(StringCipher.decrypt(""), Integer.valueOf(merchantId));
			eventInfo.put(StringCipher.decrypt(""), Integer.valueOf(settings.getDeviceID()));
			eventInfo.put(StringCipher.decrypt(""), "");
			eventInfo.put(StringCipher.decrypt(""), orderNote);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// CookieHandler.setDefault replaces the JVM-wide handler on every call, so each
		// transaction request starts with a new in-memory cookie store. Any other code relying on
		// the default handler sees that store too.
		CookieManager cm = new CookieManager();
		CookieHandler.setDefault(cm);
		return HttpClient2.post(context, requestUrl, eventInfo, noSignature);
	}
}
