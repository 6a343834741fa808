package com.prirerio.android.sdk.paymenthistory;

import com.prirerio.android.sdk.CLErrorResponse;

public interface ICLPaymentHistoryService {
    void onSalesHistorySuccess(CLPaymentHistoryResponse response);

    void onSalesHistoryError(CLErrorResponse errorResponse);
}
