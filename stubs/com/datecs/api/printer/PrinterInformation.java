// Stand-in for the Datecs printer API (com.datecs.api.printer.PrinterInformation): the identification
// line a printer answers to the information request of Printer.getInformation().
package com.datecs.api.printer;

public class PrinterInformation {

    private final String name;

    PrinterInformation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
