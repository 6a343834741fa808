package com.vellero.auth;

import com.vellero.auth.task.FileInfoRequestTask;
import com.vellero.config.FGConstants;

import java.util.Vector;

final class UpdateCallback extends FileInfoRequestTask {
    private DataFetchCallback fetchTask;
    private final Vector results;
    private final String dataVersion;

    UpdateCallback(DataFetchCallback task, Vector vec, String version) {
        this.fetchTask = task;
        this.results = vec;
        this.dataVersion = version;
    }

    @Override
    protected final void onPostExecute(Object v) {
        String result = (String) v;
        this.results.add(result);
        if (this.results.size() < 2) {
            FGConstants.initialized = true;
            this.fetchTask.authenticator.listener.initFailed(FGConstants.statusInvalidParam);
            return;
        }
        int err = FGNative.UpdateNativefiles(this.dataVersion, (String) this.results.elementAt(0), (String) this.results.elementAt(1));
        if (err != 0) {
            this.fetchTask.authenticator.listener.initFailed(err);
        } else {
            this.fetchTask.authenticator.initNative();
        }
    }
}
