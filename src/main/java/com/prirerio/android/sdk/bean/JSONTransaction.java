/*
 * Holds one payment transaction as a flat, mutable bean. A public no-argument constructor creates
 * it empty, and each field is then filled and read through its own setter and getter, with no
 * validation or checks across fields. Nearly every field is a String kept exactly as given,
 * including amounts, dates and times; only the payment type and the response code are typed, as
 * TransactionType and Status. Nothing is derived between fields, so callers keep related values
 * consistent themselves, and toString renders every field in one line.
 */
package com.prirerio.android.sdk.bean;

/**
 * JSONTransaction is model class for a transaction JSON item.
 */

public class JSONTransaction {

    /**
     * Stays null until setAIDICC runs; the name is used as it stands, and toString prints it under
     * the same key.
     */
    private String AIDICC;
    /**
     * Kept as text, so no rounding or parsing happens here; its numeric format and decimal
     * separator are whatever the producer supplied, and any comparison or sum must be done by the
     * caller after parsing.
     */
    private String amountAuthorized;
    private String applicationLabel;
    /**
     * The only field with a non-null default: a new instance reports "IDR" until
     * setApprovedCurrencyCode is called, and passing null to that setter replaces the default with
     * null.
     */
    private String approvedCurrencyCode = "IDR";
    private String approvalCode;

    private String batchNo;

    private String cardHolderName;
    private String cardType;
    private String invoiceNumber;
    private String maskedPAN;
    private String RREFNo;
    private String traceNo;
    private String transactionCert;
    /**
     * Date and time are kept as separate strings, with the zone in clientTransactionTimeZone; the
     * bean never joins or checks them, so a caller building one timestamp must combine all three
     * itself.
     */
    private String transactionDate;
    /**
     * The field is spelled transactionID but its accessors are getTransactionId and
     * setTransactionId, so mapping by field name gives the key transactionID while mapping by bean
     * property gives transactionId. The same split applies to merchantTransactionID and
     * appBankRefID.
     */
    private String transactionID;
    private String merchantTransactionID;
    private String transactionStatus;
    private String transactionTime;
    private String walkinMID;
    private String terminalVerificationResults;
    private String prirerioAppID;        // Prirerio App
    private String clientTransactionTimeZone;
    /**
     * Typed as the TransactionType enum rather than text, so a payment-type string has to be
     * converted first, for example with TransactionType.getTransactionType, which yields null for
     * unknown text.
     */
    private TransactionType paymentType;
    private String acquirerBankName;
    /**
     * Holds a Status object, not the host's raw code, which lives separately in hostResponseCode;
     * StatusMapper.convertStatusCodeToString or getStatusFromMessage can supply this value, and
     * both return null when nothing matches.
     */
    private Status responseCode;
    private String hostResponseCode;

    /**
     * Terminal and merchant identifiers are stored unchanged; walkinMID is a separate field and is
     * never derived from mid.
     */
    private String tid;
    private String mid;

    private String merchantName;
    private String address1;
    private String address2;
    private String city;

    private String applicationCryptogram;

    /**
     * Two footer texts are kept, one per recipient of the receipt, and each is returned unchanged.
     */
    private String footerReceiptMerchant;
    private String footerReceiptBank;

    private String appBankName;
    private String appBankCode;
    private String appBankRefID;
    private String appLoyaltyName;
    private String appLoyaltyType;
    /**
     * Discount amount and redeemed points are strings too; as with amountAuthorized, no arithmetic
     * is done on them here.
     */
    private String appDiscountAmount;
    private String appPointRedeemed;
    private String appStatus;
    private String activePeriod;

    private String paymentUrl;

    /**
     * Voided date, time and user are three independent fields with no link to transactionStatus;
     * setting one neither sets the others nor changes the status.
     */
    private String voidedDate;
    private String voidedTime;
    private String voidedBy;

    /**
     * Leaves every field null except approvedCurrencyCode; an instance is populated only through
     * the setters below.
     */
    public JSONTransaction() {}

