/*
 * Sends the reversal request that comes before voiding a payment and reports the outcome to the
 * callback given at construction as a CLVoidResponse. doProceedRequest posts the DTO through an
 * anonymous CLRequestObjectTask. Its hooks send a reply-level error, an error-free reply, an HTTP
 * failure and an unauthorized reply to the four matching callback methods.
 */
package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

/**
 * responsible for request the reversal before void , a reversal service operation before a void payment
 *
 */
class CLReversalBeforeVoidModel extends CLBaseModel implements
		ICLServiceModel {
	
	/**
	 * Each outcome replaces this field. The presenter reuses one instance of this model across
	 * calls, so the field is shared between requests.
	 */
	private CLVoidResponse voidResponse;
	private CLServiceCallback<JSONServiceDTO, CLVoidResponse> serviceCallback;
	
	CLReversalBeforeVoidModel(
			CLServiceCallback<JSONServiceDTO, CLVoidResponse> serviceCallback) {
		this.serviceCallback = serviceCallback;
	}
	
	@Override
	public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil,String sessionKey,String hosturl ,final JSONServiceDTO JSONServiceDTO,CLKeyJCE keyJCE){

		new CLRequestObjectTask<JSONServiceDTO>(hosturl) {
			
			@Override
			protected void onSuccess(JSONServiceDTO result) {
				// A reply-level error keeps the ok status and also copies the service error code
				// into the response, which the before-payment model does not do.
				if(result.getError() != null){
					voidResponse = new CLVoidResponse();
					voidResponse.setSuccess(isFalse());
					voidResponse.setHttpStatusCode(okHttpStatus());
					voidResponse.setErrorCode(result.getError().getCode());
					serviceCallback.onServiceError(result,voidResponse);
					return;
				}
				
				voidResponse = new CLVoidResponse();
				voidResponse.setSuccess(isTrue());
				voidResponse.setHttpStatusCode(okHttpStatus());
				serviceCallback.onServiceSuccess(result,voidResponse);
			}
			
			@Override
			protected void onFailed(int httpStatusCode) {
				// Transport failures carry the real HTTP status and no error code.
				voidResponse = new CLVoidResponse();
				voidResponse.setSuccess(isFalse());
				voidResponse.setHttpStatusCode(httpStatusCode);
				serviceCallback.onServiceFailed(voidResponse);
			}
			
			@Override
			protected void onUnauthorized(int httpStatusCode,JSONServiceDTO result ) {
				voidResponse = new CLVoidResponse();
				voidResponse.setSuccess(isFalse());
				voidResponse.setHttpStatusCode(httpStatusCode);
				serviceCallback.onServiceUnauthorized(voidResponse);
			}
		}.post(jsonHttpUtil,JSONServiceDTO,sessionKey,keyJCE);

	}
	
}
