package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

/**
 * Base for presenters. The HTTP helper is taken from the application state once, at construction.
 */
public class CLBasePresenter {
    protected ICLApplicationState applicationState;
    protected ICLJsonHttpUtil jsonHttpUtil;

    public CLBasePresenter(ICLApplicationState applicationState) {
        this.applicationState = applicationState;
        // This copies the reference once, so a helper swapped into the application state later is
        // not seen here.
        this.jsonHttpUtil = applicationState.getJsonHttpUtil();
    }

    /**
     * Stores the session key of the response in the application state.
     * @param serviceDTO JSON responseObj.
     */
    protected void updateSession(JSONServiceDTO serviceDTO) {
        // The key from the response replaces the stored key as is.
        applicationState.setSessionKey(serviceDTO.getSessionKey());
    }

    /**
     * Clears the session key in the application state.
     */
    protected void revokeSession() {
        applicationState.setSessionKey(null);
    }

    /**
     * Responsed failed
     * @return message
     */
    protected String failedResponseMessage() {
        return applicationState.getCurrentContext().getResources().getString(R.string.failure_response);
    }

    /**
     * Responsed unauthorized.
     * @return message
     */
    protected String unAuthorizedResponseMessage() {
        return applicationState.getCurrentContext().getResources().getString(R.string.unauthorized_response);
    }

    /**
     * Responsed unauthorized.
     * @return error response
     */
    protected CLErrorResponse unAuthorizedResponse() {
        return new CLErrorResponse(
                CLErrorStatus.UNAUTHORIZED_USER.getCode(),
                applicationState.getCurrentContext().getString(
                        CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
    }
}
