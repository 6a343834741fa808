/*
 * Turns a reader check into a service call and maps each model outcome onto the handler callback.
 * doCheckCompanion builds the DTO from the shared application state and the reader's serial
 * number. It then starts a new model with this presenter as that model's callback. On success the
 * session is updated and the response passed on. Each failure path becomes a CLErrorResponse with
 * a code and a message, and the unauthorized path also revokes the session.
 */
package com.prirerio.android.sdk.checkcompanion;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.service.CLErrorStatus;

class CLCheckCompanionPresenter extends CLBasePresenter implements CLCheckCompanionServiceCallback, ICLCheckCompanionPresenter {
	private CLCheckCompanionHandlerCallback checkCallback;

	CLCheckCompanionPresenter(ICLApplicationState applicationState, CLCheckCompanionHandlerCallback clCheckCompanionHandler) {
		super(applicationState);
		this.checkCallback = clCheckCompanionHandler;
	}

	@Override
	public void doCheckCompanion(CLReaderCompanion readerCompanion) {
		// A new model is made for each check, so each request has its own callback wiring and its
		// own response field.
		ICLServiceModel cct = new CLCheckCompanionModel(this);
		String url = applicationState.getPropertyHolder().getHostUrl();
		JSONServiceDTO dto = new JSONServiceDTO();
		dto.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
		// Requires applicationState to hold a current user, since getUser() is dereferenced
		// directly.
		dto.setUserID(applicationState.getUser().getUserId());
		dto.setReaderSerialNo(readerCompanion.getSerialNumber());
		dto.setServiceName(ServiceName.CHECK_READER.name());
		cct.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(), url, dto, applicationState.getKeyJCE());
	}

	@Override
	public void onCheckCompanionNotValid(int message) {
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(CLErrorStatus.READER_NOT_VALID.getCode());
		errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_NOT_VALID.getCode())));
		checkCallback.onCompanionError(errorResponse);
	}

	@Override
	public void onServiceError(JSONServiceDTO serviceDTO, CLCompanionResponse companionResponse) {
		// Unlike the other failure paths, this one takes both the code and the message straight
		// from the server's error object.
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(serviceDTO.getError().getCode());
		errorResponse.setErrorMessage(serviceDTO.getError().getMessage());
		checkCallback.onCompanionError(errorResponse);
	}

	@Override
	public void onServiceSuccess(JSONServiceDTO serviceDTO, CLCompanionResponse companionResponse) {
		// Any session update from the reply is applied before the handler is notified of success.
		super.updateSession(serviceDTO);
		
		// The reply's requestStatus becomes the message. The success flag and HTTP status were
		// already set by the model.
		companionResponse.setMessage(serviceDTO.getRequestStatus());
		checkCallback.onCompanionSuccess(companionResponse);
	}

	@Override
	public void onServiceUnauthorized(CLCompanionResponse companionResponse) {
		// The session is revoked before UNAUTHORIZED_USER is reported, so the handler is notified
		// only after the session has been dropped.
		super.revokeSession();
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
		errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
		checkCallback.onCompanionError(errorResponse);
	}

	@Override
	public void onServiceFailed(CLCompanionResponse companionResponse) {
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
		errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
		checkCallback.onCompanionError(errorResponse);
	}

}
