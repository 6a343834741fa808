/*
 * Holds the result of a payment transaction as a mutable bean of strings, enums, flags, bitmaps
 * and nested merchant and bank objects, filled through setters and read through getters. It
 * crosses Android component or process boundaries as a Parcelable. writeToParcel flattens every
 * field declared here in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order. Enums travel as ordinals with -1 for null, boxed numbers as
 * tagged values so that null survives, and booleans as single bytes. A new field has to be added
 * at the same position in both writeToParcel and the Parcel constructor, or every later field is
 * misread.
 */
package com.prirerio.android.sdk.payment;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.CLMerchant;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.model.CLBankSetting;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;

/**
 * Implements Cloneable so that clone() can delegate to super.clone(), and Parcelable so that
 * instances can be put into Intents and Bundles.
 */
public class CLPaymentResponse extends CLResponse implements Parcelable, Cloneable {

    /**
     * Any String field may be null; writeString and readString carry null through a parcel
     * unchanged, so no field needs a placeholder value.
     */
    private String batchNo;
    private String amount;
    private String cardNo;
    private String refNo;
    private String bankName;
    private String hpNo;
    /**
     * Parceled with writeParcelable, so CLMerchant must be Parcelable; a null merchant is written
     * as a null marker and read back as null.
     */
    private CLMerchant merchant;
    private String transDate;
    private String transTime;
    private String invoiceNo;
    private String transDesc;
    private String transactionId;
    private String footerReceiptMerchant;
    private String clientTransactionTimeZone;
    /**
     * Sent as its ordinal, so reordering or inserting TransactionType constants changes what an
     * already written parcel decodes to.
     */
    private TransactionType transactionType;
    private String userName;
    private String merchantTransactionId;

    private String responseCode;
    private String aid;
    private String tid;
    private String approvalCode;
    private String traceNo;
    private String cardHolderName;
    private String mid;
    private String cardType;
    private String applicationLabel;
    private String approvedCurrencyCode;
    /**
     * Boxed rather than int so that an unknown status stays null; writeValue and readValue keep
     * null distinct from 0.
     */
    private Integer transactionStatus;
    private String AIDICC;
    private String terminalVerificationResults;
    private String applicationCryptogram;
    private String footerReceiptBank;

    /**
     * Parceled like merchant, with CLBankSetting's class loader on the reading side.
     */
    private CLBankSetting bankSetting;
    /**
     * Sent as its ordinal, with the same constant-order rule as transactionType.
     */
    private CLVerificationMode verificationMode;
    /**
     * Stored by reference; the getter returns this same Bitmap, so recycling it elsewhere also
     * affects this response.
     */
    private Bitmap signature;

    private Bitmap itemImage;

    /**
     * Boxed for the same reason as transactionStatus: null means no request id and survives
     * parceling.
     */
    private Long transactionRequestId;

    private String maskedPAN;
    private String appStatus;
    private String qrCodeContent;
    /**
     * Third ordinal-encoded enum; it is written with the ternary reversed but uses the same
     * -1-for-null encoding.
     */
    private CLTransactionNameEnum transactionNameEnum;
    private String emailAddress;
    /**
     * Booleans start as false on a new instance and are parceled as one byte each.
     */
    private boolean emailAddressChecked;
    private boolean HPChecked;
    private boolean hideLocation;

    /**
     * Error and host reply texts are independent strings; nothing here ties errorCode to
     * hostResponseCode or checks their values.
     */
    private String errorCode;
    private String errorMessage;
    private String hostResponseCode;
    private String hostErrorMessage;
    private String voidedDate;
    private String voidedTime;
    private String voidedBy;

    private String appBankRefId;
    private String appBankName;
    private String appBankCode;
    private String appDiscountAmount;
    private String appLoyaltyName;
    private String appLoyaltyType;
    /**
     * Separate from invoiceNo: both are parceled and printed independently, and setting one leaves
     * the other unchanged.
     */
    private String invoiceNumber;

    /**
     * These three flags are the last values in the parcel stream, so fields added after them have
     * to go after their writes and reads.
     */
    private boolean showRememberInput;
    private boolean rememberMobileNo;
    private boolean rememberEmail;


    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getHpNo() {
        return hpNo;
    }

    public void setHpNo(String hpNo) {
        this.hpNo = hpNo;
    }

    public CLMerchant getMerchant() {
        return merchant;
    }

