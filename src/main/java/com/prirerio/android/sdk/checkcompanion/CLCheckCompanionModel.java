/*
 * Posts a prepared JSONServiceDTO and routes the reply to one of five callbacks on a
 * CLCheckCompanionServiceCallback. Every path except the not-linked case first builds a fresh
 * CLCompanionResponse with a success flag and an HTTP status. That object is then passed to the
 * callback.
 */
package com.prirerio.android.sdk.checkcompanion;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLCheckCompanionModel extends CLBaseModel implements ICLServiceModel {

    /**
     * This field is reassigned on each path that builds a response, and the callback receives that
     * same instance.
     */
    private CLCompanionResponse companionResponse;
    private CLCheckCompanionServiceCallback checkService;

    CLCheckCompanionModel(CLCheckCompanionServiceCallback companionService) {
        this.checkService = companionService;
    }

    @Override
    public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String session, String url, JSONServiceDTO dto, CLKeyJCE keyJCE) {
        new CLRequestObjectTask<JSONServiceDTO>(url) {
            @Override
            protected void onSuccess(JSONServiceDTO jsonServiceDTO) {
                // A reply that succeeded at the transport level can still carry an error object.
                // Such replies go to onServiceError with success false, although their status is
                // still okHttpStatus().
                if (jsonServiceDTO.getError() != null) {
                    companionResponse = new CLCompanionResponse();
                    companionResponse.setSuccess(isFalse());
                    companionResponse.setHttpStatusCode(okHttpStatus());
                    checkService.onServiceError(jsonServiceDTO, companionResponse);
                } else {
                    companionResponse = new CLCompanionResponse();
                    companionResponse.setSuccess(isTrue());
                    companionResponse.setHttpStatusCode(okHttpStatus());
                    checkService.onServiceSuccess(jsonServiceDTO, companionResponse);
                }
            }

            @Override
            protected void onFailed(int statusCode) {
                // A transport failure passes no body, so only the raw code is kept. For example,
                // onFailed(503) yields success false and httpStatusCode 503.
                companionResponse = new CLCompanionResponse();
                companionResponse.setSuccess(isFalse());
                companionResponse.setHttpStatusCode(statusCode);
                checkService.onServiceFailed(companionResponse);
            }

            @Override
            protected void onUnauthorized(int statusCode, JSONServiceDTO jsonServiceDTO) {
                // An unauthorized reply with the APPLICATION_READER_NOT_LINKED_TO_MERCHANT code is
                // treated as a reader problem. No response object is built, and
                // onServiceUnauthorized, where the presenter revokes the session, is skipped. Any
                // other code takes the unauthorized path.
                if (jsonServiceDTO.getError().getCode() == CLErrorStatus.APPLICATION_READER_NOT_LINKED_TO_MERCHANT.getCode()) {
                    checkService.onCheckCompanionNotValid(CLErrorStatus.APPLICATION_READER_NOT_LINKED_TO_MERCHANT.getDefaultMessage());
                } else {
                    companionResponse = new CLCompanionResponse();
                    companionResponse.setSuccess(isFalse());
                    companionResponse.setHttpStatusCode(statusCode);
                    checkService.onServiceUnauthorized(companionResponse);
                }
            }
        }.post(jsonHttpUtil, dto, session, keyJCE);
    }
}
