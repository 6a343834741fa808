/*
 * Posts URL-encoded form fields over HTTP and returns the whole response body as a string. It
 * returns null when no network is reported or when the request fails with ClientProtocolException
 * or IOException. postForm first asks isNetworkAvailable. It then builds a DefaultHttpClient with
 * a 5 s connect timeout and a 30 s read timeout, executes the POST and drains the response stream
 * into memory.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * เป็นคลาสใช้งานเป็น PostClient HTTP
 * 
 */
/* package */final class HttpPostClient {

	public static String postForm(Context context, String url, List<NameValuePair> postData) {
		
		String ret = null;
		InputStream is;

		if (isNetworkAvailable(context)) {
			try {
				BasicHttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 30000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpPost httppost = new HttpPost(url);
				httppost.setEntity(new UrlEncodedFormEntity(postData, StringDecryptor.decrypt("")));

				HttpResponse response = httpclient.execute(httppost);
				is = response.getEntity().getContent();
				int contentLength = (int) response.getEntity().getContentLength();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int off = 0;
				int got;
				// Reads in 4096-byte chunks until read returns -1, so the body is collected whole
				// whatever the reported content length is; that length may be -1 when the server
				// gives none. off counts the bytes actually received.
				while ((got = is.read(chunk)) != -1) {
					buffer.write(chunk, 0, got);
					off += got;
				}
				byte[] dataArray = buffer.toByteArray();
				new StringBuilder().append(contentLength).append(StringDecryptor.decrypt(
						"")).append(off);
				// new String(byte[]) decodes with the platform default charset, not with the
				// charset used to encode the form.
				ret = new String(dataArray);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * ตรวจสถานะการเชื่อมต่อเน็ต
	 * 
	 * @param context
	 *            คลาส Context ที่ใช้ตรวจสถานะการเชื่อมต่อ
	 * @return true ถ้าเชื่อมต่อเน็ตได้หรือ context เป็น null, ไม่เช่นนั้น false
	 */
	private static boolean isNetworkAvailable(Context context) {
		// A null context skips the check and reports the network as available, so the request is
		// still attempted.
		if (context == null)
			return true;
		boolean isConnect = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Decryptor.decrypt(""));
			// getActiveNetworkInfo returns null when no network is active. The resulting exception
			// is caught below and reported as not connected.
			isConnect = connectivityManager.getActiveNetworkInfo().isConnected();
		} catch (Exception e) {
			e.getMessage();
			isConnect = false;
		}
		return isConnect;
	}

}
