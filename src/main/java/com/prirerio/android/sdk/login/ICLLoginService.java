/*
 * Receives the three outcomes of a login: activation start, error or success.
 */
package com.prirerio.android.sdk.login;

import com.prirerio.android.sdk.CLErrorResponse;

public interface ICLLoginService {
	void onStartActivation(String message);
	void onLoginError(CLErrorResponse error);
	void onLoginSuccess(CLLoginResponse response);
}
