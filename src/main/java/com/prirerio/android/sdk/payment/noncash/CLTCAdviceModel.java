/*
 * Sends a TC advice request and reduces the reply to a CLPaymentResponse for a CLServiceCallback.
 * It mirrors the payment model's branching on the error object, but reports less. The error branch
 * sets only the success flag and status, and the success branch adds just the transaction status
 * parsed from the reply's request status. Each hook replaces the shared clPaymentResponse field
 * before calling the callback.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLTCAdviceModel extends CLBaseModel implements ICLServiceModel {

    /**
     * Replaced by each hook, so it holds the response from the most recent outcome.
     */
    private CLPaymentResponse clPaymentResponse;
    private CLServiceCallback<JSONServiceDTO, CLPaymentResponse> serviceCallback;

    CLTCAdviceModel(CLServiceCallback<JSONServiceDTO, CLPaymentResponse> serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    @Override
    public void doProceedRequest(final ICLJsonHttpUtil httpUtil, final String sessionKey,
                          final String url, final JSONServiceDTO dto, final CLKeyJCE keyJCE) {

        new CLRequestObjectTask<JSONServiceDTO>(url) {

            @Override
            protected void onSuccess(JSONServiceDTO result) {
                // An error object in the reply selects the error path even though the HTTP
                // exchange itself succeeded; the error code and message stay in the DTO for the
                // callback to read.
                if (result.getError() != null) {
                    clPaymentResponse = new CLPaymentResponse();
                    clPaymentResponse.setSuccess(isFalse());
                    clPaymentResponse.setHttpStatusCode(okHttpStatus());
                    serviceCallback.onServiceError(result, clPaymentResponse);
                } else {
                    clPaymentResponse = new CLPaymentResponse();
                    clPaymentResponse.setSuccess(isTrue());
                    clPaymentResponse.setHttpStatusCode(okHttpStatus());
                    // The reply's request status is converted to an integer and becomes the
                    // transaction status; the presenter later maps the same value to an approval
                    // message.
                    clPaymentResponse.setTransactionStatus(Integer.valueOf(result.getRequestStatus()));
                    serviceCallback.onServiceSuccess(result, clPaymentResponse);
                }
            }

            // The reply body is ignored; only the status code reaches the callback.
            @Override
            protected void onUnauthorized(int httpStatusCode, JSONServiceDTO result) {
                clPaymentResponse = new CLPaymentResponse();
                clPaymentResponse.setSuccess(isFalse());
                clPaymentResponse.setHttpStatusCode(httpStatusCode);
                serviceCallback.onServiceUnauthorized(clPaymentResponse);
            }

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
