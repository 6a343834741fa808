/*
 * Sends JSON bodies by HTTPS POST and returns the reply body as text. post hands off to
 * postSignedJson, which puts a hex digest of Constants.signingKey and Constants.sdkKey into the
 * JSON, along with a signature over the caller's signing string plus that digest. It writes the
 * body only if SdkUtils.verifyCertificate accepts the connected session. postJson sends the body
 * unchanged and stores the result of SdkUtils.getCertificateSha256 in ApiConfig.certificateHash.
 * Both methods join the reply lines with '\r' and disconnect in finally.
 */
package com.velsafen.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpClient2 {
	/**
	 * The JSON object passed in is changed in place: it gains the two signing entries, so the
	 * caller's object still holds them after the call.
	 */
	public static String post(final Context context, final String url, final JSONObject json, final String signingString) {
		return postSignedJson(url, json, 30000, signingString);
	}


	// Adds the key hash and the signature to the body, then posts it once the connection passes the check
	private static String postSignedJson(String url, JSONObject json, int timeout, final String signingString) {

		// System properties are process-wide, so this value stays set after the method returns.
		System.setProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		HttpsURLConnection connection = null;
		String response = null;
		BufferedReader reader;

		// The same digest goes into the body below and is appended to the signed text.
		String hashPrivateKeyHex = SdkUtils.bytesToHex(SdkUtils.digestConcat(Constants.signingKey, Constants.sdkKey));
		// The signature covers this text (caller string, separator, digest), not the JSON body
		// itself.
		String signatureData = signingString + StringDecryptor.decrypt("") + hashPrivateKeyHex;

		// A failed put is only logged, so the request still goes out without that entry.
		try {
			json.put(StringDecryptor.decrypt(""), hashPrivateKeyHex);
		} catch (final JSONException e1) {
			e1.printStackTrace();
		}

		try {
			json.put(StringDecryptor.decrypt(""), SdkUtils.signParams(signatureData));
		} catch (final JSONException e1) {
			e1.printStackTrace();
		}

		try {

			// A non-HTTPS URL makes the cast throw, and the catch below turns that into a null
			// result.
			final URL postUrl = new URL(url);
			connection = (HttpsURLConnection) postUrl.openConnection();
			connection.setRequestMethod(StringDecryptor.decrypt(""));

			connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			connection.setRequestProperty(StringDecryptor.decrypt(""), Locale.getDefault().getLanguage());
			connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

			connection.setConnectTimeout(5000);
			connection.setReadTimeout(30000);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// The handshake happens here, so the certificate check below runs before any of the
			// body is written.
			connection.connect();

			// On rejection nothing is sent, and the result comes from StringDecryptor.decrypt
			// rather than null.
			if (SdkUtils.verifyCertificate(connection)) {
				json.toString();
				OutputStream os = connection.getOutputStream();

				DataOutputStream dos = new DataOutputStream(os);
				String d = json.toString();
				// writeBytes keeps only the low eight bits of each char, so the body goes out as
				// one byte per character.
				dos.writeBytes(d);
				dos.flush();
				dos.close();

				InputStream is = connection.getInputStream();

				String line;
				StringBuffer serverResponse = new StringBuffer();
				reader = new BufferedReader(new InputStreamReader(is));
				// readLine strips line endings and each line is re-terminated with '\r', so a
				// reply "a\nb" becomes "a\rb\r".
				while ((line = reader.readLine()) != null) {
					serverResponse.append(line);
					serverResponse.append('\r');
				}
				reader.close();
				response = serverResponse.toString();
			} else {
				response = StringDecryptor.decrypt("");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			response = null;
		} finally {
			// Runs on every path, including the rejected-certificate one.
			if (connection != null) {
				connection.disconnect();
			}
		}

		return response;
	}

	/**
	 * Unlike post, this adds no digest or signature and does no certificate check before writing.
	 */
	public static String postJson(String url, JSONObject json, int postTimeout) {
		System.setProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		HttpsURLConnection connection = null;
		String response = null;
		BufferedReader reader;

		try {
			URL postUrl = new URL(url);
			connection = (HttpsURLConnection) postUrl.openConnection();
			connection.setRequestMethod(StringDecryptor.decrypt(""));
			connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			connection.setRequestProperty(StringDecryptor.decrypt(""),
					Locale.getDefault().getLanguage());
			connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(30000);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.connect();

			// Set right after the handshake and before the write, so this shared static field is
			// updated even if the write or read later fails.
			ApiConfig.certificateHash = SdkUtils.getCertificateSha256(connection);

			OutputStream os = connection.getOutputStream();
			DataOutputStream wr = new DataOutputStream(os);
			wr.writeBytes(json.toString());
			wr.flush();
			wr.close();

			InputStream is = connection.getInputStream();
			String line;
			StringBuffer sr = new StringBuffer();
			reader = new BufferedReader(new InputStreamReader(is));
			while ((line = reader.readLine()) != null) {
				sr.append(line);
				sr.append('\r');
			}
			reader.close();
			response = sr.toString();
		} catch (IOException e) {
			e.printStackTrace();
			response = StringDecryptor.decrypt("");
		} catch (Exception ex) {
			ex.printStackTrace();
			response = null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return response;
	}
}
