/*
 * Downloads an image from the S3 bucket URL held in application state and passes the result on to
 * the download service. When isRequestValid allows it, doDownload starts a CLDownloadTask with
 * this handler registered as its listener, so the task's results come back to onDownloaded or
 * onDownloadFailed. A failure is replaced by a DOWNLOAD_IMAGE_FAILED error with a localized
 * message. Session and network failures reach the same error callback through the base handler
 * overrides.
 */
package com.prirerio.android.sdk.imagehandler;

import android.content.Context;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLLoggingHelper;

public class CLDownloadHandler extends CLBaseRequestHandler
        implements ICLDownloadHandler, ICLGetPhoto {
    private ICLDownloadService downloadService;
    private CLDownloadImageResponse response;

    public CLDownloadHandler(Context context, ICLDownloadService downloadService) {
        super(context);
        this.downloadService = downloadService;
    }

    @Override public void doDownload(String filePath) {
        response = new CLDownloadImageResponse();
         if (isRequestValid()) {
             CLDownloadTask downloadTask = new CLDownloadTask();
             // The listener must be registered before execute so the task's post-execute callbacks
             // reach this handler.
             downloadTask.registerListener(this);
             downloadTask.execute(applicationState.getAWSS3Token().getS3BucketUrl()
                     + "/" + filePath);
        }
    }

    @Override public void onDownloaded(CLDownloadImageResponse response) {
        downloadService.onDownloadImageSuccess(response);
    }



    @Override public void onDownloading(Void[] value) {
        double[] values = new double[0];
        CLLoggingHelper.verbose("CLDownloadHandler"
                ," Value: " + (values[0] * 2.0) + "%");
    }

    /**
     * The task's response, with its message and null photo, is dropped; the service gets only the
     * fixed error code and its localized text.
     */
    @Override public void onDownloadFailed(CLDownloadImageResponse response) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.DOWNLOAD_IMAGE_FAILED.getCode());
        errorResponse.setErrorMessage(context.getString(
                CLErrorStatus.getErrorMessageByCode(CLErrorStatus.DOWNLOAD_IMAGE_FAILED
                        .getCode())));
        downloadService.onDownloadImageError(errorResponse);
    }

    @Override protected void onHandleSessionNotValid() {
        downloadService.onDownloadImageError(sessionNotValidResponse());
    }

    @Override protected void onHandleNoNetwork() {
        downloadService.onDownloadImageError(noNetworkResponse());
    }
}
