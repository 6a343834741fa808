package com.prirerio.android.sdk.activation;

public interface ICLActivationHandler {
    void doActivate(String activationCode);
}
