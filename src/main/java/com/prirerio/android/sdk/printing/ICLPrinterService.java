package com.prirerio.android.sdk.printing;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;

/**
 * Printer connection and printing results, as the payment layer receives them.
 */
public interface ICLPrinterService {

    void onPrintingSuccess(CLPrinterCompanion printerCompanion);

    void onPrintingError(CLErrorResponse errorResponse);
}
