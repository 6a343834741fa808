/*
 * Builds the password request and maps its result to CLManagePasswordCallback. doChangePassword
 * wraps the user id and the FORGOT_PASSWORD service name in a JSONServiceDTO and hands it to its
 * model with the HTTP utility, session key, host URL and key object taken from applicationState. A
 * server-side error becomes a CLErrorResponse with the server's code and message, a non-200 reply
 * becomes REQUEST_FAILED with a localized message, and success updates the session, sets the
 * check_your_email text and forwards the response. onServiceUnauthorized is empty, so that case
 * reaches no callback.
 */
package com.prirerio.android.sdk.managepassword;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.service.CLErrorStatus;

class CLManagePasswordPresenter extends CLBasePresenter
        implements CLServiceCallback<JSONServiceDTO, CLManagePasswordResponse> {
    private CLManagePasswordCallback managePasswordCallback;
    private ICLServiceModel managePasswordModel;

    CLManagePasswordPresenter(
            ICLApplicationState applicationState,
            CLManagePasswordCallback managePasswordCallback
    ) {
        super(applicationState);

        this.managePasswordCallback = managePasswordCallback;
        // The model gets this presenter as its callback, so its three result paths come back to
        // the methods below.
        managePasswordModel = new CLManagePasswordModel(this);
    }

    @Override
    public void onServiceError(JSONServiceDTO dto, CLManagePasswordResponse response) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(dto.getError().getCode());
        errorResponse.setErrorMessage(dto.getError().getMessage());

        managePasswordCallback.onManagePasswordError(errorResponse);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO serviceDTO, CLManagePasswordResponse response) {
        // The session is updated from the reply DTO before the caller hears of success, so later
        // requests see the new session state.
        super.updateSession(serviceDTO);

        response.setMessage(applicationState.getCurrentContext()
                .getString(R.string.check_your_email));

        managePasswordCallback.onManagePasswordSuccess(response);
    }

    @Override
    public void onServiceUnauthorized(CLManagePasswordResponse response) {
    }

    @Override
    public void onServiceFailed(CLManagePasswordResponse response) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
        // The message is looked up from the code, so the code and text always come from the same
        // REQUEST_FAILED entry.
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources()
                .getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));

        managePasswordCallback.onManagePasswordError(errorResponse);
    }

    public void doChangePassword(String userId) {
        // The host URL is used as it is; which service runs is chosen by the service name inside
        // the DTO.
        String url = applicationState.getPropertyHolder().getHostUrl();
        JSONServiceDTO dto = doChangePasswordRequest(userId);

        managePasswordModel.doProceedRequest(
                applicationState.getJsonHttpUtil(),
                applicationState.getSessionKey(),
                url,
                dto,
                applicationState.getKeyJCE()
        );
    }

    private JSONServiceDTO doChangePasswordRequest(String userId) {
        JSONServiceDTO dto = new JSONServiceDTO();
        dto.setUserID(userId);
        // The enum constant's name is sent as text, i.e. "FORGOT_PASSWORD".
        dto.setServiceName(ServiceName.FORGOT_PASSWORD.name());

        return dto;
    }
}
