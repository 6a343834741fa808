package com.prirerio.android.sdk.payment.voidpayment;

import com.prirerio.android.sdk.payment.CLPaymentResponse;

public interface ICLVoidPaymentHandler {

    void doVoidPayment(String username, String pin, CLPaymentResponse paymentResponse);
}
