package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.TransactionType;

/**
 * Payment kind INSTALLMENT of CLPaymentCapability.
 */
public class CLInstallmentPay extends CLBasePayment {
    public CLInstallmentPay() {
        super(TransactionType.INSTALLMENT);
        id = "INSTALLMENT";
    }
}
