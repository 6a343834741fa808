package com.prirerio.android.sdk.imagehandler;

import com.prirerio.android.sdk.CLErrorResponse;

public interface ICLDownloadService {
    void onDownloadImageSuccess(CLDownloadImageResponse response);

    void onDownloadImageError(CLErrorResponse errorResponse);
}
