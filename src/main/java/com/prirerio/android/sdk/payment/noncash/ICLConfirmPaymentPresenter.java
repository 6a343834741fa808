package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLPayment;

public interface ICLConfirmPaymentPresenter {

    void doConfirmPayment(String signature, CLPayment payment, String transactionId);
}
