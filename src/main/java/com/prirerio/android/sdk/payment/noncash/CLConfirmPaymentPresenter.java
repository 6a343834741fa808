/*
 * Runs the signature-confirmation step of a payment. doConfirmPayment builds the request DTO from
 * the application state, the payment and the transaction id, and hands it to a new
 * CLConfirmPaymentModel with this presenter as the callback. The model's replies come back through
 * the four onService methods. Each attaches a localized message from the current context's
 * resources where it applies and forwards the response to the CLPaymentServiceCallback.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.CLServiceCallbackPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLConfirmPaymentPresenter extends CLBasePresenter implements
        CLServiceCallbackPayment<JSONServiceDTO, CLPaymentResponse>,
        ICLConfirmPaymentPresenter {

    private CLPaymentServiceCallback paymentServiceCallback;
    private String signature;

    public CLConfirmPaymentPresenter(ICLApplicationState applicationState,
                                     CLPaymentServiceCallback paymentServiceCallback) {
        super(applicationState);
        this.paymentServiceCallback = paymentServiceCallback;
    }

    @Override
    public void doConfirmPayment(String signature, CLPayment clPayment, String transactionID) {
        this.signature = signature;
        JSONServiceDTO dto = getConfirmPaymentDto(signature, clPayment, transactionID);
        String url = applicationState.getPropertyHolder().getHostUrl();

        // A new model is made for each confirmation, so each call posts its own request.
        ICLServiceModel confirmPaymentModel = new CLConfirmPaymentModel(this);
        confirmPaymentModel.doProceedRequest(applicationState.getJsonHttpUtil(),
                applicationState.getSessionKey(), url,
                dto, applicationState.getKeyJCE());
    }

    private JSONServiceDTO getConfirmPaymentDto(String signature,
                                                CLPayment clPayment,
                                                String trxId) {
        JSONServiceDTO dto = new JSONServiceDTO();
        dto.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        dto.setUserID(applicationState.getUser().getUserId());
        dto.setReaderSerialNo(clPayment.getReaderCompanion().getSerialNumber());
        // The service name sent is the name of the CONFIRM_SIGNATURE constant.
        dto.setServiceName(ServiceName.CONFIRM_SIGNATURE.name());
        dto.setDeviceTypeEnum(clPayment.getReaderCompanion().getDeviceTypeEnum());
        // String.valueOf turns a null id into the text "null" rather than failing.
        dto.setTransactionID(String.valueOf(trxId));
        dto.setItemDesc(clPayment.getDescription());
        dto.setItemImage(clPayment.getItemImage());
        dto.setSignatureImage(signature);
        return dto;
    }

    @Override
    public void onServiceError(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse) {
        // The error code from the reply selects a string resource through CLErrorStatus, so the
        // caller sees localized text rather than the raw code.
        paymentResponse.setMessage(
                applicationState.getCurrentContext().getResources().getString(
                        CLErrorStatus.getErrorMessageByCode(serviceDTO.getError().getCode())));

        paymentServiceCallback.onConfirmPaymentError(serviceDTO, paymentResponse);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse) {
        // The session is refreshed from the reply before the success callback runs, so that
        // callback already sees the updated session.
        super.updateSession(serviceDTO);

        paymentResponse.setMessage(
                applicationState.getCurrentContext().getResources().
                        getString(R.string.confirm_payment_success));

        paymentServiceCallback.onConfirmPaymentSuccess(serviceDTO, paymentResponse);
    }

    @Override
    public void onServiceUnauthorized(CLPaymentResponse paymentResponse) {
        // The session is revoked, and the response built by the model is replaced with the base
        // class's unAuthorizedResponse.
        super.revokeSession();
        paymentServiceCallback.onConfirmPaymentUnauthorized(unAuthorizedResponse());
    }

    @Override
    public void onServiceFailed(CLPaymentResponse paymentResponse) {
        // Every transport failure, whatever its status code, is reported with the
        // connection-timed-out message, while the status code already on the response is kept.
        paymentResponse.setMessage(
                applicationState.getCurrentContext().getResources().
                        getString(CLErrorStatus.ERROR_CONNECTION_TIMED_OUT.getDefaultMessage()));

        paymentServiceCallback.onConfirmPaymentFailed(paymentResponse);
    }

}
