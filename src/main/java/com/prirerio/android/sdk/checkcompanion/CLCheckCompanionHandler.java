/*
 * Checks with the server whether a card reader companion is accepted, and reports the result to an
 * ICLCheckCompanionService. Input is checked here before the work passes to a
 * CLCheckCompanionPresenter. The presenter calls back into this handler with onCompanionSuccess or
 * onCompanionError, and the handler forwards each call unchanged.
 */
package com.prirerio.android.sdk.checkcompanion;

import android.content.Context;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLCheckCompanionHandler extends CLBaseRequestHandler implements CLCheckCompanionHandlerCallback,
		ICLCheckCompanionHandler {
	private ICLCheckCompanionPresenter presenter;
	private ICLCheckCompanionService checkCompanionService;

	public CLCheckCompanionHandler(Context context, ICLCheckCompanionService checkCompanionService) {
		super(context);
		this.checkCompanionService = checkCompanionService;
		// The presenter gets this handler as its callback, so its results reach the service only
		// through the forwarding methods below.
		presenter = new CLCheckCompanionPresenter(applicationState, this);
	}

	@Override
	public void doCheckCompanion(CLReaderCompanion readerCompanion) {
		// A null reader is rejected first, and READER_REQUIRED is reported to the service right
		// away. Otherwise the presenter runs only when isRequestValid() returns true.
		if (readerCompanion == null) {
			CLErrorResponse errorResponse = new CLErrorResponse();
			errorResponse.setErrorCode(CLErrorStatus.READER_REQUIRED.getCode());
			errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_REQUIRED.getCode())));
			checkCompanionService.onCompanionError(errorResponse);
		} else if (isRequestValid()) {
			presenter.doCheckCompanion(readerCompanion);
		}
	}

	@Override
	public void onCompanionSuccess(CLCompanionResponse companionResponse) {
		checkCompanionService.onCompanionSuccess(companionResponse);
	}

	@Override
	public void onCompanionError(CLErrorResponse errorResponse) {
		checkCompanionService.onCompanionError(errorResponse);
	}

	@Override
	protected void onHandleSessionNotValid() {
		checkCompanionService.onCompanionError(sessionNotValidResponse());
	}

	@Override
	protected void onHandleNoNetwork() {
		checkCompanionService.onCompanionError(noNetworkResponse());
	}}
