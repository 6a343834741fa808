/*
 * Device-side contract a printer exposes: it reports its status and info and starts a print job
 * that draws data from a listener.
 */
package com.velsafen.sdk.print;

public interface VelsafenPrinterDevice {
    VelsafenPrinter.VelsafenPrinterDeviceStatus getDeviceStatus();
    VelsafenPrinter.VelsafenPrinterInfo getPrinterInfo();
    /**
     * The listener supplies the bytes to print and receives the done flag.
     */
    void startPrintingWithListener(VelsafenPrinterListener listener);
}
