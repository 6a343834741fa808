package com.prirerio.android.sdk.checkcompanion;

import com.prirerio.android.sdk.CLErrorResponse;

public interface ICLCheckCompanionService {
    void onCompanionSuccess(CLCompanionResponse response);

    void onCompanionError(CLErrorResponse errorResponse);
}
