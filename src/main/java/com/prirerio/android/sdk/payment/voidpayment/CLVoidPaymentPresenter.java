/*
 * Drives a void while keeping a locally stored failed-transaction record. doVoidPayment first
 * sends a reversal for any pending record; otherwise it goes straight to doVoidTransactionRequest,
 * which may store a void-mode record and then posts the confirm-void DTO through CLVoidModel. The
 * model's callbacks delete the record on success, service error or unauthorized, while a transport
 * failure starts a reversal void whose own callbacks decide whether the record goes. Every outcome
 * reaches the handler callback as onVoidPaymentSuccess or onVoidPaymentError. user, transId,
 * transactionFailedModel and transactionFailed are set by doVoidPayment and read by the later
 * steps, so doVoidPayment must run first.
 */
package com.prirerio.android.sdk.payment.voidpayment;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.payment.noncash.CLPaymentFailed;
import com.prirerio.android.sdk.payment.noncash.CLPaymentFailedModel;
import com.prirerio.android.sdk.payment.reversal.CLReversalBeforeVoidPresenter;
import com.prirerio.android.sdk.payment.reversal.CLReversalVoidPresenter;
import com.prirerio.android.sdk.payment.reversal.ICLReversalBeforeVoidPresenter;
import com.prirerio.android.sdk.payment.reversal.ICLReversalVoid;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLLoggingHelper;

import java.util.List;

class CLVoidPaymentPresenter extends CLBasePresenter implements CLVoidPaymentServiceCallback, ICLVoidPaymentPresenter {

    private static final String TAG = "CLVoidPaymentPresenter";
    /**
     * Created anew on each doVoidPayment from the current context; every read, insert and delete
     * in this class goes through it.
     */
    private CLPaymentFailedModel transactionFailedModel;
    /**
     * The record that doDeleteLastSavedTransaction removes: either the pending record picked up in
     * doVoidPayment or the one just inserted by doInsertFailedTransaction.
     */
    private CLPaymentFailed transactionFailed;

    private CLVoidPaymentHandlerCallback voidCallback;
    private ICLServiceModel voidModel;
    private String transId;
    private CLUser user;


    CLVoidPaymentPresenter(ICLApplicationState applicationState, CLVoidPaymentHandlerCallback callback) {
        super(applicationState);
        this.voidCallback = callback;
        // The model is built once and reused; it reports back to this presenter through the
        // CLVoidPaymentServiceCallback methods.
        this.voidModel = new CLVoidModel(this);
    }

    @Override
    public void doVoidPayment(CLUser user, String transactionId) {

        this.user = user;
        this.transId = transactionId;
        this.transactionFailedModel = new CLPaymentFailedModel(applicationState.getCurrentContext());

        // Only the first stored record is handled, even when several are stored; a PAYMENT record
        // is marked reversal mode S and a VOID record V, and any other type keeps its mode.
        // Example: one stored PAYMENT record gets mode S and a reversal-before-void, and on that
        // reversal's success the record is deleted and the void sent.
        List<CLPaymentFailed> transactionFails = transactionFailedModel.readAll();

        if (transactionFails.size() > 0) {
            CLPaymentFailed paymentFailed = transactionFails.get(0);
            if (paymentFailed.getTransactionType().equals(CLPaymentFailedModel.FailedTransactionType.PAYMENT.toString())) {
                paymentFailed.setReversalMode("S");
            } else if (paymentFailed.getTransactionType().equals(CLPaymentFailedModel.FailedTransactionType.VOID.toString())) {
                paymentFailed.setReversalMode("V");
            }
            // The void itself is sent later, from onReversalBeforeVoidSuccess. The record is kept
            // so that its reversal result deletes it.
            transactionFailed = paymentFailed;
            doReversalBeforeVoid(paymentFailed);
        } else {
            doVoidTransactionRequest();
        }
    }

