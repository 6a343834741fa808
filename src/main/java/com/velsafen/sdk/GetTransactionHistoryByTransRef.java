/*
 * Requests transaction history after a given transaction reference for one merchant id and device,
 * as a one-shot AsyncTask. doInBackground joins the nonce, mid, device id and reference into a
 * signature string, puts the same four values into a JSON body and posts both through HttpClient2
 * off the main thread. onPostExecute parses the reply on the main thread and calls the listener
 * exactly once with a status, a description and, for one status value, a list of TransactionStatus
 * built by parseList.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTransactionHistoryByTransRef extends AsyncTask<String, Integer, String> {

    private Context context;
    private final String label = Decryptor.decrypt("");
    private String nonce;
    private String mid;
    private String deviceId;
    private String lastTransactionRef;

    private TransactionStatusListener listener;


    /**
     * Stores the four request values; the task reads them only in doInBackground, so they must be
     * set correctly before execute is called.
     */
    public GetTransactionHistoryByTransRef(Context context, String nonce,
                                           TransactionStatusListener listener,
                                           String mid, String deviceId, String lastTransactionRef){
        this.context = context;
        this.nonce = nonce;
        this.listener = listener;
        this.mid = mid;
        this.deviceId = deviceId;
        this.lastTransactionRef = lastTransactionRef;

    }

    @Override
    protected String doInBackground(String... aStrings) {
        String hostAddress = Constants.BASE_URL + StringDecryptor.decrypt("");
        // The signature is built as decrypted separators followed by nonce, mid, deviceId and
        // lastTransactionRef in this fixed order, and it travels to HttpClient2.post next to the
        // JSON body.
        String strSign = StringDecryptor.decrypt("") + nonce + StringDecryptor.decrypt("") + mid + StringDecryptor.decrypt("") + deviceId + StringDecryptor.decrypt("") + lastTransactionRef;
        String reqStr = hostAddress + StringDecryptor.decrypt("") +  strSign;

        JSONObject searchObject = new JSONObject();
        try {
            // Both nonce and deviceId go through Integer.valueOf, and one try block covers every
            // put. For example, nonce "12" with deviceId "abc" gives a body holding only the nonce
            // 12 and the mid, because the exception on the device id skips the reference as well.
            searchObject.put(StringDecryptor.decrypt(""), Integer.valueOf(nonce));
            searchObject.put(StringDecryptor.decrypt(""), mid);
            searchObject.put(StringDecryptor.decrypt(""), Integer.valueOf(deviceId));
            searchObject.put(StringDecryptor.decrypt(""), lastTransactionRef);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The returned string, or null, is delivered to onPostExecute on the main thread.
        return HttpClient2.post(context, hostAddress, searchObject, strSign);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null)
            result = "";

        String transactionStatus = "";
        String statusDesc = "";
        ArrayList<TransactionStatus> transactionStatusArrayList = null;

        // A null reply has already been turned into an empty string, so both cases reach the
        // listener here with fixed decrypted strings and a null list.
        if (TextUtils.isEmpty(result)) {
            transactionStatus = Decryptor.decrypt("");
            statusDesc = Decryptor.decrypt("");
            listener.onReceiveGetTransactionHistoryByTransRef(transactionStatus, statusDesc, null);

        } else {

            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(result);
                // A parse failure or a missing status key leaves transactionStatus empty; a
                // missing description alone keeps the status already read.
                transactionStatus = jsonObject1.getString(Decryptor.decrypt("") );
                statusDesc = jsonObject1.getString(Decryptor.decrypt(""));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }

            if(jsonObject1 != null){
                String json = jsonObject1.toString();
            }

            // Only this one status value triggers list parsing; any exception thrown by parseList
            // is caught, and the listener then gets a null list.
            if(transactionStatus.equals(Decryptor.decrypt(""))){
                try{
                    transactionStatusArrayList = parseList(jsonObject1);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            listener.onReceiveGetTransactionHistoryByTransRef(transactionStatus, statusDesc, transactionStatusArrayList);
        }
    }

    /**
     * Walks the array inside a nested object and turns each element into a TransactionStatus in
     * array order. On a JSONException it returns whatever was collected before the failure, never
     * a null list.
     */
    private static ArrayList<TransactionStatus> parseList(JSONObject jsonObject){

        ArrayList<TransactionStatus> transactionStatusArrayList = new ArrayList<TransactionStatus>();
        try{
            JSONObject jsonObject1 = jsonObject.getJSONObject(Decryptor.decrypt(""));
            JSONArray jsonArray = jsonObject1.getJSONArray(Decryptor.decrypt(""));
            if(jsonArray.length() > 0){
                for(int j = 0; j < jsonArray.length(); j++){
                    TransactionStatus transactionStatus = new TransactionStatus(jsonArray.getJSONObject(j));
                    transactionStatusArrayList.add(transactionStatus);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transactionStatusArrayList;
    }
}
