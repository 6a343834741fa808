/*
 * Starts an activation request and reports its outcome to an ICLActivationService. doActivate
 * checks the code and then passes it to a CLActivationPresenter, which calls back into
 * onActivationResponse. Every outcome of a started request, and the empty-code case, reaches the
 * client through onActivationSuccess, with CLResponse.success telling them apart. Only the
 * session-not-valid and no-network hooks use onActivationError.
 */
package com.prirerio.android.sdk.activation;

import android.content.Context;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.R;

public class CLActivationHandler extends CLBaseRequestHandler implements CLActivationHandlerCallback, ICLActivationHandler {

    private ICLActivationService clActivationService;
    private CLActivationPresenter clActivationPresenter;

    public CLActivationHandler(Context context, ICLActivationService clActivationService) {
        super(context);
        this.clActivationService = clActivationService;
        // applicationState is an inherited field, read here only after super(context) has run; the
        // presenter gets this handler as its callback, so its results come back through
        // onActivationResponse.
        this.clActivationPresenter = new CLActivationPresenter(applicationState, this);
    }

    @Override
    public void doActivate(final String activationCode) {
        CLResponse clResponse = new CLResponse();
        // TextUtils.isEmpty treats null and "" alike, so both give success false with the
        // activation_validation message, and no request is sent.
        if (TextUtils.isEmpty(activationCode)) {
            clResponse.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.activation_validation));
            clResponse.setSuccess(false);
            clActivationService.onActivationSuccess(clResponse);
        } else if (isRequestValid()) {
            clActivationPresenter.doStartActivation(activationCode);
        }

    }


    @Override
    public void onActivationResponse(CLResponse clResponse) {
        clActivationService.onActivationSuccess(clResponse);
    }

    @Override
    protected void onHandleSessionNotValid() {
        clActivationService.onActivationError(sessionNotValidResponse());
    }

    @Override
    protected void onHandleNoNetwork() {
        clActivationService.onActivationError(noNetworkResponse());
    }
}
