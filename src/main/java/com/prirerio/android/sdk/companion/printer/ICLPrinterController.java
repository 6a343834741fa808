package com.prirerio.android.sdk.companion.printer;

import android.graphics.Bitmap;

import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

import java.util.ArrayList;

/**
 * One printer model: connects to it and prints the receipts on it.
 */
public interface ICLPrinterController {

    void doRegisterPrinterReceiver(ICLPrinterConnection printerConnection);

    void doUnregisterPrinterReceiver();

    void doInitPrinterConnection(CLPrinterCompanion printerCompanion);

    void doPrintCash(CLPaymentResponse paymentResponse);

    void doPrintNonCash(CLPaymentResponse paymentResponse);

    void doPrintNonCashWithSign(CLPaymentResponse paymentResponse);

    void doPrintDimo(CLPaymentResponse paymentResponse);

    void doPrintFreeText(ArrayList<CLPrintObject> printObjects);

    void doPrintBarcode(Bitmap barcode);

    void doClosePrinterConnection();
}
