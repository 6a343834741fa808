/*
 * Builds the settlement request and relays its outcome to the handler. doSettlement fills a DTO
 * from the logged-in user and the supplied credentials and sends it through a new
 * CLSettlementModel, passing the host URL, session key, key material and HTTP helper from the
 * application state. Each of the four service callbacks sets a message on the response and passes
 * it to the handler; success also updates the session from the reply, and unauthorized revokes it.
 */
package com.prirerio.android.sdk.settlement;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.GeneralStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.service.CLErrorStatus;

class CLSettlementPresenter extends CLBasePresenter implements
		CLServiceCallback<JSONServiceDTO, CLResponse>,ICLSettlementPresenter {

	private CLSettlementHandlerCallback clSettlementHandler;

	CLSettlementPresenter(ICLApplicationState applicationState,
			CLSettlementHandlerCallback clSettlementHandler) {
		super(applicationState);
		this.clSettlementHandler = clSettlementHandler;
	}

	@Override
	public void doSettlement(CLUser user) {

		String url = applicationState.getPropertyHolder().getHostUrl();
		JSONServiceDTO dto = getSettlementDto(user);
		// A new model is made for each call, with this presenter as its callback.
		ICLServiceModel settlementModel = new CLSettlementModel(this);

		settlementModel.doProceedRequest(applicationState.getJsonHttpUtil(),
				applicationState.getSessionKey(), url, dto,
				applicationState.getKeyJCE());

	}

	private JSONServiceDTO getSettlementDto(CLUser user) {
		JSONServiceDTO dto = new JSONServiceDTO();
		dto.setDevice(applicationState.getPropertyHolder().getDevicePlatform());

		/* logged-in user */
		dto.setUserID(applicationState.getUser().getUserId());
		/* admin credentials supplied for the settlement */
		dto.setUserAdmin(user.getUserId());
		dto.setUserPIN(user.getPin());
		dto.setServiceName(ServiceName.CREDIT_SETTLEMENT.name());
		return dto;
	}


	@Override
	public void onServiceError(JSONServiceDTO serviceDTO, CLResponse response) {
		// The server's error code is mapped by CLErrorStatus to a string resource ID, which is
		// resolved against the current context's resources.
		response.setMessage(applicationState.getCurrentContext().getResources()
				.getString(CLErrorStatus.getErrorMessageByCode(serviceDTO.getError().getCode())));
		clSettlementHandler.onGetSettlementResponse(response);
	}

	@Override
	public void onServiceSuccess(JSONServiceDTO serviceDTO, CLResponse response) {
		// The session is updated from the reply DTO before the handler is told of success.
		super.updateSession(serviceDTO);
		response.setMessage(GeneralStatus.SETTLED.getMessage());
		clSettlementHandler.onGetSettlementResponse(response);
	}

	@Override
	public void onServiceUnauthorized(CLResponse response) {
		// The session is revoked before the handler hears of the unauthorized result.
		super.revokeSession();
		response.setMessage(unAuthorizedResponseMessage());
		clSettlementHandler.onGetSettlementResponse(response);
	}

	@Override
	public void onServiceFailed(CLResponse response) {
		response.setMessage(failedResponseMessage());
		clSettlementHandler.onGetSettlementResponse(response);
	}

	
}
