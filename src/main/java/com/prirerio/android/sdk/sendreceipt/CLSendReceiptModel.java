/*
 * Sends the send-receipt DTO over the network and turns each outcome into a CLSendReceiptResponse
 * passed to the callback. doProceedRequest builds an anonymous CLRequestObjectTask for the URL and
 * posts the request with the given HTTP helper, session key and key object. Its handlers then
 * report success, service error, failure or unauthorized.
 */
package com.prirerio.android.sdk.sendreceipt;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLSendReceiptModel extends CLBaseModel implements ICLServiceModel {

    /**
     * The callback that every outcome of a request is reported to.
     */
    private CLServiceCallback<JSONServiceDTO, CLSendReceiptResponse> receiptService;
    /**
     * Overwritten by whichever handler runs, and each handler creates a fresh instance before
     * passing it on.
     */
    private CLSendReceiptResponse sendReceiptResponse;

    CLSendReceiptModel(CLServiceCallback<JSONServiceDTO, CLSendReceiptResponse> receiptService) {
        this.receiptService = receiptService;
    }

    @Override
    public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String sessionKey, String requestURL, JSONServiceDTO request, CLKeyJCE keyJCE) {
        new CLRequestObjectTask<JSONServiceDTO>(requestURL) {
            @Override
            protected void onSuccess(JSONServiceDTO response) {
                // A successful reply can still carry an error object, which is reported as a
                // service error with success false and the OK status code.
                if (response.getError() != null) {
                    sendReceiptResponse = new CLSendReceiptResponse();
                    sendReceiptResponse.setSuccess(isFalse());
                    sendReceiptResponse.setHttpStatusCode(okHttpStatus());
                    receiptService.onServiceError(response, sendReceiptResponse);
                } else {
                    sendReceiptResponse = new CLSendReceiptResponse();
                    sendReceiptResponse.setSuccess(isTrue());
                    sendReceiptResponse.setHttpStatusCode(okHttpStatus());
                    receiptService.onServiceSuccess(response, sendReceiptResponse);
                }
            }

            @Override
            protected void onFailed(int httpStatusCode) {
                // Transport or HTTP failure: the actual status code is kept, and no body is passed
                // on.
                sendReceiptResponse = new CLSendReceiptResponse();
                sendReceiptResponse.setSuccess(isFalse());
                sendReceiptResponse.setHttpStatusCode(httpStatusCode);
                receiptService.onServiceFailed(sendReceiptResponse);
            }

            @Override
            protected void onUnauthorized(int httpStatusCode, JSONServiceDTO jsonServiceDTO) {
                // The reply body is not forwarded; only the status code reaches
                // onServiceUnauthorized.
                sendReceiptResponse = new CLSendReceiptResponse();
                sendReceiptResponse.setSuccess(isFalse());
                sendReceiptResponse.setHttpStatusCode(httpStatusCode);
                receiptService.onServiceUnauthorized(sendReceiptResponse);
            }

        }.post(jsonHttpUtil, request, sessionKey, keyJCE);
    }
}
