package com.prirerio.android.sdk.payment.tmoney;

import android.graphics.Bitmap;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.payment.CLTMoneyResponse;

/**
 * Entry points for a T-Money QR payment: create the invoice, poll or check its status, cancel it,
 * and print the receipt or the QR image. Status checks and cancels take the response returned when
 * the invoice was created.
 */
public interface ICLTMoneyHandler
{
    /**
     * Proceed to T-Money payment
     *
     * @param tMoneyPayment CLPayment
     */
    void doProceedTMoneyPayment(CLPayment tMoneyPayment);

    /**
     * Start the auto check. Periodically check status.
     *
     */
    void doStartTMoneyHandler();

    /**
     * Stop the auto check. Periodically check status.
     *
     */
    void doStopTMoneyHandler();

    /**
     * Resume the auto check. Periodically check status.
     *
     */
    void doResumeTMoneyHandler();

    /**
     * Check T-Money status.
     *
     * @param cltMoneyResponse CLTMoneyResponse
     */
    void doCheckTMoneyStatus(CLTMoneyResponse cltMoneyResponse);

    /**
     * Cancel T-Money payment.
     *
     * @param cltMoneyResponse CLTMoneyResponse
     */
    void doCancelTMoney(CLTMoneyResponse cltMoneyResponse);

    /**
     * Print T-Money receipt.
     *
     * @param cltMoneyResponse CLTMoneyResponse
     */
    void doPrintTMoney(CLTMoneyResponse cltMoneyResponse);

    /**
     * Print QR.
     *
     * @param bmp Bitmap
     */
    void doPrintQR(Bitmap bmp);
}
