package com.prirerio.android.sdk.help;

interface ICLHelpPresenter {
    void doSendMessage(String message);
}
