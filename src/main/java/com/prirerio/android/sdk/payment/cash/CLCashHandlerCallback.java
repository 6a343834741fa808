package com.prirerio.android.sdk.payment.cash;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

/**
 * Result of a cash payment, sent by CLCashPresenter.
 */
public interface CLCashHandlerCallback {

    void onCashPaymentSuccess(CLPaymentResponse paymentResponse);

    void onCashPaymentError(CLErrorResponse errorResponse);
}
