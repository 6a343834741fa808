/*
 * Receives the three outcomes of a login attempt; CLLoginHandler implements it and forwards each
 * one to its login service.
 */
package com.prirerio.android.sdk.login;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLResponse;

public interface CLLoginHandlerCallback {
    void onLoginSuccess(CLLoginResponse clLoginResponse);

    void onLoginError(CLErrorResponse clErrorResponse);

    void onStartActivation(CLResponse response);
}
