/*
 * Posts a cash-payment request and turns each outcome into a new CLPaymentResponse for the
 * callback given to the constructor. A body with an error object goes to onServiceError, and a
 * clean body is mapped field by field to onServiceSuccess. A transport failure goes to
 * onServiceFailed, and an unauthorized reply goes to onServiceUnauthorized; both carry only the
 * status code.
 */
package com.prirerio.android.sdk.payment.cash;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.JSONTransaction;
import com.prirerio.android.sdk.bean.ResponseCodeStatus;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;
import com.prirerio.android.sdk.util.CLDateUtil;

/**
 * Model Class Payment Cash
 *
 */
class CLCashModel extends CLBaseModel implements ICLServiceModel {

    /**
     * Replaced on every outcome, so it only ever holds the response built for the latest callback.
     */
    private CLPaymentResponse paymentResponse;
    private CLServiceCallback<JSONServiceDTO, CLPaymentResponse> clCashServiceCallback;

    CLCashModel(CLServiceCallback<JSONServiceDTO, CLPaymentResponse> clCashServiceCallback) {
        this.clCashServiceCallback = clCashServiceCallback;
    }

    @Override
    public void doProceedRequest(final ICLJsonHttpUtil iclJsonHttpUtil,
                                 final String session,
                                 final String url,
                                 final JSONServiceDTO data,
                                 CLKeyJCE keyJCE) {
        // The overrides below decide how each outcome of the posted request is turned into a
        // response for the callback.
        new CLRequestObjectTask<JSONServiceDTO>(url) {
            @Override
            protected void onSuccess(JSONServiceDTO successResult) {
                // A reply can arrive as a success yet carry an error object. It is then flagged
                // unsuccessful but keeps the OK status code, which separates server-reported
                // errors from transport failures.
                if (successResult.getError() != null) {
                    paymentResponse = new CLPaymentResponse();
                    paymentResponse.setSuccess(isFalse());
                    paymentResponse.setHttpStatusCode(okHttpStatus());
                    clCashServiceCallback.onServiceError(successResult, paymentResponse);
                } else {
                    paymentResponse = new CLPaymentResponse();
                    paymentResponse.setSuccess(isTrue());
                    paymentResponse.setHttpStatusCode(okHttpStatus());

                    // Element 0 of the returned array is used as the date and element 1 as the
                    // time.
                    String[] getTime = CLDateUtil.getDisplayTransDate(successResult);
                    paymentResponse.setTransDate(getTime[0]);
                    paymentResponse.setTransTime(getTime[1]);

                    // The transaction detail must be present on this branch, since every following
                    // line dereferences it.
                    JSONTransaction transactionDetail = successResult.getTransactionDetail();
                    paymentResponse.setAmount(transactionDetail.getAmountAuthorized());
                    paymentResponse.setInvoiceNo(transactionDetail.getInvoiceNumber());
                    // A null or empty description becomes "-". For example, "" gives "-" while
                    // "Coffee" is kept.
                    paymentResponse.setTransDesc(successResult.getItemDesc() != null &&
                            !successResult.getItemDesc().equals("") ?
                            successResult.getItemDesc() : "-");
                    paymentResponse.setTransactionId(transactionDetail.getTransactionId());
                    paymentResponse.setFooterReceiptMerchant(transactionDetail
                            .getFooterReceiptMerchant());
                    paymentResponse.setTransactionType(transactionDetail.getPaymentType());
                    // The success code is set whatever transaction status the detail reports.
                    paymentResponse.setResponseCode(ResponseCodeStatus.SUCCESS.getCode());
                    paymentResponse.setUserName(successResult.getUserID());
                    paymentResponse.setBatchNo(transactionDetail.getBatchNo());
                    paymentResponse.setClientTransactionTimeZone(
                            transactionDetail.getClientTransactionTimeZone());
                    paymentResponse.setTransactionType(transactionDetail.getPaymentType());
                    paymentResponse.setTransactionStatus(
                            Integer.valueOf(transactionDetail.getTransactionStatus()));
                    // Copied only when present, so a missing id leaves the response's default in
                    // place.
                    if (transactionDetail.getMerchantTransactionId() != null) {
                        paymentResponse.setMerchantTransactionId(transactionDetail.getMerchantTransactionId());
                    }
                    clCashServiceCallback.onServiceSuccess(successResult, paymentResponse);
                }
            }

            @Override
            protected void onFailed(int statusCode) {
                // No body is available on failure, so only the status code is recorded.
                paymentResponse = new CLPaymentResponse();
                paymentResponse.setSuccess(isFalse());
                paymentResponse.setHttpStatusCode(statusCode);
                clCashServiceCallback.onServiceFailed(paymentResponse);
            }

            @Override
            protected void onUnauthorized(int statusCode, JSONServiceDTO unAuthorizedResult) {
                // The unauthorized body is not read here; only the status code reaches the
                // callback.
                paymentResponse = new CLPaymentResponse();
                paymentResponse.setSuccess(isFalse());
                paymentResponse.setHttpStatusCode(statusCode);
                clCashServiceCallback.onServiceUnauthorized(paymentResponse);
            }
        }.post(iclJsonHttpUtil, data, session, keyJCE);
    }


}
