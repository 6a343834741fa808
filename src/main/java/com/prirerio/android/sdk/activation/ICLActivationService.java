package com.prirerio.android.sdk.activation;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLResponse;

public interface ICLActivationService {
    void onActivationSuccess(CLResponse response);

    void onActivationError(CLErrorResponse errorResponse);
}
