/*
 * Results of card payments, reader and printer connection and signature prompts come back through
 * these methods; CLPaymentHandler implements them and forwards each to its ICLPaymentService,
 * passing orderId on as the transaction id.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

public interface CLPaymentHandlerCallback {

    void onPaymentSuccess(CLPaymentResponse paymentResponse);
    void onPaymentError(CLErrorResponse errorResponse, String orderId);

    void onReaderSuccess(CLReaderCompanion readerCompanion);
    void onReaderError(CLErrorResponse errorResponse);

    void onPrinterSuccess(CLPrinterCompanion printerCompanion);
    void onPrinterError(CLErrorResponse errorResponse);
    void onProvideSignatureRequest(CLPaymentResponse paymentResponse);
}
