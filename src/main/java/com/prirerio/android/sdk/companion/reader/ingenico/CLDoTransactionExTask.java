/*
 * Runs one extended transaction call on the PCL service off the main thread, then turns the
 * returned bytes into a lowercase hex string and routes it by request type to the result callback.
 */
package com.prirerio.android.sdk.companion.reader.ingenico;

import android.os.AsyncTask;

import com.alnolix.pclservice.PclService;
import com.alnolix.pclservice.TransactionIn;
import com.alnolix.pclservice.TransactionOut;

class CLDoTransactionExTask extends AsyncTask<Void, Void, Boolean> {

    private byte[] extDataIn;
    private byte[] extDataOut;
    private long[] extDataOutSize;
    private PclService pclService;
    private TransactionIn transIn;
    private TransactionOut transOut;
    private ICLTransactionExResult iTransactionExResult;
    private int appNumber;
    private int requestType;

    CLDoTransactionExTask(ICLTransactionExResult iTransactionExResult, PclService pclService, TransactionIn transIn, TransactionOut transOut, int appNumber, byte[] extDataIn, byte[] extDataOut, int requestType) {
        this.iTransactionExResult = iTransactionExResult;
        this.pclService = pclService;
        this.transIn = transIn;
        this.transOut = transOut;
        this.extDataIn = extDataIn;
        this.extDataOut = extDataOut;
        this.appNumber = appNumber;
        // One-element array used as an out parameter: it enters holding the buffer capacity, and
        // doTransactionEx can replace it with the number of bytes actually returned.
        this.extDataOutSize = new long[1];
        this.extDataOutSize[0] = extDataOut.length;
        this.requestType = requestType;
    }

    @Override
    protected Boolean doInBackground(Void... tmp) {
        return pclService.doTransactionEx(transIn, transOut, appNumber, extDataIn, extDataIn.length, extDataOut, extDataOutSize);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A false result calls no callback at all.
        if (result) {
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < extDataOutSize[0]; i++) {
                // toHexString sign-extends negative bytes, so 0xA5 gives "ffffffa5" and is cut to
                // its last two characters "a5"; 0x07 gives "7" and is padded to "07".
                String str = Integer.toHexString(extDataOut[i]);
                if (str.length() > 2) {
                    str = str.substring(str.length() - 2, str.length());
                } else if (str.length() == 1) {
                    str = "0" + str;
                }
                hex.append(str);
            }

            String strExtDataOut = hex.toString();

            // An empty string means zero output bytes and is reported as a failure; a request code
            // matching none of the three branches calls nothing.
            if (strExtDataOut.equals("")) {
                iTransactionExResult.onTransactionExFailed();
            } else if(requestType == CLICMPController.CARD_REQUEST_CODE){
                iTransactionExResult.onTransactionExSucceed(strExtDataOut, requestType);
            } else if(requestType == CLICMPController.REMOVE_CARD_REQUEST_CODE){
                iTransactionExResult.onTransactionRemoveCard(strExtDataOut);
            } else if (requestType == CLICMPController.DISPLAY_TRANSACTION_RESULT_CODE){
                iTransactionExResult.onTransactionDisplayTransactionResult(strExtDataOut);
            }
        }
    }
}
