/*
 * Requests a void reversal for one transaction ID and turns each outcome into a user-facing
 * message on a CLVoidResponse before handing it to the void payment callback. doReversalVoid
 * builds the DTO, then a new CLReversalVoidModel with this presenter as its callback posts it to
 * the host URL from application state. Success updates the session first, and an unauthorized
 * reply revokes it first.
 */
package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidPaymentServiceCallback;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLReversalVoidPresenter extends CLBasePresenter implements CLServiceCallback<JSONServiceDTO, CLVoidResponse>, ICLReversalVoid {

    /**
     * Set from the constructor's paymentServiceCallback argument; it receives every outcome.
     */
    private CLVoidPaymentServiceCallback voidPaymentHandlerCallback;

    public CLReversalVoidPresenter(ICLApplicationState applicationState, CLVoidPaymentServiceCallback paymentServiceCallback) {
        super(applicationState);
        this.voidPaymentHandlerCallback = paymentServiceCallback;
    }

    @Override
    public void doReversalVoid(String transactionId) {
        JSONServiceDTO serviceDTO = getReversalVoidDto(transactionId);
        String url = applicationState.getPropertyHolder().getHostUrl();

        ICLServiceModel model = new CLReversalVoidModel(this);
        model.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(), url, serviceDTO, applicationState.getKeyJCE());
    }

    /**
     * Always uses reversal mode "V" with the ID sent as the transaction ID string, plus the device
     * platform, user ID and the REVERSAL service name. No bill or merchant transaction IDs are
     * set.
     */
    private JSONServiceDTO getReversalVoidDto(String transactionId){
        JSONServiceDTO serviceDTO = new JSONServiceDTO();
        serviceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());

        serviceDTO.setUserID(applicationState.getUser().getUserId());
        serviceDTO.setReversalMode("V");
        serviceDTO.setServiceName(ServiceName.REVERSAL.name());
        serviceDTO.setTransactionID(transactionId);
        return serviceDTO;
    }

    /**
     * The message is a string resource looked up from the server's error code, so the DTO's error
     * must be non-null. CLReversalVoidModel calls this only when getError() is not null.
     */
    @Override
    public void onServiceError(JSONServiceDTO serviceDTO, CLVoidResponse voidResponse) {
        voidResponse.setMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(serviceDTO.getError().getCode())));
        voidPaymentHandlerCallback.onReversalVoidError(voidResponse);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO serviceDTO, CLVoidResponse voidResponse) {
        super.updateSession(serviceDTO);
        voidResponse.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.reversal_void_success_info));
        voidPaymentHandlerCallback.onReversalVoidSuccess(serviceDTO, voidResponse);
    }

    @Override
    public void onServiceUnauthorized(CLVoidResponse voidResponse) {
        // The messages for unauthorized and failed outcomes come from helpers inherited from the
        // base presenter.
        super.revokeSession();
        voidResponse.setMessage(unAuthorizedResponseMessage());
        voidPaymentHandlerCallback.onReversalVoidUnauthorized(voidResponse);
    }

    @Override
    public void onServiceFailed(CLVoidResponse voidResponse) {
        voidResponse.setMessage(failedResponseMessage());
        voidPaymentHandlerCallback.onReversalVoidFailure(voidResponse);
    }
}
