/*
 * Posts request bodies over HTTP(S) and hands the outcome to a receiver as a status code plus
 * content. postAsString writes a string body, stores the session cookie value in the static
 * CLReusableHttpClient.cookie, and returns the raw response text. postAsObject builds on it: it
 * serializes and encrypts a JSONServiceDTO first, then either decrypts the reply into a DTO or
 * turns a plain JSON error into an error DTO. The async methods wrap these calls in a
 * JsonAsyncTask, which runs them off the main thread, turns exceptions into 503 or 500 results
 * carrying the exception message, and delivers the result through onPostExecute.
 */
package com.prirerio.android.sdk.service;

import android.os.AsyncTask;
import android.os.Build;

import com.prirerio.android.sdk.bean.JSONFactory;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.JSONServiceError;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.prirerio.android.sdk.util.CLStringUtil;
import com.prirerio.android.sdk.util.encryption.CLEncryptionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CLJsonHttpUtil implements ICLJsonHttpUtil {

	/**
	 * Chooses the https or http variant by URL prefix, and POST or the other variant by method. Each
	 * call keeps its own connection, so concurrent tasks do not share one.
	 */
	private HttpURLConnection getConnectionInstance(String url, String requestMethod) {
		HttpURLConnection connection;
		if (url.startsWith("https")) {
			if(requestMethod.equals("POST")) {
				connection = CLReusableHttpClient.postHttpsInstance(url);
			} else {
				connection = CLReusableHttpClient.getHttpsInstance(url);
			}
		} else {
			if(requestMethod.equals("POST")) {
				connection = CLReusableHttpClient.postHttpInstance(url);
			} else {
				connection = CLReusableHttpClient.getHttpInstance(url);
			}
		}
		return connection;
	}

	@Override
	public <T> void postAsStringAsync(String url, final String encrypted, ICLJsonHttpReceiver<T> receiver) {
		JsonAsyncTask<T> postAsyncTask = new JsonAsyncTask<T>(receiver) {
			@Override
			protected CLJsonHttpResult<T> getResult(String url) throws Exception {
				return postAsString(url, encrypted);
			}
		};
		// From Honeycomb on, plain execute() runs AsyncTasks one at a time, so the thread pool
		// executor is named to let requests run in parallel; older versions already run execute()
		// on a pool.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			postAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					url);
		} else {
			postAsyncTask.execute(url);
		}
	}

	@Override
	public <T> void postAsObjectAsync(final String session,String url, final JSONServiceDTO dto, final CLKeyJCE keyJCE,
			ICLJsonHttpReceiver<T> receiver) {
		JsonAsyncTask<T> postAsyncTask = new JsonAsyncTask<T>(receiver) {
			@Override
			protected CLJsonHttpResult<T> getResult(String url)
					throws Exception {
				return postAsObject(session,url, dto, keyJCE);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			postAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					url);
		} else {
			postAsyncTask.execute(url);
		}
	}

	private CLJsonHttpResult postAsObject(String session,String url, JSONServiceDTO dto, CLKeyJCE keyJCE)
			throws IOException, KeyManagementException,
			NoSuchAlgorithmException {

		// A null session leaves whatever session key the DTO already holds.
		if (session != null) {
			dto.setSessionKey(session);
		}
		String rawRequestString = JSONFactory.toJson(dto);
		String encryptedRequestString = null;
		try {
			// If encryption throws, only the stack trace is printed and encryptedRequestString
			// stays null; postAsString then throws on it, which the task reports as a 500 result.
			encryptedRequestString = CLEncryptionUtil.doAESEncryptPOST(rawRequestString, keyJCE.getRsaPublicKey(), keyJCE.getAggregatorId());
		} catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		CLJsonHttpResult httpResult = postAsString(url, encryptedRequestString);

		// response is "<RSA-encrypted AES key>|<AES-encrypted message>", or a plain JSON error
		String[] param= ((String) httpResult.getContent()).split("[|]");
		String aesKeyEncryptWithPublicKey = param[0];
		// With no separator the body is read as a JSON error; for
		// {"error":{"code":2500,"message":"m"}} code 2500 lies in 2001..3999, so the status
		// becomes 408, while any other code gives 0.
		if(param.length<2){
			//parsing error message
			JsonObject errorObject= new Gson().fromJson(aesKeyEncryptWithPublicKey,JsonObject.class);
			// toString() turns the nested object back into JSON text so it can be parsed again as
			// its own JsonObject.
			String errorResult= errorObject.get("error").toString();
			JsonObject errorValue= new Gson().fromJson(errorResult,JsonObject.class);
			int errorCode=errorValue.get("code").getAsInt();
			String errorMessage=errorValue.get("message").getAsString();
			int statusCode=0;
			if(errorCode > 2000 && errorCode < 4000){
				statusCode=408;
			}

			// The server's HTTP status is replaced here, so callers see 408 or 0 rather than the
			// real response code.
			httpResult.setHttpStatusCode(statusCode);
			JSONServiceDTO jsonServiceDTO= new JSONServiceDTO();
			JSONServiceError error= new JSONServiceError(errorCode, errorMessage);
			jsonServiceDTO.setError(error);
			httpResult.setContent(jsonServiceDTO);
		}else{
			String aesEncryptedMsg = param[1];
			// The first part is unwrapped with the RSA key material to get the AES key, which then
			// decrypts the second part.
			String decryptedAesKey = CLEncryptionUtil.decryptRSA(aesKeyEncryptWithPublicKey, keyJCE);

			String decryptedMessage = null;
			try {
				decryptedMessage = CLEncryptionUtil.doAESDecrypt2(decryptedAesKey, aesEncryptedMsg);
			} catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
				e.printStackTrace();
				// Decryption failures are rethrown as IOException, which the task turns into a 500
				// result.
				throw new IOException(e);
			}

			JSONServiceDTO jsonServiceDTO = (JSONServiceDTO) JSONFactory.fromJSON(
					decryptedMessage, JSONServiceDTO.class);
			// The content changes from the response String to the decoded DTO, while the real HTTP
			// status code is kept.
			httpResult.setContent(jsonServiceDTO);
		}
		return httpResult;
	}

	private CLJsonHttpResult postAsString(String url, String encrypted)
			throws IOException, KeyManagementException,
			NoSuchAlgorithmException {
		CLJsonHttpResult<String> httpResult = new CLJsonHttpResult<String>();
		String result = null;

		HttpURLConnection connection = getConnectionInstance(url,"POST");

		// encrypted must not be null; its UTF-8 bytes make up the whole request body.
		byte[] outputInBytes = encrypted.getBytes("UTF-8");
		OutputStream os = connection.getOutputStream();
		try {
			os.write(outputInBytes);
		} finally {
			// Closing in finally releases the stream even when the write throws.
			os.close();
		}
		// Only the first cookie value is kept. For "sid=abc; Path=/" that is "abc", the text
		// between the first '=' and the first ';' (or the end when there is no ';'). Every
		// response's cookie is reduced this way before it is stored.
		String cookies = connection.getHeaderField("Set-Cookie");
		if(cookies!=null){
			int equalIndex = cookies.indexOf("=");
			int cookieIndex = cookies.indexOf(";");
			if (cookieIndex < 0) {
				cookieIndex = cookies.length();
			}
			cookies = cookies.substring(equalIndex + 1, cookieIndex);
		}

		// The static cookie is only overwritten when this response set one, so otherwise the last
		// value seen stays in place.
		if(cookies!=null){
			CLReusableHttpClient.cookie=cookies;
		}

		InputStream in;

		int statusCode = connection.getResponseCode();
		// HttpURLConnection throws from getInputStream for 4xx and 5xx codes, so those bodies are
		// read from the error stream, which can be null and then leaves result null.
		if (statusCode >= 200 && statusCode < 400) {
			in = connection.getInputStream();
		} else {
			in = connection.getErrorStream();
		}

		if (in != null) {
			result = CLStringUtil.convertInputStreamToString(in);
		}

		httpResult.setHttpStatusCode(statusCode);
		httpResult.setContent(result);

		return httpResult;
	}

	private <T> CLJsonHttpResult<T> parseConnectionException(
			ConnectException ce) {
		CLJsonHttpResult<T> result = new CLJsonHttpResult<T>();
		result.setHttpStatusCode(503);
		result.setContent((T) ce.getMessage());
		return result;
	}

	/**
	 * One task per request: doInBackground runs getResult on a worker thread, and onPostExecute
	 * passes the result to the receiver on the main thread.
	 */
	private abstract class JsonAsyncTask<T> extends
			AsyncTask<String, Void, CLJsonHttpResult<T>> {

		private ICLJsonHttpReceiver<T> receiver;

		JsonAsyncTask(ICLJsonHttpReceiver<T> receiver) {
			this.receiver = receiver;
		}

		@Override
		protected CLJsonHttpResult<T> doInBackground(String... urls) {
			CLJsonHttpResult<T> result = null;
			try {
				// If the task is cancelled before it starts, result stays null; AsyncTask then
				// calls onCancelled instead of onPostExecute, so the receiver hears nothing.
				if (!isCancelled()) {
					result = getResult(urls[0]);
				}
			} catch (ConnectException ce) {
				result = parseConnectionException(ce);
			} catch (Exception e) {
				CLLoggingHelper.verbose("CLJsonHttpUtil", e.getMessage());
				result = parseException(e);
			}
			return result;
		}

		protected abstract CLJsonHttpResult<T> getResult(String url)
				throws Exception;

		@Override
		protected void onPostExecute(CLJsonHttpResult<T> result) {
			receiver.onJsonHttpResult(result);
		}

		CLJsonHttpResult<T> parseException(Exception ex) {
			CLJsonHttpResult<T> result = new CLJsonHttpResult<T>();
			result.setHttpStatusCode(500);
			// The unchecked cast puts a String into the content whatever T is, so receivers can
			// get a String where they expect T.
			result.setContent((T) ex.getMessage());
			return result;
		}
	}

}
