package com.prirerio.android.sdk.paymenthistorydetail;

import com.prirerio.android.sdk.CLErrorResponse;

interface CLPaymentHistoryDetailHandlerCallback {
    void onTransHistoryDetailSuccess(String itemImage, CLPaymentHistoryDetailResponse response);

    void onTransHistoryDetailError(CLErrorResponse errorResponse);
}
