/*
 * Builds the activation request and maps each of the four service outcomes to a user-facing
 * message before passing the CLResponse to the handler. doStartActivation makes a new
 * CLActivationModel with this presenter as callback, fills a JSONServiceDTO from applicationState
 * and sends it with the host URL, session key and key. A success also updates the session from the
 * reply, and an unauthorized answer revokes it, before the handler is told.
 */
package com.prirerio.android.sdk.activation;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLDeviceUtil;

class CLActivationPresenter extends CLBasePresenter implements CLServiceCallback<JSONServiceDTO, CLResponse> {

    private ICLServiceModel clActivationModel;
    private CLActivationHandlerCallback clActivationHandler;

    CLActivationPresenter(ICLApplicationState applicationState, CLActivationHandlerCallback clActivationHandler) {
        super(applicationState);
        this.clActivationHandler = clActivationHandler;
    }

    public void doStartActivation(String activationCode) {
        // A new model on each call, so each request's callbacks and response field belong to that
        // call alone.
        clActivationModel = new CLActivationModel(this);
        final String url = applicationState.getPropertyHolder().getHostUrl();
        final JSONServiceDTO dto = getActivationDto(activationCode);
        clActivationModel.doProceedRequest(jsonHttpUtil, applicationState.getSessionKey(), url, dto, applicationState.getKeyJCE());
    }

    private JSONServiceDTO getActivationDto(String activationCode) {
        JSONServiceDTO dto = new JSONServiceDTO();
        dto.setDevice(CLDeviceUtil.getFullOs());
        // applicationState.getUser() must return a user here, otherwise this line throws
        // NullPointerException before anything is sent.
        dto.setUserID(applicationState.getUser().getUserId());
        // The service name sent is the enum constant's name, the string ACTIVATION.
        dto.setServiceName(ServiceName.ACTIVATION.name());
        dto.setActivationCode(activationCode);

        return dto;
    }

    @Override
    public void onServiceError(JSONServiceDTO dto, CLResponse response) {
        // The server's error code is mapped by CLErrorStatus to a string resource id, which is
        // then resolved against the current context's resources to give the message.
        response.setMessage(applicationState.getCurrentContext().getResources().getString
                (CLErrorStatus.getErrorMessageByCode(dto.getError().getCode())));
        clActivationHandler.onActivationResponse(response);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO serviceDTO, CLResponse response) {
        // The session is updated from the reply first, so the handler and client hear of success
        // only after that update.
        super.updateSession(serviceDTO);
        response.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.activation_success_info));
        clActivationHandler.onActivationResponse(response);
    }

    @Override
    public void onServiceUnauthorized(CLResponse response) {
        super.revokeSession();
        response.setMessage(unAuthorizedResponseMessage());
        clActivationHandler.onActivationResponse(response);
    }

    @Override
    public void onServiceFailed(CLResponse response) {
        response.setMessage(failedResponseMessage());
        clActivationHandler.onActivationResponse(response);
    }
}
