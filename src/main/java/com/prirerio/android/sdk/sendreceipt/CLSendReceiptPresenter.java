/*
 * Turns a payment response into a send-receipt request, posts it through the model, and converts
 * the model's callbacks into results for the handler callback. doSendReceipt builds the DTO, reads
 * the host URL, session key, HTTP helper and key from the application state, and calls the model.
 * The model answers on one of the four CLServiceCallback methods below. Success becomes a
 * CLSendReceiptResponse with a fixed message, and every other outcome becomes a CLErrorResponse.
 * The session is updated on success and revoked on an unauthorized reply.
 */
package com.prirerio.android.sdk.sendreceipt;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

class CLSendReceiptPresenter extends CLBasePresenter implements CLServiceCallback<JSONServiceDTO, CLSendReceiptResponse> {

    /**
     * Created in the constructor with this presenter as its callback, so request results come back
     * into this class.
     */
    private ICLServiceModel clSendReceiptModel;
    private ICLApplicationState applicationState;

    private CLSendReceiptHandlerCallback handlerCallback;

    CLSendReceiptPresenter(ICLApplicationState applicationState, CLSendReceiptHandlerCallback handlerCallback) {
        super(applicationState);
        this.applicationState = applicationState;
        this.handlerCallback = handlerCallback;
        clSendReceiptModel = new CLSendReceiptModel(this);
    }

    public void doSendReceipt(CLPaymentResponse paymentResponse) {
        // The request goes to the host URL itself, and the DTO's serviceName field carries
        // SEND_RECEIPT.
        JSONServiceDTO clLoginRequest = getSendReceiptRequest(paymentResponse);
        String hostURL = applicationState.getPropertyHolder().getHostUrl();

        clSendReceiptModel.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(), hostURL, clLoginRequest, applicationState.getKeyJCE());

    }

    /**
     * Copies the payment's fields as they are at call time, so when the handler has cleared the
     * phone number the request carries a null mobile number and rememberMobileNo false.
     */
    private JSONServiceDTO getSendReceiptRequest(CLPaymentResponse paymentResponse) {
        JSONServiceDTO sendReceiptServiceDTO = new JSONServiceDTO();
        sendReceiptServiceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        sendReceiptServiceDTO.setUserID(applicationState.getUser().getUserId());
        sendReceiptServiceDTO.setEmail(paymentResponse.getEmailAddress());
        sendReceiptServiceDTO.setRememberEmail(paymentResponse.isEmailAddressChecked());
        sendReceiptServiceDTO.setMobileNo(paymentResponse.getHpNo());
        sendReceiptServiceDTO.setRememberMobileNo(paymentResponse.isHPChecked());
        sendReceiptServiceDTO.setTransactionID(paymentResponse.getTransactionId());
        sendReceiptServiceDTO.setServiceName(ServiceName.SEND_RECEIPT.name());
        sendReceiptServiceDTO.setHideLocation(paymentResponse.isHideLocation());
        return sendReceiptServiceDTO;
    }

    @Override
    public void onServiceError(JSONServiceDTO requestDTO, CLSendReceiptResponse sendReceiptResponse) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        // The DTO here is the server's reply, and its error code and message are passed through
        // unchanged; the response object from the model is not used.
        errorResponse.setErrorCode(requestDTO.getError().getCode());
        errorResponse.setErrorMessage(requestDTO.getError().getMessage());

        handlerCallback.onSendReceiptError(errorResponse);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO requestDTO, CLSendReceiptResponse sendReceiptResponse) {
        // The session is updated from the reply before the handler is notified.
        super.updateSession(requestDTO);
        sendReceiptResponse.setMessage(applicationState.getCurrentContext().getString(R.string.send_receipt_success_info));
        handlerCallback.onSendReceiptSuccess(sendReceiptResponse);
    }

    @Override
    public void onServiceUnauthorized(CLSendReceiptResponse sendReceiptResponse) {
        // The session is revoked first, then a fixed unauthorized error is sent.
        super.revokeSession();

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
        errorResponse.setErrorMessage(applicationState
                .getCurrentContext().getResources()
                .getString(CLErrorStatus
                        .getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));

        handlerCallback.onSendReceiptError(errorResponse);
    }

    @Override
    public void onServiceFailed(CLSendReceiptResponse sendReceiptResponse) {
        // The HTTP status code in the model's response is not forwarded; every failure maps to the
        // same request-failed error.
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
        errorResponse.setErrorMessage(applicationState
                .getCurrentContext().getResources()
                .getString(CLErrorStatus
                        .getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));

        handlerCallback.onSendReceiptError(errorResponse);
    }
}