    /**
     * get & set AID ICC
     */
    public String getAIDICC() { return AIDICC; }
    public void setAIDICC(String AIDICC) { this.AIDICC = AIDICC; }

    /**
     * get & set Amount Authorized
     */
    public String getAmountAuthorized() { return amountAuthorized; }
    public void setAmountAuthorized(String amountAuthorized) { this.amountAuthorized = amountAuthorized; }

    /**
     * get & set Application Label
     */
    public String getApplicationLabel() { return applicationLabel; }
    public void setApplicationLabel(String applicationLabel) { this.applicationLabel = applicationLabel; }

    /**
     * get & set Approval Code
     */
    public String getApprovalCode() { return approvalCode; }
    public void setApprovalCode(String approvalCode) { this.approvalCode = approvalCode; }

    /**
     * get & set Batch Number
     */
    public String getBatchNo() { return batchNo; }
    public void setBatchNo(String batchNo) { this.batchNo = batchNo; }

    /**
     * get & set Card Holder Name
     */
    public String getCardHolderName() { return cardHolderName; }
    public void setCardHolderName(String cardHolderName) { this.cardHolderName = cardHolderName; }

    /**
     * get & set Type of Payment Card
     */
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }

    /**
     * get & set Invoice Number
     */
    public String getInvoiceNumber() { return invoiceNumber; }
    public void setInvoiceNumber(String invoiceNumber) { this.invoiceNumber = invoiceNumber; }

    /**
     * get & set Masked Card Number
     */
    public String getMaskedPAN() { return maskedPAN; }
    public void setMaskedPAN(String maskedPAN) { this.maskedPAN = maskedPAN; }

    /**
     * get & set RREF Number
     */
    public String getRREFNo() { return RREFNo; }
    public void setRREFNo(String RREFNo) { this.RREFNo = RREFNo; }

    /**
     * get & set Trace Number
     */
    public String getTraceNo() { return traceNo; }
    public void setTraceNo(String traceNo) { this.traceNo = traceNo; }

    /**
     * get & set Transaction Certificate
     */
    public String getTransactionCert() { return transactionCert; }
    public void setTransactionCert(String transactionCert) { this.transactionCert = transactionCert; }

    /**
     * get & set Transaction Date
     */
    public String getTransactionDate() { return transactionDate; }
    public void setTransactionDate(String transactionDate) { this.transactionDate = transactionDate; }

    /**
     * get & set Transaction ID
     */
    public String getTransactionId() { return transactionID; }
    /**
     * Writes the transactionID field even though the parameter uses the lower-case Id spelling;
     * see that field for the key-naming split.
     */
    public void setTransactionId(String transactionId) { this.transactionID = transactionId; }

    /**
     * get & set Merchant Transaction ID
     */
    public String getMerchantTransactionId() { return merchantTransactionID; }
    public void setMerchantTransactionId(String merchantTransactionId) { this.merchantTransactionID = merchantTransactionId; }

    /**
     * get & set Transaction Status
     */
    public String getTransactionStatus() { return transactionStatus; }
    public void setTransactionStatus(String transactionStatus) { this.transactionStatus = transactionStatus; }

    /**
     * get & set Transaction Time
     */
    public String getTransactionTime() { return transactionTime; }
    public void setTransactionTime(String transactionTime) { this.transactionTime = transactionTime; }

    /**
     * get & set Walk In Merchant ID
     */
    public String getWalkinMID() { return walkinMID; }
    public void setWalkinMID(String walkinMID) { this.walkinMID = walkinMID; }

    /**
     * get & set Terminal Verification Result
     */
    public String getTerminalVerificationResults() { return terminalVerificationResults; }
    public void setTerminalVerificationResults(String terminalVerificationResults) { this.terminalVerificationResults = terminalVerificationResults; }

    /**
     * get & set App ID
     */
    public String getPrirerioAppID() { return prirerioAppID; }
    public void setPrirerioAppID(String prirerioAppID) { this.prirerioAppID = prirerioAppID; }

    /**
     * get & set Approved Currency Code
     */
    public String getApprovedCurrencyCode() { return approvedCurrencyCode; }
    public void setApprovedCurrencyCode(String approvedCurrencyCode) { this.approvedCurrencyCode = approvedCurrencyCode; }

    /**
     * get & set Payment Type
     * @see TransactionType
     */
    public TransactionType getPaymentType() { return paymentType; }
    public void setPaymentType(TransactionType paymentType) { this.paymentType = paymentType; }

    /**
     * get & set Acquirer Bank Name
     */
    public String getAcquirerBankName() { return acquirerBankName; }
    public void setAcquirerBankName(String acquirerBankName) { this.acquirerBankName = acquirerBankName; }

    /**
     * get & set Response Code.
     * @see Status
     */
    public Status getResponseCode() { return responseCode; }
    /**
     * Accepts any Status, so constants from either ApprovalStatus or GeneralStatus fit here.
     */
    public void setResponseCode(Status responseCode) { this.responseCode = responseCode; }

    /**
     * get & set Host Response Code.
     */
    public String getHostResponseCode() { return hostResponseCode; }
    public void setHostResponseCode(String hostResponseCode) { this.hostResponseCode = hostResponseCode; }

    /**
     * get & set TID
     */
    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }

    /**
     * get & set MID
     */
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }

    /**
     * get & set Merchant Name
     */
    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }

    /**
     * get & set Address1
     */
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }

    /**
     * get & set Address2
     */
    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }

    /**
     * get & set City
     */
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    /**
     * get & set Application Cryptogram
     */
    public String getApplicationCryptogram()
    { return applicationCryptogram; }
    public void setApplicationCryptogram(String applicationCryptogram)
    { this.applicationCryptogram = applicationCryptogram; }

    /**
     * get & set Footer Receipt Merchant
     */
    public String getFooterReceiptMerchant()
    { return footerReceiptMerchant; }
    public void setFooterReceiptMerchant(String footerReceiptMerchant)
    { this.footerReceiptMerchant = footerReceiptMerchant; }

    /**
     * get & set Footer Receipt Bank
     */
    public String getFooterReceiptBank()
    { return footerReceiptBank; }
    public void setFooterReceiptBank(String footerReceiptBank)
    { this.footerReceiptBank = footerReceiptBank; }

    /**
     * get & set Transaction Timezone
     */
    public String getClientTransactionTimeZone() { return clientTransactionTimeZone; }
    public void setClientTransactionTimeZone(String clientTransactionTimeZone) { this.clientTransactionTimeZone = clientTransactionTimeZone; }


    /**
     * The app-prefixed accessors from here to setActivePeriod follow the same plain pattern: each
     * stores and returns its value unchanged, starting as null.
     */
    public String getAppBankName() { return appBankName; }
    public void setAppBankName(String appBankName) { this.appBankName = appBankName; }

    public String getAppBankCode() { return appBankCode; }
    public void setAppBankCode(String appBankCode) { this.appBankCode = appBankCode; }

    /**
     * Accessor names use RefId while the field is appBankRefID, so property-based and field-based
     * mapping yield different keys.
     */
    public String getAppBankRefId() { return appBankRefID; }
    public void setAppBankRefId(String appBankRefID) { this.appBankRefID = appBankRefID; }

    public String getAppLoyaltyName()
    { return appLoyaltyName; }
    public void setAppLoyaltyName(String appLoyaltyName) { this.appLoyaltyName = appLoyaltyName; }

    public String getAppLoyaltyType() { return appLoyaltyType; }
    public void setAppLoyaltyType(String appLoyaltyType) { this.appLoyaltyType = appLoyaltyType; }

    public String getAppDiscountAmount() { return appDiscountAmount; }
    public void setAppDiscountAmount(String appDiscountAmount) { this.appDiscountAmount = appDiscountAmount; }

    public String getAppPointRedeemed() { return appPointRedeemed; }
    public void setAppPointRedeemed(String appPointRedeemed) { this.appPointRedeemed = appPointRedeemed; }

    public String getAppStatus() { return appStatus; }
    public void setAppStatus(String appStatus) { this.appStatus = appStatus; }

    public String getActivePeriod() { return activePeriod; }
    public void setActivePeriod(String activePeriod) { this.activePeriod = activePeriod; }

    /**
     * Stored as an unchecked string; nothing here verifies that it parses as a URL.
     */
    public String getPaymentUrl() { return paymentUrl; }
    public void setPaymentUrl(String paymentUrl) { this.paymentUrl = paymentUrl; }

    public String getVoidedDate() { return voidedDate; }
    public void setVoidedDate(String voidedDate) { this.voidedDate = voidedDate; }

    public String getVoidedTime() { return voidedTime; }
    public void setVoidedTime(String voidedTime) { this.voidedTime = voidedTime; }

    public String getVoidedBy() { return voidedBy; }
    public void setVoidedBy(String voidedBy) { this.voidedBy = voidedBy; }

    @Override
    public String toString() {
        // Builds a one-line dump of all fields in a fixed order that differs from declaration
        // order: approvedCurrencyCode follows prirerioAppID, and clientTransactionTimeZone follows
        // footerReceiptBank. String fields are wrapped in single quotes, so an unset one prints as
        // 'null'. The two enum-typed fields are unquoted and use their own toString, so a CASH
        // payment type prints as paymentType=TransactionType{value='CASH'}.
        return "JSONTransaction{" +
                "AIDICC='" + AIDICC + '\'' +
                ", amountAuthorized='" + amountAuthorized + '\'' +
                ", applicationLabel='" + applicationLabel + '\'' +
                ", approvalCode='" + approvalCode + '\'' +
                ", batchNo='" + batchNo + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", cardType='" + cardType + '\'' +
                ", invoiceNumber='" + invoiceNumber + '\'' +
                ", maskedPAN='" + maskedPAN + '\'' +
                ", RREFNo='" + RREFNo + '\'' +
                ", traceNo='" + traceNo + '\'' +
                ", transactionCert='" + transactionCert + '\'' +
                ", transactionDate='" + transactionDate + '\'' +
                ", transactionID='" + transactionID + '\'' +
                ", merchantTransactionID='" + merchantTransactionID + '\'' +
                ", transactionStatus='" + transactionStatus + '\'' +
                ", transactionTime='" + transactionTime + '\'' +
                ", walkinMID='" + walkinMID + '\'' +
                ", terminalVerificationResults='" + terminalVerificationResults + '\'' +
                ", prirerioAppID='" + prirerioAppID + '\'' +
                ", approvedCurrencyCode='" + approvedCurrencyCode + '\'' +
                ", paymentType=" + paymentType +
                ", acquirerBankName='" + acquirerBankName + '\'' +
                ", responseCode=" + responseCode +
                ", hostResponseCode='" + hostResponseCode + '\'' +
                ", tid='" + tid + '\'' +
                ", mid='" + mid + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", city='" + city + '\'' +
                ", applicationCryptogram='" + applicationCryptogram + '\'' +
                ", footerReceiptMerchant='" + footerReceiptMerchant + '\'' +
                ", footerReceiptBank='" + footerReceiptBank + '\'' +
                ", clientTransactionTimeZone='" + clientTransactionTimeZone + '\'' +
                ", appBankName='" + appBankName + '\'' +
                ", appBankCode='" + appBankCode + '\'' +
                ", appBankRefID='" + appBankRefID + '\'' +
                ", appLoyaltyName='" + appLoyaltyName + '\'' +
                ", appLoyaltyType='" + appLoyaltyType + '\'' +
                ", appDiscountAmount='" + appDiscountAmount + '\'' +
                ", appPointRedeemed='" + appPointRedeemed + '\'' +
                ", appStatus='" + appStatus + '\'' +
                ", activePeriod='" + activePeriod + '\'' +
                ", paymentUrl='" + paymentUrl + '\'' +
                ", voidedDate='" + voidedDate + '\'' +
                ", voidedTime='" + voidedTime + '\'' +
                ", voidedBy='" + voidedBy + '\'' +
                '}';
    }
}
