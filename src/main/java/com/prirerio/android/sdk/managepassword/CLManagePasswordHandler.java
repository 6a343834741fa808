/*
 * Starts a password-reset request for a user name and reports its outcome to the injected
 * ICLManagePasswordService. doChangePassword checks the name, stores it in lowercase and runs a
 * login handshake; the login callback then builds a CLManagePasswordPresenter that sends the
 * request with the stored name. Success and every error, whether from the presenter, the handshake
 * or the base handler's session and network checks, are passed on to managePasswordService.
 */
package com.prirerio.android.sdk.managepassword;

import android.content.Context;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.login.CLLoginHandlerCallback;
import com.prirerio.android.sdk.login.CLLoginPresenter;
import com.prirerio.android.sdk.login.CLLoginResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLManagePasswordHandler extends CLBaseRequestHandler implements CLLoginHandlerCallback,
        CLManagePasswordCallback, ICLManagePasswordHandler {
    private ICLManagePasswordService managePasswordService;

    private CLLoginPresenter loginPresenter;
    private CLManagePasswordPresenter presenter;

    /**
     * Set by doChangePassword and read later in onLoginSuccess, so it carries the name across the
     * asynchronous handshake; a second call before the first handshake finishes overwrites it.
     */
    private String userName;

    public CLManagePasswordHandler(Context context, ICLManagePasswordService managePasswordService) {
        super(context);

        this.managePasswordService = managePasswordService;
    }

    @Override
    public void doChangePassword(String userName) {
        // TextUtils.isEmpty is true for both null and "", so either one gets a USERNAME_REQUIRED
        // error at once, with no handshake and no network check.
        if (TextUtils.isEmpty(userName)) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.USERNAME_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(
                    CLErrorStatus.USERNAME_REQUIRED.getCode())));

            managePasswordService.onManagePasswordError(errorResponse);
        } else if (isNetworkConnected()) {
            // Lowercased with the default locale before it is sent, so "Ann" and "ANN" both go out
            // as "ann".
            this.userName = userName.toLowerCase();

            // A new login presenter is made on each call, with this handler as its callback, so
            // the handshake result comes back to onLoginSuccess or onLoginError.
            loginPresenter = new CLLoginPresenter(applicationState, this);
            loginPresenter.doHandshake();
        }
    }

    @Override
    protected void onHandleSessionNotValid() {
        managePasswordService.onManagePasswordError(sessionNotValidResponse());
    }

    @Override
    protected void onHandleNoNetwork() {
        managePasswordService.onManagePasswordError(noNetworkResponse());
    }

    @Override
    public void onManagePasswordSuccess(CLManagePasswordResponse response) {
        managePasswordService.onManagePasswordSuccess(response);
    }

    @Override
    public void onManagePasswordError(CLErrorResponse errorResponse) {
        managePasswordService.onManagePasswordError(errorResponse);
    }

    @Override
    public void onLoginSuccess(CLLoginResponse loginResponse) {
        // Network is checked again because the handshake is asynchronous and the connection may
        // have dropped in between; the presenter reads session data from applicationState at this
        // point.
        if (isNetworkConnected()) {
            presenter = new CLManagePasswordPresenter(applicationState, this);
            presenter.doChangePassword(userName);
        }
    }

    @Override
    public void onLoginError(CLErrorResponse failedLoginResponse) {
        // A handshake without a user ends in USERNAME_PIN_REQUIRED once its keys are in place:
        // that is the point where the reset request goes out. Other errors are the handshake's.
        if (failedLoginResponse.getErrorCode() == CLErrorStatus.USERNAME_PIN_REQUIRED.getCode()) {
            // Passing null is allowed because onLoginSuccess never reads its argument.
            onLoginSuccess(null);
        } else {
            managePasswordService.onManagePasswordError(failedLoginResponse);
        }
    }

    /**
     * Left empty, so any activation callback from the login presenter is ignored during a password
     * reset.
     */
    @Override
    public void onStartActivation(CLResponse mobileUpdateURL) {

    }
}
