/*
 * Builds and sends a reversal request for a failed payment, then turns each service outcome into a
 * message on the payment response and forwards it to the payment service callback.
 * doReversalPayment builds the request DTO and creates a new CLReversalPaymentModel with this
 * presenter as its callback. It passes the model the HTTP helper, session key, host URL and key
 * from the shared application state. The model reports back through one of the four onService
 * methods. On success the session is updated from the response first, and on an unauthorized reply
 * the session is revoked first.
 */
package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLServiceCallbackPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.noncash.CLPaymentFailed;
import com.prirerio.android.sdk.payment.noncash.CLPaymentServiceCallback;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLReversalPaymentPresenter extends CLBasePresenter implements CLServiceCallbackPayment<JSONServiceDTO, CLPaymentResponse>, ICLReversalPayment {

    /**
     * Receives every reversal outcome; it is set once, in the constructor.
     */
    private CLPaymentServiceCallback paymentServiceCallback;

    public CLReversalPaymentPresenter(ICLApplicationState applicationState, CLPaymentServiceCallback paymentServiceCallback) {
        super(applicationState);
        this.paymentServiceCallback = paymentServiceCallback;
    }

    @Override
    public void doReversalPayment(CLPaymentFailed transactionFailed) {
        JSONServiceDTO serviceDTO = getReversalDto(transactionFailed);
        String url = applicationState.getPropertyHolder().getHostUrl();

        ICLReversalPaymentModel model = new CLReversalPaymentModel(this);
        model.doReversalPayment(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(), url, serviceDTO,
                applicationState.getKeyJCE(), transactionFailed);
    }

    /**
     * Fills in the device platform and user ID from application state, then chooses the reversal
     * fields by the failed transaction's mode, compared without regard to case. Mode "S" parses
     * the transaction ID into a long request ID, and mode "V" sends it as the transaction ID
     * string. Example: mode "s" with ID "1024" gives reversal mode "S" and request ID 1024. Any
     * other mode leaves both the mode and the ID fields unset. Service name, bill ID and merchant
     * transaction ID are set in every case.
     */
    private JSONServiceDTO getReversalDto(CLPaymentFailed transactionFailed){
        JSONServiceDTO serviceDTO = new JSONServiceDTO();
        serviceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());

        serviceDTO.setUserID(applicationState.getUser().getUserId());

        if(transactionFailed.getReversalMode().equalsIgnoreCase("S")) {
            serviceDTO.setReversalMode("S");
            // Long.valueOf throws NumberFormatException unless the ID is a decimal number, so in
            // mode S the ID must be numeric.
            serviceDTO.setTransactionRequestID(Long.valueOf(transactionFailed.getTransactionId()));
        }
        else if (transactionFailed.getReversalMode().equalsIgnoreCase("V")){
            serviceDTO.setReversalMode("V");
            serviceDTO.setTransactionID(transactionFailed.getTransactionId());
        }

        serviceDTO.setServiceName(ServiceName.REVERSAL.name());
        serviceDTO.setBillID(transactionFailed.getBillID());
        serviceDTO.setMerchantTransactionID(transactionFailed.getMerchantTransactionID());
        return serviceDTO;
    }

    /**
     * Looks up a string resource for the server's error code through CLErrorStatus and reads it
     * from the current context. The response DTO must carry an error object, or this throws.
     */
    @Override
    public void onServiceError(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse) {
        paymentResponse.setMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(serviceDTO.getError().getCode())));
        paymentServiceCallback.onReversalError(serviceDTO, paymentResponse);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse) {
        // The session is refreshed from the response before the caller is notified.
        super.updateSession(serviceDTO);
        paymentResponse.setMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getDefaultMessage()));
        paymentResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getDefaultMessage()));
        paymentServiceCallback.onReversalSuccess(serviceDTO, paymentResponse);
    }

    @Override
    public void onServiceUnauthorized(CLPaymentResponse paymentResponse) {
        // The session is revoked before the callback runs, so the caller learns of it only after
        // revocation.
        super.revokeSession();
        paymentResponse.setMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getDefaultMessage()));
        paymentResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getDefaultMessage()));
        paymentServiceCallback.onReversalUnauthorized(paymentResponse);
    }

    @Override
    public void onServiceFailed(CLPaymentResponse paymentResponse) {
        paymentResponse.setMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getDefaultMessage()));
        paymentResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getDefaultMessage()));
        paymentServiceCallback.onReversalFailed(paymentResponse);
    }
}
