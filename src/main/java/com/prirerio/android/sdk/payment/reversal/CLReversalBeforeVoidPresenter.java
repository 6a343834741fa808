/*
 * Prepares the reversal that comes before a void, sends it through one CLReversalBeforeVoidModel
 * created in the constructor, and forwards each outcome to the CLVoidPaymentServiceCallback with a
 * message attached. The presenter registers itself as the model's callback, so
 * doReversalBeforeVoid starts the request and one of the onService methods completes it. Success
 * refreshes the session from the reply, and an unauthorized reply revokes the session before the
 * handler is told.
 */
package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.payment.noncash.CLPaymentFailed;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidPaymentServiceCallback;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLReversalBeforeVoidPresenter extends CLBasePresenter implements
CLServiceCallback<JSONServiceDTO, CLVoidResponse>, ICLReversalBeforeVoidPresenter {

	private CLVoidPaymentServiceCallback voidPaymentHandlerCallback;
	private CLReversalBeforeVoidModel reversalBeforeVoidModel;
	
	public CLReversalBeforeVoidPresenter(
			ICLApplicationState applicationState,CLVoidPaymentServiceCallback voidPaymentHandlerCallback) {
		super(applicationState);
		this.voidPaymentHandlerCallback = voidPaymentHandlerCallback;
		// Passing this from the constructor makes this presenter receive the model's outcomes. The
		// same model then serves every later doReversalBeforeVoid call.
		reversalBeforeVoidModel = new CLReversalBeforeVoidModel(this);
	}
	
	@Override
	public void doReversalBeforeVoid(final CLPaymentFailed transactionFailed) {
		
		JSONServiceDTO dto = getReversalDto(transactionFailed);
		String url = applicationState.getPropertyHolder().getHostUrl();
		reversalBeforeVoidModel.doProceedRequest(applicationState.getJsonHttpUtil(),
				applicationState.getSessionKey(),url , dto,applicationState.getKeyJCE());

	}
	
	/**
	 * The mode rules match the payment variant. "S" in either case stores the ID, parsed as a
	 * long, as the request ID, and "V" stores it as the transaction ID. Any other mode sets
	 * neither. The bill ID is always copied, and no merchant transaction ID is set here.
	 */
	private JSONServiceDTO getReversalDto(CLPaymentFailed transactionFailed) {
		JSONServiceDTO dto = new JSONServiceDTO();
		dto.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
		dto.setUserID(applicationState.getUser().getUserId());
		
		if(transactionFailed.getReversalMode().equalsIgnoreCase("S")){
			dto.setReversalMode("S");
			dto.setTransactionRequestID(Long.valueOf(transactionFailed.getTransactionId()));
		}else if(transactionFailed.getReversalMode().equalsIgnoreCase("V")){
			dto.setReversalMode("V");
			dto.setTransactionID(transactionFailed.getTransactionId());
			
		}
		dto.setServiceName(ServiceName.REVERSAL.name());
		dto.setBillID(transactionFailed.getBillID());
		return dto;
	}


	@Override
	public void onServiceError(JSONServiceDTO dto,
			CLVoidResponse voidResponse) {
		// getError() is non-null because the model routes only replies that carry an error here.
		// The error code selects the string resource used as the message.
		voidResponse.setMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(dto
				.getError().getCode())));
		voidPaymentHandlerCallback.onReversalBeforeVoidError(voidResponse);
	}

	@Override
	public void onServiceSuccess(JSONServiceDTO serviceDTO,
			CLVoidResponse voidResponse) {
		super.updateSession(serviceDTO);
		voidResponse.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.reversal_before_void_success_info));
		// The handler receives both the returned DTO and the response, whereas the payment
		// presenter passes only the DTO.
		voidPaymentHandlerCallback.onReversalBeforeVoidSuccess(serviceDTO,voidResponse);
	}
	
	@Override
	public void onServiceUnauthorized(CLVoidResponse voidResponse) {
		super.revokeSession();
		voidResponse.setMessage(unAuthorizedResponseMessage());
		voidPaymentHandlerCallback.onReversalBeforeVoidUnauthorized(voidResponse);
	}

	@Override
	public void onServiceFailed(CLVoidResponse voidResponse) {
		voidResponse.setMessage(failedResponseMessage());
		voidPaymentHandlerCallback.onReversalBeforeVoidFailure(voidResponse);
	}
	
}
