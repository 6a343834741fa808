package com.prirerio.android.sdk.companion.reader;

import android.content.Context;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.bean.JSONServiceDTO;

/**
 * One card reader model: connects to it and runs the card side of a payment.
 */
public interface ICLReaderController {

    void registerReceiver(ICLReaderConnection readerConnection);

    void startConnection(CLReaderCompanion readerCompanion);

    void getSerialNumber();

    void closeReaderConnection();

    void unRegisterReceiver(String btAddress);

    void startNonCashTransaction(CLPayment payment);

    void transactionSuccess(JSONServiceDTO response);

    void transactionFailed(JSONServiceDTO response);

    void proceedTransactionError(JSONServiceDTO response);

    void displaySignatureTransactionResult();

    void cancelReadingCheckingHandler();

    void removeCard();

    void cancelTransaction(JSONServiceDTO response);

    void exitApplication(Context context);

    void checkConnectionStatus(String btAddress);
}
