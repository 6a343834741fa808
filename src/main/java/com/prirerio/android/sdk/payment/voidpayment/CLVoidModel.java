/*
 * Sends one confirm-void request and turns its outcome into a CLVoidResponse for the callback
 * given at construction. doProceedRequest builds an anonymous CLRequestObjectTask and posts the
 * DTO with the session key and client key. Each of the task's hooks builds a fresh response and
 * calls the matching callback method.
 */
package com.prirerio.android.sdk.payment.voidpayment;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;
import com.prirerio.android.sdk.util.CLDateUtil;

class CLVoidModel extends CLBaseModel implements ICLServiceModel {

    /**
     * Holds the last response built by a hook; each hook replaces it before calling back, so a
     * later request overwrites the earlier value.
     */
    private CLVoidResponse voidResponse;
    private CLVoidPaymentServiceCallback voidPaymentServiceCallback;

    CLVoidModel(CLVoidPaymentServiceCallback paymentServiceCallback) {
        this.voidPaymentServiceCallback = paymentServiceCallback;
    }

    @Override
    public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String sessionKey, String hostUrl, JSONServiceDTO serviceDto, CLKeyJCE clientKey) {

        new CLRequestObjectTask<JSONServiceDTO>(hostUrl) {

            @Override
            protected void onSuccess(JSONServiceDTO object) {

                // A body that carries an error object is a service-level failure on an HTTP-level
                // success: the response is unsuccessful yet keeps the OK status, with the server's
                // code and message copied in.
                if (object.getError() != null) {

                    voidResponse = new CLVoidResponse();
                    voidResponse.setSuccess(isFalse());
                    voidResponse.setHttpStatusCode(okHttpStatus());
                    voidResponse.setErrorCode(object.getError().getCode());
                    voidResponse.setMessage(object.getError().getMessage());
                    voidPaymentServiceCallback.onServiceError(object, voidResponse);
                } else {
                    voidResponse = new CLVoidResponse();
                    voidResponse.setSuccess(isTrue());
                    voidResponse.setHttpStatusCode(okHttpStatus());
                    CLPaymentResponse paymentResponse = new CLPaymentResponse();
                    // Integer.parseInt throws NumberFormatException when the request status is
                    // null or not a number, and the exception leaves onSuccess before any callback
                    // is made.
                    paymentResponse.setTransactionStatus(Integer.parseInt(object.getRequestStatus()));
                    if (object.getTransactionDetail().getVoidedDate() != null) {
                        // Voided fields are filled only when the detail has a voided date; index 0
                        // of the split result becomes the date and index 1 the time.
                        String[] displayDate = CLDateUtil.getDisplayVoidedDate(object);
                        paymentResponse.setVoidedDate(displayDate[0]);
                        paymentResponse.setVoidedTime(displayDate[1]);
                        paymentResponse.setVoidedBy(object.getTransactionDetail().getVoidedBy());
                    }
                    paymentResponse.setRefNo(object.getTransactionDetail().getRREFNo());
                    voidResponse.setClPaymentResponse(paymentResponse);
                    voidPaymentServiceCallback.onServiceSuccess(object, voidResponse);
                }
            }

            @Override
            protected void onFailed(int httpCode) {
                // On a transport failure only the success flag and the raw HTTP code are set, with
                // no error code or message.
                voidResponse = new CLVoidResponse();
                voidResponse.setSuccess(isFalse());
                voidResponse.setHttpStatusCode(httpCode);
                voidPaymentServiceCallback.onServiceFailed(voidResponse);
            }

            @Override
            protected void onUnauthorized(int httpCode, JSONServiceDTO object) {
                voidResponse = new CLVoidResponse();
                voidResponse.setSuccess(isFalse());
                voidResponse.setHttpStatusCode(httpCode);
                voidPaymentServiceCallback.onServiceUnauthorized(voidResponse);
            }
        }.post(jsonHttpUtil, serviceDto, sessionKey, clientKey);
    }
}
