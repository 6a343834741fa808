package com.prirerio.android.sdk.payment.voidpayment;

import com.prirerio.android.sdk.CLErrorResponse;

/**
 * Results the void presenter sends back to CLVoidPaymentHandler.
 */
public interface CLVoidPaymentHandlerCallback {

    void onVoidPaymentError(CLErrorResponse errorResponse);

    void onVoidPaymentSuccess(CLVoidResponse voidResponse);
}
