package com.prirerio.android.sdk.payment.voidpayment;

import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.bean.JSONServiceDTO;

/**
 * CONFIRM_VOID results, plus the results of the reversal sent before a void and of the reversal
 * of a void.
 */
public interface CLVoidPaymentServiceCallback extends CLServiceCallback<JSONServiceDTO, CLVoidResponse> {

    void onReversalBeforeVoidSuccess(JSONServiceDTO result, CLVoidResponse voidResponse);

    void onReversalBeforeVoidError(CLVoidResponse voidResponse);

    void onReversalBeforeVoidUnauthorized(CLVoidResponse voidResponse);

    void onReversalBeforeVoidFailure(CLVoidResponse voidResponse);

    void onReversalVoidSuccess(JSONServiceDTO result, CLVoidResponse voidResponse);

    void onReversalVoidError(CLVoidResponse voidResponse);

    void onReversalVoidUnauthorized(CLVoidResponse voidResponse);

    void onReversalVoidFailure(CLVoidResponse voidResponse);
}
