package com.prirerio.android.sdk.managepassword;

import com.prirerio.android.sdk.CLErrorResponse;

interface CLManagePasswordCallback {
    void onManagePasswordSuccess(CLManagePasswordResponse response);

    void onManagePasswordError(CLErrorResponse errorResponse);
}
