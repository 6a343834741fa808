package com.prirerio.android.sdk.help;

import com.prirerio.android.sdk.CLErrorResponse;

interface CLHelpCallback {
    void onSendHelpSuccess(CLHelpResponse response);

    void onSendHelpError(CLErrorResponse errorResponse);
}
