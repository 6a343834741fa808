package com.prirerio.android.sdk.payment.tcashqr;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.payment.CLTCashQRResponse;

/**
 * Listener for T-Cash QR results and for printing the QR.
 */
public interface ICLTCashQRService {

    void onTCashQRError(CLErrorResponse errorResponse);

    void onTCashQRSuccess(CLTCashQRResponse response);

    void onCheckTCashQRStatusError(CLErrorResponse errorResponse);

    void onCheckTCashQRStatusSuccess(CLTCashQRResponse response);

    void onPrintingSuccess(CLPrinterCompanion printerCompanion);

    void onPrintingError(CLErrorResponse errorResponse);
}
