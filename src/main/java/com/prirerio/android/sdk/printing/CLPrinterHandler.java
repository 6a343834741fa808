package com.prirerio.android.sdk.printing;

import android.content.Context;
import android.graphics.Bitmap;

import com.prirerio.android.sdk.CLApplicationState;
import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanionHandler;
import com.prirerio.android.sdk.companion.printer.CLPrinterTypeEnum;
import com.prirerio.android.sdk.companion.printer.ICLPrinterConnection;
import com.prirerio.android.sdk.companion.printer.ICLPrinterHandler;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLDeviceUtil;

import java.util.ArrayList;

/**
 * Joins the payment layer to the companion printer layer. The printer is the companion held in
 * the application state or, when none is held, the paired Bluetooth device whose name starts with
 * one of the printer prefixes. Connection and printing events come back as ICLPrinterConnection
 * calls and go on to the ICLPrinterService as success (connected, connecting, printing, finished)
 * or error.
 */
public class CLPrinterHandler extends CLBaseRequestHandler implements ICLPrintingHandler, ICLPrinterConnection {

    private final ICLPrinterHandler printerCompanionHandler;
    private ICLPrinterService printerService;

    public CLPrinterHandler(Context context) {
        super(context);
        printerCompanionHandler = new CLPrinterCompanionHandler(context, applicationState);
    }

    /**
     * The stored companion, or the paired printer (then stored), or null when no printer is paired.
     */
    private CLPrinterCompanion getPrinterCompanion() {
        CLPrinterCompanion printer = applicationState.getPrinterCompanion();
        if (printer == null) {
            String[] paired = CLDeviceUtil.pairedCompanion(applicationState.getPropertyHolder().getPrinterNamePrefixes());
            if (paired != null) {
                printer = new CLPrinterCompanion();
                printer.setCompanionName(paired[0]);
                printer.setBtAddress(paired[1]);
                printer.setCLPrinterTypeEnum(getPrinterType(paired[0]));
                if (printer.getCLPrinterTypeEnum() != null) {
                    CLApplicationState.getInstance(context).setPrinterCompanion(printer);
                } else {
                    printer = null;
                }
            }
        }
        return printer;
    }

    private CLPrinterTypeEnum getPrinterType(String name) {
        if (name.startsWith("DPP-2")) {
            return CLPrinterTypeEnum.DATEC_250_PRINTER;
        } else if (name.startsWith("DPP-3")) {
            return CLPrinterTypeEnum.DATEC_350_PRINTER;
        } else if (name.startsWith("SIMPLYP")) {
            return CLPrinterTypeEnum.BBPOS_SIMPLY_PRINTER;
        } else if (name.startsWith("CP100P")) {
            return CLPrinterTypeEnum.BBPOS_PRINTER;
        }
        return null;
    }

    @Override
    public void doInitPrinterConnection(ICLPrinterService printerService) {
        this.printerService = printerService;
        CLPrinterCompanion printer = getPrinterCompanion();
        // A companion without a type makes the companion handler report that no printer is paired.
        printerCompanionHandler.doInitPrinterConnection(this, printer != null ? printer : new CLPrinterCompanion());
    }

    @Override
    public void doPrintQR(Bitmap qrValue) {
        printerCompanionHandler.doPrintBarcode(getPrinterCompanion(), qrValue);
    }

    @Override
    public void doPrint(CLPaymentResponse paymentResponse) {
        printerCompanionHandler.doPrint(getPrinterCompanion(), paymentResponse);
    }

    public void doPrintFreeText(ArrayList<CLPrintObject> printObjects) {
        printerCompanionHandler.doPrintFreeText(getPrinterCompanion(), printObjects);
    }

    public void doCheckPrinterCompanion() {
        CLPrinterCompanion printer = getPrinterCompanion();
        if (printer == null) {
            onNoPrinterConnected(null);
        } else if (printer.isConnected()) {
            printerService.onPrintingSuccess(printer);
        } else {
            printingError(CLErrorStatus.PRINTER_DISCONNECTED, printer.getMessage());
        }
    }

    public void doUnregisterPrinterReceiver() {
        CLPrinterCompanion printer = getPrinterCompanion();
        if (printer != null) {
            printerCompanionHandler.doUnRegisterPrinterReceiver(printer);
        }
    }

    public void doClosePrinterConnection() {
        printerCompanionHandler.doCloseConnection(getPrinterCompanion());
    }

    private void updateCompanion(CLPrinterCompanion event) {
        CLPrinterCompanion printer = applicationState.getPrinterCompanion();
        if (printer != null && event != null) {
            printer.setConnected(event.isConnected());
            printer.setMessage(event.getMessage());
        }
    }

    private CLPrinterCompanion currentCompanion(String message) {
        CLPrinterCompanion printer = applicationState.getPrinterCompanion();
        if (printer == null) {
            printer = new CLPrinterCompanion();
        }
        printer.setMessage(message);
        return printer;
    }

    private void printingError(CLErrorStatus status, String message) {
        CLErrorResponse error = new CLErrorResponse();
        error.setErrorCode(status.getCode());
        error.setErrorMessage(message != null ? message
                : context.getString(CLErrorStatus.getErrorMessageByCode(status.getCode())));
        printerService.onPrintingError(error);
    }

    @Override
    public void onPrinterConnected(CLPrinterCompanion printerCompanion) {
        updateCompanion(printerCompanion);
        printerService.onPrintingSuccess(currentCompanion(printerCompanion.getMessage()));
    }

    @Override
    public void onPrinterConnecting(CLPrinterCompanion printerCompanion) {
        updateCompanion(printerCompanion);
        printerService.onPrintingSuccess(currentCompanion(printerCompanion.getMessage()));
    }

    @Override
    public void onPrinterDisconnected(CLPrinterCompanion printerCompanion, boolean manual) {
        updateCompanion(printerCompanion);
        printingError(CLErrorStatus.PRINTER_DISCONNECTED, printerCompanion.getMessage());
    }

    @Override
    public void onNoPrinterConnected(CLPrinterCompanion printerCompanion) {
        printingError(CLErrorStatus.NO_PRINTER_PAIRED, context.getString(R.string.no_printer_paired));
    }

    @Override
    public void onConnectionError(String message) {
        printingError(CLErrorStatus.PRINTER_ERROR, message);
    }

    @Override
    public void onPrintingOnProgress() {
        printerService.onPrintingSuccess(currentCompanion(context.getString(R.string.printing_on_progress)));
    }

    @Override
    public void onPrintingFailed() {
        printingError(CLErrorStatus.PRINTING_FAILED, null);
    }

    @Override
    public void onPrintingFinished() {
        printerService.onPrintingSuccess(currentCompanion(context.getString(R.string.printing_finished)));
    }

    @Override
    public void onPaperEmpty() {
        printingError(CLErrorStatus.PRINTER_PAPER_EMPTY, null);
    }

    @Override
    public void onOverHeat() {
        printingError(CLErrorStatus.PRINTER_OVERHEAT, null);
    }

    @Override
    public void onBatteryLow() {
        printingError(CLErrorStatus.PRINTER_BATTERY_LOW, null);
    }

    @Override
    protected void onHandleSessionNotValid() {
    }

    @Override
    protected void onHandleNoNetwork() {
    }
}
