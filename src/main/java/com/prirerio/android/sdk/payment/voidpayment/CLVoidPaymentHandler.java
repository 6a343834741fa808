/*
 * Public entry point for voiding a non-cash payment. It checks the caller's input, then passes a
 * CLUser and the transaction id to a CLVoidPaymentPresenter. It relays each presenter result to
 * the ICLVoidService given by the caller. Validation errors, the base-class session and no-network
 * hooks, and presenter results all end in that service's onVoidPaymentSuccess or
 * onVoidPaymentError.
 */
package com.prirerio.android.sdk.payment.voidpayment;

import android.content.Context;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLVoidPaymentHandler extends CLBaseRequestHandler implements
        CLVoidPaymentHandlerCallback, ICLVoidPaymentHandler {

    private ICLVoidService voidService;
    private CLVoidResponse voidResponse;
    private CLVoidPaymentPresenter voidPresenter;

    public CLVoidPaymentHandler(Context context, ICLVoidService voidService) {
        super(context);
        this.voidService = voidService;
        // The presenter gets this handler as its callback, so its results come back through
        // onVoidPaymentSuccess and onVoidPaymentError below.
        this.voidPresenter = new CLVoidPaymentPresenter(applicationState, this);
    }

    @Override
    public void doVoidPayment(String username, String pin, CLPaymentResponse paymentResponse) {
        voidResponse = new CLVoidResponse();
        // isRequestValid is evaluated only when the input passes, because && short-circuits; on
        // invalid input the error has already been reported and no request is made.
        if (isDataValid(username, pin, paymentResponse) && isRequestValid()) {
            CLUser user = new CLUser(username, pin);
            voidPresenter.doVoidPayment(user, paymentResponse.getTransactionId());
        }
    }

    /**
     * Checks run in a fixed order and only the first failing one is reported, with its localized
     * message; for example, an empty username together with an empty pin yields only
     * USERNAME_REQUIRED. A null paymentResponse throws once username and pin are non-empty.
     */
    private boolean isDataValid(String username, String pin, CLPaymentResponse paymentResponse) {
        boolean valid = false;
        voidResponse.setSuccess(false);
        if (TextUtils.isEmpty(username)) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.USERNAME_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_REQUIRED.getCode())));
            voidService.onVoidPaymentError(errorResponse);
        } else if (TextUtils.isEmpty(pin)) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.PASSWORD_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PASSWORD_REQUIRED.getCode())));
            voidService.onVoidPaymentError(errorResponse);
        } else if (TextUtils.isEmpty(paymentResponse.getTransactionId())) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode())));
            voidService.onVoidPaymentError(errorResponse);
        } else if (paymentResponse.getTransactionType() == TransactionType.CASH) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.CASH_CANNOT_BE_VOIDED.getCode());
            errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.CASH_CANNOT_BE_VOIDED.getCode())));
            voidService.onVoidPaymentError(errorResponse);
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * Base-class hook; session and no-network errors go out through the same error method as
     * validation failures.
     */
    @Override
    protected void onHandleSessionNotValid() {
        voidService.onVoidPaymentError(sessionNotValidResponse());
    }

    @Override
    protected void onHandleNoNetwork() {
        voidService.onVoidPaymentError(noNetworkResponse());
    }

    @Override
    public void onVoidPaymentSuccess(CLVoidResponse voidResponse) {
        voidService.onVoidPaymentSuccess(voidResponse);
    }

    @Override
    public void onVoidPaymentError(CLErrorResponse errorResponse) {
        voidService.onVoidPaymentError(errorResponse);
    }


}
