/*
 * Checks a local file path and starts a CLUploadTask, then passes the outcome on to the upload
 * service. An empty path gives a VALID_IMAGE_PATH_REQUIRED error at once. Otherwise, when
 * isRequestValid allows it, the task is built with the Context and the S3 token from application
 * state. Success reaches onUploadSuccess, while both "already exists" and other failures arrive
 * through onUploadedExist and become onUploadError.
 */
package com.prirerio.android.sdk.imagehandler;

import android.content.Context;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLUploadHandler extends CLBaseRequestHandler
        implements ICLSetPhoto, ICLUploadHandler {
    private ICLUploadService uploadService;
    private CLUploadResponse response;
    private CLUploadTask uploadTask;

    public CLUploadHandler(Context context, ICLUploadService uploadService) {
        super(context);
        this.uploadService = uploadService;
    }

    @Override public void doUpload(String filePath) {
        response = new CLUploadResponse();
        if (TextUtils.isEmpty(filePath)) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.VALID_IMAGE_PATH_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getString(
                    CLErrorStatus.getErrorMessageByCode(CLErrorStatus
                            .VALID_IMAGE_PATH_REQUIRED
                            .getCode())));
            uploadService.onUploadError(errorResponse);
        } else
            if (isRequestValid())  {
                uploadTask = new CLUploadTask(context, applicationState.getAWSS3Token());
                // The listener is added after execute; this still works because AsyncTask.execute
                // must be called on the main thread and onPostExecute is queued to that thread, so
                // it cannot run before this method returns.
                uploadTask.execute(filePath);
                uploadTask.registerListener(this);
            }

    }

    @Override protected void onHandleSessionNotValid() {
        uploadService.onUploadError(sessionNotValidResponse());
    }

    @Override protected void onHandleNoNetwork() {
        uploadService.onUploadError(noNetworkResponse());
    }

    @Override public void onUploaded(CLUploadResponse response) {
            uploadService.onUploadSuccess(response);

    }

    @Override public void onUploadedExist(CLErrorResponse errorResponse) {
        uploadService.onUploadError(errorResponse);
    }

    public void onUploadedFailed(CLErrorResponse errorResponse) {
        uploadService.onUploadError(errorResponse);
    }
}
