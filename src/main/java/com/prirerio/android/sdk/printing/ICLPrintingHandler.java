package com.prirerio.android.sdk.printing;

import android.graphics.Bitmap;

import com.prirerio.android.sdk.payment.CLPaymentResponse;

public interface ICLPrintingHandler {

    void doInitPrinterConnection(ICLPrinterService printerService);

    void doPrintQR(Bitmap qrValue);

    void doPrint(CLPaymentResponse paymentResponse);
}
