/*
 * Debit-card payment option: a regular payment with TransactionType.DEBIT and id "DEBIT",
 * optionally limited to a set of card schemes.
 */
package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.TransactionType;

import java.util.Set;

/**
 *  Debit payment
 * @see CLRegularPay
 * @see CLPayment
 */
public class CLDebitPay extends  CLRegularPay {
    public CLDebitPay() {
        this(null);
    }

    public CLDebitPay(Set<CLCardScheme> validCardSchemes) {
        super(TransactionType.DEBIT, validCardSchemes);
        id = "DEBIT";
    }
}
