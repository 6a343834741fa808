/*
 * Sends a charge slip request for the last transaction as a form post on a background thread and
 * hands the parsed reply to a ChargeSlipInterfaceListener. The constructor feeds the caller's map
 * into the shared ServerResponse instance and copies nine optional values from it. doInBackground
 * then builds the form from the last transaction reference, that session's card number, the
 * optional values and the device ID. onPostExecute runs on the main thread: a non-empty reply
 * becomes a key-value map and the session is reset, while a null or empty reply is reported as a
 * fixed two-entry error map.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class ChargeSlipTask extends AsyncTask
{
	private Context 						context;
	private ChargeSlipInterfaceListener 	listener;
	private final int 						retryCount = 3;
	private final int 						retryDelay = 1000;
	/**
	 * Shared ServerResponse singleton, so any other holder of it sees the fields parsed here and
	 * the reset done after a successful reply.
	 */
	private ServerResponse					session;
	private SettingSDK 						settings;
	/**
	 * Copied from the constructor's map by fixed keys; each is null when its key is absent, and
	 * only non-empty ones are posted.
	 */
	private String valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, valueSeven, valueEight, valueNine;


	@Override
	protected final Object doInBackground(Object[] arg0)
	{
		final String serverURL = Constants.chargeSlipUrl;			
		final List<BasicNameValuePair> formValueList = new ArrayList<BasicNameValuePair>();
		
		formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), VelsafenInterface.getInstance().getLastTransactionRef()));
		formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), session.cardNumber));
		formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));

		// TextUtils.isEmpty treats null and an empty string alike, so absent map entries add no
		// field. Fields go out in this order, with valueTwo before valueOne and valueNine before
		// valueEight.
		if (!TextUtils.isEmpty(valueTwo)) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), valueTwo));
		if (!TextUtils.isEmpty(valueOne)) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), valueOne));
		if (!TextUtils.isEmpty(valueThree)) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), valueThree));
		if (!TextUtils.isEmpty(valueFour)) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), valueFour));
		if (!TextUtils.isEmpty(valueFive)) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), valueFive));
		if (!TextUtils.isEmpty(valueSix)) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), valueSix));
		if (!TextUtils.isEmpty(valueSeven)) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), valueSeven));
		if (!TextUtils.isEmpty(valueNine)) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), valueNine));
		if (!TextUtils.isEmpty(valueEight)) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), valueEight));
		
		// The device ID is posted only when it differs, ignoring case, from the fixed value it is
		// compared with.
		if (!settings.getDeviceID().equalsIgnoreCase(StringDecryptor.decrypt(""))) formValueList.add(new BasicNameValuePair(StringDecryptor.decrypt(""), settings.getDeviceID()));
		
		return HttpFormPoster.post(context, serverURL, formValueList);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		final String serverResponse = (String) result;
		super.onPostExecute(serverResponse);
		// A null result is folded into the empty case below.
		final String serverResponseData = (serverResponse != null) ? serverResponse : "";

		if (!TextUtils.isEmpty(serverResponseData))
		{
			final HashMap<String, String> valueMap = SdkUtils.parseQueryString(serverResponseData.trim());
			// The session is cleared only after a non-empty reply; on the error path it keeps what
			// the constructor parsed into it.
			session.reset();
			listener.onReceiveChargeSlipResult(valueMap);
		} else
		{
			final HashMap<String, String> requestError = new HashMap<String, String>();
			requestError.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			requestError.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			listener.onReceiveChargeSlipResult(requestError);
		}
	}

	public ChargeSlipTask(Context _context, ChargeSlipInterfaceListener _listener, HashMap<String, String> valueMap)
	{
		// The map is parsed into the shared session before execution, and doInBackground later
		// reads session.cardNumber from that same instance.
		this.session = ServerResponse.getInstance();
		
		session.parseFields(valueMap);
		
		this.context = _context;
		this.listener = _listener;
		
		this.valueOne = valueMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		this.valueTwo = valueMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		this.valueThree = valueMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		this.valueFour = valueMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		this.valueFive = valueMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		this.valueSix = valueMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		this.valueSeven = valueMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		this.valueEight = valueMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		this.valueNine = valueMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
	
		this.settings = SettingSDK.getInstance(context);
	}
}
