package com.prirerio.android.sdk.login;

public interface ICLLoginPresenter {
    void doHandshake(String userName, String pin);

    void doLoginAggregator(String serverPublicKey, String clientPrivateKey, String mobileUserId, String aggregatorId);
}
