/*
 * Posts the sales-history-detail request and turns the reply into a CLPaymentHistoryDetailResponse
 * that wraps a CLPaymentResponse. The anonymous CLRequestObjectTask handles the outcomes. If the
 * body carries an error, it reports onServiceError with success false and the OK status. Otherwise
 * it builds the full payment response and reports onServiceSuccess. An unauthorized status and a
 * failed status each go to their own callback, carrying the HTTP status code. Most missing text
 * fields are replaced with placeholders, mostly "-", sometimes "0" or "". Both fields are
 * overwritten by whichever outcome arrives, and the presenter creates a new model for each
 * request.
 */
package com.prirerio.android.sdk.paymenthistorydetail;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLMerchant;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.JSONTransaction;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLStringUtil;

class CLPaymentHistoryDetailModel extends CLBaseModel implements ICLServiceModel {

    /**
     * Gets each outcome; in this package it is the presenter that built this model.
     */
    private CLServiceCallback<JSONServiceDTO, CLPaymentHistoryDetailResponse> transHistoryServiceCallback;
    private CLPaymentHistoryDetailResponse historyDetailResponse;
    private CLPaymentResponse paymentResponse;

    CLPaymentHistoryDetailModel(CLServiceCallback<JSONServiceDTO, CLPaymentHistoryDetailResponse> transHistoryServiceCallback) {
        super();
        this.transHistoryServiceCallback = transHistoryServiceCallback;
    }

