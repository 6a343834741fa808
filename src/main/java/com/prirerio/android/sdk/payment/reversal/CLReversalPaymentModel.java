/*
 * Sends a payment reversal request and reports its outcome through a CLServiceCallbackPayment as a
 * CLPaymentResponse. doReversalPayment posts the DTO through an anonymous CLRequestObjectTask. A
 * reply carrying an error goes to onServiceError with only the success flag and status set. The
 * success, unauthorized and failure paths also fill the response and error codes from the
 * connection-timed-out status before calling onServiceSuccess, onServiceUnauthorized or
 * onServiceFailed.
 */
package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallbackPayment;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.noncash.CLPaymentFailed;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLReversalPaymentModel extends CLBaseModel implements
		ICLReversalPaymentModel {
	
	/**
	 * Every outcome hook overwrites this field, so it reflects only the last response.
	 */
	private CLPaymentResponse clPaymentResponse;
	private CLServiceCallbackPayment<JSONServiceDTO, CLPaymentResponse> serviceCallbackPayment;
	
	CLReversalPaymentModel(
			CLServiceCallbackPayment<JSONServiceDTO, CLPaymentResponse> serviceCallback) {
		this.serviceCallbackPayment = serviceCallback;
	}

	@Override
	public void doReversalPayment(ICLJsonHttpUtil jsonHttpUtil,String sessionKey,String hosturl ,final JSONServiceDTO JSONServiceDTO,CLKeyJCE keyJCE,final CLPaymentFailed transactionFailed){

		new CLRequestObjectTask<JSONServiceDTO>(hosturl) {
			
			@Override
			protected void onSuccess(JSONServiceDTO result) {
				if(result.getError() != null){
					clPaymentResponse = new CLPaymentResponse();
					clPaymentResponse.setSuccess(isFalse());
					clPaymentResponse.setHttpStatusCode(okHttpStatus());
					serviceCallbackPayment.onServiceError(result,clPaymentResponse);
					return;
				}
				
				clPaymentResponse = new CLPaymentResponse();
				// The code is built by putting "00" in front of the status code's string form, so
				// a code of 42 would become "0042". The same value is also written as the error
				// code.
				clPaymentResponse.setResponseCode(String.format("00%s",CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getCode()));
				clPaymentResponse.setHostResponseCode(null);
				clPaymentResponse.setErrorCode(String.format("00%s",CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getCode()));
				clPaymentResponse.setHostResponseCode(null);
				// On this path the success flag and the ok status, not the codes set above, are
				// what mark the reversal as successful.
				clPaymentResponse.setSuccess(isTrue());
				clPaymentResponse.setHttpStatusCode(okHttpStatus());
				serviceCallbackPayment.onServiceSuccess(result,clPaymentResponse);
			}
			
			@Override
			protected void onUnauthorized(int httpStatusCode,JSONServiceDTO result ) {
				clPaymentResponse = new CLPaymentResponse();
				clPaymentResponse.setResponseCode(String.format("00%s",CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getCode()));
				clPaymentResponse.setHostResponseCode(null);
				clPaymentResponse.setErrorCode(String.format("00%s",CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getCode()));
				clPaymentResponse.setHostResponseCode(null);
				clPaymentResponse.setSuccess(isFalse());
				// The unauthorized and failed paths set the same codes and differ only in the HTTP
				// status and the callback that is called.
				clPaymentResponse.setHttpStatusCode(httpStatusCode);
				serviceCallbackPayment.onServiceUnauthorized(clPaymentResponse);
			}
			
			@Override
			protected void onFailed(int httpStatusCode) {
				clPaymentResponse = new CLPaymentResponse();
				clPaymentResponse.setResponseCode(String.format("00%s",CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getCode()));
				clPaymentResponse.setHostResponseCode(null);
				clPaymentResponse.setErrorCode(String.format("00%s",CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getCode()));
				clPaymentResponse.setHostResponseCode(null);
				clPaymentResponse.setSuccess(isFalse());
				clPaymentResponse.setHttpStatusCode(httpStatusCode);
				serviceCallbackPayment.onServiceFailed(clPaymentResponse);
			}
		}.post(jsonHttpUtil,JSONServiceDTO,sessionKey,keyJCE);

	}
	
}
