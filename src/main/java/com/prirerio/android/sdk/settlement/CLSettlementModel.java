/*
 * Sends one settlement request per doProceedRequest call through an anonymous CLRequestObjectTask
 * and turns each outcome into a fresh CLResponse for the service callback. A decrypted reply with
 * status 200 goes to onServiceSuccess unless its DTO carries an error, in which case
 * onServiceError gets it with the same ok status. A 408 goes to onServiceUnauthorized and other
 * codes go to onServiceFailed, each with the received status code.
 */
package com.prirerio.android.sdk.settlement;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

class CLSettlementModel extends CLBaseModel implements
		ICLServiceModel {

	private CLServiceCallback<JSONServiceDTO, CLResponse> serviceCallback;
	private CLResponse clr;

	CLSettlementModel(CLServiceCallback<JSONServiceDTO, CLResponse> serviceCallback) {
		this.serviceCallback = serviceCallback;
	}

	@Override
	public void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, final String sessionKey,
			String url, final JSONServiceDTO dto, final CLKeyJCE keyJCE) {

		// The task is started at once; its callbacks run later on the main thread, and each one
		// overwrites clr.
		new CLRequestObjectTask<JSONServiceDTO>(url) {

			@Override
			protected void onSuccess(JSONServiceDTO data) {
				if (data.getError() != null) {
					clr = new CLResponse();
					clr.setSuccess(isFalse());
					clr.setHttpStatusCode(okHttpStatus());
					serviceCallback.onServiceError(data, clr);
				} else {
					clr = new CLResponse();
					clr.setSuccess(isTrue());
					clr.setHttpStatusCode(okHttpStatus());
					serviceCallback.onServiceSuccess(data, clr);
				}
			}

			@Override
			protected void onUnauthorized(int httpStatusCode,JSONServiceDTO data) {
				clr = new CLResponse();
				clr.setSuccess(isFalse());
				clr.setHttpStatusCode(httpStatusCode);
				serviceCallback.onServiceUnauthorized(clr);

			}

			@Override
			protected void onFailed(int httpStatusCode) {
				clr = new CLResponse();
				clr.setSuccess(isFalse());
				clr.setHttpStatusCode(httpStatusCode);
				serviceCallback.onServiceFailed(clr);
			}
		}.post(jsonHttpUtil, dto, sessionKey, keyJCE);
	}

}
