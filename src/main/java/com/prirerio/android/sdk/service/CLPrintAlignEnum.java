package com.prirerio.android.sdk.service;

/**
 * Alignment of a CLPrintObject line.
 */
public enum CLPrintAlignEnum {
    LEFT,
    CENTER,
    RIGHT
}
