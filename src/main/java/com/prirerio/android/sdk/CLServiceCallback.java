package com.prirerio.android.sdk;

/**
 * Outcome of one service request, as the model sorts it: D is the reply DTO, R the response.
 */
public interface CLServiceCallback<D, R> {
    void onServiceError(D serviceDTO, R response);

    void onServiceSuccess(D serviceDTO, R response);

    void onServiceUnauthorized(R response);

    void onServiceFailed(R response);
}
