package com.prirerio.android.sdk.service;

import com.prirerio.android.sdk.model.CLKeyJCE;

/**
 * A request to one URL; subclasses post it and report failures by HTTP status.
 */
public abstract class BaseRequestTask {
    private final String url;

    protected BaseRequestTask(String url) {
        this.url = url;
    }

    public void post(ICLJsonHttpUtil jsonHttpUtil, Object data, String session, CLKeyJCE keyJCE) {
        doPost(jsonHttpUtil, session, url, data, keyJCE);
    }

    protected abstract void doPost(ICLJsonHttpUtil jsonHttpUtil, String session, String url, Object data, CLKeyJCE keyJCE);

    protected abstract void onFailed(int httpStatusCode);
}
