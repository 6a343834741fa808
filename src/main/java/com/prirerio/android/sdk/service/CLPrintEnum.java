package com.prirerio.android.sdk.service;

/**
 * Kind of line a CLPrintObject prints.
 */
public enum CLPrintEnum {
    TITLE,
    NORMAL,
    NORMAL_BIG,
    BOLD,
    BARCODE,
    QR_CODE,
    SMALL_LOGO
}
