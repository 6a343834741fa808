/*
 * Mutable record of one transaction approval: a nullable id and date, a status, three Boolean
 * flags, many text values kept as plain Strings, Long amounts and counters, and a toString that
 * prints them all. Each setter stores its argument as given with no check or conversion, and each
 * getter returns the stored reference, so any field stays null until set. Nothing here keeps
 * fields in step with one another; callers fill the record field by field and read it back the
 * same way.
 */
package com.prirerio.android.sdk.bean;

import java.util.Date;

/**
 * Only toString is overridden, so equality and hashing stay those of Object: two records with
 * identical field values are still different keys in a HashMap or HashSet.
 */
public class ApplicationApproval {
    /**
     * Boxed Long rather than long, so a record that has not been given an id holds null here and
     * getId returns null, not 0.
     */
    private Long id;
    /**
     * setTransactionDate and getTransactionDate pass the same Date reference in and out, so a
     * caller that later calls setTime on its Date changes this record too.
     */
    private Date transactionDate;
    /**
     * Stays null until setStatus is called; toString prints it through the Status type's own
     * toString.
     */
    private Status status;
    /**
     * The three Boolean flags can be null, true or false; unboxing one, as in if
     * (a.getApprovedOnline()), throws NullPointerException while it is still null.
     */
    private Boolean issuerReferral;
    private Boolean invalidResponse;
    private Boolean approvedOnline;
    /**
     * From here on, most values are Strings held exactly as handed to the setter; no length, hex
     * or digit format is checked, so an empty string and null are both stored unchanged.
     */
    private String cardVerificationResult;
    private String authResponseCode;
    private String authCode;
    private String issuerAuthData;
    private String issuerScriptResults;
    private String terminalVerificationResults;
    private String transactionStatusInfo;
    private String terminalType;
    /**
     * applicationEffectiveDate is text, not a Date, so unlike transactionDate it is never parsed
     * and toString prints it in single quotes.
     */
    private String applicationEffectiveDate;
    private String terminalIdentifier;
    private String terminalCountryCode;
    private String applicationInterchangeProfile;
    private String applicationTransactionCounter;
    private String applicationUsageControl;
    private String issuerCountryCode;
    private String unpredictableNumber;
    private String applicationCryptogram;
    private String cid;
    private String cvmList;
    /**
     * The field and its accessors keep the lower-case i as written: getiFDSerialNumber and
     * setiFDSerialNumber.
     */
    private String iFDSerialNumber;
    private String issuerActionCodeDefault;
    private String issuerActionCodeDenial;
    private String issuerActionCodeOnline;
    private String issuerApplicationData;
    private String terminalCapabilities;
    private String pan;
    private String panSequence;
    /**
     * AIDICC and AIDTerminal are separate fields with no link between them; setting one leaves the
     * other as it was.
     */
    private String AIDICC;
    private String AIDTerminal;
    private String cardHolderName;
    private String applicationLabel;
    /**
     * amount, amountOther and amountAuthorized are boxed Longs, so an unset amount is null rather
     * than 0, and an expression such as getAmount() + getAmountOther() throws NullPointerException
     * until both are set.
     */
    private Long amount;
    private Long amountOther;
    private Long amountAuthorized;
    private String merchantIdentifier;
    private String messageType;
    private String posEntryCode;
    private String merchantCategoryCode;
    /**
     * transactionAmount is a String kept apart from the Long amount; setAmount(1500L) does not
     * touch it, so the two can disagree unless the caller sets both.
     */
    private String transactionAmount;
    private String cardExpiry;
    /**
     * traceNo is text while stan below is a Long; neither setter derives one from the other.
     */
    private String traceNo;
    private String track2Equilavent;
    private Long stan;
    /**
     * Boxed Long like stan, so it reads back as null until setTransactionRequestNo is called.
     */
    private Long transactionRequestNo;
    private String invoiceNumber;


    /**
     * The accessors from getId down to setTraceNo are declared final and cannot be overridden by a
     * subclass; those from getTransactionRequestNo onwards are not final.
     */
    public final Long getId() {
        return id;
    }

    /**
     * Accepts null, which clears an id set earlier.
     */
    public final void setId(Long id) {
        this.id = id;
    }

