/*
 * Validates payment-history search requests and forwards the valid ones to a presenter, reporting
 * every outcome to the ICLPaymentHistoryService given at construction. Each public search method
 * first asks the base class whether a request may be made. It then checks the page number and
 * required fields in a fixed order and builds a CLErrorResponse with a localized message for the
 * first check that fails. Requests that pass go to a CLPaymentHistoryPresenter that is built with
 * this handler as its callback, so its results come back through onTransHistorySuccess and
 * onTransHistoryError. Successes and all errors, including session and network failures, reach the
 * service through its two sales-history methods.
 */
package com.prirerio.android.sdk.paymenthistory;

import android.content.Context;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLPaymentHistoryHandler extends CLBaseRequestHandler implements CLPaymentHistoryHandlerCallback, ICLPaymentHistoryHandler {
    /**
     * Receives every result of this handler; all errors, whichever search produced them, go to its
     * onSalesHistoryError.
     */
    private ICLPaymentHistoryService transHistory;
    /**
     * Created in the constructor rather than passed in, so it always reports back to this
     * instance.
     */
    private ICLPaymentHistoryPresenter thPresenter;

    public CLPaymentHistoryHandler(Context context, ICLPaymentHistoryService transHistory) {
        super(context);
        this.transHistory = transHistory;
        // applicationState is inherited from CLBaseRequestHandler; passing this as the callback
        // routes the presenter's results back into this class.
        this.thPresenter = new CLPaymentHistoryPresenter(applicationState, this);
    }

    /**
     * Requires pageNo of at least 1 and non-null invoiceNo and approvalCode. The checks run in
     * that order and stop at the first failure, so pageNo 0 with a null invoiceNo reports only
     * SEARCH_PAGE_NO_REQUIRED. Empty strings are not null and are forwarded unchanged.
     */
    @Override
    public void doGetSalesHistory(int pageNo, String invoiceNo, String approvalCode) {
        // When the base class rejects the request, the method returns without calling the
        // presenter or the service.
        if(isRequestValid()) {
            if(pageNo < 1) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode());
                // The status code is mapped to a string resource id, which is resolved through the
                // context's resources to get the message text.
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode())));
                transHistory.onSalesHistoryError(errorResponse);
            } else if(invoiceNo == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode())));
                transHistory.onSalesHistoryError(errorResponse);
            } else if(approvalCode == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.APPROVAL_CODE_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.APPROVAL_CODE_REQUIRED.getCode())));
                transHistory.onSalesHistoryError(errorResponse);
            } else {
                // All three values are passed on as given; no trimming or further checks happen
                // here.
                thPresenter.doGetSalesHistory(pageNo, invoiceNo, approvalCode);
            }
        }
    }

    /**
     * Same page-number-first validation as the sales search, with transactionId as the only
     * required field; a null ID with pageNo 1 yields TRANSACTION_ID_REQUIRED.
     */
    @Override
    public void doGetPaymentByTransactionId(int pageNo, String transactionId) {
        if(isRequestValid()) {
            if(pageNo < 1) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode())));
                transHistory.onSalesHistoryError(errorResponse);
            } else if(transactionId == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode())));
                transHistory.onSalesHistoryError(errorResponse);
            } else {
                thPresenter.doGetPaymentByTransactionId(pageNo, transactionId);
            }
        }
    }

    /**
     * Uses an early return for the request check instead of nesting, but applies the same three
     * checks in the same order as doGetSalesHistory. The presenter call takes only the invoice
     * number and the approval code.
     */
    @Override
    public void doGetPaymentByInvoiceAndApprovalCode(int pageNo, String invoiceNo, String approvalCode) {
        if(!isRequestValid()) {
            return;
        }
        if(pageNo < 1) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode())));
            transHistory.onSalesHistoryError(errorResponse);
        } else if(invoiceNo == null) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode())));
            transHistory.onSalesHistoryError(errorResponse);
        } else if(approvalCode == null) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.APPROVAL_CODE_REQUIRED.getCode());
            errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.APPROVAL_CODE_REQUIRED.getCode())));
            transHistory.onSalesHistoryError(errorResponse);
        } else {
            thPresenter.doGetPaymentByInvoiceAndApprovalCode(invoiceNo, approvalCode);
        }
    }

    /**
     * Requires pageNo of at least 1 and a non-null merchantTransactionId before forwarding both to
     * the presenter.
     */
    @Override
    public void doGetPaymentByMerchantTransactionId(int pageNo, String merchantTransactionId) {
        if(isRequestValid()) {
            if(pageNo < 1) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode())));
                transHistory.onSalesHistoryError(errorResponse);
            } else if(merchantTransactionId == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.MERCHANT_TRANSACTION_ID_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.MERCHANT_TRANSACTION_ID_REQUIRED.getCode())));
                transHistory.onSalesHistoryError(errorResponse);
            } else {
                thPresenter.doGetPaymentByMerchantTransactionId(pageNo, merchantTransactionId);
            }
        }
    }

    /**
     * transactionDate is only null-checked; its format is not examined here, so any non-null
     * string reaches the presenter.
     */
    @Override
    public void doGetPaymentByDate(int pageNo, String transactionDate) {
        if(isRequestValid()) {
            if(pageNo < 1) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode())));
                transHistory.onSalesHistoryError(errorResponse);
            } else if(transactionDate == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_DATE_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_DATE_REQUIRED.getCode())));
                transHistory.onSalesHistoryError(errorResponse);
            } else {
                thPresenter.doGetPaymentByDate(pageNo, transactionDate);
            }
        }
    }

    /**
     * Presenter callback: the response is handed to the service unchanged.
     */
    @Override
    public void onTransHistorySuccess(CLPaymentHistoryResponse clTransResponse) {
        transHistory.onSalesHistorySuccess(clTransResponse);
    }

    /**
     * Presenter errors use the same service method as the validation errors above, so the service
     * can tell them apart only by error code.
     */
    @Override
    public void onTransHistoryError(CLErrorResponse error) {
        transHistory.onSalesHistoryError(error);
    }

    /**
     * Hook from CLBaseRequestHandler; the prebuilt session error goes to the same error method as
     * every other failure.
     */
    @Override
    protected void onHandleSessionNotValid() {
        transHistory.onSalesHistoryError(sessionNotValidResponse());
    }

    /**
     * Likewise turns the base class's no-network response into a service error.
     */
    @Override
    protected void onHandleNoNetwork() {
        transHistory.onSalesHistoryError(noNetworkResponse());
    }
}
