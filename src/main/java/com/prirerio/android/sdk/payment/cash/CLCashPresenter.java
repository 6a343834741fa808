/*
 * Builds a START_PAYMENT_CASH request from a CLPayment plus the user, device and host settings in
 * the application state. It sends the request through a new CLCashModel that reports back to this
 * presenter. Success refreshes the session, stamps the transaction type and a status message, and
 * passes the response on. The three other outcomes each become a CLErrorResponse sent to
 * onCashPaymentError, and an unauthorized reply also revokes the session first.
 */
package com.prirerio.android.sdk.payment.cash;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

/**
 * Presenter for Payment Cash
 */
public class CLCashPresenter extends CLBasePresenter
        implements CLServiceCallback<JSONServiceDTO, CLPaymentResponse>, ICLCashPresenter {

    /**
     * Receives the final outcome; the error, unauthorized and failed paths all end in its single
     * error method.
     */
    private CLCashHandlerCallback cashCallback;

    public CLCashPresenter(ICLApplicationState applicationState,
                           CLCashHandlerCallback cashCallback) {
        super(applicationState);
        this.cashCallback = cashCallback;
    }

    @Override
    public void doPayCash(CLPayment payment) {
        // A new model per payment keeps each request's response field separate.
        ICLServiceModel cashTask = new CLCashModel(this);
        String url = applicationState.getPropertyHolder().getHostUrl();
        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        jsonServiceDTO.setServiceName(ServiceName.START_PAYMENT_CASH.name());
        jsonServiceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
        jsonServiceDTO.setTotalAmount(payment.getAmount());
        jsonServiceDTO.setItemDesc(payment.getDescription());
        jsonServiceDTO.setItemImage(payment.getItemImage());
        jsonServiceDTO.setTransactionType(payment.getTransactionType());
        // The payment's location model and its location must be non-null. Coordinates are sent as
        // text, so an altitude of 12.5 becomes "12.5".
        jsonServiceDTO.setAltitude(String.valueOf(payment.getLocationModel()
                .getLocation().getAltitude()));
        jsonServiceDTO.setLongitude(String.valueOf(payment.getLocationModel()
                .getLocation().getLongitude()));
        jsonServiceDTO.setLatitude(String.valueOf(payment.getLocationModel()
                .getLocation().getLatitude()));
        jsonServiceDTO.setClientTransactionTimeZone(payment.getClientTimeZone());
        // Session key and key are read at call time, so the request uses whatever the application
        // state holds right now.
        cashTask.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(),
                url, jsonServiceDTO, applicationState.getKeyJCE());
    }

    @Override
    public void onServiceError(JSONServiceDTO successResult, CLPaymentResponse paymentResponse) {
        CLErrorResponse error = new CLErrorResponse();
        // The model only calls this when the reply's error object is non-null, so both getters are
        // safe to reach here.
        error.setErrorCode(successResult.getError().getCode());
        error.setErrorMessage(successResult.getError().getMessage());
        cashCallback.onCashPaymentError(error);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO successResult, CLPaymentResponse paymentResponse) {
        // The session is updated from the reply before the caller is notified.
        updateSession(successResult);
        // Overrides the type the model copied from the transaction detail with the application
        // state's value.
        paymentResponse.setTransactionType(applicationState.getTransactionType());
        // The result is the resource label, a colon and the approval message for the reply's
        // status. For example, label "Status" and message "Approved" give "Status: Approved".
        paymentResponse.setMessage(String.format("%s: %s",
                applicationState.getCurrentContext().getResources()
                        .getString(R.string.payment_status_info),
                ApprovalStatus.getApprovalCode(
                        successResult.getTransactionDetail().getTransactionStatus()).getMessage()));
        cashCallback.onCashPaymentSuccess(paymentResponse);
    }

    @Override
    public void onServiceUnauthorized(CLPaymentResponse unAuthorizedResult) {
        // Revokes the session before reporting. The error code is always UNAUTHORIZED_USER,
        // whatever the server sent.
        revokeSession();
        CLErrorResponse error = new CLErrorResponse();
        error.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
        error.setErrorMessage(
                applicationState.getCurrentContext().getResources().getString(
                        CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
        cashCallback.onCashPaymentError(error);

    }

    @Override
    public void onServiceFailed(CLPaymentResponse failedResult) {
        CLErrorResponse error = new CLErrorResponse();
        // A fixed REQUEST_FAILED code is used; the HTTP status inside failedResult is not passed
        // on.
        error.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
        error.setErrorMessage(
                applicationState.getCurrentContext().getResources().getString(
                        CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
        cashCallback.onCashPaymentError(error);

    }
}
