package com.velsafen.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Asks the server whether this device may be linked and passes the parsed reply to the listener
final class LinkDeviceAllowed extends AsyncTask<Object, Void, String> {

	private Context context;
	private LinkDeviceAllowedInterfaceListener listener;
	private HashMap<String, String> fields;

	public LinkDeviceAllowed(Activity context, LinkDeviceAllowedInterfaceListener listener, HashMap<String, String> fields) {
		this.context = context;
		this.listener = listener;
		this.fields = fields;
	}

	@Override
	protected final String doInBackground(Object... params) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			postParams.add(new BasicNameValuePair(field.getKey(), field.getValue()));
		}
		return HttpFormPoster.post(context, Constants.linkDeviceUrl, postParams);
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (TextUtils.isEmpty(result)) {
			listener.onReceiveLinkDeviceAllowed(new HashMap<String, String>());
		} else {
			listener.onReceiveLinkDeviceAllowed(SdkUtils.parseQueryString(result.trim()));
		}
	}
}
