/*
 * Looks up the status of a set of order infos for one nonce, as a one-shot AsyncTask.
 * doInBackground sorts the caller's order-info list in place, joins it into a signature string and
 * a JSON array body, and posts both through HttpClient2. onPostExecute parses the reply on the
 * main thread and calls the listener exactly once. For one status value, parseList returns an
 * entry for every order info the server sent back and adds a placeholder for each requested one
 * the server did not return, removing matched items from that same list as it goes.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTransactionStatus extends AsyncTask<String, Integer, String> {

    private Context context;
    private final String label = Decryptor.decrypt("");

    private String nonce;
    private TransactionStatusListener listener;
    /**
     * Holds the caller's own list, not a copy: doInBackground sorts it and parseList removes
     * matched entries from it, so after the task completes the caller's list holds only the order
     * infos the server did not return.
     */
    private ArrayList<String> orderInfoList;

    public GetTransactionStatus(Context context, String nonce, TransactionStatusListener listener, ArrayList<String> orderInfoList) {
        this.context = context;
        this.nonce = nonce;
        this.listener = listener;
        this.orderInfoList = orderInfoList;
    }
    @Override
    protected String doInBackground(String... aStrings) {
        String hostAddress = Constants.BASE_URL + StringDecryptor.decrypt("");
        // Sorting before the signature and the body are built gives both the same order; for
        // example, a list ["B", "A"] is signed and sent as "A" then "B", whatever order the caller
        // used.
        if(orderInfoList != null)
            Collections.sort(orderInfoList);

        String strSign = StringDecryptor.decrypt("") + nonce;
        if(orderInfoList != null && !orderInfoList.isEmpty()){
            StringBuilder strBuilder = new StringBuilder();
            int count = orderInfoList.size();
            // The separator is added after every item except the last, so three items give three
            // values joined by two separators; an empty or null list adds nothing after the nonce.
            for(int i = 0; i < count; i++){
                strBuilder.append(orderInfoList.get(i));
                if(i < count-1)
                    strBuilder.append(StringDecryptor.decrypt(""));
            }
            strSign += StringDecryptor.decrypt("") + strBuilder.toString();
        }

        String reqStr = hostAddress + StringDecryptor.decrypt("") +  strSign;


        JSONObject searchObject = new JSONObject();
        try {
            // A null or non-numeric nonce makes Integer.valueOf throw before the order array is
            // added, so the body is posted with neither key.
            searchObject.put(StringDecryptor.decrypt(""), Integer.valueOf(nonce));
            if(orderInfoList != null && !orderInfoList.isEmpty()){
                JSONArray order = new JSONArray();
                for(String anOrderInfoList:orderInfoList){
                    order.put(anOrderInfoList);
                }
                searchObject.put(StringDecryptor.decrypt(""), order);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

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

        // An empty or null reply reaches the listener with fixed decrypted status and description
        // strings and a null list.
        if (TextUtils.isEmpty(result)) {
            transactionStatus = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
            statusDesc = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
            listener.onReceiveGetTransactionStatus(transactionStatus, statusDesc, null);

        } else {
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(result);
                // If the reply is not JSON or lacks the status key, transactionStatus stays empty;
                // a missing description alone keeps the status already read.
                transactionStatus = jsonObject1.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString("") );
                statusDesc = jsonObject1.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
            }catch (JSONException jsonException) {
                jsonException.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }

            if(jsonObject1 != null){
                String json = jsonObject1.toString();
            }

            // The list is parsed only for this one status value; an exception thrown by parseList
            // is caught here and leaves the list null for the listener.
            if(transactionStatus.equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))){
                try{
                    transactionStatusArrayList = parseList(jsonObject1);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            listener.onReceiveGetTransactionStatus(transactionStatus, statusDesc, transactionStatusArrayList);

        }
    }

    /**
     * Instance method because it reads the orderInfoList field. Returned entries come first in
     * server order, then placeholders in the remaining sorted order; for example, requesting [A,
     * B, C] with the server returning C and A gives [C, A, placeholder B].
     */
    private ArrayList<TransactionStatus> parseList(JSONObject jsonObject){

        ArrayList<TransactionStatus> transactionStatusArrayList = new ArrayList<TransactionStatus>();
        try{
            JSONObject jsonObject1 = jsonObject.getJSONObject(StringCipher.decrypt(""));
            JSONArray jsonArray = jsonObject1.getJSONArray(StringCipher.decrypt(""));
            ArrayList<String> orderIndoList = orderInfoList;
            if(jsonArray.length() > 0){
                for(int j = 0; j < jsonArray.length(); j++){
                    TransactionStatus transactionStatus = new TransactionStatus(jsonArray.getJSONObject(j));
                    transactionStatusArrayList.add(transactionStatus);
                    if (orderIndoList != null && orderIndoList.size() > 0){
                        // remove(Object) drops only the first equal item, so a duplicated order
                        // info needs one returned entry per copy to clear it; returned values that
                        // were never requested leave the list unchanged.
                        orderIndoList.remove(transactionStatus.order_info);
                    }
                }
            }

            // Add placeholder entries for the order infos the server did not return
            if (orderIndoList != null && orderIndoList.size() > 0){
                for (String orderInfo:orderIndoList) {
                    JSONObject searchObject = new JSONObject();
                    searchObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    searchObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    searchObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    searchObject.put(StringCipher.decrypt(""), orderInfo);
                    searchObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    TransactionStatus transactionStatus = new TransactionStatus(searchObject);
                    transactionStatusArrayList.add(transactionStatus);
                }
            }

        } catch (JSONException e) {
            // A JSONException here, while reading the reply or building a placeholder, returns the
            // entries built so far and skips any remaining placeholders.
            e.printStackTrace();
        }
        return transactionStatusArrayList;
    }
}
