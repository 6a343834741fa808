/*
 * Drives a TC advice call for one transaction and converts its outcome into
 * CLPaymentServiceCallback events. doTCAdvice builds the request DTO from the logged-in user, the
 * reader's serial number and the transaction id. It then sends the DTO through a new
 * CLTCAdviceModel to the configured host URL, with this presenter as the model's callback. The
 * four CLServiceCallback methods then add a localized status message or error and forward to the
 * matching onTCAdvice method. Success refreshes the session, and an unauthorized reply revokes it.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.GeneralStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

class CLTCAdvicePresenter extends CLBasePresenter implements CLServiceCallback<JSONServiceDTO, CLPaymentResponse>, ICLTCAdvicePresenter {

    /**
     * The outward listener; every model outcome ends in exactly one of its onTCAdvice methods.
     */
    private CLPaymentServiceCallback paymentServiceCallback;

    CLTCAdvicePresenter(ICLApplicationState applicationState, CLPaymentServiceCallback paymentServiceCallback) {
        super(applicationState);
        this.paymentServiceCallback = paymentServiceCallback;
    }

    @Override
    public void doTCAdvice(CLReaderCompanion readerCompanion, String tr) {
        JSONServiceDTO dto = getTCAdviceDto(readerCompanion, tr);
        String url = applicationState.getPropertyHolder().getHostUrl();

        // A new model is created per call, with this presenter as its callback, so concurrent
        // calls do not share model state.
        ICLServiceModel model = new CLTCAdviceModel(this);
        model.doProceedRequest(applicationState.getJsonHttpUtil(),
                applicationState.getSessionKey(), url, dto, applicationState.getKeyJCE());
    }

    /**
     * The service name is the enum constant's name, which tells the host this is a TC advice
     * request; tr is sent as the transaction id.
     */
    private JSONServiceDTO getTCAdviceDto(CLReaderCompanion readerCompanion, String tr) {
        JSONServiceDTO jsn = new JSONServiceDTO();
        jsn.setUserID(applicationState.getUser().getUserId());
        jsn.setReaderSerialNo(readerCompanion.getSerialNumber());
        jsn.setServiceName(ServiceName.TC_ADVICE.name());
        jsn.setTransactionID(tr);
        return jsn;
    }

    /**
     * The model's response is ignored here; the error response is rebuilt from the DTO's error
     * code, whose message resource is looked up through CLErrorStatus.
     */
    @Override
    public void onServiceError(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse) {
        paymentServiceCallback.onTCAdviceError(
                new CLErrorResponse(serviceDTO.getError().getCode(),
                        applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(serviceDTO.getError().getCode()))));
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse) {
        // The session is refreshed from the reply before the listener is notified, so the listener
        // already sees the updated session.
        super.updateSession(serviceDTO);
        // Builds the message as "<status label>: <approval message>", with the approval message
        // chosen by the reply's request status.
        paymentResponse.setMessage(String.format("%s: %s",
                applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info),
                ApprovalStatus.getApprovalCode(serviceDTO.getRequestStatus()).getMessage()));
        paymentServiceCallback.onTCAdviceSuccess(serviceDTO, paymentResponse);
    }

    @Override
    public void onServiceUnauthorized(CLPaymentResponse paymentResponse) {
        // The session is revoked before the listener is told, and the advice is reported as still
        // pending.
        super.revokeSession();
        paymentResponse.setMessage(String.format("%s: %s",
                applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info),
                GeneralStatus.PENDING_TC_ADVICE.getMessage()));
        paymentServiceCallback.onTCAdviceUnAuthorized(paymentResponse);
    }

    @Override
    public void onServiceFailed(CLPaymentResponse paymentResponse) {
        // A failed call reports the same pending message as an unauthorized one but leaves the
        // session intact.
        paymentResponse.setMessage(String.format("%s: %s",
                applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info),
                GeneralStatus.PENDING_TC_ADVICE.getMessage()));
        paymentServiceCallback.onTCAdviceFailed(paymentResponse);
    }
}
