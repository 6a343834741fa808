package com.prirerio.android.sdk.paymenthistorydetail;

public interface ICLPaymentHistoryDetailHandler {
    void doGetSalesHistoryDetail(String transactionId);
}
