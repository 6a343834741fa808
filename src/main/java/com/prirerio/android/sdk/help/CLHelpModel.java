/*
 * Posts a help request DTO through an anonymous CLRequestObjectTask and turns each way the task
 * can end into a new CLHelpResponse passed to the service callback. A normal reply is a success
 * only when its DTO has no error object. Unauthorized and failed replies keep the status code the
 * task received.
 */
package com.prirerio.android.sdk.help;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLHelpModel extends CLBaseModel implements ICLServiceModel {

  private CLServiceCallback<JSONServiceDTO, CLHelpResponse> helpService;
  /**
   * Overwritten by each task callback, so it holds only the latest outcome.
   */
  private CLHelpResponse response;

  CLHelpModel(CLServiceCallback<JSONServiceDTO, CLHelpResponse> helpService) {
    this.helpService = helpService;
  }

  @Override
  public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String sessionKey, String url,
      JSONServiceDTO serviceDTO, CLKeyJCE keyJCE) {
    // The URL goes to the task constructor, while the session key and key object are only supplied
    // at post time.
    new CLRequestObjectTask<JSONServiceDTO>(url) {
      @Override protected void onSuccess(final JSONServiceDTO serviceDTO) {
        // A reply that arrives normally can still carry an error object; it is reported as a
        // service error with success false but the OK status code.
        if (serviceDTO.getError() != null) {
          response = new CLHelpResponse();
          response.setSuccess(isFalse());
          response.setHttpStatusCode(okHttpStatus());
          helpService.onServiceError(serviceDTO, response);
        } else {
          response = new CLHelpResponse();
          response.setSuccess(isTrue());
          response.setHttpStatusCode(okHttpStatus());
          helpService.onServiceSuccess(serviceDTO, response);
        }
      }

      @Override protected void onUnauthorized(int statusCode, JSONServiceDTO serviceDTO) {
        response = new CLHelpResponse();
        response.setSuccess(isFalse());
        response.setHttpStatusCode(statusCode);
        helpService.onServiceUnauthorized(response);
      }

      @Override protected void onFailed(int statusCode) {
        response = new CLHelpResponse();
        response.setSuccess(isFalse());
        response.setHttpStatusCode(statusCode);
        helpService.onServiceFailed(response);
      }
    }.post(jsonHttpUtil, serviceDTO, sessionKey, keyJCE);
  }
}
