/*
 * Sends a payment-history request over HTTP and turns the JSON reply into a
 * CLPaymentHistoryResponse for the callback supplied at construction. doProceedRequest builds a
 * one-off CLRequestObjectTask for the given URL and posts the DTO with the session and key. Each
 * of the task's outcome methods creates a fresh response, stores it in a shared field and hands it
 * to one of the callback's four methods: success, service error, unauthorized or failed. On
 * success every transaction in the reply is copied into a CLPaymentResponse, with defaults where
 * some fields are absent.
 */
package com.prirerio.android.sdk.paymenthistory;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

import java.util.ArrayList;
import java.util.List;

class CLPaymentHistoryModel extends CLBaseModel implements ICLServiceModel  {
    private CLServiceCallback<JSONServiceDTO, CLPaymentHistoryResponse> transHistoryServiceCallback;
    /**
     * Overwritten by whichever outcome method runs last; each outcome builds a new object rather
     * than reusing the previous one.
     */
    private CLPaymentHistoryResponse clTransResponse;

    CLPaymentHistoryModel(CLServiceCallback<JSONServiceDTO, CLPaymentHistoryResponse> transHistoryServiceCallback) {
        this.transHistoryServiceCallback = transHistoryServiceCallback;
    }

    /**
     * session and keyJCE are not used here directly but are passed to post along with the DTO.
     */
    @Override
    public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String session, String url, JSONServiceDTO JSONServiceDTO, CLKeyJCE keyJCE) {
        // Anonymous subclass whose overrides decide what the callback receives; the trailing post
        // call starts the request.
        new CLRequestObjectTask<JSONServiceDTO>(url) {
            @Override
            protected void onSuccess(JSONServiceDTO searchPaymentResponse) {
                // A reply that parsed but carries an error object counts as a service error, not a
                // transport failure. It therefore keeps the status from okHttpStatus, and the raw
                // DTO is passed on so the caller can read the error.
                if(searchPaymentResponse.getError() != null) {
                    clTransResponse = new CLPaymentHistoryResponse();
                    clTransResponse.setSuccess(isFalse());
                    clTransResponse.setHttpStatusCode(okHttpStatus());
                    transHistoryServiceCallback.onServiceError(searchPaymentResponse, clTransResponse);
                } else {
                    clTransResponse = new CLPaymentHistoryResponse();
                    clTransResponse.setSuccess(isTrue());
                    clTransResponse.setHttpStatusCode(okHttpStatus());
                    // Paging fields are copied as received, without defaults.
                    clTransResponse.setPagingNo(searchPaymentResponse.getPagingNo());
                    clTransResponse.setItemsPerPage(searchPaymentResponse.getItemsPerPage());
                    clTransResponse.setHasMore(searchPaymentResponse.getHasMore());
                    // Missing totals fall back to "0" and 0, so callers get a value even when the
                    // server omits them.
                    clTransResponse.setTotalAmount(searchPaymentResponse.getTotalAmount() != null ? searchPaymentResponse.getTotalAmount() : "0");
                    // The null check comes first because intValue() on a missing count would
                    // throw.
                    clTransResponse.setTotalTransactionCount(searchPaymentResponse.getTotalTransactionCount() != null ? searchPaymentResponse.getTotalTransactionCount().intValue() : 0);

                    List<CLPaymentResponse> paymentResponseList = new ArrayList<>();

                    // Each entry of the transaction list produces exactly one CLPaymentResponse,
                    // in the same order.
                    for(int i = 0; i < searchPaymentResponse.getTransactionList().size(); i++) {
                        CLPaymentResponse clPaymentResponse = new CLPaymentResponse();
                        clPaymentResponse.setAmount(searchPaymentResponse.getTransactionList().get(i).getAmountAuthorized());
                        clPaymentResponse.setApplicationLabel(searchPaymentResponse.getTransactionList().get(i).getApplicationLabel());
                        // Approval code, card type and payment type are only set when present,
                        // leaving CLPaymentResponse's own values otherwise.
                        if(searchPaymentResponse.getTransactionList().get(i).getApprovalCode() != null) {
                            clPaymentResponse.setApprovalCode(searchPaymentResponse.getTransactionList().get(i).getApprovalCode());
                        }
                        clPaymentResponse.setBatchNo(searchPaymentResponse.getTransactionList().get(i).getBatchNo());
                        if(searchPaymentResponse.getTransactionList().get(i).getCardType() != null) {
                            clPaymentResponse.setCardType(searchPaymentResponse.getTransactionList().get(i).getCardType());
                        }

                        clPaymentResponse.setInvoiceNo(searchPaymentResponse.getTransactionList().get(i).getInvoiceNumber());
                        clPaymentResponse.setMaskedPAN(searchPaymentResponse.getTransactionList().get(i).getMaskedPAN());
                        String transDate = searchPaymentResponse.getTransactionList().get(i).getTransactionDate();
                        if(transDate != null) {
                            // Keeps the text before the first space, so a date followed by a time
                            // loses the time part; a value without a space is kept whole. The time
                            // is taken from its own field below.
                            clPaymentResponse.setTransDate(transDate.indexOf(" ") >= 0 ? transDate.substring(0, transDate.indexOf(" ")) : transDate);
                        }
                        clPaymentResponse.setTransTime(searchPaymentResponse.getTransactionList().get(i).getTransactionTime());
                        // An absent time zone defaults to "+07:00".
                        clPaymentResponse.setClientTransactionTimeZone(searchPaymentResponse.getTransactionList().get(i).getClientTransactionTimeZone() != null ? searchPaymentResponse.getTransactionList().get(i).getClientTransactionTimeZone() : "+07:00");
                        clPaymentResponse.setTransactionId(searchPaymentResponse.getTransactionList().get(i).getTransactionId());
                        clPaymentResponse.setTransactionStatus(Integer.valueOf(searchPaymentResponse.getTransactionList().get(i).getTransactionStatus()));
                        clPaymentResponse.setTraceNo(searchPaymentResponse.getTransactionList().get(i).getTraceNo());
                        // cardNo gets the same value as maskedPAN.
                        clPaymentResponse.setCardNo(searchPaymentResponse.getTransactionList().get(i).getMaskedPAN());
                        if(searchPaymentResponse.getTransactionList().get(i).getPaymentType() != null) {
                            clPaymentResponse.setTransactionType(searchPaymentResponse.getTransactionList().get(i).getPaymentType());
                        }

                        paymentResponseList.add(clPaymentResponse);
                    }

                    // The list is attached even when empty, so a reply with no transactions still
                    // reaches onServiceSuccess.
                    clTransResponse.setPaymentList(paymentResponseList);
                    transHistoryServiceCallback.onServiceSuccess(searchPaymentResponse, clTransResponse);
                }
            }

            // The response body is not used; only the status code reaches onServiceUnauthorized.
            @Override
            protected void onUnauthorized(int httpStatus, JSONServiceDTO unauthorizedResponse) {
                clTransResponse = new CLPaymentHistoryResponse();
                clTransResponse.setSuccess(isFalse());
                clTransResponse.setHttpStatusCode(httpStatus);
                transHistoryServiceCallback.onServiceUnauthorized(clTransResponse);
            }

            // Carries no body, so the callback gets only the status code and success set to false.
            @Override
            protected void onFailed(int httpStatus) {
                clTransResponse = new CLPaymentHistoryResponse();
                clTransResponse.setSuccess(isFalse());
                clTransResponse.setHttpStatusCode(httpStatus);
                transHistoryServiceCallback.onServiceFailed(clTransResponse);
            }
        }.post(jsonHttpUtil, JSONServiceDTO, session, keyJCE);
    }
}
