/*
 * Sends an order acknowledgement as a form post off the main thread and hands the parsed reply to
 * a listener. The constructor copies six values out of the caller's map. doInBackground builds the
 * name/value list and posts it with HttpFormPoster, and onPostExecute turns the reply string into
 * a result map. Without an order id nothing is sent; a fixed decoded string becomes the result and
 * takes the same path through onPostExecute.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SendAcknowledgementTask extends AsyncTask {

	private SendAcknowledgementListener listener;
	private Context context;

	String sessionId;
	String orderId;
	String merchantCode;
	String terminalId;
	String operatorId;
	String extraField;
	private SettingSDK settingSdk;

	/**
	 * A key absent from fields leaves the matching value null; each value is later checked with
	 * TextUtils.isEmpty, which treats null and empty alike.
	 */
	public SendAcknowledgementTask(Context context,
			SendAcknowledgementListener listener, HashMap<String, String> fields) {
		this.context = context;
		this.listener = listener;

		this.sessionId = fields
				.get(Decryptor.decrypt(""));
		this.orderId = fields
				.get(Decryptor.decrypt(""));
		this.merchantCode = fields
				.get(Decryptor.decrypt(""));
		this.terminalId = fields
				.get(Decryptor.decrypt(""));
		this.operatorId = fields
				.get(Decryptor.decrypt(""));
		this.extraField = fields
				.get(Decryptor.decrypt(""));

		this.settingSdk = SettingSDK.getInstance(context);

	}

	@Override
	protected final Object doInBackground(Object[] arg0) {

		String apiKey = Constants.apiKey;

		List nameValuePairs = new ArrayList();

		// This first pair is added on every call, before any optional field.
		nameValuePairs
				.add(new BasicNameValuePair(
						MyApplication$VelsafenReaderInterfaceListener
								.decryptString(""),
						MyApplication$VelsafenReaderInterfaceListener
								.decryptString("")));
		// Session ID
		if (!TextUtils.isEmpty(sessionId)) {
			nameValuePairs.add(new BasicNameValuePair(
					MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
					sessionId));
		}

		String result;
		// Example: order id "A1" with only a terminal id set gives the fixed pair, order,
		// terminal, the device id unless excluded, and the random percent, in that order.
		if (!TextUtils.isEmpty(orderId)) {
			// Order ID
			nameValuePairs.add(new BasicNameValuePair(
					MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
					orderId));

			// Merchant Code
			if (!TextUtils.isEmpty(merchantCode)) {
				nameValuePairs.add(new BasicNameValuePair(
						MyApplication$VelsafenReaderInterfaceListener
								.decryptString(""), merchantCode));
			}

			// If the terminal id does not exists, ignore it as well
			if (!TextUtils.isEmpty(terminalId)) {
				// Terminal Id
				nameValuePairs.add(new BasicNameValuePair(
						MyApplication$VelsafenReaderInterfaceListener
								.decryptString(""), terminalId));
			}

			if (!TextUtils.isEmpty(operatorId)) {
				// Operator Id
				nameValuePairs.add(new BasicNameValuePair(
						MyApplication$VelsafenReaderInterfaceListener
								.decryptString(""), operatorId));
			}

			// add deviceId
			if (!settingSdk.getDeviceID().equalsIgnoreCase(
					MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
				nameValuePairs.add(new BasicNameValuePair(
						MyApplication$VelsafenReaderInterfaceListener
								.decryptString(""), settingSdk.getDeviceID()));
			}

			if (!TextUtils.isEmpty(extraField)) {
				// Extra Field
				nameValuePairs.add(new BasicNameValuePair(
						MyApplication$VelsafenReaderInterfaceListener
								.decryptString(""), extraField));
			}

			// Random percent
			nameValuePairs.add(new BasicNameValuePair(
					MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
					String.valueOf(SdkUtils.randomPercent())));

			// Send it off
			result = HttpFormPoster.post(context, apiKey, nameValuePairs);
		} else {
			result = MyApplication$VelsafenReaderInterfaceListener
					.decryptString("");
		}

		return result;
	}

	/**
	 * The reply is parsed only when it is non-empty and matches neither of two decoded values,
	 * ignoring case; null is mapped to empty first, so it takes the fallback branch. Either way
	 * the listener is called once with a map.
	 */
	@Override
	protected final void onPostExecute(final Object response) {
		String r = (String) response;

		super.onPostExecute(r);

		if (r == null) {
			r = "";
		}

		if (!TextUtils.isEmpty(r)
				&& !r.equalsIgnoreCase(Decryptor.decrypt(""))
				&& !r.equalsIgnoreCase(Decryptor.decrypt(""))) {
			// Parsed response, with the order id added
			HashMap<String, String> results = SdkUtils.parseQueryString(r.trim());
			// The order id that was sent is added to the parsed map, so the listener receives it
			// together with the reply.
			results.put(Decryptor.decrypt(""),
					orderId);
			listener.onReceiveSendAcknowledgementResult(results);
		} else {
			HashMap<String, String> results = new HashMap<String, String>();
			results.put(Decryptor.decrypt(""),
					Decryptor.decrypt(""));
			results.put(Decryptor.decrypt(""),
					Decryptor.decrypt(""));
			listener.onReceiveSendAcknowledgementResult(results);
		}
	}

}
