package com.prirerio.android.sdk.imagehandler;

public interface ICLDownloadHandler {
    void doDownload(String path);
}
