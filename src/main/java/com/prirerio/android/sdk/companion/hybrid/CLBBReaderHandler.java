package com.prirerio.android.sdk.companion.hybrid;

import android.content.Context;
import android.graphics.Bitmap;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.printer.ICLPrinterConnection;
import com.prirerio.android.sdk.companion.printer.ICLPrinterController;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.companion.reader.ICLReaderConnection;
import com.prirerio.android.sdk.companion.reader.ICLReaderController;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.noncash.ICLPaymentFlow;

import java.util.ArrayList;

/**
 * The BBPOS WisePad 2 Plus, a reader with a built-in printer. Its device SDK is not part of this
 * build, so the device is never reached: a connection attempt reports a connection error, and a
 * print or a transaction reports a failure.
 */
public class CLBBReaderHandler implements ICLReaderController, ICLPrinterController {

    private final Context context;
    private ICLPaymentFlow transactionFlow;
    private ICLReaderConnection readerConnection;
    private ICLPrinterConnection printerConnection;

    public CLBBReaderHandler(Context context) {
        this.context = context;
    }

    public CLBBReaderHandler(Context context, ICLPaymentFlow transactionFlow) {
        this(context);
        this.transactionFlow = transactionFlow;
    }

    @Override
    public void registerReceiver(ICLReaderConnection readerConnection) {
        this.readerConnection = readerConnection;
    }

    @Override
    public void startConnection(CLReaderCompanion readerCompanion) {
        readerCompanion.setConnected(false);
        readerCompanion.setMessage(context.getString(R.string.reader_disconnected));
        readerConnection.onConnectionError(context.getString(R.string.check_your_reader));
    }

    @Override
    public void getSerialNumber() {
        readerConnection.onGetSerialNumberFailed(context.getString(R.string.check_your_reader));
    }

    @Override
    public void closeReaderConnection() {
    }

    @Override
    public void unRegisterReceiver(String btAddress) {
        readerConnection = null;
    }

    @Override
    public void startNonCashTransaction(CLPayment payment) {
        transactionFlow.onTransactionErrorByInteraction(context.getString(R.string.no_response_from_reader));
    }

    @Override
    public void transactionSuccess(JSONServiceDTO response) {
        transactionFlow.onTransactionError();
    }

    @Override
    public void transactionFailed(JSONServiceDTO response) {
        transactionFlow.onTransactionError();
    }

    @Override
    public void proceedTransactionError(JSONServiceDTO response) {
        transactionFlow.onTransactionError();
    }

    @Override
    public void displaySignatureTransactionResult() {
    }

    @Override
    public void cancelReadingCheckingHandler() {
    }

    @Override
    public void removeCard() {
    }

    @Override
    public void cancelTransaction(JSONServiceDTO response) {
    }

    @Override
    public void exitApplication(Context context) {
    }

    @Override
    public void checkConnectionStatus(String btAddress) {
    }

    @Override
    public void doRegisterPrinterReceiver(ICLPrinterConnection printerConnection) {
        this.printerConnection = printerConnection;
    }

    @Override
    public void doUnregisterPrinterReceiver() {
        printerConnection = null;
    }

    @Override
    public void doInitPrinterConnection(CLPrinterCompanion printerCompanion) {
        printerConnection.onConnectionError(context.getString(R.string.printer_disconnected));
    }

    @Override
    public void doPrintCash(CLPaymentResponse paymentResponse) {
        printerConnection.onPrintingFailed();
    }

    @Override
    public void doPrintNonCash(CLPaymentResponse paymentResponse) {
        printerConnection.onPrintingFailed();
    }

    @Override
    public void doPrintNonCashWithSign(CLPaymentResponse paymentResponse) {
        printerConnection.onPrintingFailed();
    }

    @Override
    public void doPrintDimo(CLPaymentResponse paymentResponse) {
        printerConnection.onPrintingFailed();
    }

    @Override
    public void doPrintFreeText(ArrayList<CLPrintObject> printObjects) {
        printerConnection.onPrintingFailed();
    }

    @Override
    public void doPrintBarcode(Bitmap barcode) {
        printerConnection.onPrintingFailed();
    }

    @Override
    public void doClosePrinterConnection() {
    }
}
