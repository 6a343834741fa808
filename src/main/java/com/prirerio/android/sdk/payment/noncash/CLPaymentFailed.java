package com.prirerio.android.sdk.payment.noncash;

import java.util.Date;

/**
 * A row of the local transaction_failed table: a payment (mode "S") or void (mode "V") that is
 * reversed if no final answer arrived for it.
 */
public class CLPaymentFailed {

    private int id;
    private String mobileUser;
    private String transactionId;
    private String transactionType;
    private String transactionStatus;
    private Date createdDate;
    private Date modifiedDate;
    private String billID;
    private String reversalMode;
    private String merchantTransactionID;

    public CLPaymentFailed() {
    }

    public CLPaymentFailed(int id, String mobileUser, String transactionId, String transactionType,
                           String transactionStatus, Date createdDate, Date modifiedDate, String billID) {
        this.id = id;
        this.mobileUser = mobileUser;
        this.transactionId = transactionId;
        this.transactionType = transactionType;
        this.transactionStatus = transactionStatus;
        this.createdDate = createdDate;
        this.modifiedDate = modifiedDate;
        this.billID = billID;
    }

    public int getId() {
        return id;
    }

    public String getMobileUser() {
        return mobileUser;
    }

    public void setMobileUser(String mobileUser) {
        this.mobileUser = mobileUser;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getReversalMode() {
        return reversalMode;
    }

    public void setReversalMode(String reversalMode) {
        this.reversalMode = reversalMode;
    }

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getMerchantTransactionID() {
        return merchantTransactionID;
    }

    public void setMerchantTransactionID(String merchantTransactionID) {
        this.merchantTransactionID = merchantTransactionID;
    }
}
