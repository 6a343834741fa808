/*
 * Builds the reversal request for a failed transaction, hands it to CLReversalBeforePaymentModel
 * and relays the result to the CLPaymentServiceCallback with a message for the user. The presenter
 * is itself the model's callback, so doReversalBeforePayment starts the flow and one of the four
 * onService methods ends it. On success the session is refreshed from the returned DTO. On an
 * unauthorized reply the session is revoked before the handler is told.
 */
package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.noncash.CLPaymentFailed;
import com.prirerio.android.sdk.payment.noncash.CLPaymentServiceCallback;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLReversalBeforePaymentPresenter extends CLBasePresenter implements
CLServiceCallback<JSONServiceDTO, CLPaymentResponse>, ICLReversalBeforePaymentPresenter {

	private static final String TAG = CLReversalBeforePaymentPresenter.class.getSimpleName();
	private CLPaymentFailed transactionFailed;
	private CLPaymentServiceCallback paymentServiceCallback;
	
	public CLReversalBeforePaymentPresenter(
			ICLApplicationState applicationState,CLPaymentServiceCallback paymentServiceCallback) {
		super(applicationState);
		this.paymentServiceCallback = paymentServiceCallback;
		
	}
	
	

	@Override
	public void doReversalBeforePayment(final CLPaymentFailed transactionFailed) {
		this.transactionFailed = transactionFailed;
		
		JSONServiceDTO dto = getReversalDto(transactionFailed);
		String url = applicationState.getPropertyHolder().getHostUrl();
		// A new model is created on each call, so each request gets its own response holder.
		ICLReversalBeforePaymentModel reversalModel = new CLReversalBeforePaymentModel(this);
		reversalModel.doReversalBeforePayment(applicationState.getJsonHttpUtil(),
				applicationState.getSessionKey(),url , dto,applicationState.getKeyJCE());

	}
	
	/**
	 * The reversal mode is matched without regard to case but always sent upper-case. Mode "S"
	 * parses the ID as a long into the request-ID field, and "V" passes it unchanged as the
	 * transaction ID. Any other mode leaves the mode and both IDs unset. A null mode throws
	 * NullPointerException, and a non-numeric ID under "S" throws NumberFormatException.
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
		dto.setMerchantTransactionID(transactionFailed.getMerchantTransactionID());
		return dto;
	}



	@Override
	public void onServiceError(JSONServiceDTO dto,
			CLPaymentResponse paymentResponse) {
		// The model calls this only when the reply holds an error, so getError() is non-null here.
		// Its code is mapped to a string resource, which is resolved through the current context.
		paymentResponse.setMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(dto
				.getError().getCode())));
		paymentServiceCallback.onReversalBeforePaymentError(dto,paymentResponse);
	}

	@Override
	public void onServiceSuccess(JSONServiceDTO dto,
			CLPaymentResponse paymentResponse) {
		// The session is updated from the returned DTO before the handler is notified.
		super.updateSession(dto);
		paymentResponse.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.reversal_before_payment_success));
		paymentServiceCallback.onReversalBeforePaymentSuccess(dto);
	}
	
	@Override
	public void onServiceUnauthorized(CLPaymentResponse paymentResponse) {
		// The session is revoked before the handler runs, and the message comes from the base
		// presenter.
		super.revokeSession();
		paymentResponse.setMessage(unAuthorizedResponseMessage());
		paymentServiceCallback.onReversalBeforePaymentUnauthorized(paymentResponse);
	}

	@Override
	public void onServiceFailed(CLPaymentResponse paymentResponse) {
		paymentResponse.setMessage(failedResponseMessage());
		paymentServiceCallback.onReversalBeforePaymentFailure(paymentResponse);
	}
	
}
