package com.vellero.auth;

import com.vellero.auth.task.FileInfoRequestTask;
import com.vellero.config.FGConstants;

import java.util.Vector;

final class DataFetchCallback extends FileInfoRequestTask {
    final FgAuthManager authenticator;
    private final Vector results;
    private final String dataVersion;

    DataFetchCallback(FgAuthManager auth, Vector vec, String version) {
        this.authenticator = auth;
        this.results = vec;
        this.dataVersion = version;
    }

    @Override
    protected final void onPostExecute(Object v) {
        String result = (String) v;
        this.results.add(result);
        String pathStr = FGNative.Parse4GSData();
        if (pathStr.contains(",") && pathStr.substring(0, pathStr.indexOf(",")).compareTo("x.x.x") == 0) {
            String msg = pathStr.substring(pathStr.indexOf(",") + 1);
            FgAuthManager.clearFidFile();
            FgAuthManager.activity.runOnUiThread(new ShowMessageRunnable(this, msg));
        }
        new UpdateCallback(this, this.results, this.dataVersion).execute(new String[]{
                FGConstants.deviceId.concat(FGConstants.clientId),
                pathStr + "/Localizable.strings",
                FgAuthManager.toHex(FGConstants.cipherKey.getBytes())
        });
    }
}
