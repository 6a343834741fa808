package com.prirerio.android.sdk.settlement;

import com.prirerio.android.sdk.CLResponse;

interface CLSettlementHandlerCallback {
    void onGetSettlementResponse(CLResponse response);
}
