/*
 * Turns a caller's map of payment parameters into a form-encoded request, posts it off the main
 * thread and converts the reply into a result map for a TransactionInterfaceListener. The
 * constructor copies values from the map into its own fields and into the ServerResponse object
 * returned by ServerResponse.getInstance(). It also picks the payment method, entry mode and
 * reversal and cancel flags. sendRequest, run from doInBackground, builds the name-value list from
 * that state and posts it. onPostExecute parses the reply, adds identifiers, reports to the
 * listener and then resets the ServerResponse object, so the constructor must have run before
 * execute for the request to carry any data.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;


import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds a transaction request from the supplied parameters, posts it
 * to the gateway and hands the parsed result to the
 * {@link TransactionInterfaceListener}.
 *
 * @see com.velsafen.sdk.TransactionInterfaceListener
 * @see com.velsafen.sdk.VelsafenInterface
 */
final class SendTransactionTask extends AsyncTask<Object, String, String> {
    /**
     * Fields decoded from the encoded parameter; sent as-is for certain
     * payment methods.
     */
    private HashMap<String, String> decoded = new HashMap<String, String>();
    /**
     * Token taken from the parameters; always sent with the request.
     */
    private String m_token = Decryptor.decrypt("");
    /**
     * Timeout in milliseconds for each reversal attempt.
     */
    private int m_timeout = 10000;

    /**
     * Second phone number, sent when supplied.
     */
    private String secondPhoneNo;

    /**
     * Third phone number, sent when supplied.
     */
    private String thirdPhoneNo;
    /**
     * Authorization code, sent only for certain transaction types.
     */
    private String authCode;
    /**
     * Status value read from {@link Constants#cardStatus} when the task
     * is created; used to decide the preauthorization void flow.
     */
    private String cardStatus;
    /**
     * Context used for settings and for posting the request.
     */
    private Context m_context;
    /**
     * Listener receiving progress updates and results.
     */
    public TransactionInterfaceListener m_listener;
    /**
     * Parameters supplied by the caller.
     */
    private HashMap<String, String> m_dataToSend = new HashMap<String, String>();
    /**
     * SDK settings.
     */
    private SettingSDK m_ss;
    /**
     * Set when the request is a reversal.
     */
    private String m_reversal;
    /**
     * Set when the request carries the cancel flag.
     */
    private String m_cancel;
    /**
     * Payment method code sent to the gateway.
     */
    private String m_paymentMethod;

    /**
     * Refund amount, read for refund requests.
     */
    private String m_refundAmount;
    /**
     * Refund id.
     */
    private String m_refundId;
    /**
     * Entry mode sent with the request; falls back to a default.
     */
    private String m_entryMode;
    /**
     * Shared transaction data sent to and received from the server.
     */
    private ServerResponse m_transData;

