/*
 * Sends the reversal request that comes before a new payment and turns its outcome into a
 * CLPaymentResponse for the callback given at construction. doReversalBeforePayment posts the DTO
 * through an anonymous CLRequestObjectTask. Its hooks route each outcome to one callback method: a
 * reply carrying an error goes to onServiceError, an error-free reply to onServiceSuccess, an HTTP
 * failure to onServiceFailed and an unauthorized reply to onServiceUnauthorized.
 */
package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

/**
 * responsible for request the reversal before payment , a reversal service operation before begin a new payment 
 *
 */
class CLReversalBeforePaymentModel extends CLBaseModel implements
		ICLReversalBeforePaymentModel {
	
	/**
	 * Every outcome hook rebuilds this field, so it holds only the most recent response.
	 */
	private CLPaymentResponse clPaymentResponse;
	private CLServiceCallback<JSONServiceDTO, CLPaymentResponse> serviceCallback;
	
	CLReversalBeforePaymentModel(
			CLServiceCallback<JSONServiceDTO, CLPaymentResponse> serviceCallback) {
		this.serviceCallback = serviceCallback;
	}

	@Override
	public void doReversalBeforePayment(ICLJsonHttpUtil jsonHttpUtil,String sessionKey,String hosturl ,final JSONServiceDTO JSONServiceDTO,CLKeyJCE keyJCE){

		new CLRequestObjectTask<JSONServiceDTO>(hosturl) {
			
			@Override
			protected void onSuccess(JSONServiceDTO result) {
				// A reply that reaches onSuccess can still carry a service error. It is reported
				// with the ok HTTP status but success false, so handlers must look at the error,
				// not the status code.
				if(result.getError() != null){
					clPaymentResponse = new CLPaymentResponse();
					clPaymentResponse.setSuccess(isFalse());
					clPaymentResponse.setHttpStatusCode(okHttpStatus());
					serviceCallback.onServiceError(result,clPaymentResponse);
					return;
				}
				
				clPaymentResponse = new CLPaymentResponse();
				clPaymentResponse.setSuccess(isTrue());
				clPaymentResponse.setHttpStatusCode(okHttpStatus());
				serviceCallback.onServiceSuccess(result,clPaymentResponse);
			}
			
			@Override
			protected void onFailed(int httpStatusCode) {
				// Transport failures keep the real HTTP status, while the reply-level paths above
				// always use the ok status.
				clPaymentResponse = new CLPaymentResponse();
				clPaymentResponse.setSuccess(isFalse());
				clPaymentResponse.setHttpStatusCode(httpStatusCode);
				serviceCallback.onServiceFailed(clPaymentResponse);
			}
			
			@Override
			protected void onUnauthorized(int httpStatusCode,JSONServiceDTO result ) {
				clPaymentResponse = new CLPaymentResponse();
				clPaymentResponse.setSuccess(isFalse());
				clPaymentResponse.setHttpStatusCode(httpStatusCode);
				serviceCallback.onServiceUnauthorized(clPaymentResponse);
			}
		}.post(jsonHttpUtil,JSONServiceDTO,sessionKey,keyJCE);

	}
	
}
