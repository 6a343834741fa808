package com.prirerio.android.sdk.login;

import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.service.CLJsonHttpResult;

import java.security.interfaces.RSAPublicKey;

interface CLLoginServiceCallback {
    void onHandshakeSuccess(String result);

    void onHandshakeError();

    void onDecryptFailed();

    void onGetPublicKey(JSONServiceDTO response, RSAPublicKey serverPublicKey);

    void doLogin();

    void onApplicationExpired(JSONServiceDTO response, CLLoginResponse loginResponse);

    void onNewVersionAvailable(JSONServiceDTO response, CLLoginResponse loginResponse);

    void onLoginServiceStartActivation(JSONServiceDTO serviceDTO, CLLoginResponse loginResponse);

    void onLoginServiceError(JSONServiceDTO serviceDTO, CLLoginResponse loginResponse);

    void onLoginServiceSuccess(JSONServiceDTO serviceDTO, CLLoginResponse loginResponse);

    void onLoginServiceRequestToken(CLJsonHttpResult<JSONServiceDTO> result);

    void onLoginServiceNotOk(CLLoginResponse loginResponse);
}
