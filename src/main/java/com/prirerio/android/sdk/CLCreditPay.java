/*
 * Credit-card payment option: a regular payment with TransactionType.CREDIT and id "CREDIT",
 * optionally limited to a set of card schemes.
 */
package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.TransactionType;

import java.util.Set;

/**
 * <p>
 *     Credit Payment.
 * </p>
 * @see CLPayment
 * @see CLRegularPay
 */
public class CLCreditPay extends CLRegularPay {
    public CLCreditPay() {
        this(null);
    }

    public CLCreditPay(Set<CLCardScheme> validCardSchemes) {
        super(TransactionType.CREDIT, validCardSchemes);
        id = "CREDIT";
    }

}
