package com.prirerio.android.sdk.companion.printer;

/**
 * Printer models a CLPrinterCompanion can stand for.
 */
public enum CLPrinterTypeEnum {
    BBPOS_SIMPLY_PRINTER,
    BBPOS_PRINTER,
    DATEC_250_PRINTER,
    DATEC_350_PRINTER
}
