package com.prirerio.android.sdk.paymenthistory;

import com.prirerio.android.sdk.CLErrorResponse;

interface CLPaymentHistoryHandlerCallback {
    void onTransHistorySuccess(CLPaymentHistoryResponse response);

    void onTransHistoryError(CLErrorResponse errorResponse);
}
