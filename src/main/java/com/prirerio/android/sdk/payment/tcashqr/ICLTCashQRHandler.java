package com.prirerio.android.sdk.payment.tcashqr;

import android.graphics.Bitmap;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.payment.CLTCashQRResponse;

/**
 * T-Cash QR payment handler for payment integration.
 */
public interface ICLTCashQRHandler {

    /**
     * Starts the T-Cash QR handler.
     */
    void doStartTCashHandler();

    /**
     * Resumes the T-Cash QR handler.
     */
    void doResumeTCashHandler();

    /**
     * Stops the T-Cash QR handler.
     */
    void doStopTCashHandler();

    /**
     * Perform the payment process by specifying a {@link com.prirerio.android.sdk.CLPayment} parameter
     *
     * @param payment The payment parameter object
     */
    void doProceedTCashQRPayment(CLPayment payment);

    /**
     * Check payment status
     *
     * @param tcashQRResponse Pass the previous TCashResponse to check payment status
     */
    void doCheckTCashQRStatus(CLTCashQRResponse tcashQRResponse);
	
	/**
     * Print QR
     *
     * @param qrImageBitmap QR Bitmap
     */
    public void doPrintQR(Bitmap qrImageBitmap);
}
