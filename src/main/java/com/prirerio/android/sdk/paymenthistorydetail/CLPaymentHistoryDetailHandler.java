/*
 * Fetches the detail of one sales-history transaction for a listener, then downloads the item
 * image as a second step when the reply names one. Each call builds a new presenter, which runs
 * the model's HTTP post and reports back through the CLPaymentHistoryDetailHandlerCallback methods
 * here; these forward each result to the ICLPaymentHistoryDetailService given at construction. The
 * detail success and the image download share historyResponse: the download callback writes the
 * photo into the response that the detail success stored, so the image step depends on that
 * success having run first.
 */
package com.prirerio.android.sdk.paymenthistorydetail;

import android.content.Context;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.imagehandler.CLDownloadHandler;
import com.prirerio.android.sdk.imagehandler.CLDownloadImageResponse;
import com.prirerio.android.sdk.imagehandler.ICLDownloadHandler;
import com.prirerio.android.sdk.imagehandler.ICLDownloadService;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLPaymentHistoryDetailHandler extends CLBaseRequestHandler implements ICLDownloadService, CLPaymentHistoryDetailHandlerCallback, ICLPaymentHistoryDetailHandler {

    /**
     * Receives every outcome; detail errors of all kinds, including the base-class session and
     * network cases below, go to onSalesHistoryDetailError.
     */
    private ICLPaymentHistoryDetailService historyDetailService;
    private CLPaymentHistoryDetailResponse historyResponse;

    public CLPaymentHistoryDetailHandler(Context context, ICLPaymentHistoryDetailService historyDetailService) {
        super(context);
        this.historyDetailService = historyDetailService;
    }

    @Override
    public void doGetSalesHistoryDetail(String transactionId) {
        historyResponse = new CLPaymentHistoryDetailResponse();
        ICLPaymentHistoryDetailPresenter thPresenter = new CLPaymentHistoryDetailPresenter(applicationState, this);

        // A null or empty id is reported as TRANSACTION_ID_REQUIRED with a localized message, and
        // no request is sent.
        if (TextUtils.isEmpty(transactionId)) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getString(
                    CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode())));
            historyDetailService.onSalesHistoryDetailError(errorResponse);
        } else if (isRequestValid()) {
            thPresenter.doGetSalesHistoryDetail(transactionId);
        }
    }

    @Override
    public void onTransHistoryDetailSuccess(String itemImage, CLPaymentHistoryDetailResponse transHistoryDetailResponse) {
        historyResponse = transHistoryDetailResponse;
        // The listener gets the details before the image download starts, so it never waits for
        // the image. historyResponse is the same object passed here, so the later photo update
        // also changes the object the listener already holds.
        historyDetailService.onSalesHistoryDetailSuccess(transHistoryDetailResponse);

        if (!TextUtils.isEmpty(itemImage)) {
            ICLDownloadHandler downloadHandler = new CLDownloadHandler(context, this);
            downloadHandler.doDownload(itemImage);
        }

    }

    @Override
    public void onTransHistoryDetailError(CLErrorResponse errorResponse) {
        historyDetailService.onSalesHistoryDetailError(errorResponse);
    }

    @Override
    public void onDownloadImageSuccess(CLDownloadImageResponse downloadResponse) {
        historyResponse.getPaymentResponse().setItemImage(downloadResponse.getPhoto());
        historyDetailService.onSalesHistoryImageSuccess(downloadResponse);
    }

    @Override
    public void onDownloadImageError(CLErrorResponse errorResponse) {
        historyDetailService.onSalesHistoryImageError(errorResponse);
    }

    @Override
    protected void onHandleSessionNotValid() {
        historyDetailService.onSalesHistoryDetailError(sessionNotValidResponse());
    }

    @Override
    protected void onHandleNoNetwork() {
        historyDetailService.onSalesHistoryDetailError(noNetworkResponse());
    }
}
