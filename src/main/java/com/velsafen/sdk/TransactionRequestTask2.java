/*
 * Background task that sends one order and reports the outcome. The constructor copies the order
 * attributes out of a map. doInBackground builds two things from them: a string of prefixed fields
 * used as the signing text, and a JSON body with a nested parameter object. It then posts them
 * through HttpClient2.post. onPostExecute runs after that with the reply, reads an error code and
 * message from it, and always passes them to VelsafenController.getInstance().handleResponse.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class TransactionRequestTask2 extends AsyncTask {
	private String orderId;
	/**
	 * Read with Boolean.parseBoolean, so a missing or unrecognised value becomes false.
	 */
	private boolean recurring;
	private boolean sandbox;
	private String currency;
	/**
	 * Kept as text and only turned into an integer when the JSON body is built.
	 */
	private String amount;
	private String description;
	private String reference;
	private String callbackUrl;

	private Context context;
	private final String label = StringDecryptor.decrypt("");

	/**
	 * Keys absent from attributes leave the matching String fields null.
	 */
	public TransactionRequestTask2(Context context,
			HashMap<String, String> attributes) {
		super();
		this.context = context;

		orderId = attributes.get(StringDecryptor.decrypt(""));
		recurring = Boolean
				.parseBoolean(attributes.get(StringDecryptor.decrypt("")));
		sandbox = Boolean
				.parseBoolean(attributes.get(StringDecryptor.decrypt("")));
		currency = attributes.get(StringDecryptor.decrypt(""));
		amount = attributes.get(StringDecryptor.decrypt(""));
		description = attributes
				.get(StringDecryptor.decrypt(""));
		reference = attributes.get(StringDecryptor.decrypt(""));
		callbackUrl = attributes.get(StringDecryptor.decrypt(""));
	}

	// Posts the order as JSON, signed over the concatenated order fields
	private String sendRequest() {
		String host = Constants.baseUrl;
		String path = StringDecryptor.decrypt("");
		String order = StringDecryptor.decrypt("");
		String recurr = StringDecryptor.decrypt("");
		String sand = StringDecryptor.decrypt("");

		StringBuilder buf = new StringBuilder();

		String requestUrl = host + path;

		// Each field follows its own fixed prefix, and the booleans are written as 1 or 0. A null
		// field appends the text "null".
		buf.append(order).append(orderId);
		buf.append(recurr).append(recurring ? 1 : 0);
		buf.append(sand).append(sandbox ? 1 : 0);
		buf.append(StringDecryptor.decrypt("")).append(currency);
		buf.append(StringDecryptor.decrypt("")).append(amount);
		buf.append(StringDecryptor.decrypt("")).append(description);
		buf.append(StringDecryptor.decrypt("")).append(reference);
		buf.append(StringDecryptor.decrypt("")).append(callbackUrl);

		// This concatenation is what HttpClient2.post signs, so reordering or reformatting any
		// field changes the signature.
		String userAgentData = buf.toString();
		new StringBuilder().append(requestUrl).append(StringDecryptor.decrypt("")).append(userAgentData);

		String json = "";
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonParams = new JSONObject();


		// amount, orderId and reference must be integer text, since Integer.valueOf throws on
		// "10.50" or null. That error is only logged, so the body is sent without that key and
		// every key put after it, while the signed text still holds all fields.
		try {
			jsonParams.put(StringDecryptor.decrypt(""),
					recurring);
			jsonParams
					.put(StringDecryptor.decrypt(""), sandbox);
			jsonParams.put(StringDecryptor.decrypt(""), currency);
			jsonParams
					.put(StringDecryptor.decrypt(""), Integer.valueOf(amount));
			jsonParams.put(StringDecryptor.decrypt(""),
					description);
			jsonObj.put(StringDecryptor.decrypt(""), Integer.valueOf(orderId));
			jsonObj.put(StringDecryptor.decrypt(""),
					Integer.valueOf(reference));
			jsonObj.put(StringDecryptor.decrypt(""), callbackUrl);
			jsonObj.put(StringDecryptor.decrypt(""), jsonParams);
		} catch (NumberFormatException ne) {
			ne.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}


		// post adds the digest and signature entries to jsonObj before sending it.
		json = HttpClient2.post(context, requestUrl, jsonObj, userAgentData);
		return json;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Runs off the UI thread, and the string or null it returns is handed to onPostExecute.
		String json = sendRequest();

		return json;
	}

	@Override
	protected void onPostExecute(Object result) {
		String errorCode = "";
		String message = "";
		JSONObject jsonObj = null;
		String json = (String) result;
		super.onPostExecute(json);

		// a failed request delivers null
		if (json != null) {
			try {
				jsonObj = new JSONObject(json);
				// getString throws if a key is missing. If errorCode is missing both values stay
				// empty; if only message is missing, errorCode keeps its value.
				errorCode = jsonObj.getString(StringDecryptor.decrypt(""));
				message = jsonObj.getString(StringDecryptor.decrypt(""));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (jsonObj != null) {
			jsonObj.toString();
		}

		// Called on every outcome, so a null or unparseable reply reaches the controller as two
		// empty strings.
		VelsafenController.getInstance().handleResponse(errorCode, message);
	}

}