    public final Date getTransactionDate() {
        return transactionDate;
    }

    public final void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public final Status getStatus() {
        return status;
    }

    public final void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Returns the boxed value, which may be null; Boolean.TRUE.equals(getIssuerReferral()) gives
     * false for both null and false.
     */
    public final Boolean getIssuerReferral() {
        return issuerReferral;
    }

    public final void setIssuerReferral(Boolean issuerReferral) {
        this.issuerReferral = issuerReferral;
    }

    public final Boolean getInvalidResponse() {
        return invalidResponse;
    }

    public final void setInvalidResponse(Boolean invalidResponse) {
        this.invalidResponse = invalidResponse;
    }

    public final Boolean getApprovedOnline() {
        return approvedOnline;
    }

    public final void setApprovedOnline(Boolean approvedOnline) {
        this.approvedOnline = approvedOnline;
    }

    public final String getCardVerificationResult() {
        return cardVerificationResult;
    }

    public final void setCardVerificationResult(String cardVerificationResult) {
        this.cardVerificationResult = cardVerificationResult;
    }

    public final String getAuthResponseCode() {
        return authResponseCode;
    }

    public final void setAuthResponseCode(String authResponseCode) {
        this.authResponseCode = authResponseCode;
    }

    public final String getAuthCode() {
        return authCode;
    }

    public final void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public final String getIssuerAuthData() {
        return issuerAuthData;
    }

    public final void setIssuerAuthData(String issuerAuthData) {
        this.issuerAuthData = issuerAuthData;
    }

    public final String getIssuerScriptResults() {
        return issuerScriptResults;
    }

    public final void setIssuerScriptResults(String issuerScriptResults) {
        this.issuerScriptResults = issuerScriptResults;
    }

    public final String getTerminalVerificationResults() {
        return terminalVerificationResults;
    }

    public final void setTerminalVerificationResults(String terminalVerificationResults) {
        this.terminalVerificationResults = terminalVerificationResults;
    }

    public final String getTransactionStatusInfo() {
        return transactionStatusInfo;
    }

    public final void setTransactionStatusInfo(String transactionStatusInfo) {
        this.transactionStatusInfo = transactionStatusInfo;
    }

    public final String getTerminalType() {
        return terminalType;
    }

    public final void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public final String getTerminalIdentifier() {
        return terminalIdentifier;
    }

    public final void setTerminalIdentifier(String terminalIdentifier) {
        this.terminalIdentifier = terminalIdentifier;
    }

    public final String getTerminalCountryCode() {
        return terminalCountryCode;
    }

    public final void setTerminalCountryCode(String terminalCountryCode) {
        this.terminalCountryCode = terminalCountryCode;
    }

    public final String getApplicationInterchangeProfile() {
        return applicationInterchangeProfile;
    }

    public final void setApplicationInterchangeProfile(String applicationInterchangeProfile) {
        this.applicationInterchangeProfile = applicationInterchangeProfile;
    }

    public final String getApplicationTransactionCounter() {
        return applicationTransactionCounter;
    }

    public final void setApplicationTransactionCounter(String applicationTransactionCounter) {
        this.applicationTransactionCounter = applicationTransactionCounter;
    }

    public final String getApplicationUsageControl() {
        return applicationUsageControl;
    }

    public final void setApplicationUsageControl(String applicationUsageControl) {
        this.applicationUsageControl = applicationUsageControl;
    }

    public final String getIssuerCountryCode() {
        return issuerCountryCode;
    }

    public final void setIssuerCountryCode(String issuerCountryCode) {
        this.issuerCountryCode = issuerCountryCode;
    }

    public final String getUnpredictableNumber() {
        return unpredictableNumber;
    }

    public final void setUnpredictableNumber(String unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
    }

    public final String getApplicationCryptogram() {
        return applicationCryptogram;
    }

    public final void setApplicationCryptogram(String applicationCryptogram) {
        this.applicationCryptogram = applicationCryptogram;
    }

    public final String getCid() {
        return cid;
    }

    public final void setCid(String cid) {
        this.cid = cid;
    }

    public final String getCvmList() {
        return cvmList;
    }

    public final void setCvmList(String cvmList) {
        this.cvmList = cvmList;
    }

