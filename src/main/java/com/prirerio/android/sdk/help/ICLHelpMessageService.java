package com.prirerio.android.sdk.help;

import com.prirerio.android.sdk.CLErrorResponse;

public interface ICLHelpMessageService {
    void onSendHelpSuccess(CLHelpResponse response);

    void onSendHelpError(CLErrorResponse errorResponse);
}
