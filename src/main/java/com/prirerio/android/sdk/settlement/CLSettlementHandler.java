/*
 * Entry point for a settlement request. doSettlement checks that a user name and then a password
 * are given, and reports the first one missing to the service as an error with a localized
 * message. Otherwise, if isRequestValid() passes, it hands the credentials to the presenter. The
 * presenter reports back through onGetSettlementResponse, and the base class's session and network
 * checks report through the two onHandle hooks.
 */
package com.prirerio.android.sdk.settlement;

import android.content.Context;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLSettlementHandler extends CLBaseRequestHandler implements CLSettlementHandlerCallback, ICLSettlementHandler{

	private ICLSettlementService settlementService;
	private ICLSettlementPresenter settlementPresenter;
	private CLResponse clResponse;
	
	public CLSettlementHandler(Context context,ICLSettlementService settlementService) {
		super(context);
		this.settlementService = settlementService;
		// The presenter gets this handler as its callback, so its results come back to
		// onGetSettlementResponse.
		settlementPresenter = new CLSettlementPresenter(applicationState, this);
	}

	@Override
	public void doSettlement(String userName, String password) {
		clResponse = new CLResponse();
		
		// isEmpty counts both null and "" as missing; when both fields are empty only
		// USERNAME_REQUIRED is sent.
		if (TextUtils.isEmpty(userName)) {
			CLErrorResponse errorResponse = new CLErrorResponse();
			errorResponse.setErrorCode(CLErrorStatus.USERNAME_REQUIRED.getCode());	
			errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_REQUIRED.getCode())));
			settlementService.onGetSettlementError(errorResponse);
			
		} else if (TextUtils.isEmpty(password)) {
			CLErrorResponse errorResponse = new CLErrorResponse();
			errorResponse.setErrorCode(CLErrorStatus.PASSWORD_REQUIRED.getCode());	
			errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PASSWORD_REQUIRED.getCode())));
			settlementService.onGetSettlementError(errorResponse);
			
		} else if (isRequestValid()) {
			CLUser user = new CLUser(userName, password);
			settlementPresenter.doSettlement(user);
		}
		
	}

	@Override
	public void onGetSettlementResponse(CLResponse response) {
		// Every presenter outcome, failed ones included, arrives here and goes to
		// onGetSettlementSuccess; the response's success flag tells them apart.
		settlementService.onGetSettlementSuccess(response);
	}

	@Override
	protected void onHandleSessionNotValid() {
		settlementService.onGetSettlementError(sessionNotValidResponse());
	}

	@Override
	protected void onHandleNoNetwork() {
		settlementService.onGetSettlementError(noNetworkResponse());
	}


}