    public final String getiFDSerialNumber() {
        return iFDSerialNumber;
    }

    public final void setiFDSerialNumber(String iFDSerialNumber) {
        this.iFDSerialNumber = iFDSerialNumber;
    }

    public final String getIssuerActionCodeDefault() {
        return issuerActionCodeDefault;
    }

    public final void setIssuerActionCodeDefault(String issuerActionCodeDefault) {
        this.issuerActionCodeDefault = issuerActionCodeDefault;
    }

    public final String getIssuerActionCodeDenial() {
        return issuerActionCodeDenial;
    }

    public final void setIssuerActionCodeDenial(String issuerActionCodeDenial) {
        this.issuerActionCodeDenial = issuerActionCodeDenial;
    }

    public final String getIssuerActionCodeOnline() {
        return issuerActionCodeOnline;
    }

    public final void setIssuerActionCodeOnline(String issuerActionCodeOnline) {
        this.issuerActionCodeOnline = issuerActionCodeOnline;
    }

    public final String getIssuerApplicationData() {
        return issuerApplicationData;
    }

    public final void setIssuerApplicationData(String issuerApplicationData) {
        this.issuerApplicationData = issuerApplicationData;
    }

    public final String getTerminalCapabilities() {
        return terminalCapabilities;
    }

    public final void setTerminalCapabilities(String terminalCapabilities) {
        this.terminalCapabilities = terminalCapabilities;
    }

    public final String getPan() {
        return pan;
    }

    public final void setPan(String pan) {
        this.pan = pan;
    }

    public final String getPanSequence() {
        return panSequence;
    }

    public final void setPanSequence(String panSequence) {
        this.panSequence = panSequence;
    }

    public final String getAIDICC() {
        return AIDICC;
    }

    public final void setAIDICC(String AIDICC) {
        this.AIDICC = AIDICC;
    }

    public final String getAIDTerminal() {
        return AIDTerminal;
    }

    public final void setAIDTerminal(String AIDTerminal) {
        this.AIDTerminal = AIDTerminal;
    }

    public final String getCardHolderName() {
        return cardHolderName;
    }

    public final void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public final String getApplicationLabel() {
        return applicationLabel;
    }

    public final void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    /**
     * Returns null for a record whose amount was never set, not 0.
     */
    public final Long getAmount() {
        return amount;
    }

    /**
     * Stores only this Long; transactionAmount, amountOther and amountAuthorized keep their
     * previous values.
     */
    public final void setAmount(Long amount) {
        this.amount = amount;
    }

    public final Long getAmountOther() {
        return amountOther;
    }

    public final void setAmountOther(Long amountOther) {
        this.amountOther = amountOther;
    }

    public final Long getAmountAuthorized() {
        return amountAuthorized;
    }

