/*
 * Sends form-encoded POST requests over HTTPS and returns the response body as text, or null on
 * failure. postWithRetry is the main path. It copies the parameters, adds a nonce from SettingSDK
 * and a digest hash, and signs the joined parameter string. It then appends the signature, checks
 * the server certificate and writes the body built by buildQueryString. post and postWithTimeout
 * route into postWithRetry without a progress listener, while postFormToUrl sends the caller's
 * parameters unsigned and without the certificate check.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * HttpFormPoster
 *
 *
 * This is a class that processing to put form to url.
 *
 */
final class HttpFormPoster {
    /**
     * Of these codes, only ERROR_CODE_FAILED is returned here, as a string from postWithRetry when
     * the certificate check fails.
     */
    public static int ERROR_CODE_NO_CONNECTION = -7;
    public static int ERROR_CODE_FAILED = -6;
    public static int ERROR_CODE_TIMEOUT = -5;
    /**
     * Joins URL-encoded name and value pairs, putting a separator between pairs only, so an empty
     * list gives an empty string.
     */
    private static String buildQueryString(List<? extends NameValuePair> parameters) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair nvp : parameters) {
            if (first)
                first = false;
            else
                result.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
            result.append(URLEncoder.encode(nvp.getName(), MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
            result.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
            result.append(URLEncoder.encode(nvp.getValue(), MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
        }
        return result.toString();
    }

    public static String post(Context context, String url, List<? extends NameValuePair> parameters) {
        // Uses a read timeout of 70000 ms, the same value postFormToUrl uses.
        return postWithTimeout(context, url, parameters, 10000 + 60000);
    }

    /**
     * Returns the body with a carriage return after each line, since readLine drops line endings.
     * Any exception is printed and returns null, and finally disconnects the connection whenever
     * one was opened.
     */
    public static String postFormToUrl(String url, List<? extends NameValuePair> parameters) {
        HttpsURLConnection connection = null;
        // Sets a JVM-wide system property, which affects every later connection in the process,
        // not just this one.
        System.setProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        try {
            URL postURL = new URL(url);
            connection = (HttpsURLConnection) postURL.openConnection();
            connection.setRequestMethod(StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""), Locale.getDefault().getLanguage());
            // Allows 5 s to connect and 70 s to read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(60000 + 10000);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(buildQueryString(parameters));
            wr.flush();
            wr.close();
            InputStream response = connection.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(response));
            final StringBuffer result = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                result.append(line);
                result.append('\r');
            }
            in.close();
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public static String postWithRetry(SendTransactionTask listener, Context context, String url, List<? extends NameValuePair> parameters, int timeout) {
        HttpsURLConnection connection = null;

        System.setProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // Works on a copy so that adding the nonce, hash and signature does not change the
        // caller's list.
        List<NameValuePair> listParams = new ArrayList<NameValuePair>(parameters);

        String hash = SdkUtils.bytesToHex(SdkUtils.digestConcat(Constants.DIGEST_KEY, Constants.DIGEST_DATA));

        //enviar nonce e hash
        listParams.add(new BasicNameValuePair(StringDecryptor.decrypt(""), "" + SettingSDK.getInstance(context).useNonce()));
        listParams.add(new BasicNameValuePair(StringDecryptor.decrypt(""), hash));

        String str = "";

        // Builds the signed text separately from the request body. Names are left as they are and
        // values go through Uri.encode, while the body uses URLEncoder for both.
        for(int i=0;i<listParams.size(); i++){
            if(i!=0)
                str+=StringDecryptor.decrypt("");

            str+= listParams.get(i).getName() + StringDecryptor.decrypt("") + Uri.encode(listParams.get(i).getValue(),StringDecryptor.decrypt(""));
        }

        String signature = SdkUtils.signParams(str);

        // Adds the signature after signing, so it is sent but is not part of the signed text.
        listParams.add(new BasicNameValuePair(StringDecryptor.decrypt(""), signature));

        try {
            URL postURL = new URL(url);
            connection = (HttpsURLConnection) postURL.openConnection();
            connection.setRequestMethod(StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""), Locale.getDefault().getLanguage());
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // A chunk length of 0 makes the connection use its default chunk size, so the body is
            // streamed without a Content-Length.
            connection.setChunkedStreamingMode(0);

            // Connects before writing so the server certificate is checked before any parameters
            // are sent. On failure the string form of ERROR_CODE_FAILED is returned, and callers
            // must tell it apart from a response body.
            connection.connect();

            if (!SdkUtils.verifyCertificate(connection)) {
                return String.valueOf(ERROR_CODE_FAILED);
            }

            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(buildQueryString(listParams));
            wr.flush();
            wr.close();

            // Reports progress only after the body is written and only when a task is given. post
            // and postWithTimeout pass null.
            if (listener != null)
                listener.m_listener.onProgressUpdate(TransactionInterfaceListener.TRANXPROGRESS.receiving);

            InputStream response = connection.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(response));
            final StringBuffer result = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                result.append(line);
                result.append('\r');
            }
            in.close();
            return result.toString();
        } catch (UnknownHostException e) {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            return null;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Same as postWithRetry without a progress listener.
     */
    public static String postWithTimeout(Context context, String url, List<? extends NameValuePair> parameters, int timeout) {
        return postWithRetry(null, context, url, parameters, timeout);
    }

}