    /**
     * Packaging the data to send to server.
     *
     * @param context   Context used for settings and for posting the request.
     * @param listener  Receives progress updates and the result.
     * @param dataParam stores the data for payment.
     */
    public SendTransactionTask(Context context, TransactionInterfaceListener listener,
                        final HashMap<String, String> dataParam) {
        dataParam.toString();
        // An empty map leaves m_dataToSend as its fresh empty map. A non-empty map is stored by
        // reference, so the containsKey check near the end of sendRequest sees the caller's own
        // map.
        if (dataParam != null
            && !dataParam.isEmpty())
            m_dataToSend = dataParam;
        // Populate the shared transaction data from the parameters.
        m_transData = ServerResponse.getInstance();
        // The checks below and all of sendRequest read m_transData fields such as authCode,
        // licenseCode, installId and jobId, so parseFields has to run before them.
        m_transData.parseFields(dataParam);
        // Each optional value is copied only when its key is present. Otherwise m_token keeps its
        // initializer, and the two phone numbers and authCode stay null; sendRequest tests each
        // with isEmpty or a null check before use.
        if (dataParam.containsKey(Decryptor
            .decrypt(""))) m_token = dataParam.get(Decryptor
            .decrypt(""));
        if (dataParam.containsKey(Decryptor.decrypt("")))
            secondPhoneNo = dataParam.get(Decryptor.decrypt(""));
        if (dataParam.containsKey(Decryptor.decrypt("")))
            thirdPhoneNo = dataParam.get(Decryptor.decrypt(""));
        if (dataParam.containsKey(Decryptor
            .decrypt(""))) authCode = dataParam.get(Decryptor
            .decrypt(""));
        dataParam.toString();
        // Read once at construction, so later changes to Constants.cardStatus do not affect this
        // task's void-flow decision in sendRequest. The trim strips surrounding whitespace before
        // that equals comparison.
        cardStatus = Constants.cardStatus.trim();
        m_context = context;
        m_listener = listener;
        m_ss = SettingSDK.getInstance(context);
        // installId and jobId are written only as a pair, when both values are non-empty. If
        // either is missing, m_transData keeps whatever it already held, and the payment-method
        // choice below tests those held values.
        if (!TextUtils.isEmpty(dataParam
            .get(Decryptor.decrypt("")))
            && !TextUtils.isEmpty(dataParam
            .get(Decryptor.decrypt("")))) {
            m_transData.installId = dataParam
                .get(Decryptor.decrypt(""));
            m_transData.jobId = dataParam
                .get(Decryptor.decrypt(""));
        }
        // logMessage and merchantCode are likewise written only as a pair, and sendRequest sends
        // them only when both are non-empty.
        if (!TextUtils.isEmpty(dataParam
            .get(Decryptor.decrypt("")))
            && !TextUtils.isEmpty(dataParam
            .get(Decryptor.decrypt("")))) {
            m_transData.logMessage = dataParam
                .get(Decryptor.decrypt(""));
            m_transData.merchantCode = dataParam
                .get(Decryptor.decrypt(""));
        }
        // Only the emptiness of the supplied value matters here. m_reversal and m_cancel are set
        // from fixed constants rather than from the map, and later code tests them only with
        // TextUtils.isEmpty.
        if (!TextUtils.isEmpty(dataParam
            .get(Decryptor.decrypt(""))))
            m_reversal = Decryptor.decrypt("");
        if (!TextUtils.isEmpty(dataParam
            .get(Decryptor.decrypt(""))))
            m_cancel = Decryptor.decrypt("");
        //Assess payment method
        if (SdkUtils
            .matchesPattern(m_transData.licenseCode)
            && !TextUtils.isEmpty(m_transData.licenseCode)) {
            // This first branch applies when licenseCode is non-empty and passes
            // SdkUtils.matchesPattern. Otherwise a non-empty installId and jobId select the second
            // method, and anything else gets the default. An explicit entry checked further down
            // can still override the result.
            m_paymentMethod = Decryptor.decrypt("");
        } else if (!TextUtils.isEmpty(m_transData.installId)
            && !TextUtils.isEmpty(m_transData.jobId))
            m_paymentMethod = Decryptor
                .decrypt("");
        else
            m_paymentMethod = Decryptor
                .decrypt("");
        // m_transData.authCode acts as the transaction-type selector throughout this class. Refund
        // amount and id are read only for one type, and sendRequest adds them only under its own
        // authCode test near the end.
        if (m_transData.authCode
            .equals(Decryptor.decrypt(""))) {
            m_refundAmount = dataParam.get(Decryptor
                .decrypt(""));
            m_refundId = dataParam.get(Decryptor
                .decrypt(""));
        }
        // An explicit payment-method entry replaces the method chosen above. For three method
        // values, a non-empty hex entry is turned into bytes and parsed by BerParser.parseMap into
        // decoded. A parse failure is only printed and leaves decoded as its empty initial map, so
        // sendRequest then adds no decoded pairs.
        if (dataParam
            .containsKey(Decryptor.decrypt(""))) {
            m_paymentMethod = dataParam
                .get(Decryptor.decrypt(""));
            if (m_paymentMethod
                .equals(Decryptor.decrypt
                    ("")) || m_paymentMethod
                .equals(Decryptor.decrypt(""))
                || m_paymentMethod.equals(Decryptor
                .decrypt(""))) {
                if (!TextUtils
                    .isEmpty(dataParam
                        .get(Decryptor.decrypt(""))))
                {
                    dataParam.get(Decryptor
                        .decrypt(""));
                    byte[] mytene = SdkUtils.hexToBytes(dataParam.get(Decryptor
                    .decrypt("")));
                    try {
                        decoded = BerParser.parseMap(mytene);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A missing or empty entry mode falls back to a constant. sendRequest always sends
        // m_entryMode and adds Constants.entryModeValue when it matches one particular value.
        if ((!TextUtils.isEmpty(dataParam
            .get(Decryptor.decrypt(""))))) {
            m_entryMode = dataParam
                .get(Decryptor.decrypt(""));
        } else {
            m_entryMode = Decryptor
                .decrypt("");
        }
    }

    @Override
    protected final void onPreExecute() {
    }

    /**
     * Builds and posts the request off the main thread.
     *
     * @param arg0 Unused.
     * @return The server response, or null on failure.
     */
    @Override
    protected final String doInBackground(Object... arg0) {
        // This runs on the worker thread, so the listener's onProgressUpdate calls made inside
        // sendRequest arrive on that thread. A null return from a failed post reaches
        // onPostExecute, which maps it to an empty string.
        return (String) sendRequest();
    }

    /**
     * Parses the server response and reports it to the listener.
     *
     * @param result The server response; null is treated as empty.
     */
    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        // Mapping null to an empty string lets the equals and isEmpty checks below run without
        // their own null tests.
        if (result == null)
            result = ""; // Invalid situation handling
        HashMap<String, String> fields = new HashMap<String, String>();
        // A reply equal to one constant is reported only as verify error -6. reset is not called
        // on this path, so m_transData keeps its values.
        if (result.equals(Decryptor.decrypt(""))) {
            m_listener.onReceiveVerifyError(-6);
        } else {
            if (!TextUtils.isEmpty(result)) {
                result = result.trim();
                // The reply is trimmed before parsing, so leading or trailing whitespace does not
                // end up in the first or last parsed value.
                fields = SdkUtils.parseQueryString(result);
                // If this key is present, every match of a constant pattern is stripped from its
                // value. replaceAll treats its first argument as a regular expression, not a
                // literal.
                if (fields.containsKey(Decryptor
                    .decrypt("")))
                    fields.put(Decryptor
                            .decrypt(""),
                        fields.get(Decryptor
                                .decrypt(""))
                            .replaceAll(Decryptor
                                    .decrypt(""),
                                ""));
                // Record when this result was received by the SDK.
                fields.put(Decryptor.decrypt(""),
                    SdkUtils.currentTimestamp());
                // Mask the sensitive field before passing the result on.
                if (fields.containsKey(Decryptor
                    .decrypt(""))) {
                    // The masked value is stored back into fields before the listener is called,
                    // so the map handed on carries the masked form.
                    String m = SdkUtils
                        .maskMiddle((fields.get(Decryptor
                            .decrypt
                                (""))));
                    fields.put(Decryptor
                        .decrypt(""), m);
                }
                // When the whole trimmed reply equals a constant, ignoring case, status pairs are
                // added. Reversals get two extra pairs, and the client id, output text and nonce
                // are added, as in the empty-reply branch below.
                if (result
                    .equalsIgnoreCase(Decryptor
                        .decrypt(""))) {
                    fields.put(Decryptor
                            .decrypt(""),
                        Decryptor
                            .decrypt
                                (""));
                    if (!TextUtils.isEmpty(m_reversal)) {
                        fields.put(Decryptor
                            .decrypt(""), Decryptor
                            .decrypt(""));
                        fields.put(Decryptor
                            .decrypt(""), Decryptor
                            .decrypt(""));
                    }
                    // Include the transaction identifiers in the result.
                    fields.put(Decryptor.decrypt(""), m_transData.clientId);
                    fields.put(Decryptor
                        .decrypt(""), m_transData.outputText);
                    fields.put(Decryptor
                        .decrypt(""), m_transData.nonce);
                }
                // Reversals skip the verifying progress step, just as sendRequest skips the
                // sending step for them and reports reversing instead.
                if (TextUtils.isEmpty(m_reversal))
                    m_listener
                        .onProgressUpdate(TransactionInterfaceListener.TRANXPROGRESS.verifying);
                m_listener.onReceiveTransactionResult(fields);
            } else {
                // An empty reply, including the null from a failed or thrown post, still yields a
                // result with fixed status pairs and the identifiers. So the listener gets
                // onReceiveTransactionResult on every path except the verify-error one.
                fields = new HashMap<String, String>();
                fields.put(Decryptor
                        .decrypt(""),
                    Decryptor
                        .decrypt(""));
                if (!TextUtils.isEmpty(m_reversal)) {
                    fields.put(Decryptor
                        .decrypt(""), Decryptor
                        .decrypt(""));
                    fields.put(Decryptor
                        .decrypt(""), Decryptor
                        .decrypt(""));
                }
                // Include the transaction identifiers in the result.
                fields.put(Decryptor.decrypt(""), m_transData.clientId);
                fields.put(Decryptor
                    .decrypt(""), m_transData.outputText);
                fields.put(Decryptor
                    .decrypt(""), m_transData.nonce);
                m_listener.onReceiveTransactionResult(fields);
            }
            // reset runs only after the listener has been handed fields, and it is skipped on the
            // verify-error path.
            m_transData.reset();
        }
    }

    /**
     * Adds pairs in a fixed order from m_transData, the constructor's fields, SettingSDK and
     * Constants, then posts them. Reversals use a bounded timed loop and all other requests use
     * postWithRetry. Returns the reply text, or null when posting throws.
     */
    private String sendRequest() {
        // Reversals skip this sending notice; their retry loop reports reversing on each attempt
        // instead.
        if (TextUtils.isEmpty(m_reversal))
            m_listener.onProgressUpdate(TransactionInterfaceListener.TRANXPROGRESS
                .sending);
        URI myuri = null;
        String strUrl = null;
        // The URL is split into parts and rebuilt with the multi-argument URI constructor, which
        // quotes characters that are illegal in a URI, then turned back into a string. Each
        // exception is only printed.
        strUrl = Constants.transactionUrl;
        URL url = null;
        try {
            url = new URL(strUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            myuri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(),
                url.getPort(), url.getPath(), url.getQuery(), url.getRef());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        try {
            strUrl = myuri.toURL().toString() ;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // ----- Attach parameters to send to server. ------------------------
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        // The first eight pairs are added unconditionally, even when a value is null. The eighth
        // carries the provider name from VelsafenInterface.
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.cardNumber));
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.outputText));
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
            m_transData.nonce));
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.deviceStatus));
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
            m_transData.gatewayUrl));
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
            m_transData.hashValue));
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
            m_transData.timestamp));
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
            VelsafenInterface.getInstance().getProviderName()));
        // When no client id was supplied, one is built from card number, device id and current
        // milliseconds. For example, card 41, device D and 123 ms give 41D123. It is stored back
        // in m_transData so onPostExecute reports the same id.
        if (!TextUtils.isEmpty(m_transData.clientId))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                m_transData.clientId));
        else {
            // Generate a client id when none was supplied.
            m_transData.clientId = m_transData.cardNumber + VelsafenInterface.getInstance()
                .getDeviceId(m_context) + System.currentTimeMillis();
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.clientId));
        }
        // Always send the entry mode.
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_entryMode));

        // Only one entry mode also sends the extra value from Constants.entryModeValue.
        if (m_entryMode.equals(StringDecryptor.decrypt("")))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                Constants.entryModeValue));

        if (m_transData.userText != null
            && !TextUtils.isEmpty(m_transData.userText))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.userText));

        // The authCode field holds the value actually sent. It is added only for three transaction
        // types, and only when the caller's map supplied it.
        if ((m_transData.authCode
            .equals(StringDecryptor.decrypt
                ("")) || m_transData.authCode
            .equals(StringDecryptor.decrypt(""))
            || m_transData.authCode.equals(StringDecryptor.decrypt(""))) && authCode != null)
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), authCode));
        if (!TextUtils.isEmpty(m_transData.keyValue))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.keyValue));

        if (!TextUtils.isEmpty(m_transData.lastName))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.lastName));
        //---------Identify and send authentication parameters, if any.---
        if (m_transData.authCode.equals(StringDecryptor.decrypt("")) || m_transData
            .authCode.equals(StringDecryptor.decrypt("")) || m_transData
            .authCode.equals(StringDecryptor.decrypt(""))
            || m_transData.authCode.equals(StringDecryptor.decrypt("")) || m_transData
            .authCode.equals(StringDecryptor.decrypt(""))) {
            if (!m_transData.installId.equals("")
                && !m_transData.jobId.equals("")) {
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.installId));
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.jobId));
                // Concatenating with an empty string converts resultCode to text, so a code of 0
                // is sent as "0".
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                    "" + m_transData.resultCode));
                if (!TextUtils.isEmpty(Constants.installExtra))
                    postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                        Constants.installExtra));
            } else postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.licenseCode));
        } else if (m_transData.authCode
            .equals(StringDecryptor.decrypt("")))
        {
            // The license-key path is taken in two cases. Either the settings report no card
            // present for preauth void and equalsAndNotOther(balance, merchantName) holds, or
            // cardStatus matches a constant and that test fails. Every other case sends installId,
            // jobId and resultCode.
            if ((!m_ss.isPreAuthVoidCardPresent() && SdkUtils.equalsAndNotOther(m_transData.balance, m_transData.merchantName))
                || (cardStatus.equals(StringDecryptor.decrypt
                    (""))
                && !SdkUtils.equalsAndNotOther(m_transData.balance, m_transData.merchantName))) {
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.licenseKey));
                // Switching m_paymentMethod here, before the decoded-field test and the
                // payment-method pair further down, changes both of those later steps.
                m_paymentMethod = StringDecryptor.decrypt("");
            } else {
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.installId));
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.jobId));
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                    "" + m_transData.resultCode));
                if (!TextUtils.isEmpty(Constants.installExtra))
                    postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                        Constants.installExtra));
            }
        }
        if (!TextUtils.isEmpty(m_transData.providerName))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.providerName));
        if (!TextUtils.isEmpty(m_transData.queryString))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.queryString));
        if (!TextUtils.isEmpty(m_transData.versionCode))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.versionCode));
        if (!TextUtils.isEmpty(m_transData.receiptId)) {
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.receiptId));
        }
        if (!TextUtils.isEmpty(m_transData.sessionId)) {
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.sessionId));
        }
        if (!TextUtils.isEmpty(m_transData.accountName))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.accountName));
        // Device id and walletId are sent as a pair, and only when the stored device id differs,
        // ignoring case, from one constant.
        if (!m_ss.getDeviceID().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_ss.getDeviceID()));
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                m_transData.walletId));
        }
        if (!TextUtils.isEmpty(m_transData.yearCode))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                m_transData.yearCode));
        // Certain payment methods also send the decoded fields.
        if (m_paymentMethod
            .equals(StringDecryptor.decrypt(""))
            || m_paymentMethod
            .equals(StringDecryptor.decrypt
                ("")) || m_paymentMethod
            .equals(StringDecryptor.decrypt(""))) {
            for (Map.Entry<String, String> entry : decoded.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                postData.add(new BasicNameValuePair(key, value));
            }
            if(!TextUtils.isEmpty(m_transData.invoiceId)) {
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.invoiceId));
                if(!TextUtils.isEmpty(m_transData.deviceId)) {
                    postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.deviceId));
                }
            } else {
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")));
            }
        }
        // The payment method is added after every step that can change it, so the final value is
        // the one that gets sent.
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_paymentMethod));
        if (!TextUtils.isEmpty(m_reversal))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        if (!TextUtils.isEmpty(m_cancel))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), StringDecryptor.decrypt
                    ("")));
        // Only include logging fields if they are provided
        if (!TextUtils.isEmpty(m_transData.logMessage) && !TextUtils.isEmpty(m_transData.merchantCode)) {
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.logMessage));
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.merchantCode));
        }
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")));
        // The token is sent on every request. When the caller gave no token, its field initializer
        // value is used.
        postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_token));
        // With a second phone number, that number and a fixed pair are sent. Without one, the
        // transaction type from m_transData.authCode is sent instead.
        if (!TextUtils.isEmpty(secondPhoneNo)) {
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                secondPhoneNo));
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt
                        ("")));
        } else
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.authCode));
        if (!TextUtils.isEmpty(thirdPhoneNo))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), thirdPhoneNo));
        // Customer reference and billing code are sent only for three transaction types.
        if (m_transData.authCode
            .equals(StringDecryptor.decrypt("")) ||
            m_transData.authCode
                .equals(StringDecryptor.decrypt("")) ||
            m_transData.authCode
                .equals(StringDecryptor.decrypt(""))) {
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.customerRef));
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_transData.billingCode));
        }
        if (m_transData.authCode
            .equals(StringDecryptor.decrypt(""))) {
            // The refund amount is added without an emptiness check, while the refund id is added
            // only when non-empty.
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""), m_refundAmount));
            if (!TextUtils.isEmpty(m_refundId))
                postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                    m_refundId));
        }
        // This test uses the caller's original map rather than m_transData.
        if (m_dataToSend
            .containsKey(StringDecryptor.decrypt("")))
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")));
        // For one transaction type whose merchantName lacks a marker, saveHistory runs before the
        // network call. It therefore happens whether or not the post later succeeds.
        if (m_transData.authCode
            .contentEquals(StringDecryptor.decrypt("")) &&
            !m_transData.merchantName
                .contains(StringDecryptor.decrypt(""))) {
            SdkUtils.saveHistory(m_context, m_transData,
                m_dataToSend);
            postData.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt
                        ("")));
        }
        String response = null;
        try {
            // A reversal makes up to three postWithTimeout calls of m_timeout each and stops at
            // the first non-empty reply. If every attempt takes its full 10000 ms, that is about
            // 30 seconds. After three empty replies, response holds the last one.
            if (!TextUtils.isEmpty(m_reversal)) {
                // Reversals are retried up to three times until a response arrives.
                int count = 0;
                while (count < 3) {
                    m_listener
                        .onProgressUpdate(TransactionInterfaceListener.TRANXPROGRESS.reversing);
                    response = HttpFormPoster.postWithTimeout
                        (m_context, strUrl, postData, m_timeout);
                    if (!TextUtils.isEmpty(response)) break;
                    count++;
                }
            } else {
                // Other requests go through postWithRetry, which is passed this task and the
                // maxLength value from AssetConfig.getInstance(null).
                response = HttpFormPoster.postWithRetry
                    (SendTransactionTask.this, m_context, strUrl, postData,
                        AssetConfig.getInstance(null).maxLength);
            }
        } catch (Exception e) {
            e.getMessage();
            // Any exception becomes null here, which onPostExecute turns into the empty-reply
            // result for the listener.
            response = null;
        }
        return response;
    }

}
