package com.prirerio.android.sdk.paymenthistorydetail;

interface ICLPaymentHistoryDetailPresenter {
    void doGetSalesHistoryDetail(String transactionId);
}
