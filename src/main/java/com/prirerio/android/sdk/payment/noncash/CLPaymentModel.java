/*
 * Turns the outcome of one HTTP payment request into a CLPaymentResponse and hands it to the
 * callback given at construction. doStartPayment posts the DTO through an anonymous
 * CLRequestObjectTask, which reports the result through one of three overridden hooks. A reply
 * that carries an error object becomes an error response built from that object. A reply without
 * one becomes a success response copied field by field from the transaction detail and bank
 * setting. Unauthorized and failed replies produce a bare response that holds only the HTTP
 * status. Each hook overwrites the shared clPaymentResponse field before passing it on.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallbackPayment;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.JSONTransaction;
import com.prirerio.android.sdk.bean.ResponseCodeStatus;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;
import com.prirerio.android.sdk.util.CLDateUtil;

class CLPaymentModel extends CLBaseModel implements ICLPaymentModel {

    /**
     * Reassigned to a new instance in every hook, so it always holds the response from the most
     * recent outcome of this model.
     */
    private CLPaymentResponse clPaymentResponse;
    /**
     * Receives every outcome; each hook calls exactly one of its four methods.
     */
    private CLServiceCallbackPayment<JSONServiceDTO, CLPaymentResponse> serviceCallback;

    CLPaymentModel(CLServiceCallbackPayment<JSONServiceDTO, CLPaymentResponse> serviceCallback) {
        this.serviceCallback = serviceCallback;

    }

    @Override
    public void doStartPayment(final ICLJsonHttpUtil httpUtil, final String sessionKey,
                               final String url, final JSONServiceDTO dto, CLKeyJCE keyJCE, String proxyInform) {

        // The anonymous task captures this model, so the hooks write this instance's
        // clPaymentResponse field and use its callback.
        new CLRequestObjectTask<JSONServiceDTO>(url) {

            @Override
            protected void onSuccess(JSONServiceDTO result) {
                // The presence of an error object, not the HTTP status, decides between the error
                // and success branches; both report the base model's okHttpStatus().
                if (result.getError() != null) {
                    clPaymentResponse = new CLPaymentResponse();
                    // Prefixes the numeric code with two zeros and does no width padding, so code
                    // 5 becomes "005" and code 12 becomes "0012".
                    clPaymentResponse.setErrorCode(String.format("00%s", Integer.valueOf(result.getError().getCode())));
                    clPaymentResponse.setErrorMessage(result.getError().getMessage());
                    // Missing host response code and host error message are stored as empty
                    // strings, so callers never see null in these two fields.
                    clPaymentResponse.setHostResponseCode(result.getError().getHostResponseCode() != null ? result.getError().getHostResponseCode() : "");
                    clPaymentResponse.setHostErrorMessage(result.getError().getHostErrorMessage() != null ? result.getError().getHostErrorMessage() : "");
                    clPaymentResponse.setSuccess(isFalse());
                    clPaymentResponse.setHttpStatusCode(okHttpStatus());
                    serviceCallback.onServiceError(result, clPaymentResponse);

                } else {

                    // From here on the success branch reads from the transaction detail and from
                    // result.getBankSetting() without null checks, so both must be present when no
                    // error is reported.
                    JSONTransaction jsn = result.getTransactionDetail();

                    clPaymentResponse = new CLPaymentResponse();
                    clPaymentResponse.setSuccess(isTrue());
                    clPaymentResponse.setHttpStatusCode(okHttpStatus());
                    clPaymentResponse.setAid(result.getAid());
                    clPaymentResponse.setResponseCode(ResponseCodeStatus.SUCCESS.getCode());
                    clPaymentResponse.setTid(result.getBankSetting().getBankTID());
                    clPaymentResponse.setAmount(jsn.getAmountAuthorized());
                    clPaymentResponse.setCardNo(jsn.getMaskedPAN());
                    clPaymentResponse.setApprovalCode(jsn.getApprovalCode());
                    clPaymentResponse.setTraceNo(jsn.getTraceNo());
                    clPaymentResponse.setCardHolderName(jsn.getCardHolderName());
                    clPaymentResponse.setBatchNo(jsn.getBatchNo());

                    // Element 0 of the returned array is used as the display date and element 1 as
                    // the display time.
                    String[] date = CLDateUtil.getDisplayTransDate(result);
                    clPaymentResponse.setTransDate(date[0]);
                    clPaymentResponse.setTransTime(date[1]);

                    clPaymentResponse.setMid(result.getBankSetting().getBankMID());
                    clPaymentResponse.setInvoiceNo(jsn.getInvoiceNumber());
                    clPaymentResponse.setCardType(jsn.getCardType());
                    clPaymentResponse.setApplicationLabel(jsn.getApplicationLabel());
                    clPaymentResponse.setRefNo(jsn.getRREFNo());
                    // A null or empty item description is shown as "-".
                    clPaymentResponse.setTransDesc(result.getItemDesc() != null && !result.getItemDesc().equals("") ? result.getItemDesc() : "-");
                    clPaymentResponse.setSignature(null);
                    clPaymentResponse.setTransactionId(jsn.getTransactionId());
                    clPaymentResponse.setVerificationMode(result.getVerificationMode());
                    clPaymentResponse.setHostResponseCode(jsn.getHostResponseCode());
                    // The merchant transaction id is set only when present; otherwise the field
                    // keeps whatever CLPaymentResponse starts with.
                    if (jsn.getMerchantTransactionId() != null) {
                        clPaymentResponse.setMerchantTransactionId(jsn.getMerchantTransactionId());
                    }
                    clPaymentResponse.setApprovedCurrencyCode(jsn.getApprovedCurrencyCode());
                    clPaymentResponse.setTransactionType(jsn.getPaymentType());
                    clPaymentResponse.setBankName(jsn.getAcquirerBankName());
                    // The status is converted with Integer.valueOf only when non-null, so an
                    // absent status leaves the field unset instead of failing.
                    if (jsn.getTransactionStatus() != null) {
                        clPaymentResponse.setTransactionStatus(Integer.valueOf(jsn.getTransactionStatus()));
                    }
                    clPaymentResponse.setAIDICC(jsn.getAIDICC());
                    clPaymentResponse.setTerminalVerificationResults(jsn.getTerminalVerificationResults());
                    // A null application cryptogram is shown as "-", matching the item description
                    // placeholder above.
                    clPaymentResponse.setApplicationCryptogram(jsn.getApplicationCryptogram() != null ? jsn.getApplicationCryptogram() : "-");
                    clPaymentResponse.setFooterReceiptBank(jsn.getFooterReceiptBank());
                    clPaymentResponse.setFooterReceiptMerchant(jsn.getFooterReceiptMerchant());
                    clPaymentResponse.setUserName(result.getUserID());
                    clPaymentResponse.setClientTransactionTimeZone(jsn.getClientTransactionTimeZone());
                    serviceCallback.onServiceSuccess(result, clPaymentResponse);
                }
            }

            // Only the HTTP status code is passed on; the body delivered with the unauthorized
            // reply is not read.
            @Override
            protected void onUnauthorized(int httpStatusCode, JSONServiceDTO result) {
                clPaymentResponse = new CLPaymentResponse();
                clPaymentResponse.setSuccess(isFalse());
                clPaymentResponse.setHttpStatusCode(httpStatusCode);
                serviceCallback.onServiceUnauthorized(clPaymentResponse);
            }

            // No body is available here, so the response carries only the failure flag and the
            // status code.
            @Override
            protected void onFailed(int httpStatusCode) {
                clPaymentResponse = new CLPaymentResponse();
                clPaymentResponse.setSuccess(isFalse());
                clPaymentResponse.setHttpStatusCode(httpStatusCode);
                serviceCallback.onServiceFailed(clPaymentResponse);
            }
        }.post(httpUtil, dto, sessionKey, keyJCE);
    }
}
