package com.prirerio.android.sdk.payment.tcashqr;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.payment.CLTCashQRResponse;

/**
 * Result callbacks for T-Cash QR requests: payment and status check.
 */
public interface CLTCashQRCallback {

    void onTCashQRError(CLErrorResponse errorResponse);

    void onTCashQRSuccess(CLTCashQRResponse response);

    void onCheckTCashQRStatusError(CLErrorResponse errorResponse);

    void onCheckTCashQRStatusSuccess(CLTCashQRResponse response);
}
