package com.prirerio.android.sdk.model;

/**
 * Name of the transaction the reader is asked to run; parcelled by ordinal.
 */
public enum CLTransactionNameEnum {
    SALE,
    CARD_VER,
    COMPLETION,
    BILL
}
