package com.prirerio.android.sdk.imagehandler;

public interface ICLUploadHandler {
    void doUpload(String filePath);
}
