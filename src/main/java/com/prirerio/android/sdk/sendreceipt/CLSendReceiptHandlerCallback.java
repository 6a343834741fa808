package com.prirerio.android.sdk.sendreceipt;

import com.prirerio.android.sdk.CLErrorResponse;

interface CLSendReceiptHandlerCallback {
    void onSendReceiptSuccess(CLSendReceiptResponse response);

    void onSendReceiptError(CLErrorResponse errorResponse);
}
