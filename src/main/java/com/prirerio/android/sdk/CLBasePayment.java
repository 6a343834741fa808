package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.TransactionType;

/**
 * Base of the payment kinds of CLPaymentCapability.
 */
public abstract class CLBasePayment {
    protected String id;
    private TransactionType transactionType;

    public CLBasePayment(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public String getId() {
        return id;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }
}
