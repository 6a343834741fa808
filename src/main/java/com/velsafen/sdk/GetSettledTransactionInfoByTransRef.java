/*
 * Fetches settled transaction records tied to a transaction reference from the server, as a
 * one-shot AsyncTask. doInBackground builds a signature string from the nonce and the reference,
 * puts the same two values into a JSON body, and posts both through HttpClient2 off the main
 * thread. onPostExecute then runs on the main thread, parses the reply and calls the listener
 * exactly once with a status, a description and, for one specific status, a list of
 * TransactionStatus.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSettledTransactionInfoByTransRef extends AsyncTask<String, Integer, String> {

    private Context context;
    private final String label = Decryptor.decrypt("");

    private String nonce;
    private String lastSettledRef;

    private TransactionStatusListener listener;

    /**
     * Only stores the request inputs; nothing is sent until the task is executed, and
     * doInBackground takes every value from these fields rather than from the execute arguments.
     */
    public GetSettledTransactionInfoByTransRef(Context context, String nonce,
                                               TransactionStatusListener listener, String last_settled_tranx_ref){
        this.context = context;
        this.nonce = nonce;
        this.listener = listener;
        this.lastSettledRef = last_settled_tranx_ref;
    }

    @Override
    protected String doInBackground(String... aStrings) {
        String hostAddress = Constants.BASE_URL + StringDecryptor.decrypt("");
        // The signature joins decrypted fixed parts with the nonce and then the reference, in that
        // order, and is handed to HttpClient2.post as a separate argument from the JSON body.
        String strSign = StringDecryptor.decrypt("") + nonce + StringDecryptor.decrypt("") + lastSettledRef;
        String reqStr = hostAddress + StringDecryptor.decrypt("") +  strSign;


        JSONObject searchObject = new JSONObject();
        try {
            // Integer.valueOf throws NumberFormatException for a null or non-numeric nonce; then
            // neither key is added and the post still goes out with an empty body.
            searchObject.put(StringDecryptor.decrypt(""), Integer.valueOf(nonce));
            searchObject.put(StringDecryptor.decrypt(""), lastSettledRef);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Whatever this returns becomes the argument of onPostExecute; the code there treats a
        // null return exactly like an empty string.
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

        // With no reply at all, the listener receives fixed decrypted status and description
        // strings and a null list.
        if (TextUtils.isEmpty(result)) {
            transactionStatus = StringDecryptor.decrypt("");
            statusDesc = StringDecryptor.decrypt("");
            listener.onReceiveGetSettledTransactionInfoByTransRef(transactionStatus, statusDesc, null);

        } else {

            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(result);
                // If the reply is not valid JSON or lacks the status key, transactionStatus keeps
                // its empty initial value; if only the description key is missing, the status read
                // here is kept and the description stays empty.
                transactionStatus = jsonObject1.getString(StringDecryptor.decrypt("") );
                statusDesc = jsonObject1.getString(StringDecryptor.decrypt(""));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }

            if(jsonObject1 != null){
                String json = jsonObject1.toString();
            }

            // The list is parsed only when the status equals this one decrypted value; for any
            // other status the listener gets a null list. Any exception thrown by parseList is
            // caught here and also leaves the list null.
            if(transactionStatus.equals(StringDecryptor.decrypt(""))){
                try{
                    transactionStatusArrayList = parseList(jsonObject1);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            listener.onReceiveGetSettledTransactionInfoByTransRef(transactionStatus, statusDesc, transactionStatusArrayList);

        }
    }

    /**
     * Reads an array nested one object deep in the reply and wraps each element in a
     * TransactionStatus, keeping the array order. A JSONException stops the work and returns the
     * entries built so far, so the caller gets a possibly empty list rather than null.
     */
    private static ArrayList<TransactionStatus> parseList(JSONObject jsonObject){

        ArrayList<TransactionStatus> transactionStatusArrayList = new ArrayList<TransactionStatus>();
        try{
            JSONObject jsonObject1 = jsonObject.getJSONObject(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
            JSONArray jsonArray = jsonObject1.getJSONArray(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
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
