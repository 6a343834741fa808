package com.prirerio.android.sdk.login;

public interface ICLLoginHandler {
    void doLogin(String userName, String password);

    void doLogin(String serverPublicKey, String clientPrivateKey, String userName, String aggregatorId);
}
