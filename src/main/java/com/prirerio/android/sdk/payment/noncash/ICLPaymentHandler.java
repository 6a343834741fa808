/*
 * Declares the public operations of a payment handler. They cover session logout, reader and
 * printer connection checks, receiver and location handling, card payments with signature and
 * printing, and T-MONEY and T-CASH QR payments. doStartPayment takes the ICLPaymentService that
 * receives results. The other methods take a payment, a response or a printable item.
 */
package com.prirerio.android.sdk.payment.noncash;

import android.graphics.Bitmap;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.CLTCashQRResponse;
import com.prirerio.android.sdk.payment.CLTMoneyResponse;

import java.util.ArrayList;

public interface ICLPaymentHandler {

    void doLogout();

    void doCloseCompanionConnection();

    void doUnregisterReceiver();

    void doConnectLocationProvider();

    void doStopUpdateLocation();

    /**
     * The service passed here is the listener to which payment, reader, printer and wallet results
     * are reported.
     */
    void doStartPayment(ICLPaymentService paymentService);

    void doCheckReaderCompanion();

    void doCheckPrinterCompanion();

    void doProceedPayment(CLPayment clPayment);

    /**
     * The signature arrives as a Base64 string.
     */
    void doProceedSignature(String b64Data);

    void doPrint(CLPaymentResponse paymentResponse);

    /**
     * Prints arbitrary lines given as print objects rather than a payment receipt.
     */
    void doPrintFreeText(ArrayList<CLPrintObject> items);

    /**
     * =======================================================================================
     * T-MONEY
     * =======================================================================================
     */

    void doCheckTMoneyStatus(CLTMoneyResponse tMoneyResponse);

    /**
     * Cancel, status check and print all work from the response of an earlier T-MONEY request.
     */
    void doCancelTMoney(CLTMoneyResponse tMoneyResponse);

    void doPrintTMoneyQr(Bitmap receipt);

    void doPrintTMoney(CLTMoneyResponse tMoneyResponse);

    void doProceedTMoneyPayment(CLPayment clPayment);

    /**
     * =======================================================================================
     * T-CASH
     * =======================================================================================
     */

    void doCheckTCashQRStatus(CLTCashQRResponse tCashQRResponse);

    /**
     * T-CASH QR results arrive through onTCashQRSuccess and onTCashQRError of ICLPaymentService.
     */
    void doProceedTCashQRPayment(CLPayment clPayment);

    /**
     * Like doPrintTMoneyQr, prints a ready-made bitmap rather than a response object.
     */
    void doPrintTCashQr(Bitmap receipt);
}
