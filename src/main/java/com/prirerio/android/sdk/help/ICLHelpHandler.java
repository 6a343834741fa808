package com.prirerio.android.sdk.help;

public interface ICLHelpHandler {
    void doSendMessage(String helpMessageContent);
}
