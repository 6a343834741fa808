package com.prirerio.android.sdk.paymenthistory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Search Transaction object to describe Search Transaction SDK.
 */
public class SearchTransaction implements Parcelable {
    /**
     * Holds parameter Transaction Date. Type: String
     */
    private String transactionDate;
    /**
     * Holds parameter Transaction Id. Type: String
     */
    private String transactionId;
    /**
     * Holds parameter Merchant Transaction Id. Type: String
     */
    private String merchantTransactionId;
    /**
     * Holds parameter Approval Code. Type: String
     */
    private String approvalCode;
    /**
     * Holds parameter Invoice Number. Type: String
     */
    private String invoiceNo;

    /**
     * All five fields stay null, so the getters return null until the object is filled from a
     * Parcel.
     */
    public SearchTransaction() {
    }

    /**
     * Parameter Constructor.
     *
     * @param transactionDate        transaction date
     * @param transactionId          transaction id
     * @param merchantTransactionId  merchant transaction id
     * @param approvalCode           approval code
     * @param invoiceNo              invoice number
     */
    public SearchTransaction(String transactionDate, String transactionId, String merchantTransactionId,
                             String approvalCode, String invoiceNo) {
        // Values are stored exactly as given. Null and empty strings are kept without trimming or
        // checks.
        this.transactionDate = transactionDate;
        this.transactionId = transactionId;
        this.merchantTransactionId = merchantTransactionId;
        this.approvalCode = approvalCode;
        this.invoiceNo = invoiceNo;
    }

    /**
     * Only these three fields have getters. The date and transaction id can be read back only
     * through the Parcel or toString.
     */
    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor below. Reordering either side shifts
        // every later field.
        dest.writeString(this.transactionDate);
        dest.writeString(this.transactionId);
        dest.writeString(this.merchantTransactionId);
        dest.writeString(this.approvalCode);
        dest.writeString(this.invoiceNo);
    }

    protected SearchTransaction(Parcel in) {
        this.transactionDate = in.readString();
        this.transactionId = in.readString();
        this.merchantTransactionId = in.readString();
        this.approvalCode = in.readString();
        this.invoiceNo = in.readString();
    }

    public static final Parcelable.Creator<SearchTransaction> CREATOR = new Parcelable.Creator<SearchTransaction>() {
        @Override
        public SearchTransaction createFromParcel(Parcel source) {
            return new SearchTransaction(source);
        }

        @Override
        public SearchTransaction[] newArray(int size) {
            return new SearchTransaction[size];
        }
    };

    @Override
    public String toString() {
        // Null fields are printed as the text null inside quotes. The approval code and invoice
        // number appear in full.
        return "SearchTransaction{" +
                "transactionDate='" + transactionDate + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", merchantTransactionId='" + merchantTransactionId + '\'' +
                ", approvalCode='" + approvalCode + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                '}';
    }
}
