package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.TransactionType;

/**
 * Payment kind DIMOPAY of CLPaymentCapability.
 */
public class CLDimoPay extends CLBasePayment {
    public CLDimoPay() {
        super(TransactionType.DIMOPAY);
        id = "DIMOPAY";
    }
}
