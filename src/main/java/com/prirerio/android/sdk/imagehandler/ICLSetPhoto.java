package com.prirerio.android.sdk.imagehandler;

import com.prirerio.android.sdk.CLErrorResponse;

interface ICLSetPhoto {
    void onUploaded(CLUploadResponse response);

    void onUploadedExist(CLErrorResponse errorResponse);
}
