package com.prirerio.android.sdk.checkcompanion;

import com.prirerio.android.sdk.CLErrorResponse;

interface CLCheckCompanionHandlerCallback {
    void onCompanionSuccess(CLCompanionResponse response);

    void onCompanionError(CLErrorResponse errorResponse);
}
