package com.prirerio.android.sdk.imagehandler;

import com.prirerio.android.sdk.CLErrorResponse;

public interface ICLUploadService {
    void onUploadSuccess(CLUploadResponse response);

    void onUploadError(CLErrorResponse errorResponse);
}