    @Override
    public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String sessionKey, String host, JSONServiceDTO request, CLKeyJCE keyJCE) {

        new CLRequestObjectTask<JSONServiceDTO>(host) {
            @Override
            protected void onSuccess(JSONServiceDTO responseDTO) {
                // A body-level error comes with the OK status code, not a failure code, so callers
                // can tell it apart from the onFailed path, which carries the real HTTP status.
                if (responseDTO.getError() != null) {
                    historyDetailResponse = new CLPaymentHistoryDetailResponse();
                    historyDetailResponse.setSuccess(isFalse());
                    historyDetailResponse.setHttpStatusCode(okHttpStatus());
                    transHistoryServiceCallback.onServiceError(responseDTO, historyDetailResponse);
                } else {
                    historyDetailResponse = new CLPaymentHistoryDetailResponse();
                    paymentResponse = new CLPaymentResponse();

                    paymentResponse.setSuccess(isTrue());
                    paymentResponse.setHttpStatusCode(okHttpStatus());

                    // The success path reads transactionDetail without a null check, so a reply
                    // without an error must contain it.
                    JSONTransaction transactionDetail = responseDTO.getTransactionDetail();

                    paymentResponse.setTransactionId(transactionDetail.getTransactionId());
                    // Amount falls back to "0", while most text fields fall back to "-"; a null or
                    // empty amountAuthorized gives "0". The masked PAN below gets no fallback.
                    paymentResponse.setAmount(!CLStringUtil.isNullOrEmpty(transactionDetail.getAmountAuthorized()) ? transactionDetail.getAmountAuthorized() : "0");
                    paymentResponse.setCardNo(transactionDetail.getMaskedPAN());
                    paymentResponse.setApprovalCode(!CLStringUtil.isNullOrEmpty(transactionDetail.getApprovalCode()) ? transactionDetail.getApprovalCode() : "-");
                    paymentResponse.setTraceNo(!CLStringUtil.isNullOrEmpty(transactionDetail.getTraceNo()) ? transactionDetail.getTraceNo() : "-");
                    paymentResponse.setCardHolderName(!CLStringUtil.isNullOrEmpty(transactionDetail.getCardHolderName()) ? transactionDetail.getCardHolderName() : "-");
                    paymentResponse.setBatchNo(!CLStringUtil.isNullOrEmpty(transactionDetail.getBatchNo()) ? transactionDetail.getBatchNo() : "-");
                    // TID and MID are only checked for null, so an empty string from the bank
                    // setting passes through unchanged, unlike the isNullOrEmpty fields. A missing
                    // bank setting gives "-" for both.
                    if (responseDTO.getBankSetting() != null) {
                        paymentResponse.setTid(responseDTO.getBankSetting().getBankTID() != null ? responseDTO.getBankSetting().getBankTID() : "-");
                        paymentResponse.setMid(responseDTO.getBankSetting().getBankMID() != null ? responseDTO.getBankSetting().getBankMID() : "-");
                    } else {
                        paymentResponse.setTid("-");
                        paymentResponse.setMid("-");
                    }
                    // The returned array holds the display date at index 0 and the time at index
                    // 1.
                    String[] getDateTime = CLDateUtil.getDisplayTransDate(responseDTO);
                    paymentResponse.setTransDate(getDateTime[0]);
                    paymentResponse.setTransTime(getDateTime[1]);
                    paymentResponse.setTransDesc(!CLStringUtil.isNullOrEmpty(responseDTO.getItemDesc()) ? responseDTO.getItemDesc() : "-");
                    // Application label and card type fall back to an empty string rather than
                    // "-".
                    paymentResponse.setApplicationLabel(!CLStringUtil.isNullOrEmpty(transactionDetail.getApplicationLabel()) ? transactionDetail.getApplicationLabel() : "");
                    paymentResponse.setCardType(!CLStringUtil.isNullOrEmpty(transactionDetail.getCardType()) ? transactionDetail.getCardType() : "");
                    paymentResponse.setInvoiceNo(!CLStringUtil.isNullOrEmpty(transactionDetail.getInvoiceNumber()) ? transactionDetail.getInvoiceNumber() : "-");
                    // A signature image in the reply means SIGNATURE mode; any reply without one
                    // is marked PIN. No other mode is set here.
                    if (responseDTO.getSignatureImage() != null) {
                        paymentResponse.setVerificationMode(CLVerificationMode.SIGNATURE);
                    } else {
                        paymentResponse.setVerificationMode(CLVerificationMode.PIN);
                    }

                    if (responseDTO.getSignatureImage() != null) {
                        // The signature is set only when an image is present, resized through
                        // CLStringUtil.resizedVector; otherwise it stays unset.
                        paymentResponse.setSignature(CLStringUtil.resizedVector(responseDTO.getSignatureImage(), 320.0F));
                    }

                    // Merchant name, address and city are copied as they are, with no
                    // placeholders, so they may be null.
                    CLMerchant merchant = new CLMerchant();
                    merchant.setName(transactionDetail.getMerchantName());
                    merchant.setAddressFirst(transactionDetail.getAddress1());
                    merchant.setAddressSecond(transactionDetail.getAddress2());
                    merchant.setCity(transactionDetail.getCity());

                    paymentResponse.setMerchant(merchant);
                    paymentResponse.setRefNo(!CLStringUtil.isNullOrEmpty(transactionDetail.getRREFNo()) ? transactionDetail.getRREFNo() : "-");
                    paymentResponse.setTransactionStatus(Integer.valueOf(transactionDetail.getTransactionStatus()));
                    paymentResponse.setAIDICC(transactionDetail.getAIDICC());
                    paymentResponse.setTerminalVerificationResults(transactionDetail.getTerminalVerificationResults());
                    paymentResponse.setApplicationCryptogram(!CLStringUtil.isNullOrEmpty(transactionDetail.getApplicationCryptogram()) ? transactionDetail.getApplicationCryptogram() : "-");
                    paymentResponse.setFooterReceiptBank(transactionDetail.getFooterReceiptBank());
                    paymentResponse.setFooterReceiptMerchant(transactionDetail.getFooterReceiptMerchant());
                    paymentResponse.setTransactionType(transactionDetail.getPaymentType());
                    // The time zone falls back to "+07:00" only on null; an empty string is kept
                    // as is.
                    paymentResponse.setClientTransactionTimeZone(transactionDetail.getClientTransactionTimeZone() != null ? transactionDetail.getClientTransactionTimeZone() : "+07:00");
                    paymentResponse.setApprovedCurrencyCode(responseDTO.getTransactionDetail().getApprovedCurrencyCode());
                    paymentResponse.setEmailAddress(responseDTO.getEmail());
                    paymentResponse.setHpNo(responseDTO.getMobileNo());

                    paymentResponse.setRememberMobileNo(responseDTO.getRememberMobileNo());
                    paymentResponse.setRememberEmail(responseDTO.getRememberEmail());
                    // The remember input is shown by default and hidden only when the application
                    // label equals TransactionType.CASH's value. For example, a cash label gives
                    // false, and an empty label leaves it true.
                    paymentResponse.setShowRememberInput(true);

                    if (!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getApplicationLabel()) &&
                            responseDTO.getTransactionDetail().getApplicationLabel().equals(TransactionType.CASH.getValue())) {
                        paymentResponse.setShowRememberInput(false);
                    }

                    // A voided transaction gets the date at index 0 and the time at index 1, like
                    // the transaction date. A transaction that was not voided gets "-" for both.
                    if (!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getVoidedDate())) {
                        String[] dateTimeList = CLDateUtil.getDisplayVoidedDate(responseDTO);
                        paymentResponse.setVoidedDate(dateTimeList[0]);
                        paymentResponse.setVoidedTime(dateTimeList[1]);
                    } else {
                        paymentResponse.setVoidedDate("-");
                        paymentResponse.setVoidedTime("-");
                    }

                    // voidedBy is passed through capitalizeSentence when present, otherwise it
                    // becomes "-".
                    paymentResponse.setVoidedBy(!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getVoidedBy()) ? CLStringUtil.capitalizeSentence(responseDTO.getTransactionDetail().getVoidedBy()) : "-");

                    paymentResponse.setAppBankCode(!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getAppBankCode()) ? responseDTO.getTransactionDetail().getAppBankCode() : "-");
                    paymentResponse.setAppBankName(!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getAppBankName()) ? responseDTO.getTransactionDetail().getAppBankName() : "-");
                    paymentResponse.setAppBankRefId(!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getAppBankRefId()) ? responseDTO.getTransactionDetail().getAppBankRefId() : "-");
                    // Discount amount and loyalty name fall back to "0", loyalty type to "-", and
                    // app status and QR content to "".
                    paymentResponse.setAppDiscountAmount(!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getAppDiscountAmount()) ? responseDTO.getTransactionDetail().getAppDiscountAmount() : "0");
                    paymentResponse.setAppLoyaltyName(!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getAppLoyaltyName()) ? responseDTO.getTransactionDetail().getAppLoyaltyName() : "0");
                    paymentResponse.setAppLoyaltyType(!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getAppLoyaltyType()) ? responseDTO.getTransactionDetail().getAppLoyaltyType() : "-");
                    paymentResponse.setAppStatus(!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getAppStatus()) ? responseDTO.getTransactionDetail().getAppStatus() : "");
                    paymentResponse.setQrCodeContent(!CLStringUtil.isNullOrEmpty(responseDTO.getQrCodeContent()) ? responseDTO.getQrCodeContent() : "");
                    // invoiceNumber is filled from the transaction id, while invoiceNo above comes
                    // from the invoice number field.
                    paymentResponse.setInvoiceNumber(!CLStringUtil.isNullOrEmpty(responseDTO.getTransactionDetail().getTransactionId()) ? responseDTO.getTransactionDetail().getTransactionId() : "-");
                    paymentResponse.setMerchantTransactionId(!CLStringUtil.isNullOrEmpty(transactionDetail.getMerchantTransactionId()) ? transactionDetail.getMerchantTransactionId() : "-");

                    // The payment response is attached before the callback so the presenter can
                    // add the bank setting to it.
                    historyDetailResponse.setPaymentResponse(paymentResponse);

                    transHistoryServiceCallback.onServiceSuccess(responseDTO, historyDetailResponse);
                }
            }

            @Override
            protected void onUnauthorized(int statusCode, JSONServiceDTO object) {
                // The status code is passed on, but the body object is not used.
                historyDetailResponse = new CLPaymentHistoryDetailResponse();
                historyDetailResponse.setSuccess(isFalse());
                historyDetailResponse.setHttpStatusCode(statusCode);
                transHistoryServiceCallback.onServiceUnauthorized(historyDetailResponse);
            }

            @Override
            protected void onFailed(int statusCode) {
                historyDetailResponse = new CLPaymentHistoryDetailResponse();
                historyDetailResponse.setSuccess(isFalse());
                historyDetailResponse.setHttpStatusCode(statusCode);
                transHistoryServiceCallback.onServiceFailed(historyDetailResponse);
            }
        }.post(jsonHttpUtil, request, sessionKey, keyJCE);
    }

}
