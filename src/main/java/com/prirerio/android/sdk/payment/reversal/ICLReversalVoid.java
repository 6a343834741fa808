package com.prirerio.android.sdk.payment.reversal;

public interface ICLReversalVoid {

    void doReversalVoid(String transactionId);
}
