/*
 * Builds a small JSON request from three values in a caller's map, posts it on a background thread
 * and passes the reply's status and type strings to the VelsafenController singleton. The
 * constructor reads the values. doInBackground runs buildRequest, which does the network post and
 * returns its reply, and onPostExecute parses that reply on the main thread.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonPostTask extends AsyncTask
{
	private final String							pathSuffix	= MyApplication$VelsafenReaderInterfaceListener.decryptString("");

	private Context									context;

	private boolean									flag;
	private String									requestCode, requestType;

	@Override
	protected final Object doInBackground(Object[] params)
	{
		final String requestData = buildRequest();
		return requestData;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute((String) result);
		final String serverResponse = (String) result;
		JSONObject json = null;

		// status starts empty so it has a value when parsing fails; if the first getString
		// succeeds and the second throws, status keeps its value and type becomes empty.
		String status = "", type;

		try
		{
			json = new JSONObject(serverResponse);
			status = json.getString(Decryptor.decrypt(""));
			type = json.getString(Decryptor.decrypt(""));
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
			type = "";
		}

		if (json != null) json.toString();

		VelsafenController.getInstance().onReceiveJsonPostResult(status, type);
	}

	public JsonPostTask(Context _context, HashMap<String, String> params)
	{
		this.context = _context;
		requestCode = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		requestType = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		// Boolean.parseBoolean gives true only for "true" in any case, so a missing or other value
		// sends false.
		flag = Boolean.parseBoolean(params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
	}

	private String buildRequest()
	{
		final String serverURL = Constants.baseUrl + MyApplication$VelsafenReaderInterfaceListener.decryptString("");

		final StringBuilder jsonPrefix = new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		jsonPrefix.append(requestType);
		jsonPrefix.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		// The flag is written as 1 or 0 in this string but as a JSON boolean in mainObj.
		jsonPrefix.append(flag ? 1 : 0);

		final StringBuilder dealerRef = new StringBuilder(jsonPrefix.toString());
		dealerRef.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		dealerRef.append(requestCode);

		final StringBuilder formData = new StringBuilder(serverURL);
		formData.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		formData.append(dealerRef.toString());

		final JSONObject mainObj = new JSONObject();
		try
		{
			// Integer.valueOf throws NumberFormatException for null or non-numeric text, and the
			// remaining puts are skipped: with requestType "2" and requestCode "x", mainObj holds
			// only the first key and is still posted.
			mainObj.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), Integer.valueOf(requestType));
			mainObj.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), Integer.valueOf(requestCode));
			mainObj.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), flag);
		}
		catch (final NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
		}

		return HttpClient2.post(context, serverURL, mainObj, dealerRef.toString());
	}

}
