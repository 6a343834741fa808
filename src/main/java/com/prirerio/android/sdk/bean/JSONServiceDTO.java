package com.prirerio.android.sdk.bean;

import com.prirerio.android.sdk.CLPaymentCapability;
import com.prirerio.android.sdk.model.CLAWSS3Token;
import com.prirerio.android.sdk.model.CLBankSetting;
import com.prirerio.android.sdk.model.CLDeviceTypeEnum;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.paymenthistory.SearchTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The one request and reply body of the gateway. Gson (de)serialises it, so each field name is
 * its JSON key; unset fields (null) are left out of a request.
 */
public class JSONServiceDTO {

    /**
     * How the card data of a payment was read.
     */
    public enum SECURITY_TYPE {
        EMV,
        MAGSTRIPE,
        FALLBACK
    }
    private String serviceName;
    private String sessionKey;
    private String userID;
    private String userPIN;
    private String userAdmin;
    private String pkXML;
    private PlatformTypeEnum platformTypeEnum;
    private String appVersionNo;
    private String versionNo;
    private String clientID;
    private String clientSecret;
    private String oAuthToken;
    private String device;
    private String activationCode;
    private String helpMessageContent;
    private String readerSerialNo;
    private String requestStatus;
    private String email;
    private Boolean rememberEmail;
    private String mobileNo;
    private Boolean rememberMobileNo;
    private String transactionID;
    private String merchantTransactionID;
    private Boolean hideLocation;
    private Integer pagingNo;
    private Integer itemsPerPage;
    private Boolean hasMore;
    private String totalAmount;
    private Long totalTransactionCount;
    private SearchTransaction searchTransaction;
    private String[] searchString;
    private ArrayList<JSONParameter> parameterList;
    private CLPaymentCapability paymentCapability;
    private CLAWSS3Token awss3Token;
    private JSONTransaction transactionDetail;
    private List<JSONTransaction> transactionList;
    private CLBankSetting bankSetting;
    private String itemDesc;
    private String itemImage;
    private String signatureImage;
    private String qrCodeContent;
    private String altitude;
    private String latitude;
    private String longitude;
    private String billID;
    private String clientTransactionTimeZone;
    private CLDeviceTypeEnum deviceTypeEnum;
    private String requestContainer;
    private String responseContainer;
    private String reversalMode;
    private SECURITY_TYPE securityType;
    private Long transactionRequestID;
    private TransactionType transactionType;
    private CLVerificationMode verificationMode;
    private String aid;
    private String hostResponseCode;
    private JSONServiceError error;

