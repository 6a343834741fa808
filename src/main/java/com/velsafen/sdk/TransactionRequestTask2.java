package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class TransactionRequestTask2 extends AsyncTask {
	private String orderId;
	private boolean recurring;
	private boolean sandbox;
	private String currency;
	private String amount;
	private String description;
	private String reference;
	private String callbackUrl;

	private Context context;
	private final String label = MakeTransactionTask$Strings.decode("");

	public TransactionRequestTask2(Context context,
			HashMap<String, String> attributes) {
		super();
		this.context = context;

		orderId = attributes.get(GetReaderFiles$Strings.decode(""));
		recurring = Boolean
				.parseBoolean(attributes.get(GetReaderFiles$Strings.decode("")));
		sandbox = Boolean
				.parseBoolean(attributes.get(GetReaderFiles$Strings.decode("")));
		currency = attributes.get(GetReaderFiles$Strings.decode(""));
		amount = attributes.get(GetReaderFiles$Strings.decode(""));
		description = attributes
				.get(GetReaderFiles$Strings.decode(""));
		reference = attributes.get(GetReaderFiles$Strings.decode(""));
		callbackUrl = attributes.get(GetReaderFiles$Strings.decode(""));
	}

	// Posts the order as JSON, signed over the concatenated order fields
	private String sendRequest() {
		String host = SdkConfig.baseUrl;
		String path = MakeTransactionTask$Strings.decode("");
		String order = MakeTransactionTask$Strings.decode("");
		String recurr = MakeTransactionTask$Strings.decode("");
		String sand = MakeTransactionTask$Strings.decode("");

		StringBuilder buf = new StringBuilder();

		String requestUrl = host + path;

		buf.append(order).append(orderId);
		buf.append(recurr).append(recurring ? 1 : 0);
		buf.append(sand).append(sandbox ? 1 : 0);
		buf.append(MakeTransactionTask$Strings.decode("")).append(currency);
		buf.append(MakeTransactionTask$Strings.decode("")).append(amount);
		buf.append(MakeTransactionTask$Strings.decode("")).append(description);
		buf.append(MakeTransactionTask$Strings.decode("")).append(reference);
		buf.append(MakeTransactionTask$Strings.decode("")).append(callbackUrl);

		String userAgentData = buf.toString();
		new StringBuilder().append(requestUrl).append(MakeTransactionTask$Strings.decode("")).append(userAgentData);

		String json = "";
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonParams = new JSONObject();


		try {
			jsonParams.put(MakeTransactionTask$Strings.decode(""),
					recurring);
			jsonParams
					.put(MakeTransactionTask$Strings.decode(""), sandbox);
			jsonParams.put(MakeTransactionTask$Strings.decode(""), currency);
			jsonParams
					.put(MakeTransactionTask$Strings.decode(""), Integer.valueOf(amount));
			jsonParams.put(MakeTransactionTask$Strings.decode(""),
					description);
			jsonObj.put(MakeTransactionTask$Strings.decode(""), Integer.valueOf(orderId));
			jsonObj.put(MakeTransactionTask$Strings.decode(""),
					Integer.valueOf(reference));
			jsonObj.put(MakeTransactionTask$Strings.decode(""), Integer.valueOf(callbackUrl));
			jsonObj.put(MakeTransactionTask$Strings.decode(""), jsonParams);
		} catch (NumberFormatException ne) {
			ne.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}


		json = HttpClient2.post(context, requestUrl, jsonObj, userAgentData);
		return json;
	}

	@Override
	protected Object doInBackground(Object[] params) {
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
				errorCode = jsonObj.getString(GetReaderFiles$Strings.decode(""));
				message = jsonObj.getString(GetReaderFiles$Strings.decode(""));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (jsonObj != null) {
			jsonObj.toString();
		}

		VelsafenController.getInstance().handleResponse(errorCode, message);
	}

}
