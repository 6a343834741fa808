/*
 * Posts form data for the last transaction on a background thread, records the result in the local
 * history database and passes a result map to the listener. The constructor loads the shared
 * ServerResponse singleton from the supplied map and reads nine optional values from that same
 * map. doInBackground sends the transaction reference, card number, version code, any non-empty
 * optional values and, under one condition, the device ID through HttpFormPoster. onPostExecute
 * parses the reply as a query string, writes two history entries keyed by the current transaction
 * reference, and always calls the listener with a non-null map.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SendSignatureTask extends AsyncTask<Object, Object, Object> {
    private ServerResponse transactionState;
    private Context context;
    private sendSignatureInterfaceListener listener;
    private String extraValue1;
    private String extraValue2;
    private String extraValue3;
    private String extraValue4;
    private String extraValue5;
    private String extraValue6;
    private String extraValue7;
    private String extraValue9;
    private String extraValue8;
    private SettingSDK settings;
    private final int maxRetries = 3;
    private final int timeoutMillis = 1000;

    public SendSignatureTask(Context paramContext, sendSignatureInterfaceListener paramISendSignatureInterfaceListener, HashMap<String, String> paramHashMap) {
            // transactionState is the process-wide ServerResponse instance, so the fields
            // parseFields stores from this map are shared with every other task that reads the
            // singleton until reset() runs in onPostExecute.
            this.transactionState = ServerResponse.getInstance();
            this.transactionState.parseFields(paramHashMap);
            this.context = paramContext;
            this.listener = paramISendSignatureInterfaceListener;
            // Each optional value is a plain map lookup, so an absent key gives null, which
            // doInBackground treats the same as an empty string and skips.
            this.extraValue1 = paramHashMap.get(Decryptor.decrypt(""));
            this.extraValue2 = paramHashMap.get(Decryptor.decrypt(""));
            this.extraValue3 = paramHashMap.get(Decryptor.decrypt(""));
            this.extraValue4 = paramHashMap.get(Decryptor.decrypt(""));
            this.extraValue5 = paramHashMap.get(Decryptor.decrypt(""));
            this.extraValue6 = paramHashMap.get(Decryptor.decrypt(""));
            this.extraValue7 = paramHashMap.get(Decryptor.decrypt(""));
            // extraValue9 is read before extraValue8 here, but the order of pairs on the wire is
            // set by doInBackground, which adds 8 before 9.
            this.extraValue9 = paramHashMap.get(Decryptor.decrypt(""));
            this.extraValue8 = paramHashMap.get(Decryptor.decrypt(""));
            this.settings = SettingSDK.getInstance(paramContext);
    }

    @Override
    protected final Object doInBackground(Object... paramVarArgs) {
        // The URL is read from the static Constants.signatureUrl when the task runs, not when it
        // is built, so a change to that field before execute() takes effect.
        String str = Constants.signatureUrl;

        List nameValuePairs = new ArrayList();
        // The transaction reference is fetched here and fetched again in onPostExecute rather than
        // stored, so the history rows are keyed by whatever reference is current when the reply
        // arrives.
        nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), VelsafenInterface.getInstance().getLastTransactionRef()));
        nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.transactionState.cardNumber));
        nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), Decryptor.decrypt("")));
        nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.transactionState.versionCode));
        // Each optional pair is added only when its value is non-null and non-empty, so the form
        // holds the four fixed pairs plus zero to ten conditional ones.
        if (!TextUtils.isEmpty(this.extraValue1)) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.extraValue1));
        }
        if (!TextUtils.isEmpty(this.extraValue2)) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.extraValue2));
        }
        if (!TextUtils.isEmpty(this.extraValue3)) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.extraValue3));
        }
        if (!TextUtils.isEmpty(this.extraValue4)) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.extraValue4));
        }
        if (!TextUtils.isEmpty(this.extraValue5)) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.extraValue5));
        }

        if (!TextUtils.isEmpty(this.extraValue6)) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.extraValue6));
        }
        if (!TextUtils.isEmpty(this.extraValue7)) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.extraValue7));
        }
        if (!TextUtils.isEmpty(this.extraValue8)) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.extraValue8));
        }
        if (!TextUtils.isEmpty(this.extraValue9)) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.extraValue9));
        }
        // The device ID is sent only when it differs, ignoring case, from the decrypted comparison
        // value.
        if (!this.settings.getDeviceID().equalsIgnoreCase(Decryptor.decrypt(""))) {
            nameValuePairs.add(new BasicNameValuePair(Decryptor.decrypt(""), this.settings.getDeviceID()));
        }
        // The return value becomes onPostExecute's argument, where it is cast to String, so post
        // must return a String or null.
        return HttpFormPoster.post(context, str, nameValuePairs);

    }

    @Override
    protected final void onPostExecute(Object response) {
        String decryptedResponse = (String) response;
        super.onPostExecute(decryptedResponse);
        // A null reply is turned into an empty string so that null and empty replies both take the
        // else branch below.
        if (decryptedResponse == null) {
            decryptedResponse = "";
        }
        HashMap<String, String> localHashMap;
        if (!TextUtils.isEmpty(decryptedResponse)) {
            // The trimmed reply is parsed into a key/value map that is later handed to the
            // listener unchanged.
            localHashMap = SdkUtils.parseQueryString(decryptedResponse.trim());
            // Only when the map holds this key with exactly this value is an empty signature
            // stored with the flag false; any other non-empty reply stores versionCode with the
            // flag true.
            if ((localHashMap.containsKey(Decryptor.decrypt(""))) && (localHashMap.get(Decryptor.decrypt("")).equals(Decryptor.decrypt(""))))
                {
                History.saveSignature(DBModel.getInstance(this.context).getDatabase(true), VelsafenInterface.getInstance().getLastTransactionRef(), "");
                History.saveReqSignature(DBModel.getInstance(this.context).getDatabase(true), VelsafenInterface.getInstance().getLastTransactionRef(), false);
            } else {
                History.saveSignature(DBModel.getInstance(this.context).getDatabase(true), VelsafenInterface.getInstance().getLastTransactionRef(), this.transactionState.versionCode);
                History.saveReqSignature(DBModel.getInstance(this.context).getDatabase(true), VelsafenInterface.getInstance().getLastTransactionRef(), true);
            }
            // The shared ServerResponse is reset only on this branch; an empty reply leaves its
            // fields in place for later readers.
            this.transactionState.reset();
            this.listener.onReceiveSendSignatureResult(localHashMap);
        } else {
            // An empty or null reply writes the same history entries as the non-matching branch
            // above.
            History.saveSignature(DBModel.getInstance(this.context).getDatabase(true), VelsafenInterface.getInstance().getLastTransactionRef(), this.transactionState.versionCode);

            History.saveReqSignature(DBModel.getInstance(this.context).getDatabase(true), VelsafenInterface.getInstance().getLastTransactionRef(), true);
            // A one-entry map is built locally so the listener still receives a non-null map when
            // the server returned nothing.
            localHashMap = new HashMap();
            localHashMap.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
            this.listener.onReceiveSendSignatureResult(localHashMap);
        }

    }

}
