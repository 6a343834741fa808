/*
 * Sends a session request to the server as a JSON body and forwards two fields of the reply to
 * VelsafenController.onSessionResult. The constructor pulls the account id, terminal id, token and
 * amount from the caller's map. sendRequest joins them with decrypted constants into a string that
 * goes to HttpClient2.post as its last argument, alongside the JSON body. onPostExecute parses the
 * reply on the UI thread.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * เป็นคลาสใช้ในการร้องขอข้อมูลในระหว่างการเชื่อมต่อ VELSAFEN Server
 * 
 */
/* package */final class SessionRequestTask extends AsyncTask {
	private final String configKey = StringDecryptor.decrypt("");
	private Context context;
	private String accountId;
	private String terminalId;
	private String token;
	private String amount;

	public SessionRequestTask(Context c, HashMap<String, String> objectMap) {
		this.context = c;
		accountId = objectMap
				.get(StringDecryptor.decrypt(""));
		terminalId = objectMap
				.get(StringDecryptor.decrypt(""));
		token = objectMap.get(StringDecryptor.decrypt(
				""));
		amount = objectMap
				.get(StringDecryptor.decrypt(""));
	}

	@Override
	protected final void onPostExecute(Object result) {
		String result_String = (String) result;

		super.onPostExecute(result_String);
		String retval = "";
		String s;
		JSONObject obj1 = null;
		try {
			// If the reply is not valid JSON, both values stay empty. If only the second getString
			// fails, retval keeps the first field and s becomes empty. The controller is called in
			// every case.
			obj1 = new JSONObject(result_String);
			retval = obj1.getString(StringDecryptor.decrypt(""));
			s = obj1.getString(StringDecryptor.decrypt(
					""));
		} catch (JSONException e) {
			e.printStackTrace();
			s = "";
		}
		if (obj1 != null)
			obj1.toString();
		VelsafenController.getInstance().onSessionResult(retval, s);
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
	private final String sendRequest() {

		String sEncStoreID = Decryptor.decrypt("");
		String sEncCurrency = Decryptor.decrypt("");
		String sEncOrderID = Decryptor.decrypt("");
		String sEncOrderNote = Decryptor.decrypt("");

		// The order of this concatenation (constants interleaved with terminal id, amount, token
		// and account id) fixes the exact string passed to HttpClient2.post. Reordering it changes
		// what is sent.
		String noSignature = sEncStoreID + terminalId + sEncCurrency + amount
				+ sEncOrderID + token + sEncOrderNote + accountId;
		String requestUrl = HXSelectedServerURI.SERVER_URI_REQUEST + Decryptor.decrypt("");
		new StringBuilder().append(requestUrl).append(Decryptor.decrypt("")).append(noSignature);
		JSONObject eventInfo = new JSONObject();
		try {
			// Integer.valueOf throws NumberFormatException on a null or non-numeric terminal or
			// account id. The exception is only logged, the puts after the failing one are
			// skipped, and the post still runs with a partial body.
			eventInfo.put(Decryptor.decrypt(""), Integer.valueOf(terminalId));
			eventInfo.put(Decryptor.decrypt(""), Integer.valueOf(accountId));
			eventInfo.put(Decryptor.decrypt(""), amount);
			eventInfo.put(Decryptor.decrypt(""), token);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return HttpClient2.post(context, requestUrl, eventInfo, noSignature);
	}
}
