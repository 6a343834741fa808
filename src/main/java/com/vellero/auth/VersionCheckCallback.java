package com.vellero.auth;

import com.vellero.auth.task.FileInfoRequestTask;
import com.vellero.config.FGConstants;

final class VersionCheckCallback extends FileInfoRequestTask {
    private FgAuthManager authenticator;

    VersionCheckCallback(FgAuthManager auth) {
        this.authenticator = auth;
    }

    @Override
    protected final void onPostExecute(Object v) {
        String result = (String) v;
        if (result == null || result.compareTo("null") == 0 || result.compareTo("") == 0) {
            FGConstants.initialized = true;
            this.authenticator.listener.initFailed(FGConstants.statusInvalidParam);
        } else if ((result.length() - result.replace(",", "").length()) == 2) {
            if (!FGNative.GetDataVersionOK(result)) {
                try {
                    FgAuthManager.requestPublicKey(this.authenticator, result);
                } catch (Exception e) {
                    this.authenticator.listener.initFailed(FGConstants.statusExpired);
                }
            } else {
                this.authenticator.initNative();
            }
        } else {
            this.authenticator.listener.initFailed(FGConstants.statusNetworkError);
        }
    }
}
