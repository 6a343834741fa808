/*
 * Declares the package-private presenter operations behind the payment handler. They open, close
 * and unregister reader and printer connections, with results going to a CLPaymentHandlerCallback.
 * They start non-cash and init payments, and check or perform a reversal of an earlier failed
 * payment. They also send the signature and print receipts or free text.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

import java.util.ArrayList;
import java.util.List;

interface ICLPaymentPresenter {

    void doUnregisterPrinterReceiver();

    void doUnregisterReceiver(CLReaderCompanion readerCompanion);

    /**
     * Connection results are reported through the given handler callback, not through a return
     * value.
     */
    void doInitPrinterConnection(CLPaymentHandlerCallback paymentHandlerCallback);

    void doInitReaderConnection(CLPaymentHandlerCallback paymentHandlerCallback, CLReaderCompanion readerCompanion);

    void doClosePrinterConnection(CLPrinterCompanion printerCompanion);

    void doCloseReaderConnection(CLReaderCompanion readerCompanion);

    void doCheckReaderCompanion();

    void doCheckPrinterCompanion();

    void doStartNonCash(CLReaderCompanion readerCompanion, CLPayment clPayment);

    /**
     * Reverses a failed earlier payment held by the given model before a new payment proceeds.
     */
    void doReversalBeforePayment(CLPaymentFailedModel paymentFailedModel);

    void doProceedSignature(String b64Data);

    void doInitPayment(CLPayment clPayment);

    /**
     * Returns the failed-payment entries found for the last transaction id, so the caller can
     * decide whether a reversal is needed before this payment.
     */
    List<CLPaymentFailed> doCheckReversalBeforePayment(String lastTransactionId, CLPaymentFailedModel paymentFailedModel, CLPayment clPayment);

    void doPrint(CLPaymentResponse paymentResponse);

    void doPrintFreeText(ArrayList<CLPrintObject> items);
}