    public void setMerchant(CLMerchant merchant) {
        this.merchant = merchant;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getFooterReceiptMerchant() {
        return footerReceiptMerchant;
    }

    public void setFooterReceiptMerchant(String footerReceiptMerchant) {
        this.footerReceiptMerchant = footerReceiptMerchant;
    }

    public String getClientTransactionTimeZone() {
        return clientTransactionTimeZone;
    }

    public void setClientTransactionTimeZone(String clientTransactionTimeZone) {
        this.clientTransactionTimeZone = clientTransactionTimeZone;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    public String getApprovedCurrencyCode() {
        return approvedCurrencyCode;
    }

    public void setApprovedCurrencyCode(String approvedCurrencyCode) {
        this.approvedCurrencyCode = approvedCurrencyCode;
    }

    /**
     * May return null when no status was set or parceled; unboxing the result into an int then
     * throws NullPointerException.
     */
    public Integer getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(Integer transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getAIDICC() {
        return AIDICC;
    }

    public void setAIDICC(String AIDICC) {
        this.AIDICC = AIDICC;
    }

    public String getTerminalVerificationResults() {
        return terminalVerificationResults;
    }

    public void setTerminalVerificationResults(String terminalVerificationResults) {
        this.terminalVerificationResults = terminalVerificationResults;
    }

    public String getApplicationCryptogram() {
        return applicationCryptogram;
    }

    public void setApplicationCryptogram(String applicationCryptogram) {
        this.applicationCryptogram = applicationCryptogram;
    }

    public String getFooterReceiptBank() {
        return footerReceiptBank;
    }

    public void setFooterReceiptBank(String footerReceiptBank) {
        this.footerReceiptBank = footerReceiptBank;
    }

    public CLBankSetting getBankSetting() {
        return bankSetting;
    }

    public void setBankSetting(CLBankSetting bankSetting) {
        this.bankSetting = bankSetting;
    }

    public CLVerificationMode getVerificationMode() {
        return verificationMode;
    }

    public void setVerificationMode(CLVerificationMode verificationMode) {
        this.verificationMode = verificationMode;
    }

    public Bitmap getSignature() {
        return signature;
    }

    /**
     * Keeps the caller's Bitmap reference as is; no copy is made.
     */
    public void setSignature(Bitmap signature) {
        this.signature = signature;
    }

    public Bitmap getItemImage() {
        return itemImage;
    }

    public void setItemImage(Bitmap itemImage) {
        this.itemImage = itemImage;
    }

    /**
     * May return null, and unboxing a null result into a long throws NullPointerException.
     */
    public Long getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(Long transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public CLTransactionNameEnum getTransactionNameEnum() {
        return transactionNameEnum;
    }

    public void setTransactionNameEnum(CLTransactionNameEnum transactionNameEnum) {
        this.transactionNameEnum = transactionNameEnum;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean isEmailAddressChecked() {
        return emailAddressChecked;
    }

    public void setEmailAddressChecked(boolean emailAddressChecked) {
        this.emailAddressChecked = emailAddressChecked;
    }

    public boolean isHPChecked() {
        return HPChecked;
    }

    public void setHPChecked(boolean HPChecked) {
        this.HPChecked = HPChecked;
    }

    public boolean isHideLocation() {
        return hideLocation;
    }

    public void setHideLocation(boolean hideLocation) {
        this.hideLocation = hideLocation;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getHostResponseCode() {
        return hostResponseCode;
    }

    public void setHostResponseCode(String hostResponseCode) {
        this.hostResponseCode = hostResponseCode;
    }

    public String getHostErrorMessage() {
        return hostErrorMessage;
    }

    public void setHostErrorMessage(String hostErrorMessage) {
        this.hostErrorMessage = hostErrorMessage;
    }

    public String getVoidedDate() {
        return voidedDate;
    }

    public void setVoidedDate(String voidedDate) {
        this.voidedDate = voidedDate;
    }

    public String getVoidedTime() {
        return voidedTime;
    }

    public void setVoidedTime(String voidedTime) {
        this.voidedTime = voidedTime;
    }

    public String getVoidedBy() {
        return voidedBy;
    }

    public void setVoidedBy(String voidedBy) {
        this.voidedBy = voidedBy;
    }

    public String getAppBankRefId() {
        return appBankRefId;
    }

    public void setAppBankRefId(String appBankRefId) {
        this.appBankRefId = appBankRefId;
    }

    public String getAppBankName() {
        return appBankName;
    }

    public void setAppBankName(String appBankName) {
        this.appBankName = appBankName;
    }

    public String getAppBankCode() {
        return appBankCode;
    }

    public void setAppBankCode(String appBankCode) {
        this.appBankCode = appBankCode;
    }

    public String getAppDiscountAmount() {
        return appDiscountAmount;
    }

    public void setAppDiscountAmount(String appDiscountAmount) {
        this.appDiscountAmount = appDiscountAmount;
    }

    public String getAppLoyaltyName() {
        return appLoyaltyName;
    }

    public void setAppLoyaltyName(String appLoyaltyName) {
        this.appLoyaltyName = appLoyaltyName;
    }

    public String getAppLoyaltyType() {
        return appLoyaltyType;
    }

    public void setAppLoyaltyType(String appLoyaltyType) {
        this.appLoyaltyType = appLoyaltyType;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public boolean isShowRememberInput() {
        return showRememberInput;
    }

    public void setShowRememberInput(boolean showRememberInput) {
        this.showRememberInput = showRememberInput;
    }

    public boolean isRememberMobileNo() {
        return rememberMobileNo;
    }

    public void setRememberMobileNo(boolean rememberMobileNo) {
        this.rememberMobileNo = rememberMobileNo;
    }

    public boolean isRememberEmail() {
        return rememberEmail;
    }

    public void setRememberEmail(boolean rememberEmail) {
        this.rememberEmail = rememberEmail;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The Parcelable machinery looks up this public static field by the name CREATOR to rebuild
     * instances; createFromParcel hands the parcel to the protected constructor, which reads it
     * from its current position.
     */
    public static final Parcelable.Creator<CLPaymentResponse> CREATOR = new Parcelable.Creator<CLPaymentResponse>() {
        @Override
        public CLPaymentResponse createFromParcel(Parcel source) {
            return new CLPaymentResponse(source);
        }

        @Override
        public CLPaymentResponse[] newArray(int size) {
            return new CLPaymentResponse[size];
        }
    };

    /**
     * Gives access to the same static creator instance; no new creator is built per call.
     */
    public static Parcelable.Creator<CLPaymentResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.batchNo);
        dest.writeString(this.amount);
        dest.writeString(this.cardNo);
        dest.writeString(this.refNo);
        dest.writeString(this.bankName);
        dest.writeString(this.hpNo);
        // writeParcelable records the concrete class name before the merchant's data, which is why
        // the reader supplies a class loader.
        dest.writeParcelable(this.merchant, flags);
        dest.writeString(this.transDate);
        dest.writeString(this.transTime);
        dest.writeString(this.invoiceNo);
        dest.writeString(this.transDesc);
        dest.writeString(this.transactionId);
        dest.writeString(this.footerReceiptMerchant);
        dest.writeString(this.clientTransactionTimeZone);
        // -1 marks null; otherwise the ordinal is written, for example 0 for the first
        // TransactionType constant and 2 for the third.
        dest.writeInt(this.transactionType == null ? -1 : this.transactionType.ordinal());
        dest.writeString(this.userName);
        dest.writeString(this.merchantTransactionId);
        dest.writeString(this.responseCode);
        dest.writeString(this.aid);
        dest.writeString(this.tid);
        dest.writeString(this.approvalCode);
        dest.writeString(this.traceNo);
        dest.writeString(this.cardHolderName);
        dest.writeString(this.mid);
        dest.writeString(this.cardType);
        dest.writeString(this.applicationLabel);
        dest.writeString(this.approvedCurrencyCode);
        // writeValue writes a type tag before the number, so a null transactionStatus comes back
        // as null rather than 0.
        dest.writeValue(this.transactionStatus);
        dest.writeString(this.AIDICC);
        dest.writeString(this.terminalVerificationResults);
        dest.writeString(this.applicationCryptogram);
        dest.writeString(this.footerReceiptBank);
        dest.writeParcelable(this.bankSetting, flags);
        // Same encoding as transactionType: -1 for null, otherwise the constant's ordinal.
        dest.writeInt(this.verificationMode == null ? -1 : this.verificationMode.ordinal());
        // Both bitmaps go through Bitmap's own Parcelable support; a null bitmap is written as a
        // null marker.
        dest.writeParcelable(this.signature, flags);
        dest.writeParcelable(this.itemImage, flags);
        // Tagged like transactionStatus, so a null request id stays null and a set one comes back
        // as a Long.
        dest.writeValue(this.transactionRequestId);
        dest.writeString(this.maskedPAN);
        dest.writeString(this.appStatus);
        dest.writeString(this.qrCodeContent);
        dest.writeInt(this.transactionNameEnum != null ? this.transactionNameEnum.ordinal() : -1);
        dest.writeString(this.emailAddress);
        // Each boolean becomes one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.emailAddressChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.HPChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideLocation ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
        dest.writeString(this.hostResponseCode);
        dest.writeString(this.hostErrorMessage);
        dest.writeString(this.voidedDate);
        dest.writeString(this.voidedTime);
        dest.writeString(this.voidedBy);
        dest.writeString(this.appBankRefId);
        dest.writeString(this.appBankName);
        dest.writeString(this.appBankCode);
        dest.writeString(this.appDiscountAmount);
        dest.writeString(this.appLoyaltyName);
        dest.writeString(this.appLoyaltyType);
        dest.writeString(this.invoiceNumber);
        // These three bytes end the stream written for this class; a subclass that calls this
        // method first can append its own values after them.
        dest.writeByte(this.showRememberInput ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rememberMobileNo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rememberEmail ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every reference field null and every boolean false; callers fill it through the
     * setters.
     */
    public CLPaymentResponse() {
    }

    /**
     * Protected so that a subclass can call super(in) and then read its own appended values from
     * the same parcel position. Each read has to match the write at the same position in
     * writeToParcel, since the parcel holds no field names.
     */
    protected CLPaymentResponse(Parcel in) {
        this.batchNo = in.readString();
        this.amount = in.readString();
        this.cardNo = in.readString();
        this.refNo = in.readString();
        this.bankName = in.readString();
        this.hpNo = in.readString();
        // The class loader lets the stored class name resolve to CLMerchant; a null marker yields
        // a null merchant.
        this.merchant = in.readParcelable(CLMerchant.class.getClassLoader());
        this.transDate = in.readString();
        this.transTime = in.readString();
        this.invoiceNo = in.readString();
        this.transDesc = in.readString();
        this.transactionId = in.readString();
        this.footerReceiptMerchant = in.readString();
        this.clientTransactionTimeZone = in.readString();
        // Reads the int written for transactionType: -1 gives null, and any other value indexes
        // TransactionType.values(), so 2 selects the third constant and a value past the end
        // throws ArrayIndexOutOfBoundsException.
        int tmpTransactionType = in.readInt();
        this.transactionType = tmpTransactionType == -1 ? null : TransactionType.values()[tmpTransactionType];
        this.userName = in.readString();
        this.merchantTransactionId = in.readString();
        this.responseCode = in.readString();
        this.aid = in.readString();
        this.tid = in.readString();
        this.approvalCode = in.readString();
        this.traceNo = in.readString();
        this.cardHolderName = in.readString();
        this.mid = in.readString();
        this.cardType = in.readString();
        this.applicationLabel = in.readString();
        this.approvedCurrencyCode = in.readString();
        // readValue returns Object after reading the type tag, hence the cast; a null written
        // value comes back as null.
        this.transactionStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.AIDICC = in.readString();
        this.terminalVerificationResults = in.readString();
        this.applicationCryptogram = in.readString();
        this.footerReceiptBank = in.readString();
        this.bankSetting = in.readParcelable(CLBankSetting.class.getClassLoader());
        // Decoded like transactionType, against CLVerificationMode.values().
        int tmpVerificationMode = in.readInt();
        this.verificationMode = tmpVerificationMode == -1 ? null : CLVerificationMode.values()[tmpVerificationMode];
        // Both bitmaps are read in the order they were written, signature before itemImage;
        // swapping these lines would swap the images.
        this.signature = in.readParcelable(Bitmap.class.getClassLoader());
        this.itemImage = in.readParcelable(Bitmap.class.getClassLoader());
        // Reads the tagged value and casts it to Long, keeping null when no request id was
        // written.
        this.transactionRequestId = (Long) in.readValue(Long.class.getClassLoader());
        this.maskedPAN = in.readString();
        this.appStatus = in.readString();
        this.qrCodeContent = in.readString();
        // Decoded like the other two enums, against CLTransactionNameEnum.values().
        int tmpTransactionNameEnum = in.readInt();
        this.transactionNameEnum = tmpTransactionNameEnum == -1 ? null : CLTransactionNameEnum.values()[tmpTransactionNameEnum];
        this.emailAddress = in.readString();
        // Any non-zero byte reads as true, matching the 1/0 bytes written above.
        this.emailAddressChecked = in.readByte() != 0;
        this.HPChecked = in.readByte() != 0;
        this.hideLocation = in.readByte() != 0;
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
        this.hostResponseCode = in.readString();
        this.hostErrorMessage = in.readString();
        this.voidedDate = in.readString();
        this.voidedTime = in.readString();
        this.voidedBy = in.readString();
        this.appBankRefId = in.readString();
        this.appBankName = in.readString();
        this.appBankCode = in.readString();
        this.appDiscountAmount = in.readString();
        this.appLoyaltyName = in.readString();
        this.appLoyaltyType = in.readString();
        this.invoiceNumber = in.readString();
        // Last three reads, matching the last three writes; after them the parcel position is
        // where a subclass's own fields begin.
        this.showRememberInput = in.readByte() != 0;
        this.rememberMobileNo = in.readByte() != 0;
        this.rememberEmail = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "CLPaymentResponse{" +
                "batchNo='" + batchNo + '\'' +
                ", amount='" + amount + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", refNo='" + refNo + '\'' +
                ", bankName='" + bankName + '\'' +
                ", hpNo='" + hpNo + '\'' +
                ", merchant=" + merchant +
                ", transDate='" + transDate + '\'' +
                ", transTime='" + transTime + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", transDesc='" + transDesc + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", footerReceiptMerchant='" + footerReceiptMerchant + '\'' +
                ", clientTransactionTimeZone='" + clientTransactionTimeZone + '\'' +
                ", transactionType=" + transactionType +
                ", userName='" + userName + '\'' +
                ", merchantTransactionId='" + merchantTransactionId + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", aid='" + aid + '\'' +
                ", tid='" + tid + '\'' +
                ", approvalCode='" + approvalCode + '\'' +
                ", traceNo='" + traceNo + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", mid='" + mid + '\'' +
                ", cardType='" + cardType + '\'' +
                ", applicationLabel='" + applicationLabel + '\'' +
                ", approvedCurrencyCode='" + approvedCurrencyCode + '\'' +
                ", transactionStatus=" + transactionStatus +
                ", AIDICC='" + AIDICC + '\'' +
                ", terminalVerificationResults='" + terminalVerificationResults + '\'' +
                ", applicationCryptogram='" + applicationCryptogram + '\'' +
                ", footerReceiptBank='" + footerReceiptBank + '\'' +
                ", bankSetting=" + bankSetting +
                ", verificationMode=" + verificationMode +
                ", signature=" + signature +
                ", itemImage=" + itemImage +
                ", transactionRequestId=" + transactionRequestId +
                ", maskedPAN='" + maskedPAN + '\'' +
                ", appStatus='" + appStatus + '\'' +
                ", qrCodeContent='" + qrCodeContent + '\'' +
                ", transactionNameEnum=" + transactionNameEnum +
                ", emailAddress='" + emailAddress + '\'' +
                ", emailAddressChecked=" + emailAddressChecked +
                ", HPChecked=" + HPChecked +
                ", hideLocation=" + hideLocation +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", hostResponseCode='" + hostResponseCode + '\'' +
                ", hostErrorMessage='" + hostErrorMessage + '\'' +
                ", voidedDate='" + voidedDate + '\'' +
                ", voidedTime='" + voidedTime + '\'' +
                ", voidedBy='" + voidedBy + '\'' +
                ", appBankRefId='" + appBankRefId + '\'' +
                ", appBankName='" + appBankName + '\'' +
                ", appBankCode='" + appBankCode + '\'' +
                ", appDiscountAmount='" + appDiscountAmount + '\'' +
                ", appLoyaltyName='" + appLoyaltyName + '\'' +
                ", appLoyaltyType='" + appLoyaltyType + '\'' +
                ", invoiceNumber='" + invoiceNumber + '\'' +
                ", showRememberInput=" + showRememberInput +
                ", rememberMobileNo=" + rememberMobileNo +
                ", rememberEmail=" + rememberEmail +
                '}';
    }
}
