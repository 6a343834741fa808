/*
 * Sends a reversal-void request and routes the reply to one of four callbacks, each given a new
 * CLVoidResponse. A reply whose DTO holds an error goes to onServiceError, and any other parsed
 * reply goes to onServiceSuccess. HTTP failures go to onServiceFailed and unauthorized replies to
 * onServiceUnauthorized, each carrying the actual response code.
 */
package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLReversalVoidModel extends CLBaseModel implements ICLServiceModel {
    /**
     * Replaced with a new response object on every outcome; only the object just built is passed
     * on.
     */
    private CLVoidResponse voidResponse;
    private CLServiceCallback<JSONServiceDTO, CLVoidResponse> serviceCallback;

    CLReversalVoidModel(CLServiceCallback<JSONServiceDTO, CLVoidResponse> serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    /**
     * The request runs through an anonymous CLRequestObjectTask whose hooks use serviceCallback
     * and voidResponse. post sends the DTO with the session key and key.
     */
    @Override
    public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, final String sessionKey, String url, JSONServiceDTO serviceDTO, CLKeyJCE keyJCE) {
        new CLRequestObjectTask<JSONServiceDTO>(url) {
            @Override
            protected void onSuccess(JSONServiceDTO serviceDTO) {
                // A reply that parses but names an error still counts as HTTP OK. The status
                // therefore stays okHttpStatus(), success is false, and the server's error code is
                // copied.
                if (serviceDTO.getError() != null) {
                    voidResponse = new CLVoidResponse();
                    voidResponse.setSuccess(isFalse());
                    voidResponse.setHttpStatusCode(okHttpStatus());
                    voidResponse.setErrorCode(serviceDTO.getError().getCode());
                    serviceCallback.onServiceError(serviceDTO, voidResponse);
                } else {
                    voidResponse = new CLVoidResponse();
                    voidResponse.setSuccess(isTrue());
                    voidResponse.setHttpStatusCode(okHttpStatus());
                    serviceCallback.onServiceSuccess(serviceDTO, voidResponse);
                }
            }

            @Override
            protected void onFailed(int responseCode) {
                voidResponse = new CLVoidResponse();
                voidResponse.setSuccess(isFalse());
                voidResponse.setHttpStatusCode(responseCode);
                serviceCallback.onServiceFailed(voidResponse);
            }

            @Override
            protected void onUnauthorized(int responseCode, JSONServiceDTO errorServiceDTO) {
                voidResponse = new CLVoidResponse();
                voidResponse.setSuccess(isFalse());
                voidResponse.setHttpStatusCode(responseCode);
                serviceCallback.onServiceUnauthorized(voidResponse);
            }

        }.post(jsonHttpUtil, serviceDTO, sessionKey, keyJCE);
    }
}
