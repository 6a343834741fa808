package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.TransactionType;

/**
 * Payment kind CASH of CLPaymentCapability.
 */
public class CLCashPay extends CLBasePayment {
    public CLCashPay() {
        super(TransactionType.CASH);
        id = "CASH";
    }
}
