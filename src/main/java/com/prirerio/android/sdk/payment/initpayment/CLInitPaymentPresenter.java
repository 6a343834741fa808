/*
 * Starts an EMV init-payment by building the INIT_PAYMENT request from the payment and its reader,
 * logging it, and sending it through a new CLInitPaymentModel that reports back here. Each outcome
 * sets a localized message on the response and forwards it to the CLPaymentServiceCallback given
 * at construction. Success refreshes the session before forwarding, while unauthorized and
 * reader-not-linked replies revoke it first.
 */
package com.prirerio.android.sdk.payment.initpayment;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.noncash.CLPaymentServiceCallback;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLLoggingHelper;

public class CLInitPaymentPresenter extends CLBasePresenter
        implements ICLInitPaymentHandler, ICLInitPaymentServiceCallback {

    private CLPaymentServiceCallback serviceCallback;

    public CLInitPaymentPresenter(ICLApplicationState applicationState,
                                  CLPaymentServiceCallback payCallback) {
        super(applicationState);
        this.serviceCallback = payCallback;
    }

    @Override
    public void doInitPayment(CLPayment payment) {
        JSONServiceDTO initDto = initPaymentDto(payment);
        // The whole request is logged at verbose level through its toString.
        CLLoggingHelper.verbose("CLInitPaymentPresenter", initDto.toString());

        String url = applicationState.getPropertyHolder().getHostUrl();
        // A new model per call, with this presenter as its callback, keeps each request's response
        // separate.
        ICLServiceModel initPaymentModel = new CLInitPaymentModel(this);
        initPaymentModel.doProceedRequest(applicationState.getJsonHttpUtil(),
                applicationState.getSessionKey(), url, initDto, applicationState.getKeyJCE());
    }

    /**
     * Unlike the cash request, no location or time zone is sent, and the security type is fixed to
     * EMV.
     */
    private JSONServiceDTO initPaymentDto(CLPayment clPayment) {
        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        jsonServiceDTO.setSecurityType(JSONServiceDTO.SECURITY_TYPE.EMV);
        jsonServiceDTO.setServiceName(ServiceName.INIT_PAYMENT.name());
        jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
        // The payment's reader companion must be non-null or building the request throws.
        jsonServiceDTO.setReaderSerialNo(clPayment.getReaderCompanion().getSerialNumber());
        jsonServiceDTO.setTotalAmount(clPayment.getAmount());
        jsonServiceDTO.setItemImage(clPayment.getItemImage());
        jsonServiceDTO.setItemDesc(clPayment.getDescription());
        return jsonServiceDTO;
    }

    @Override
    public void onServiceError(JSONServiceDTO successResult, CLPaymentResponse paymentResponse) {
        // The model only calls this when the reply's error object is non-null. Its code selects
        // the string resource for the message.
        paymentResponse.setMessage(
                applicationState.getCurrentContext().getResources().getString(
                        CLErrorStatus.getErrorMessageByCode(successResult.getError().getCode())));

        serviceCallback.onInitPaymentError(successResult, paymentResponse);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO successResult, CLPaymentResponse paymentResponse) {
        // The session is refreshed from the reply before the listener hears of success.
        super.updateSession(successResult);
        paymentResponse.setMessage(
                applicationState.getCurrentContext().getResources().getString(R.string.init_payment_success));
        serviceCallback.onInitPaymentSuccess(successResult, paymentResponse);
    }

    @Override
    public void onServiceUnauthorized(CLPaymentResponse unAuthorizedResult) {
        // Revokes the session before the listener is told, then attaches the base presenter's
        // unauthorized message.
        super.revokeSession();
        unAuthorizedResult.setMessage(unAuthorizedResponseMessage());
        serviceCallback.onInitPaymentUnAuthorized(unAuthorizedResult);
    }

    @Override
    public void onServiceFailed(CLPaymentResponse failedResult) {
        // The failure message comes from the base presenter and does not depend on the status
        // code.
        failedResult.setMessage(failedResponseMessage());
        serviceCallback.onInitPaymentFailure(failedResult);
    }

    @Override
    public void onReaderNotLinked(JSONServiceDTO unAuthorizedResult, CLPaymentResponse paymentResponse) {
        // Revokes the session as the unauthorized path does, but the message comes from the
        // server's own error code rather than the generic text.
        super.revokeSession();

        paymentResponse.setMessage(
                applicationState.getCurrentContext().getResources().getString(
                        CLErrorStatus.getErrorMessageByCode(unAuthorizedResult.getError().getCode())));

        // The raw reply is forwarded alongside the response, so the listener can read the server
        // error itself.
        serviceCallback.onReaderNotLinked(unAuthorizedResult, paymentResponse);
    }
}
