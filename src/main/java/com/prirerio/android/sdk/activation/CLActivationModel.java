/*
 * Sends one activation request and turns its outcome into a CLResponse for the callback passed to
 * the constructor. doProceedRequest posts the DTO through an anonymous CLRequestObjectTask with
 * the given HTTP helper, session and key. Whichever of the task's three callbacks fires builds a
 * fresh CLResponse and calls the matching CLServiceCallback method.
 */
package com.prirerio.android.sdk.activation;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLActivationModel extends CLBaseModel implements ICLServiceModel {

    private CLServiceCallback<JSONServiceDTO, CLResponse> activationService;
    /**
     * Replaced with a new CLResponse in every callback, so it holds only the latest outcome; the
     * presenter builds a new model for each activation, so separate requests do not share it.
     */
    private CLResponse clr;

    CLActivationModel(CLServiceCallback<JSONServiceDTO, CLResponse> CLActivationServiceCallback) {
        super();
        this.activationService = CLActivationServiceCallback;
    }

    @Override
    public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String session, String url, JSONServiceDTO dto, CLKeyJCE keyJCE) {
        new CLRequestObjectTask<JSONServiceDTO>(url) {
            @Override
            protected void onSuccess(JSONServiceDTO result) {
                // A reply that arrived but carries an error object still gets okHttpStatus(), with
                // success false, and goes to onServiceError; only an error-free reply is passed on
                // as a success.
                if (result.getError() != null) {
                    clr = new CLResponse();
                    clr.setSuccess(isFalse());
                    clr.setHttpStatusCode(okHttpStatus());
                    activationService.onServiceError(result, clr);
                } else {
                    clr = new CLResponse();
                    clr.setSuccess(isTrue());
                    clr.setHttpStatusCode(okHttpStatus());
                    activationService.onServiceSuccess(result, clr);
                }
            }

            @Override
            protected void onUnauthorized(int httpStatusCode, JSONServiceDTO result) {
                clr = new CLResponse();
                clr.setSuccess(isFalse());
                clr.setHttpStatusCode(httpStatusCode);
                activationService.onServiceUnauthorized(clr);
            }

            @Override
            protected void onFailed(int httpStatusCode) {
                clr = new CLResponse();
                clr.setSuccess(isFalse());
                clr.setHttpStatusCode(httpStatusCode);
                activationService.onServiceFailed(clr);
            }
        }.post(jsonHttpUtil, dto, session, keyJCE);
    }
}
