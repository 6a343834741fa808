/*
 * Plain holder for one bill: amount and optional extra amount, merchant transaction id,
 * description, currency code, picture, bill id, status, and created date, time and time-zone
 * strings. Fields are set through setters or the three-argument constructor, and toString prints
 * them all; it has no parcel or equality support.
 */
package com.prirerio.android.sdk.model;

/**
 * Bill List model
 */

public class CLBillList {
    /**
     * amount is 0 until the three-argument constructor or setAmount runs.
     */
    private long              amount;

    /**
     * Boxed so it can be null when no extra amount is given, unlike amount, which has a default of
     * 0.
     */
    private Integer           amountExtra;
    private String            merchantTxid;
    private String            description;
    private String            currencyCode;
    private String            productPicture;

    private String            billID;
    /**
     * Null until setBillStatus is called; neither constructor sets it.
     */
    private BillStatus        billStatus;
    private String            createdDate;
    private String            clientTransactionTimeZone;
    private String            createdTime;

    /**
     * The four states a bill can be in; the constants carry no data.
     */
    public enum BillStatus {
        CREATED,
        PAID,
        FAILED,
        REMOVED;

        BillStatus() {
        }
    }

    /**
     * Leaves every field unset, so amount is 0 and the rest are null until setters run.
     */
    public CLBillList() {
    }

    /**
     * @param merchantTxid - String
     * @param amount       - long
     * @param currencyCode - String
     */
    public CLBillList(String merchantTxid, long amount, String currencyCode){
        // Sets only these three fields; description, bill id, status and the date and time fields
        // stay null.
        this.merchantTxid = merchantTxid;
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return this.amount;
    }

    public void setAmountExtra(Integer amountExtra) {
        this.amountExtra = amountExtra;
    }

    public Integer getAmountExtra() {
        return this.amountExtra;
    }

    public void setMerchantTxid(String merchantTxid) {
        this.merchantTxid = merchantTxid;
    }

    public String getMerchantTxid() {
        return this.merchantTxid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public String getProductPicture() {
        return this.productPicture;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getBillID() {
        return this.billID;
    }

    public BillStatus getBillStatus() {
        return this.billStatus;
    }

    public void setBillStatus(BillStatus billStatus) {
        this.billStatus = billStatus;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public String getClientTransactionTimeZone() {
        return this.clientTransactionTimeZone;
    }

    public void setClientTransactionTimeZone(String clientTransactionTimeZone) {
        this.clientTransactionTimeZone = clientTransactionTimeZone;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public String toString() {
        // Prints all eleven fields, including the null ones.
        return "CLBillList{" +
                "amount=" + amount +
                ", amountExtra=" + amountExtra +
                ", merchantTxid='" + merchantTxid + '\'' +
                ", description='" + description + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", productPicture='" + productPicture + '\'' +
                ", billID='" + billID + '\'' +
                ", billStatus=" + billStatus +
                ", createdDate='" + createdDate +
                ", clientTransactionTimeZone='" + clientTransactionTimeZone +
                ", createdTime='" + createdTime + '\'' +
                '}';
    }
}
