/*
 * Turns a finished post into one of three callbacks by status code: 200 goes to onSuccess, 408
 * (which postAsObject sets for server error codes 2001 to 3999) goes to onUnauthorized, and every
 * other code, such as 0, 500 or 503, goes to onFailed.
 */
package com.prirerio.android.sdk.service;

import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.util.CLLoggingHelper;

public abstract class CLRequestObjectTask<T> extends BaseRequestTask implements ICLJsonHttpReceiver<T> {

    protected CLRequestObjectTask(String url) {
        super(url);
    }

    protected abstract void onSuccess(T data);

    protected abstract void onUnauthorized(int httpStatusCode, T data) ;

    @Override
    protected void doPost(ICLJsonHttpUtil jsonHttpUtil, String session, String url, Object data, CLKeyJCE keyJCE) {
        // data must be a JSONServiceDTO or the cast throws; this task is itself the receiver of
        // the result.
        jsonHttpUtil.postAsObjectAsync(session, url, (JSONServiceDTO) data, keyJCE, this);
    }

    @Override
    public void onJsonHttpResult(CLJsonHttpResult<T> result) {
        if (result.getContent() != null) {
            CLLoggingHelper.verbose("CLRequestObjectTask", result.getContent().toString());
        }
        if (result.getHttpStatusCode() == 200) {
            onSuccess(result.getContent());
        } else if (result.getHttpStatusCode() == 408) {
            onUnauthorized(result.getHttpStatusCode(), result.getContent());
        } else {
            onFailed(result.getHttpStatusCode());
        }
    }
}
