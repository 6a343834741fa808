package com.prirerio.android.sdk.companion.printer;

/**
 * Printer connection and printing events reported by a printer controller.
 */
public interface ICLPrinterConnection {

    void onPrinterConnected(CLPrinterCompanion printerCompanion);

    void onPrinterConnecting(CLPrinterCompanion printerCompanion);

    void onPrinterDisconnected(CLPrinterCompanion printerCompanion, boolean manual);

    void onNoPrinterConnected(CLPrinterCompanion printerCompanion);

    void onConnectionError(String message);

    void onPrintingOnProgress();

    void onPrintingFailed();

    void onPrintingFinished();

    void onPaperEmpty();

    void onOverHeat();

    void onBatteryLow();
}
