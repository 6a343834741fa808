/*
 * Routes printer requests to one per-model controller, chosen by the printer type enum carried on
 * a CLPrinterCompanion. The constructor registers four controllers under their enum keys.
 * doInitPrinterConnection stores the connection callback, registers the chosen controller's
 * receiver, and then starts its connection. Print calls pick the controller method from the
 * transaction type and the verification mode. When the companion or its type is missing, the
 * free-text and barcode paths report "no printer paired" through the stored callback, so
 * doInitPrinterConnection has to run first.
 */
package com.prirerio.android.sdk.companion.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.hybrid.CLBBReaderHandler;
import com.prirerio.android.sdk.companion.printer.bbpos.CLSimplyController;
import com.prirerio.android.sdk.companion.printer.datecs.DatecsDP250Manager;
import com.prirerio.android.sdk.companion.printer.datecs.DatecsDP350Manager;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.util.CLDateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CLPrinterCompanionHandler implements ICLPrinterHandler {
    /**
     * Filled once in the constructor and only read afterwards, so a companion's enum decides which
     * controller handles every later call for it.
     */
    private HashMap<CLPrinterTypeEnum, ICLPrinterController> printerTypes = new HashMap<CLPrinterTypeEnum, ICLPrinterController>();
    /**
     * Set only in doInitPrinterConnection; the no-printer reports in doPrintFreeText and
     * doPrintBarcode depend on it having been set there.
     */
    private ICLPrinterConnection printerConnection;
    /**
     * Supplies the current Context for localized messages, plus the merchant and the user id that
     * are added to printed receipts.
     */
    private ICLApplicationState applicationState;

    public CLPrinterCompanionHandler(Context context, ICLApplicationState applicationState) {
        this.applicationState = applicationState;
        printerTypes.put(CLPrinterTypeEnum.BBPOS_SIMPLY_PRINTER, new CLSimplyController(context));
        printerTypes.put(CLPrinterTypeEnum.BBPOS_PRINTER, new CLBBReaderHandler(context));
        printerTypes.put(CLPrinterTypeEnum.DATEC_250_PRINTER, new DatecsDP250Manager(context));
        printerTypes.put(CLPrinterTypeEnum.DATEC_350_PRINTER, new DatecsDP350Manager(context));
    }

    @Override
    public void doInitPrinterConnection(ICLPrinterConnection printerConnection, CLPrinterCompanion printerCompanion) {
        this.printerConnection = printerConnection;
        if (printerCompanion.getCLPrinterTypeEnum() != null) {
            // The receiver is registered with the callback before the same controller is asked to
            // connect using the companion's details.
            printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doRegisterPrinterReceiver(printerConnection);
            printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doInitPrinterConnection(printerCompanion);
        } else {
            // No printer type is known, so no controller is contacted. A fresh companion marked
            // disconnected, carrying the localized no_printer_paired text, goes to the callback
            // instead.
            CLPrinterCompanion printer = new CLPrinterCompanion();
            printer.setConnected(false);
            printer.setMessage(applicationState.getCurrentContext().getString(R.string.no_printer_paired));
            printerConnection.onNoPrinterConnected(printer);
        }
    }

    @Override
    public void doPrint(CLPrinterCompanion printerCompanion, CLPaymentResponse clPaymentResponse) {
        if(printerCompanion != null && printerCompanion.getCLPrinterTypeEnum() != null) {
            // The merchant is set on the caller's response before branching, so every transaction
            // type prints with it.
            clPaymentResponse.setMerchant(applicationState.getMerchant());
            if (clPaymentResponse.getTransactionType() == TransactionType.CASH) {
                CLPaymentResponse cloneCLPaymentResponse = null;
                try {
                    // Cash receipts print from a clone, so setting the user name and reformatted
                    // date and time does not reassign fields on the caller's response.
                    cloneCLPaymentResponse = (CLPaymentResponse) clPaymentResponse.clone();
                    cloneCLPaymentResponse.setUserName(applicationState.getUser().getUserId());
                    // Keeps the text after the first space, so "abc def" becomes "def". If there
                    // is no space, indexOf gives -1, the start index is 0, and the whole string is
                    // kept.
                    cloneCLPaymentResponse.setTransDate(clPaymentResponse.getTransDate().substring(clPaymentResponse.getTransDate().indexOf(" ") + 1));
                    // The time is reformatted by CLDateUtil using the client's transaction time
                    // zone.
                    cloneCLPaymentResponse.setTransTime(CLDateUtil.getPrintTransTime(clPaymentResponse.getTransTime(), clPaymentResponse.getClientTransactionTimeZone()));
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doPrintCash(cloneCLPaymentResponse);
            } else if (clPaymentResponse.getTransactionType() == TransactionType.DIMOPAY) {
                printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doPrintDimo(clPaymentResponse);
            } else {
                // Non-cash, non-DIMOPAY receipts are chosen by verification mode. Any mode other
                // than SIGNATURE or PIN prints nothing.
                if (clPaymentResponse.getVerificationMode() == CLVerificationMode.SIGNATURE) {
                    printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doPrintNonCashWithSign(clPaymentResponse);
                } else if (clPaymentResponse.getVerificationMode() == CLVerificationMode.PIN) {
                    printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doPrintNonCash(clPaymentResponse);
                }
            }
        }
    }

    @Override
    public void doPrintFreeText(CLPrinterCompanion printerCompanion, ArrayList<CLPrintObject> printObjects) {
        // Unlike doPrint, which silently does nothing here, a null companion or type is reported
        // to the callback as no printer paired.
        if (printerCompanion==null || printerCompanion.getCLPrinterTypeEnum() == null){
            CLPrinterCompanion printer = new CLPrinterCompanion();
            printer.setConnected(false);
            printer.setMessage(applicationState.getCurrentContext().getString(R.string.no_printer_paired));
            printerConnection.onNoPrinterConnected(printer);
        } else {
            printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doPrintFreeText(printObjects);
        }
    }

    @Override
    public void doPrintBarcode(CLPrinterCompanion printerCompanion, Bitmap barcodeValue) {
        if (printerCompanion==null || printerCompanion.getCLPrinterTypeEnum() == null){
            CLPrinterCompanion printer = new CLPrinterCompanion();
            printer.setConnected(false);
            printer.setMessage(applicationState.getCurrentContext().getString(R.string.no_printer_paired));
            printerConnection.onNoPrinterConnected(printer);
        } else
            printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doPrintBarcode(barcodeValue);

    }

    @Override
    public void doUnRegisterPrinterReceiver(CLPrinterCompanion printerCompanion) {
        // Does nothing when the companion has no printer type.
        if (printerCompanion.getCLPrinterTypeEnum() != null)
            printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doUnregisterPrinterReceiver();
    }

    @Override
    public void doCloseConnection(CLPrinterCompanion printerCompanion) {
        // A null companion or type means there is no controller to close, so the call is ignored.
        if (printerCompanion != null && printerCompanion.getCLPrinterTypeEnum() != null) {
            printerTypes.get(printerCompanion.getCLPrinterTypeEnum()).doClosePrinterConnection();
        }
    }
}
