package com.prirerio.android.sdk;

/**
 * Outcome of one card-payment request (start payment, confirm, reversal of a payment), as the
 * model sorts it: D is the reply DTO, R the response.
 */
public interface CLServiceCallbackPayment<D, R> {
    void onServiceError(D serviceDTO, R response);

    void onServiceSuccess(D serviceDTO, R response);

    void onServiceUnauthorized(R response);

    void onServiceFailed(R response);
}
