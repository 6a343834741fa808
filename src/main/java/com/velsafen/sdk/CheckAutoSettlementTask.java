/*
 * Runs a background request that asks the server for a transaction's auto-settlement status and
 * delivers the reply text to a listener on the UI thread. The constructor reads a service code and
 * a transaction id from the caller's map. doInBackground calls sendRequest, which builds form
 * pairs, waits one second and posts them through HttpFormPoster. onPostExecute then trims the
 * reply, or substitutes a decrypted fallback when the reply is null or empty.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * เป็นคลาสใช้ในการตรวจสอบสถานะ AutoSettlementtask
 * 
 */
/* package */final class CheckAutoSettlementTask extends AsyncTask {
	private final String configKey = StringDecryptor.decrypt("");
	private final int retryCount = 3;
	private final int delayMillis = 1000;
	private Context context;
	private SettingSDK settings;
	private CheckAutoSettlementInterfaceListener listener;
	private String serviceCode;
	private String transactionId;

	public CheckAutoSettlementTask(Context c,
			CheckAutoSettlementInterfaceListener listener, HashMap<String, String> objectMap) {
		this.context = c;
		this.settings = SettingSDK.getInstance(c);
		this.listener = listener;
		serviceCode = objectMap.get(StringDecryptor.decrypt("")
				);
		transactionId = objectMap.get(StringDecryptor.decrypt("")
				);
	}

	/**
	 * A null result is first turned into an empty string, so TextUtils.isEmpty sends it to the
	 * fallback branch. Either way the listener is called once per run, with the trimmed reply or
	 * with the fallback.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		String result_String = (String) result;

		super.onPostExecute(result_String);
		String s = result_String;
		result_String = s;
		if (s == null)
			result_String = "";

		if (!TextUtils.isEmpty(result_String)) {
			String s1 = result_String.trim();
			result_String = s1;
			listener.onReceiveCheckAutoSettlement(result_String);
		} else {
			listener.onReceiveCheckAutoSettlement(Decryptor.decrypt(""));
		}
	}

	@Override
	protected final Object doInBackground(Object[] p1) {
		String s = sendRequest();
		return s;
	}

	/**
	 * ส่งคำขอตรวจสอบสถานะ auto settlement ไปยังเซิร์ฟเวอร์
	 * 
	 * @return ข้อมูลที่ได้รับตอบกลับ
	 */
	private final String sendRequest() {
		String requestUrl = HXSelectedServerURI.SERVER_URI_CHCK_SETTLEMENT;
		List list = new ArrayList();
		list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), this.serviceCode));
		list.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt("")));
		list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), settings
				.getDeviceID()));
		list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionId));
		// หน่วงเวลาก่อนส่งคำขอ
		try {
			// Blocks the worker thread for delayMillis (1000 ms) before posting. An interruption
			// is swallowed and the post still happens.
			Thread.sleep(delayMillis);
		} catch (Exception e) {
			e.getMessage();
		}

		return HttpFormPoster.post(context, requestUrl, list);
	}
}
