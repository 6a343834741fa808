/*
 * Sends a request DTO asynchronously through the JSON HTTP utility and turns the reply into a new
 * CLManagePasswordResponse for one of three callback methods. A 200 reply whose content carries an
 * error goes to onServiceError, a 200 reply without one goes to onServiceSuccess, and any other
 * status goes to onServiceFailed with that status copied. Both 200 paths also pass the DTO along
 * so the caller can read the error or session data from it.
 */
package com.prirerio.android.sdk.managepassword;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.CLJsonHttpResult;
import com.prirerio.android.sdk.service.ICLJsonHttpReceiver;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLManagePasswordModel extends CLBaseModel implements ICLServiceModel,
        ICLJsonHttpReceiver<JSONServiceDTO> {
    /**
     * Replaced by a new object on every result, so it only ever holds the most recent reply.
     */
    private CLManagePasswordResponse manageResponse;
    private CLServiceCallback<JSONServiceDTO, CLManagePasswordResponse> managePasswordService;

    CLManagePasswordModel(
            CLServiceCallback<JSONServiceDTO, CLManagePasswordResponse> managePasswordService
    ) {
        this.managePasswordService = managePasswordService;
    }

    @Override
    public void onJsonHttpResult(CLJsonHttpResult<JSONServiceDTO> result) {
        // Only status 200 leads to the content being read; for any other status the body is not
        // touched.
        if (result.getHttpStatusCode() == 200) {
            if (result.getContent().getError() != null) {
                manageResponse = new CLManagePasswordResponse();
                manageResponse.setSuccess(isFalse());
                manageResponse.setHttpStatusCode(okHttpStatus());

                managePasswordService.onServiceError(result.getContent(), manageResponse);
            } else {
                manageResponse = new CLManagePasswordResponse();
                manageResponse.setSuccess(isTrue());
                manageResponse.setHttpStatusCode(okHttpStatus());

                managePasswordService.onServiceSuccess(result.getContent(), manageResponse);
            }
        } else {
            manageResponse = new CLManagePasswordResponse();
            manageResponse.setSuccess(isFalse());
            // Keeps the real status, e.g. 500 stays 500, unlike the 200 branches, which use
            // okHttpStatus().
            manageResponse.setHttpStatusCode(result.getHttpStatusCode());

            managePasswordService.onServiceFailed(manageResponse);
        }
    }

    @Override
    public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String sessionKey, String url,
                                 JSONServiceDTO dto, CLKeyJCE keyJCE) {
        // Passing this as the receiver means onJsonHttpResult runs when the asynchronous post
        // completes.
        jsonHttpUtil.postAsObjectAsync(sessionKey, url, dto, keyJCE, this);
    }
}
