package com.prirerio.android.sdk.paymenthistory;

public interface ICLPaymentHistoryHandler {
    void doGetSalesHistory(int pageNo, String invoiceNo, String approvalCode);

    void doGetPaymentByTransactionId(int pageNo, String transactionId);

    void doGetPaymentByInvoiceAndApprovalCode(int pageNo, String invoiceNo, String approvalCode);

    void doGetPaymentByMerchantTransactionId(int pageNo, String merchantTransactionId);

    void doGetPaymentByDate(int pageNo, String transactionDate);
}
