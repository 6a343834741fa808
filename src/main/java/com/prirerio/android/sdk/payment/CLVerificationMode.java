package com.prirerio.android.sdk.payment;

/**
 * Enumeration class to define verification mode for transaction.
 */
public enum CLVerificationMode {

    /**
     * Ways the cardholder confirms a transaction.
     */
    SIGNATURE,

    PIN;

}
