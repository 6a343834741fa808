package com.prirerio.android.sdk.service;

/**
 * Receives the result of an asynchronous request on the main thread.
 */
public interface ICLJsonHttpReceiver<T> {
    void onJsonHttpResult(CLJsonHttpResult<T> result);
}