    /**
     * Independent of amount: the value is neither compared with amount nor copied into it.
     */
    public final void setAmountAuthorized(Long amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    public final String getMerchantIdentifier() {
        return merchantIdentifier;
    }

    public final void setMerchantIdentifier(String merchantIdentifier) {
        this.merchantIdentifier = merchantIdentifier;
    }

    public final String getMessageType() {
        return messageType;
    }

    public final void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public final String getPosEntryCode() {
        return posEntryCode;
    }

    public final void setPosEntryCode(String posEntryCode) {
        this.posEntryCode = posEntryCode;
    }

    public final String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public final void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public final String getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * Keeps the text exactly, so "15.00" and "1500" are stored as different values; nothing here
     * parses or normalises it.
     */
    public final void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public final String getCardExpiry() {
        return cardExpiry;
    }

    public final void setCardExpiry(String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public final String getTraceNo() {
        return traceNo;
    }

    /**
     * Stores the String as given, so leading zeros such as in "000123" are kept, whereas a value
     * passed to setStan as a Long has no leading zeros.
     */
    public final void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    /**
     * Not final, so a subclass may override it; toString still reads the field directly and
     * ignores such an override.
     */
    public Long getTransactionRequestNo() {
        return transactionRequestNo;
    }

    public void setTransactionRequestNo(Long transactionRequestNo) {
        this.transactionRequestNo = transactionRequestNo;
    }

    public String getTrack2Equilavent() {
        return track2Equilavent;
    }

    public void setTrack2Equilavent(String track2Equilavent) {
        this.track2Equilavent = track2Equilavent;
    }

    public Long getStan() {
        return stan;
    }

    /**
     * Accepts null, which toString then prints as stan=null.
     */
    public void setStan(Long stan) {
        this.stan = stan;
    }

    public String getApplicationEffectiveDate() {
        return applicationEffectiveDate;
    }

    public void setApplicationEffectiveDate(String applicationEffectiveDate) {
        this.applicationEffectiveDate = applicationEffectiveDate;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Reads every field directly, not through the getters. String fields are wrapped in single
     * quotes and the others are not, so a null String prints as 'null' in quotes while a null
     * Long, Boolean, Date or Status prints bare. Fields follow declaration order, except that
     * transactionRequestNo comes right after traceNo, before track2Equilavent and stan.
     */
    @Override
    public String toString() {
        // With only id set to 7 and amount to 1500L, the text starts ApplicationApproval{id=7,
        // transactionDate=null, status=null, and later holds cardVerificationResult='null',
        // amount=1500 and amountOther=null, ending with invoiceNumber='null'}.
        return "ApplicationApproval{" +
                "id=" + id +
                ", transactionDate=" + transactionDate +
                ", status=" + status +
                ", issuerReferral=" + issuerReferral +
                ", invalidResponse=" + invalidResponse +
                ", approvedOnline=" + approvedOnline +
                ", cardVerificationResult='" + cardVerificationResult + '\'' +
                ", authResponseCode='" + authResponseCode + '\'' +
                ", authCode='" + authCode + '\'' +
                ", issuerAuthData='" + issuerAuthData + '\'' +
                ", issuerScriptResults='" + issuerScriptResults + '\'' +
                ", terminalVerificationResults='" + terminalVerificationResults + '\'' +
                ", transactionStatusInfo='" + transactionStatusInfo + '\'' +
                ", terminalType='" + terminalType + '\'' +
                ", applicationEffectiveDate='" + applicationEffectiveDate + '\'' +
                ", terminalIdentifier='" + terminalIdentifier + '\'' +
                ", terminalCountryCode='" + terminalCountryCode + '\'' +
                ", applicationInterchangeProfile='" + applicationInterchangeProfile + '\'' +
                ", applicationTransactionCounter='" + applicationTransactionCounter + '\'' +
                ", applicationUsageControl='" + applicationUsageControl + '\'' +
                ", issuerCountryCode='" + issuerCountryCode + '\'' +
                ", unpredictableNumber='" + unpredictableNumber + '\'' +
                ", applicationCryptogram='" + applicationCryptogram + '\'' +
                ", cid='" + cid + '\'' +
                ", cvmList='" + cvmList + '\'' +
                ", iFDSerialNumber='" + iFDSerialNumber + '\'' +
                ", issuerActionCodeDefault='" + issuerActionCodeDefault + '\'' +
                ", issuerActionCodeDenial='" + issuerActionCodeDenial + '\'' +
                ", issuerActionCodeOnline='" + issuerActionCodeOnline + '\'' +
                ", issuerApplicationData='" + issuerApplicationData + '\'' +
                ", terminalCapabilities='" + terminalCapabilities + '\'' +
                ", pan='" + pan + '\'' +
                ", panSequence='" + panSequence + '\'' +
                ", AIDICC='" + AIDICC + '\'' +
                ", AIDTerminal='" + AIDTerminal + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", applicationLabel='" + applicationLabel + '\'' +
                ", amount=" + amount +
                ", amountOther=" + amountOther +
                ", amountAuthorized=" + amountAuthorized +
                ", merchantIdentifier='" + merchantIdentifier + '\'' +
                ", messageType='" + messageType + '\'' +
                ", posEntryCode='" + posEntryCode + '\'' +
                ", merchantCategoryCode='" + merchantCategoryCode + '\'' +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", cardExpiry='" + cardExpiry + '\'' +
                ", traceNo='" + traceNo + '\'' +
                ", transactionRequestNo=" + transactionRequestNo +
                ", track2Equilavent='" + track2Equilavent + '\'' +
                ", stan=" + stan +
                ", invoiceNumber='" + invoiceNumber + '\'' +
                '}';
    }
}
