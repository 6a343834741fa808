package com.prirerio.android.sdk.checkcompanion;

import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.bean.JSONServiceDTO;

interface CLCheckCompanionServiceCallback extends CLServiceCallback<JSONServiceDTO, CLCompanionResponse> {
    void onCheckCompanionNotValid(int errorMessage);
}
