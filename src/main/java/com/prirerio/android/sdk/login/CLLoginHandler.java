/*
 * Entry point for two login flows: user name and password, and an aggregator flow using a server
 * public key, client private key, user name and aggregator id. Each doLogin validates input first
 * and reports the first failed rule to the ICLLoginService as a CLErrorResponse with a localized
 * message. Only after that does it check the network and hand lowercased values to a
 * CLLoginPresenter. The presenter is built with this handler as its callback, so success, error
 * and activation results come back through the CLLoginHandlerCallback methods and are forwarded to
 * the service, as are session and network failures from the base class.
 */
package com.prirerio.android.sdk.login;

import android.content.Context;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLLoginHandler extends CLBaseRequestHandler implements CLLoginHandlerCallback, ICLLoginHandler {
    private static final String TAG = "CLLoginHandler";
    private ICLLoginService loginService;
    private ICLLoginPresenter loginPresenter;

    public CLLoginHandler(Context context, ICLLoginService loginService) {
        super(context);
        this.loginService = loginService;
        // applicationState is inherited from CLBaseRequestHandler; the presenter shares it with
        // this handler, which later writes the aggregator id into it.
        this.loginPresenter = new CLLoginPresenter(applicationState, this);
    }

    @Override
    public void doLogin(String userName, String password) {
        // The && short-circuits: invalid input reports its error and returns before
        // isNetworkConnected is consulted. Only the user name is lowercased; the password is sent
        // as typed.
        if (isInputDataValid(userName, password) && isNetworkConnected()) {
            loginPresenter.doHandshake(userName.toLowerCase(), password);
        }
    }

    /**
     * Rules are checked in order and the first match wins, so one call reports at most one error;
     * arguments must be non-null because isEmpty is called on them. Examples: both empty gives
     * USERNAME_PIN_REQUIRED rather than two errors; "ab" with "123456" gives USERNAME_TOO_SHORT;
     * "abc" with "12345" gives PIN_TOO_SHORT; "abc" with "123456" passes. Lengths are measured
     * before lowercasing.
     */
    private boolean isInputDataValid(String userName, String password) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        if (userName.isEmpty() && password.isEmpty()){
            errorResponse.setErrorCode(CLErrorStatus.USERNAME_PIN_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_PIN_REQUIRED.getCode())));
            loginService.onLoginError(errorResponse);
            return false;
        }
        else if (userName.isEmpty()) {
            errorResponse.setErrorCode(CLErrorStatus.USERNAME_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_REQUIRED.getCode())));
            loginService.onLoginError(errorResponse);
            return false;
        }
        else if (password.isEmpty()) {
            errorResponse.setErrorCode(CLErrorStatus.PASSWORD_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PASSWORD_REQUIRED.getCode())));
            loginService.onLoginError(errorResponse);
            return false;
        }
        else if (userName.length() < 3) {
            errorResponse.setErrorCode(CLErrorStatus.USERNAME_TOO_SHORT.getCode());
            errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_TOO_SHORT.getCode())));
            loginService.onLoginError(errorResponse);
            return false;
        }
        else if (password.length() < 6) {
            errorResponse.setErrorCode(CLErrorStatus.PIN_TOO_SHORT.getCode());
            errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PIN_TOO_SHORT.getCode())));
            loginService.onLoginError(errorResponse);
            return false;
        }
        return true;
    }

    @Override
    public void doLogin(String serverPublicKey, String clientPrivateKey, String userName, String aggregatorId) {
        if (isInputDataValid(serverPublicKey, clientPrivateKey, userName, aggregatorId) && isNetworkConnected()) {
            // The lowercased aggregator id is stored in the shared state before the presenter
            // call, so the state already holds the value the request uses.
            applicationState.setAggregatorId(aggregatorId.toLowerCase());
            loginPresenter.doLoginAggregator(serverPublicKey, clientPrivateKey, userName.toLowerCase(), aggregatorId.toLowerCase());
        }
    }

    /**
     * clientPrivateKey only counts in the all-empty case: if the other three are filled in, an
     * empty private key passes. The order puts the server key first, then user name, then
     * aggregator id. For example, all empty yields AGGREGATOR_LOGIN_REQUIRED, while an empty
     * server key with a user name present yields SERVER_PUBLIC_KEY_REQUIRED. Unlike the password
     * flow, no length rules apply.
     */
    private boolean isInputDataValid(String serverPublicKey, String clientPrivateKey, String userName, String aggregatorId) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        if (serverPublicKey.isEmpty() && clientPrivateKey.isEmpty() && userName.isEmpty() && aggregatorId.isEmpty()){
            errorResponse.setErrorCode(CLErrorStatus.AGGREGATOR_LOGIN_REQUIRED.getCode());
            // context.getString resolves the same resource id as getResources().getString in the
            // password flow.
            errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AGGREGATOR_LOGIN_REQUIRED.getCode())));
            loginService.onLoginError(errorResponse);
            return false;
        }
        else if (serverPublicKey.isEmpty()){
            errorResponse.setErrorCode(CLErrorStatus.SERVER_PUBLIC_KEY_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.SERVER_PUBLIC_KEY_REQUIRED.getCode())));
            loginService.onLoginError(errorResponse);
            return false;
        }
        else if (userName.isEmpty()){
            errorResponse.setErrorCode(CLErrorStatus.USERNAME_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_REQUIRED.getCode())));
            loginService.onLoginError(errorResponse);
            return false;
        }
        else if (aggregatorId.isEmpty()){
            errorResponse.setErrorCode(CLErrorStatus.AGGREGATOR_ID_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AGGREGATOR_ID_REQUIRED.getCode())));
            loginService.onLoginError(errorResponse);
            return false;
        }

        return true;
    }

    @Override
    public void onLoginSuccess(CLLoginResponse clLoginResponse) {
        loginService.onLoginSuccess(clLoginResponse);
    }

    @Override
    public void onLoginError(CLErrorResponse clErrorResponse) {
        loginService.onLoginError(clErrorResponse);
    }

    @Override
    public void onStartActivation(CLResponse response) {
        // Only the message text of the response goes on to the service, not the response object.
        loginService.onStartActivation(response.getMessage());
    }

    @Override
    protected void onHandleSessionNotValid() {
        // Session and network failures from the base class reach the service through its ordinary
        // login-error path.
        loginService.onLoginError(sessionNotValidResponse());
    }

    @Override
    protected void onHandleNoNetwork() {
        loginService.onLoginError(noNetworkResponse());
    }
}
