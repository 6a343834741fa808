/*
 * Declares the results a payment handler reports to the integrating app. Cash and card payments,
 * signature requests, reader and printer connections, T-MONEY and T-CASH QR each report their
 * outcome. Most pair a success callback carrying a response object with an error callback carrying
 * a CLErrorResponse.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.CLTCashQRResponse;
import com.prirerio.android.sdk.payment.CLTMoneyResponse;

public interface ICLPaymentService {

    void onCashPaymentError(CLErrorResponse errorResponse);

    void onCashPaymentSuccess(CLPaymentResponse clPaymentResponse);

    void onPaymentSuccess(CLPaymentResponse clPaymentResponse);

    /**
     * Besides the error, passes the reversal-before-payment text, which lets the app tell that an
     * earlier transaction was involved.
     */
    void onPaymentError(CLErrorResponse errorResponse, String reversalBeforePayment);

    /**
     * Card prompts carry the current payment response, so the app can show details while waiting
     * for the card.
     */
    void onInsertOrSwipeDebitCard(CLPaymentResponse clPaymentResponse);

    void onInsertCreditCard(CLPaymentResponse clPaymentResponse);

    void onProvideSignatureError(CLErrorResponse errorResponse);

    /**
     * The app is expected to answer with a Base64 signature through the handler's
     * doProceedSignature.
     */
    void onProvideSignatureRequest(CLPaymentResponse clPaymentResponse);

    /**
     * Delivers the connected companion object that later payment calls need.
     */
    void onReaderSuccess(CLReaderCompanion readerCompanion);

    void onReaderError(CLErrorResponse errorResponse);

    void onPrinterSuccess(CLPrinterCompanion printerCompanion);

    void onPrinterError(CLErrorResponse errorResponse);

    /**
     * Success callbacks carry the T-MONEY response that doCheckTMoneyStatus, doCancelTMoney and
     * doPrintTMoney take back as input.
     */
    void onTMoneySuccess(CLTMoneyResponse response);

    void onTMoneyError(CLErrorResponse clErrorResponse);

    void onCancelTMoneySuccess(CLTMoneyResponse response);

    void onCancelTMoneyError(CLErrorResponse clErrorResponse);

    void onCheckTMoneyStatusSuccess(CLTMoneyResponse response);

    void onCheckTMoneyStatusError(CLErrorResponse clErrorResponse);

    /**
     * =======================================================================================
     * T-CASH
     * =======================================================================================
     */
    void onTCashQRError(CLErrorResponse clErrorResponse);

    /**
     * The response here is the input for the handler's doCheckTCashQRStatus.
     */
    void onTCashQRSuccess(CLTCashQRResponse response);

    void onCheckTCashQRStatusError(CLErrorResponse clErrorResponse);

    /**
     * Reports the result of a status check started by doCheckTCashQRStatus.
     */
    void onCheckTCashQRStatusSuccess(CLTCashQRResponse response);
}