    public JSONServiceDTO() {
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserPIN() {
        return userPIN;
    }

    public void setUserPIN(String userPIN) {
        this.userPIN = userPIN;
    }

    public String getUserAdmin() {
        return userAdmin;
    }

    public void setUserAdmin(String userAdmin) {
        this.userAdmin = userAdmin;
    }

    public String getPkXML() {
        return pkXML;
    }

    public void setPkXML(String pkXML) {
        this.pkXML = pkXML;
    }

    public PlatformTypeEnum getPlatformTypeEnum() {
        return platformTypeEnum;
    }

    public void setPlatformTypeEnum(PlatformTypeEnum platformTypeEnum) {
        this.platformTypeEnum = platformTypeEnum;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public void setAppVersionNo(String appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getoAuthToken() {
        return oAuthToken;
    }

    public void setOAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getHelpMessageContent() {
        return helpMessageContent;
    }

    public void setHelpMessageContent(String helpMessageContent) {
        this.helpMessageContent = helpMessageContent;
    }

    public String getReaderSerialNo() {
        return readerSerialNo;
    }

    public void setReaderSerialNo(String readerSerialNo) {
        this.readerSerialNo = readerSerialNo;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getRememberEmail() {
        return rememberEmail != null && rememberEmail;
    }

    public void setRememberEmail(boolean rememberEmail) {
        this.rememberEmail = rememberEmail;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public boolean getRememberMobileNo() {
        return rememberMobileNo != null && rememberMobileNo;
    }

    public void setRememberMobileNo(boolean rememberMobileNo) {
        this.rememberMobileNo = rememberMobileNo;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getMerchantTransactionID() {
        return merchantTransactionID;
    }

    public void setMerchantTransactionID(String merchantTransactionID) {
        this.merchantTransactionID = merchantTransactionID;
    }

    public boolean getHideLocation() {
        return hideLocation != null && hideLocation;
    }

    public void setHideLocation(boolean hideLocation) {
        this.hideLocation = hideLocation;
    }

    public int getPagingNo() {
        return pagingNo == null ? 0 : pagingNo;
    }

    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }

    public int getItemsPerPage() {
        return itemsPerPage == null ? 0 : itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public boolean getHasMore() {
        return hasMore != null && hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Long getTotalTransactionCount() {
        return totalTransactionCount;
    }

    public void setTotalTransactionCount(Long totalTransactionCount) {
        this.totalTransactionCount = totalTransactionCount;
    }

    public SearchTransaction getSearchTransaction() {
        return searchTransaction;
    }

    public void setSearchTransaction(SearchTransaction searchTransaction) {
        this.searchTransaction = searchTransaction;
    }

    public String[] getSearchString() {
        return searchString;
    }

    public void setSearchString(String[] searchString) {
        this.searchString = searchString;
    }

    public ArrayList<JSONParameter> getParameterList() {
        return parameterList;
    }

    public void setParameterList(ArrayList<JSONParameter> parameterList) {
        this.parameterList = parameterList;
    }

    public CLPaymentCapability getPaymentCapability() {
        return paymentCapability;
    }

    public void setPaymentCapability(CLPaymentCapability paymentCapability) {
        this.paymentCapability = paymentCapability;
    }

    public CLAWSS3Token getAwss3Token() {
        return awss3Token;
    }

    public void setAwss3Token(CLAWSS3Token awss3Token) {
        this.awss3Token = awss3Token;
    }

    public JSONTransaction getTransactionDetail() {
        return transactionDetail;
    }

    public void setTransactionDetail(JSONTransaction transactionDetail) {
        this.transactionDetail = transactionDetail;
    }

    public List<JSONTransaction> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(List<JSONTransaction> transactionList) {
        this.transactionList = transactionList;
    }

    public CLBankSetting getBankSetting() {
        return bankSetting;
    }

    public void setBankSetting(CLBankSetting bankSetting) {
        this.bankSetting = bankSetting;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getClientTransactionTimeZone() {
        return clientTransactionTimeZone;
    }

    public void setClientTransactionTimeZone(String clientTransactionTimeZone) {
        this.clientTransactionTimeZone = clientTransactionTimeZone;
    }

    public CLDeviceTypeEnum getDeviceTypeEnum() {
        return deviceTypeEnum;
    }

    public void setDeviceTypeEnum(CLDeviceTypeEnum deviceTypeEnum) {
        this.deviceTypeEnum = deviceTypeEnum;
    }

    public String getRequestContainer() {
        return requestContainer;
    }

    public void setRequestContainer(String requestContainer) {
        this.requestContainer = requestContainer;
    }

    public String getResponseContainer() {
        return responseContainer;
    }

    public void setResponseContainer(String responseContainer) {
        this.responseContainer = responseContainer;
    }

    public String getReversalMode() {
        return reversalMode;
    }

    public void setReversalMode(String reversalMode) {
        this.reversalMode = reversalMode;
    }

    public SECURITY_TYPE getSecurityType() {
        return securityType;
    }

    public void setSecurityType(SECURITY_TYPE securityType) {
        this.securityType = securityType;
    }

    public Long getTransactionRequestID() {
        return transactionRequestID;
    }

    public void setTransactionRequestID(Long transactionRequestID) {
        this.transactionRequestID = transactionRequestID;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public CLVerificationMode getVerificationMode() {
        return verificationMode;
    }

    public void setVerificationMode(CLVerificationMode verificationMode) {
        this.verificationMode = verificationMode;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getHostResponseCode() {
        return hostResponseCode;
    }

    public void setHostResponseCode(String hostResponseCode) {
        this.hostResponseCode = hostResponseCode;
    }

    public JSONServiceError getError() {
        return error;
    }

    public void setError(JSONServiceError error) {
        this.error = error;
    }
}
