/*
 * Callback a print job uses to pull the bytes it sends and to report when printing ends.
 */
package com.velsafen.sdk.print;

public interface VelsafenPrinterListener {

    /**
     * Supplies the bytes for the printer, such as the command sequences from
     * VelsafenPrinterCommands.
     */
    byte[] getPrintData();

    /**
     * Receives true when printing has finished, false otherwise.
     */
    void setPrintStatus(boolean printDone);

}
