/*
 * Builds the help message request, runs it through CLHelpModel and turns the model's outcomes into
 * a CLHelpResponse on success or a CLErrorResponse otherwise, delivered to the CLHelpCallback.
 * doSendMessage makes the model with this presenter as its callback, so the reply arrives in the
 * onService methods below. Every request input comes from the shared application state: host URL,
 * HTTP helper, session key, key object, device platform and user id. Success refreshes the session
 * before it is reported, and an unauthorized reply revokes the session before the error is sent.
 */
package com.prirerio.android.sdk.help;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.service.CLErrorStatus;

class CLHelpPresenter extends CLBasePresenter
    implements CLServiceCallback<JSONServiceDTO, CLHelpResponse>, ICLHelpPresenter {

  /**
   * The same state is also passed to the base presenter; this copy supplies the request inputs and
   * the Context used for messages.
   */
  private ICLApplicationState applicationState;
  private CLHelpCallback helpCallback;

  CLHelpPresenter(ICLApplicationState applicationState, CLHelpCallback helpCallback) {
    super(applicationState);
    this.applicationState = applicationState;
    this.helpCallback = helpCallback;
  }

  @Override public void doSendMessage(String message) {
    ICLServiceModel helpMessageModel = new CLHelpModel(this);
    // The host URL is the endpoint for every request; the operation is chosen by the service name
    // set in the DTO.
    String url = applicationState.getPropertyHolder().getHostUrl();

    JSONServiceDTO serviceDTO = getHelpMessageDto(message);
    helpMessageModel.doProceedRequest(applicationState.getJsonHttpUtil(),
        applicationState.getSessionKey(), url, serviceDTO,
        applicationState.getKeyJCE());
  }

  /**
   * The user in application state must be set, since getUserId is called on it directly.
   */
  private JSONServiceDTO getHelpMessageDto(String message) {
    JSONServiceDTO serviceDTO = new JSONServiceDTO();
    serviceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
    serviceDTO.setUserID(applicationState.getUser().getUserId());
    serviceDTO.setHelpMessageContent(message);
    serviceDTO.setServiceName(ServiceName.HELP_MESSAGE.name());
    return serviceDTO;
  }

  /**
   * Code and message are copied from the DTO's error object, which the model guarantees is
   * non-null on this path.
   */
  @Override public void onServiceError(JSONServiceDTO serviceDTO, CLHelpResponse response) {
    CLErrorResponse errorResponse = new CLErrorResponse();
    errorResponse.setErrorCode(serviceDTO.getError().getCode());
    errorResponse.setErrorMessage(serviceDTO.getError().getMessage());
    helpCallback.onSendHelpError(errorResponse);
  }

  @Override public void onServiceSuccess(JSONServiceDTO serviceDTO, CLHelpResponse response) {
    // The session is updated from the reply before the callback runs, so the callback already sees
    // the refreshed session.
    super.updateSession(serviceDTO);
    response.setMessage(applicationState.getCurrentContext().getResources()
        .getString(R.string.message_send_successfully));
    helpCallback.onSendHelpSuccess(response);
  }

  @Override public void onServiceUnauthorized(CLHelpResponse response) {
    super.revokeSession();
    CLErrorResponse errorResponse = new CLErrorResponse();
    errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
    errorResponse.setErrorMessage(applicationState.getCurrentContext()
        .getString(CLErrorStatus.getErrorMessageByCode(
            CLErrorStatus.UNAUTHORIZED_USER.getCode())));
    helpCallback.onSendHelpError(errorResponse);
  }

  /**
   * The HTTP status in the response is not carried into the error; every failure maps to
   * REQUEST_FAILED.
   */
  @Override public void onServiceFailed(CLHelpResponse response) {
    CLErrorResponse errorResponse = new CLErrorResponse();
    errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
    errorResponse.setErrorMessage(applicationState.getCurrentContext()
        .getString(CLErrorStatus.getErrorMessageByCode(
            CLErrorStatus.REQUEST_FAILED.getCode())));
    helpCallback.onSendHelpError(errorResponse);
  }
}
