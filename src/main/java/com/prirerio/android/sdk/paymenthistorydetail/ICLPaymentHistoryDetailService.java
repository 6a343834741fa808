package com.prirerio.android.sdk.paymenthistorydetail;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.imagehandler.CLDownloadImageResponse;

public interface ICLPaymentHistoryDetailService {
    void onSalesHistoryDetailSuccess(CLPaymentHistoryDetailResponse response);

    void onSalesHistoryDetailError(CLErrorResponse errorResponse);

    void onSalesHistoryImageSuccess(CLDownloadImageResponse response);

    void onSalesHistoryImageError(CLErrorResponse errorResponse);
}
