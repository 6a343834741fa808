/*
 * Posts an init-payment request and maps each outcome to a new CLPaymentResponse for an
 * ICLInitPaymentServiceCallback. A clean success body supplies the transaction request id and
 * transaction id, while a body with an error goes to onServiceError. An unauthorized reply keeps
 * the host response code and a prefixed error code. A 408 whose error code marks an unlinked
 * reader goes to onReaderNotLinked instead of onServiceUnauthorized.
 */
package com.prirerio.android.sdk.payment.initpayment;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

/**
 * @see com.prirerio.android.sdk.CLBaseModel
 * @see com.prirerio.android.sdk.ICLServiceModel
 */
class CLInitPaymentModel extends CLBaseModel implements ICLServiceModel {

  private ICLInitPaymentServiceCallback serviceCallback;
  /**
   * Replaced on every outcome and only holds the latest response.
   */
  private CLPaymentResponse clPaymentResponse;

  CLInitPaymentModel(ICLInitPaymentServiceCallback serviceCallback) {
    this.serviceCallback = serviceCallback;
  }

  @Override
  public void doProceedRequest(final ICLJsonHttpUtil iclJsonHttpUtil,
      final String session,
      final String url,
      final JSONServiceDTO data,
      CLKeyJCE keyJCE) {
    new CLRequestObjectTask<JSONServiceDTO>(url) {

      @Override
      protected void onSuccess(JSONServiceDTO successResult) {
        if (successResult.getError() != null) {
          clPaymentResponse = new CLPaymentResponse();
          clPaymentResponse.setSuccess(isFalse());
          clPaymentResponse.setHttpStatusCode(okHttpStatus());
          serviceCallback.onServiceError(successResult, clPaymentResponse);
        } else {
          clPaymentResponse = new CLPaymentResponse();
          clPaymentResponse.setSuccess(isTrue());
          clPaymentResponse.setHttpStatusCode(okHttpStatus());
          // Besides the flag and status, these two ids are the only reply values copied on
          // success.
          clPaymentResponse.setTransactionRequestId(successResult.getTransactionRequestID());
          clPaymentResponse.setTransactionId(successResult.getTransactionID());
          serviceCallback.onServiceSuccess(successResult, clPaymentResponse);
        }
      }

      @Override
      protected void onUnauthorized(int statusCode, JSONServiceDTO unAuthorizedResult) {
        clPaymentResponse = new CLPaymentResponse();
        clPaymentResponse.setSuccess(isFalse());
        clPaymentResponse.setHttpStatusCode(statusCode);
        clPaymentResponse.setHostResponseCode(unAuthorizedResult.getHostResponseCode());
        // The unauthorized body must carry an error object here. Its code is prefixed with "00",
        // so code 12 becomes "0012" and code 5 becomes "005".
        clPaymentResponse.setResponseCode(
                String.format("00%s", unAuthorizedResult.getError().getCode()));

        // Both conditions must hold. A 408 with any other code, or this code under another status,
        // goes to onServiceUnauthorized.
        if (statusCode == 408 && unAuthorizedResult.getError().getCode()
                == CLErrorStatus.APPLICATION_READER_NOT_LINKED_TO_MERCHANT.getCode()) {
          serviceCallback.onReaderNotLinked(unAuthorizedResult, clPaymentResponse);
        } else {
          serviceCallback.onServiceUnauthorized(clPaymentResponse);
        }
      }

      @Override
      protected void onFailed(int statusCode) {
        // A failure has no body, so only the status code is recorded.
        clPaymentResponse = new CLPaymentResponse();
        clPaymentResponse.setSuccess(isFalse());
        clPaymentResponse.setHttpStatusCode(statusCode);
        serviceCallback.onServiceFailed(clPaymentResponse);
      }

    }.post(iclJsonHttpUtil, data, session, keyJCE);
  }


}
