/*
 * Sends one confirm-payment request and turns each outcome into a fresh CLPaymentResponse for the
 * callback given at construction. doProceedRequest posts the DTO through an anonymous
 * CLRequestObjectTask. That task's success, unauthorized and failed hooks each fill a response and
 * call the matching callback method.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallbackPayment;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLConfirmPaymentModel extends CLBaseModel implements ICLServiceModel {

    private CLPaymentResponse clPaymentResponse;
    private CLServiceCallbackPayment<JSONServiceDTO, CLPaymentResponse> serviceCallbackPayment;

    CLConfirmPaymentModel(CLServiceCallbackPayment<JSONServiceDTO, CLPaymentResponse> serviceCallbackPayment) {
        this.serviceCallbackPayment = serviceCallbackPayment;
    }

    @Override
    public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String sessionKey, String url, final JSONServiceDTO dto, CLKeyJCE keyJCE) {
        CLRequestObjectTask<JSONServiceDTO> clRequestObjectTask = new CLRequestObjectTask<JSONServiceDTO>(url) {
            @Override
            protected void onSuccess(JSONServiceDTO result) {
                // A reply that arrives but carries an error object counts as a service error
                // rather than a success, yet it is still reported with the OK HTTP status.
                if (result.getError() != null) {

                    clPaymentResponse =  new CLPaymentResponse();
                    clPaymentResponse.setSuccess(isFalse());
                    clPaymentResponse.setHttpStatusCode(okHttpStatus());
                    serviceCallbackPayment.onServiceError(result, clPaymentResponse);

                } else {
                    clPaymentResponse =  new CLPaymentResponse();
                    // requestStatus must be a decimal integer string; a null or non-numeric value
                    // makes Integer.parseInt throw NumberFormatException before onServiceSuccess
                    // is reached.
                    clPaymentResponse.setTransactionStatus(Integer.parseInt(result.getRequestStatus()));
                    clPaymentResponse.setSuccess(isTrue());
                    clPaymentResponse.setHttpStatusCode(okHttpStatus());
                    serviceCallbackPayment.onServiceSuccess(result, clPaymentResponse);
                }
            }

            @Override
            protected void onUnauthorized(int httpStatusCode, JSONServiceDTO result) {

                clPaymentResponse =  new CLPaymentResponse();
                clPaymentResponse.setSuccess(isFalse());
                // Unauthorized and failed replies carry the actual HTTP status code passed in by
                // the task.
                clPaymentResponse.setHttpStatusCode(httpStatusCode);
                serviceCallbackPayment.onServiceUnauthorized(clPaymentResponse);
            }

            @Override
            protected void onFailed(int httpStatusCode) {

                clPaymentResponse =  new CLPaymentResponse();
                clPaymentResponse.setSuccess(isFalse());
                clPaymentResponse.setHttpStatusCode(httpStatusCode);
                serviceCallbackPayment.onServiceFailed(clPaymentResponse);
            }
        };
        clRequestObjectTask.post(jsonHttpUtil, dto, sessionKey, keyJCE);
    }
}
