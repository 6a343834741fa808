package com.prirerio.android.sdk.sendreceipt;

import com.prirerio.android.sdk.CLErrorResponse;

public interface ICLSendReceiptService {
    void onSendReceiptSuccess(CLSendReceiptResponse response);

    void onSendReceiptError(CLErrorResponse errorResponse);
}
