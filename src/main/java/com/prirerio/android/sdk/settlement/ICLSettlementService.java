package com.prirerio.android.sdk.settlement;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLResponse;

public interface ICLSettlementService {
    void onGetSettlementSuccess(CLResponse response);

    void onGetSettlementError(CLErrorResponse errorResponse);
}
