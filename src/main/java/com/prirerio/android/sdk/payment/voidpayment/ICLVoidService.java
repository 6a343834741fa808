package com.prirerio.android.sdk.payment.voidpayment;

import com.prirerio.android.sdk.CLErrorResponse;

/**
 * Listener the app gives to CLVoidPaymentHandler.
 */
public interface ICLVoidService {

    void onVoidPaymentError(CLErrorResponse errorResponse);

    void onVoidPaymentSuccess(CLVoidResponse voidResponse);
}
