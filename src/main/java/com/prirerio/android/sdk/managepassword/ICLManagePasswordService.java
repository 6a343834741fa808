package com.prirerio.android.sdk.managepassword;

import com.prirerio.android.sdk.CLErrorResponse;

public interface ICLManagePasswordService {
    void onManagePasswordSuccess(CLManagePasswordResponse response);

    void onManagePasswordError(CLErrorResponse errorResponse);
}
