package com.prirerio.android.sdk.managepassword;

public interface ICLManagePasswordHandler {
    void doChangePassword(String userName);
}