    private void doReversalBeforeVoid(CLPaymentFailed transactionFailed) {
        ICLReversalBeforeVoidPresenter voidBeforePaymentPresenter = new CLReversalBeforeVoidPresenter(applicationState, this);
        voidBeforePaymentPresenter.doReversalBeforeVoid(transactionFailed);
    }

    private void doVoidTransactionRequest() {

        // A record is inserted only when the status lookup for this transaction and current user
        // returns empty, and always before the request is posted, so it is stored while the
        // request is in flight.
        if (transactionFailedModel.getStatusByTransactionId(transId, applicationState.getUser().getUserId()).equals("")) {
            doInsertFailedTransaction(transId);
        }

        JSONServiceDTO serviceDTO = getVoidDto();
        String hostUrl = applicationState.getPropertyHolder().getHostUrl();
        voidModel.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(), hostUrl, serviceDTO, applicationState.getKeyJCE());
    }

    /**
     * The current session user's id goes in UserID, while the entered user's id and pin go in
     * UserAdmin and UserPIN; the time zone is the GMT code from CLDateUtil.
     */
    private JSONServiceDTO getVoidDto() {
        JSONServiceDTO dto = new JSONServiceDTO();

        dto.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        dto.setUserID(applicationState.getUser().getUserId());
        dto.setUserPIN(user.getPin());
        dto.setUserAdmin(user.getUserId());
        dto.setServiceName(ServiceName.CONFIRM_VOID.name());
        dto.setTransactionID(transId);
        dto.setClientTransactionTimeZone(CLDateUtil.getGMTCode());

        return dto;
    }


    @Override
    public void onReversalBeforeVoidSuccess(JSONServiceDTO serviceDTO, CLVoidResponse clVoidResponse) {
        // Session data is refreshed from the reversal response before the pending record is
        // deleted and the void is sent; a zero delete count only skips the log line.
        super.updateSession(serviceDTO);
        if (doDeleteLastSavedTransaction() > 0) {
            CLLoggingHelper.verbose(TAG, "Delete after reversal before payment");
        }

        doVoidTransactionRequest();
    }

    @Override
    public void onReversalBeforeVoidError(CLVoidResponse clVoidResponse) {
        String message;
        // The pending record is deleted only when the server reports the transaction as already
        // reversed; the caller always gets ERROR_REVERSAL_BEFORE_VOID and the void is not sent.
        if (clVoidResponse.getErrorCode() == CLErrorStatus.APPLICATION_TRANSACTION_REVERSED.getCode()) {
            doDeleteLastSavedTransaction();
        }

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.ERROR_REVERSAL_BEFORE_VOID.getCode());
        message = applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.ERROR_REVERSAL_BEFORE_VOID.getCode()));
        errorResponse.setErrorMessage(message);
        voidCallback.onVoidPaymentError(errorResponse);
    }

    @Override
    public void onReversalBeforeVoidUnauthorized(CLVoidResponse clVoidResponse) {
        // The session is revoked and the stored record kept; the void is not sent.
        super.revokeSession();
        String message;
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
        message = applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode()));
        errorResponse.setErrorMessage(message);
        voidCallback.onVoidPaymentError(errorResponse);
    }

    @Override
    public void onReversalBeforeVoidFailure(CLVoidResponse clVoidResponse) {
        // A transport failure of the pre-void reversal is reported to the caller. The stored
        // record stays, so the next doVoidPayment sends the reversal again.
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
        voidCallback.onVoidPaymentError(errorResponse);
    }

    /**
     * Builds a void-mode record for the current user, replaces transactionFailed with it and
     * returns the model's create result.
     */
    private long doInsertFailedTransaction(String transactionId) {
        transactionFailed = new CLPaymentFailed();

        transactionFailed.setMobileUser(applicationState.getUser().getUserId());
        transactionFailed.setTransactionId(transactionId);
        transactionFailed.setReversalMode("V");

        return transactionFailedModel.create(transactionFailed);
    }

    private int doDeleteLastSavedTransaction() {
        return transactionFailedModel.delete(transactionFailed);
    }


    @Override
    public void onReversalVoidError(CLVoidResponse voidResponse) {

        // Same rule as the pre-void error: only an already-reversed answer removes the record,
        // while the server's code and message go to the caller unchanged.
        if (voidResponse.getErrorCode() == CLErrorStatus.APPLICATION_TRANSACTION_REVERSED.getCode()) {
            doDeleteLastSavedTransaction();
        }

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(voidResponse.getErrorCode());
        errorResponse.setErrorMessage(voidResponse.getMessage());
        voidCallback.onVoidPaymentError(errorResponse);
    }

    @Override
    public void onReversalVoidSuccess(JSONServiceDTO result, CLVoidResponse voidResponse) {
        // A reversal void that succeeds is reported to the caller as a void success, after the
        // session update and the record delete.
        super.updateSession(result);

        if (doDeleteLastSavedTransaction() > 0) {
            CLLoggingHelper.verbose(TAG, "Reversal void berhasil");
        }

        voidCallback.onVoidPaymentSuccess(voidResponse);
    }

    @Override
    public void onReversalVoidFailure(CLVoidResponse voidResponse) {
        // Neither this nor the unauthorized path deletes the record, so it stays stored.
        String message;
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
        message = applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode()));
        errorResponse.setErrorMessage(message);
        voidCallback.onVoidPaymentError(errorResponse);
    }

    @Override
    public void onReversalVoidUnauthorized(CLVoidResponse voidResponse) {
        super.revokeSession();
        String message;
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
        message = applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode()));
        errorResponse.setErrorMessage(message);
        voidCallback.onVoidPaymentError(errorResponse);
    }


    @Override
    public void onServiceError(JSONServiceDTO object, CLVoidResponse voidResponse) {
        String message;
        // The response message is replaced by the localized text for the server code, but the
        // CLErrorResponse sent below carries the server's own code and message.
        message = applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(object.getError().getCode()));
        voidResponse.setMessage(message);

        if (doDeleteLastSavedTransaction() > 0) {
            CLLoggingHelper.verbose(TAG, "Delete after onVoidPaymentError");
        }


        // A missing void-and-settlement permission also revokes the session; other service error
        // codes leave it active.
        if (voidResponse.getErrorCode() ==
                CLErrorStatus.APPLICATION_MOBILE_USER_NO_VOID_AND_SETTLEMENT_PERMISSION.getCode()) {
            super.revokeSession();
        }

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(object.getError().getCode());
        errorResponse.setErrorMessage(object.getError().getMessage());
        voidCallback.onVoidPaymentError(errorResponse);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO object, CLVoidResponse voidResponse) {
        super.updateSession(object);
        // The message is the payment_status_info string, a colon and a space, then the approval
        // status message mapped from the request status.
        String statusString = String.format("%s: %s", applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info), ApprovalStatus.getApprovalCode(object.getRequestStatus()).getMessage());
        voidResponse.setMessage(statusString);

        if (doDeleteLastSavedTransaction() > 0) {
            CLLoggingHelper.verbose(TAG, "Delete after void success");
        }

        voidCallback.onVoidPaymentSuccess(voidResponse);

    }

    @Override
    public void onServiceUnauthorized(CLVoidResponse voidResponse) {
        super.revokeSession();
        voidResponse.setMessage(unAuthorizedResponseMessage());

        if (doDeleteLastSavedTransaction() > 0) {
            CLLoggingHelper.verbose(TAG, "Delete after onVoidPaymentUnauthorized");
        }
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
        String message = applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode()));
        errorResponse.setErrorMessage(message);
        voidCallback.onVoidPaymentError(errorResponse);

    }

    @Override
    public void onServiceFailed(CLVoidResponse voidResponse) {
        // Unlike the other model outcomes, this keeps the record and sends a reversal void for
        // transId; the caller hears nothing until that reversal's callbacks above run.
        voidResponse.setMessage(failedResponseMessage());
        ICLReversalVoid reverseVoid = new CLReversalVoidPresenter(applicationState, this);
        reverseVoid.doReversalVoid(transId);
    }

}
