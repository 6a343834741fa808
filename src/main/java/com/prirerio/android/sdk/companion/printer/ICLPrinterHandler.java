package com.prirerio.android.sdk.companion.printer;

import android.graphics.Bitmap;

import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

import java.util.ArrayList;

public interface ICLPrinterHandler {

    void doInitPrinterConnection(ICLPrinterConnection printerConnection, CLPrinterCompanion printerCompanion);

    void doPrint(CLPrinterCompanion printerCompanion, CLPaymentResponse paymentResponse);

    void doPrintFreeText(CLPrinterCompanion printerCompanion, ArrayList<CLPrintObject> printObjects);

    void doPrintBarcode(CLPrinterCompanion printerCompanion, Bitmap barcode);

    void doUnRegisterPrinterReceiver(CLPrinterCompanion printerCompanion);

    void doCloseConnection(CLPrinterCompanion printerCompanion);
}
