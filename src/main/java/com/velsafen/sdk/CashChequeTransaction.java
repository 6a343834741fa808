/*
 * Sends one cash-cheque transaction to the configured endpoint on a background thread and hands
 * the reply to a listener as a field map. The constructor loads the caller's fields into the
 * process-wide ServerResponse instance. doInBackground rebuilds the base URL, then builds a
 * separator-joined signature string and a form parameter list from those shared fields, and posts
 * the form through HttpFormPoster. onPostExecute runs on the main thread: it parses the reply,
 * adds timestamps and echoed request values, calls the listener, then resets the shared
 * parameters. Two overlapping tasks would read and reset the same shared state.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The String arguments passed to execute are not read; all input comes from the field map given to
 * the constructor.
 */
public class CashChequeTransaction extends AsyncTask<String, Integer, String> {

    private String nonce;
    private Context context;
    private CashChequeTransactionInterfaceListener listener;
    private SettingSDK settingSDK;
    private int timeoutMillis = 10000;
    private ServerResponse transactionParams;
    private final int maxRetries = 3;
    private final int retryDelayMillis = 1000;
    private String keyConstant = Decryptor.decrypt("");

    /**
     * Must run before execute: it parses the fields into the ServerResponse singleton, which both
     * doInBackground and onPostExecute read later.
     */
    public CashChequeTransaction(Context context, CashChequeTransactionInterfaceListener listener, HashMap<String, String> fields) {
        this.transactionParams = ServerResponse.getInstance();
        transactionParams.parseFields(fields);

        String str = fields.toString();

        this.context = context;
        this.listener = listener;
        settingSDK = SettingSDK.getInstance(context);
        nonce = String.valueOf(settingSDK.useNonce());

        String factor1 = transactionParams.billingCode;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        // response stays null if the post throws, and onPostExecute treats that the same as an
        // empty reply.
        String response = null;
        String url = Constants.baseUrl;

        // Re-encode the configured URL through URI
        URL oldUrl = null;
        // Splitting the URL and rebuilding it with the multi-argument URI constructor
        // percent-escapes characters that URL accepts raw; for example, the path /api/pay now
        // becomes /api/pay%20now.
        try {
            oldUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URI uri = null;
        try {
            uri = new URI(
                oldUrl.getProtocol(),
                oldUrl.getUserInfo(),
                oldUrl.getHost(),
                oldUrl.getPort(),
                oldUrl.getPath(),
                oldUrl.getQuery(),
                oldUrl.getRef()
            );
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        try {
            // url is replaced only if both rebuild steps succeed; the result is the address that
            // gets posted.
            url = uri.toURL().toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The signature starts with card number, output text and nonce, each after a separator,
        // and the parameter list below adds the same values in the same order.
        String signature =  new StringBuilder(StringDecryptor.decrypt("")).append(transactionParams.cardNumber)
            .append(StringDecryptor.decrypt("")).append(transactionParams.outputText)
            .append(StringDecryptor.decrypt("")).append(transactionParams.nonce).toString();
        // Only for one auth code value is a new client id built by joining card number, device id
        // and epoch milliseconds; card 4111, device abc and time 1700000000000 give
        // 4111abc1700000000000. Otherwise the clientId already parsed is kept.
        if(transactionParams.authCode.equals(StringDecryptor.decrypt(""))){
            String deviceId = VelsafenInterface.getInstance().getDeviceId(context);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String clientId = transactionParams.cardNumber + deviceId + timeStamp;
            transactionParams.clientId = clientId;
        }
        signature += StringDecryptor.decrypt("") + transactionParams.clientId;
        // Optional fields are appended only when non-empty, so an absent value adds no separator
        // either.
        if(transactionParams.userText!=null && !TextUtils.isEmpty(transactionParams.userText))
            signature +=  StringDecryptor.decrypt("") + transactionParams.userText;
        // These four values are URL-encoded by Uri.encode, which leaves the characters in its
        // second argument unescaped; the form list below gets them unencoded.
        if(!TextUtils.isEmpty(transactionParams.providerName))
            signature +=  StringDecryptor.decrypt("") + Uri.encode(transactionParams.providerName, StringDecryptor.decrypt(""));
        if(!TextUtils.isEmpty(transactionParams.queryString))
            signature +=  StringDecryptor.decrypt("") + Uri.encode(transactionParams.queryString, StringDecryptor.decrypt(""));
        if(!TextUtils.isEmpty(transactionParams.receiptId))
            signature +=  StringDecryptor.decrypt("") + Uri.encode(transactionParams.receiptId, StringDecryptor.decrypt(""));
        if(!TextUtils.isEmpty(transactionParams.sessionId))
            signature +=  StringDecryptor.decrypt("") + Uri.encode(transactionParams.sessionId, StringDecryptor.decrypt(""));

        // The device id is added unless it equals one fixed value, compared ignoring case.
        if(!settingSDK.getDeviceID().equalsIgnoreCase(StringDecryptor.decrypt("")))
            signature +=  StringDecryptor.decrypt("") + settingSDK.getDeviceID();
        if(!TextUtils.isEmpty(transactionParams.yearCode))
            signature +=  StringDecryptor.decrypt("") + transactionParams.yearCode;
        // Home address and auth code are always appended; a null value is written as the text null
        // by string concatenation.
        signature +=  StringDecryptor.decrypt("") + transactionParams.homeAddress;
        signature +=  StringDecryptor.decrypt("") + transactionParams.authCode;
        // Error text and billing code are appended when the auth code matches either of two
        // values.
        if(transactionParams.authCode.equals(StringDecryptor.decrypt("")) || transactionParams.authCode.equals(StringDecryptor.decrypt("")))
        {
            signature +=  StringDecryptor.decrypt("") + transactionParams.errorText;
            signature +=  StringDecryptor.decrypt("") + transactionParams.billingCode;
        }


        String packedData = new StringBuilder().append(url).append(StringDecryptor.decrypt("")).append(signature).toString();


        // Form fields follow the same order and the same optional conditions as the signature,
        // with raw values.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.cardNumber));
        list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.outputText));
        list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.nonce));
        list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.clientId));
        if(transactionParams.userText!=null && !TextUtils.isEmpty(transactionParams.userText))
            list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.userText));
        if(!TextUtils.isEmpty(transactionParams.providerName))
            list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.providerName));
        if(!TextUtils.isEmpty(transactionParams.queryString))
            list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.queryString));
        if(!TextUtils.isEmpty(transactionParams.receiptId))
            list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.receiptId));
        if(!TextUtils.isEmpty(transactionParams.sessionId))
            list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.sessionId));

        if(!settingSDK.getDeviceID().equalsIgnoreCase(StringDecryptor.decrypt("")))
            list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), settingSDK.getDeviceID()));
        if(!TextUtils.isEmpty(transactionParams.yearCode))
            list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.yearCode));
        list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.homeAddress));
        list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.authCode));
        // For the form, error text and billing code are added only when the auth code matches this
        // one value.
        if(transactionParams.authCode.equals(StringDecryptor.decrypt("")))
        {
            list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.errorText));
            list.add(new BasicNameValuePair(StringDecryptor.decrypt(""), transactionParams.billingCode));
        }
        list.toString();
        try {
            // Any exception from the post is caught, which leaves response null.
            response = HttpFormPoster.post(context, url, list);
        }
        catch (Exception e){
                String str = e.getMessage();
        }
        return response;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result becomes empty, so a failed request and a blank body both take the else
        // branch.
        String resultStr = result == null ? "" : result;
        if (!TextUtils.isEmpty(resultStr)) {
            resultStr = resultStr.trim();
            // The trimmed body is parsed as key=value query pairs into the map that is handed to
            // the listener.
            HashMap<String, String> fields = SdkUtils.parseQueryString(resultStr);
            Date currentTime = new Date();
            // A local timestamp is built from Date getters: getYear counts from 1900 and getMonth
            // from 0, hence the +1900 and +1; month index 0 becomes 1.
            String signature = new StringBuilder().append(currentTime.getYear() + 1900).append(StringCipher.decrypt(""))
                    .append(String.format(StringCipher.decrypt(""), currentTime.getMonth() + 1)).append(StringCipher.decrypt(""))
                    .append(String.format(StringCipher.decrypt(""), currentTime.getDate())).append(StringCipher.decrypt(""))
                    .append(String.format(StringCipher.decrypt(""), currentTime.getHours())).append(StringCipher.decrypt(""))
                    .append(String.format(StringCipher.decrypt(""), currentTime.getMinutes())).append(StringCipher.decrypt(""))
                    .append(String.format(StringCipher.decrypt(""), currentTime.getSeconds())).toString();

            fields.put(StringCipher.decrypt(""), signature);

            // A second timestamp is formatted in a fixed time zone with the US locale, so its
            // digits do not depend on the device locale.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone(StringCipher.decrypt("")), Locale.getDefault());
            Date myDate = c.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(StringCipher.decrypt(""), Locale.US);
            String nonce = sdf.format(myDate);

            fields.put(StringCipher.decrypt(""), transactionParams.deviceStatus);
            fields.put(StringCipher.decrypt(""), transactionParams.licenseKey);
            fields.put(StringCipher.decrypt(""), nonce);


            // Echoed request values are added only when this reply field differs from a given
            // value; get returns null when the reply lacks the key.
            if(!fields.get(StringCipher.decrypt("")).equals(StringCipher.decrypt(""))) {
                fields.put(StringCipher.decrypt(""), transactionParams.clientId);
                fields.put(StringCipher.decrypt(""), transactionParams.homeAddress);
                fields.put(StringCipher.decrypt(""), transactionParams.outputText);
                fields.put(StringCipher.decrypt(""), transactionParams.userText);
                fields.put(StringCipher.decrypt(""), transactionParams.nonce);
            }
            // A whole-body match, ignoring case, adds one extra entry to the map.
            if(resultStr.equalsIgnoreCase(StringCipher.decrypt(""))){
                fields.put(StringCipher.decrypt(""),  StringCipher.decrypt(""));
            }
            // The listener runs on the main thread; onReceiveTransactionError is not called
            // anywhere in this class.
            listener.onReceiveCashChequeTransactionResult(fields);
        }
        else {
            // An empty or failed reply still reaches the listener, as a new map with two fixed
            // entries plus the echoed client id, address, output text, user text and nonce.
            HashMap<String, String> fields = new HashMap<String, String>();

            fields.put(StringCipher.decrypt(""),  StringCipher.decrypt(""));
            fields.put(StringCipher.decrypt(""),  StringCipher.decrypt(""));
            fields.put(StringCipher.decrypt(""), transactionParams.clientId);
            fields.put(StringCipher.decrypt(""), transactionParams.homeAddress);
            fields.put(StringCipher.decrypt(""), transactionParams.outputText);
            fields.put(StringCipher.decrypt(""), transactionParams.userText);
            fields.put(StringCipher.decrypt(""), transactionParams.nonce);
            listener.onReceiveCashChequeTransactionResult(fields);
        }
        // The reset runs on both branches, after the listener returns.
        transactionParams.reset();
    }

}
