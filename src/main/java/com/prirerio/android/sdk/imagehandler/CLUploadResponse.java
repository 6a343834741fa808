package com.prirerio.android.sdk.imagehandler;

import com.prirerio.android.sdk.CLResponse;

/**
 * An uploaded image: the local file path and the name it got in the bucket.
 */
public class CLUploadResponse extends CLResponse {
    private String filePath;
    private String fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
