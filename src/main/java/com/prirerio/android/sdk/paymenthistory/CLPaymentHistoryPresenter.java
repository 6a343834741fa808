/*
 * Builds sales-history search requests and turns the service's replies into results for the
 * caller. Each doGet method fills a JSONServiceDTO with the current user, the SALES_HISTORY
 * service name, a page number, a fixed page size of five and a SearchTransaction holding only its
 * own search field. It then passes that DTO to the model, together with the HTTP helper, session
 * key, host URL and key taken from the shared application state. The presenter is handed to the
 * model at construction, and the four onService methods map each outcome onto the handler
 * callback. Success goes to onTransHistorySuccess with a localized message, while error,
 * unauthorized and failed replies each become a CLErrorResponse passed to onTransHistoryError.
 */
package com.prirerio.android.sdk.paymenthistory;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.service.CLErrorStatus;

/**
 * Implementation of presenter interface to get payment history.
 */
class CLPaymentHistoryPresenter extends CLBasePresenter implements CLServiceCallback<JSONServiceDTO,
        CLPaymentHistoryResponse>, ICLPaymentHistoryPresenter {

    /**
     * Created once in the constructor and used for every request; it receives this presenter,
     * which implements the onService methods below.
     */
    private ICLServiceModel paymentHistoryModel;
    /**
     * Receives every outcome: the success payload, or a CLErrorResponse from each of the three
     * failure paths.
     */
    private CLPaymentHistoryHandlerCallback transHistoryHandlerCallback;

    /**
     * The handler is stored before the model is built, so the model is given a presenter whose
     * callback field is already set.
     */
    CLPaymentHistoryPresenter(ICLApplicationState applicationState, CLPaymentHistoryHandlerCallback transHistoryHandlerCallback) {
        super(applicationState);
        this.transHistoryHandlerCallback = transHistoryHandlerCallback;
        paymentHistoryModel = new CLPaymentHistoryModel(this);
    }

    /**
     * Searches by invoice number and approval code on a chosen page; for example, pageNum 2 with
     * invoiceNo "A1" and a null approvalCode sends page 2, five items per page, and the search
     * string ["A1", ""].
     */
    @Override
    public void doGetSalesHistory(int pageNum, String invoiceNo, String approvalCode) {
        JSONServiceDTO serviceDTO = new JSONServiceDTO();
        // The host URL is read from the property holder on each call, not cached, so a change
        // there applies to the next request.
        String serviceEndPointUrl = applicationState.getPropertyHolder().getHostUrl();
        serviceDTO.setUserID(applicationState.getUser().getUserId());
        serviceDTO.setServiceName(ServiceName.SALES_HISTORY.name());
        serviceDTO.setPagingNo(pageNum);
        // The page size is fixed at five in every request method here, and pageNum is passed
        // through without any range check.
        serviceDTO.setItemsPerPage(5);

        // The argument order is date, transaction id, merchant transaction id, approval code,
        // invoice number; unused criteria are set to empty strings, not null.
        SearchTransaction searchTransaction = new SearchTransaction("", "", "", approvalCode, invoiceNo);
        serviceDTO.setSearchTransaction(searchTransaction);
        // Here this is always the empty string given above.
        serviceDTO.setMerchantTransactionID(searchTransaction.getMerchantTransactionId());
        // A null invoice or approval code stays null inside the SearchTransaction but is sent as
        // an empty string in the search array, whose order is invoice first, then approval code.
        String invoiceNoSearch = searchTransaction.getInvoiceNo() != null ? searchTransaction.getInvoiceNo() : "";
        String approvalCodeSearch = searchTransaction.getApprovalCode() != null ? searchTransaction.getApprovalCode() : "";
        serviceDTO.setSearchString(new String[]{invoiceNoSearch, approvalCodeSearch});
        // Returns nothing; the caller hears back only through transHistoryHandlerCallback, which
        // is called from the onService methods below.
        paymentHistoryModel.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(),
                serviceEndPointUrl, serviceDTO, applicationState.getKeyJCE());
    }

    /**
     * Searches by transaction id; invoice and approval code are literal empty strings, so the
     * search array is always ["", ""] and the null checks below never change anything.
     */
    @Override
    public void doGetPaymentByTransactionId(int pageNum, String transactionId) {
        JSONServiceDTO serviceDTO = new JSONServiceDTO();
        String serviceEndPointUrl = applicationState.getPropertyHolder().getHostUrl();
        serviceDTO.setUserID(applicationState.getUser().getUserId());
        serviceDTO.setServiceName(ServiceName.SALES_HISTORY.name());
        serviceDTO.setPagingNo(pageNum);
        serviceDTO.setItemsPerPage(5);

        SearchTransaction searchTransaction = new SearchTransaction("", transactionId, "", "", "");
        serviceDTO.setSearchTransaction(searchTransaction);
        serviceDTO.setMerchantTransactionID(searchTransaction.getMerchantTransactionId());
        String invoiceNo = searchTransaction.getInvoiceNo() != null ? searchTransaction.getInvoiceNo() : "";
        String approvalCode = searchTransaction.getApprovalCode() != null ? searchTransaction.getApprovalCode() : "";
        serviceDTO.setSearchString(new String[]{invoiceNo, approvalCode});
        paymentHistoryModel.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(),
                serviceEndPointUrl, serviceDTO, applicationState.getKeyJCE());
    }

    /**
     * Unlike the other searches, takes no page argument and always requests page 1 with five items
     * per page.
     */
    @Override
    public void doGetPaymentByInvoiceAndApprovalCode(String invoiceNo, String approvalCode) {
        JSONServiceDTO serviceDTO = new JSONServiceDTO();
        String serviceEndPointUrl = applicationState.getPropertyHolder().getHostUrl();
        serviceDTO.setUserID(applicationState.getUser().getUserId());
        serviceDTO.setServiceName(ServiceName.SALES_HISTORY.name());
        serviceDTO.setPagingNo(1);
        serviceDTO.setItemsPerPage(5);

        SearchTransaction searchTransaction = new SearchTransaction("", "", "", approvalCode, invoiceNo);
        serviceDTO.setSearchTransaction(searchTransaction);
        serviceDTO.setMerchantTransactionID(searchTransaction.getMerchantTransactionId());
        String invoiceNoSearch = searchTransaction.getInvoiceNo() != null ? searchTransaction.getInvoiceNo() : "";
        String approvalCodeSearch = searchTransaction.getApprovalCode() != null ? searchTransaction.getApprovalCode() : "";
        serviceDTO.setSearchString(new String[]{invoiceNoSearch, approvalCodeSearch});

        paymentHistoryModel.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(),
                serviceEndPointUrl, serviceDTO, applicationState.getKeyJCE());
    }

    /**
     * The only request that sends a non-empty merchant transaction id, both inside the
     * SearchTransaction and in the DTO's own merchant transaction id field; a null argument is
     * passed on as null in both places.
     */
    @Override
    public void doGetPaymentByMerchantTransactionId(int pageNum, String merchantTransactionId) {
        JSONServiceDTO serviceDTO = new JSONServiceDTO();
        String serviceEndPointUrl = applicationState.getPropertyHolder().getHostUrl();
        serviceDTO.setUserID(applicationState.getUser().getUserId());
        serviceDTO.setServiceName(ServiceName.SALES_HISTORY.name());
        serviceDTO.setPagingNo(pageNum);
        serviceDTO.setItemsPerPage(5);

        SearchTransaction searchTransaction = new SearchTransaction("", "", merchantTransactionId, "", "");
        serviceDTO.setSearchTransaction(searchTransaction);
        serviceDTO.setMerchantTransactionID(searchTransaction.getMerchantTransactionId());
        String invoiceNo = searchTransaction.getInvoiceNo() != null ? searchTransaction.getInvoiceNo() : "";
        String approvalCode = searchTransaction.getApprovalCode() != null ? searchTransaction.getApprovalCode() : "";
        serviceDTO.setSearchString(new String[]{invoiceNo, approvalCode});
        paymentHistoryModel.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(),
                serviceEndPointUrl, serviceDTO, applicationState.getKeyJCE());
    }

    /**
     * The date is carried only inside the SearchTransaction, in whatever format the caller gives;
     * the search array is ["", ""] and the merchant transaction id is empty.
     */
    @Override
    public void doGetPaymentByDate(int pageNum, String transactionDate) {
        JSONServiceDTO serviceDTO = new JSONServiceDTO();
        String serviceEndPointUrl = applicationState.getPropertyHolder().getHostUrl();
        serviceDTO.setUserID(applicationState.getUser().getUserId());
        serviceDTO.setServiceName(ServiceName.SALES_HISTORY.name());
        serviceDTO.setPagingNo(pageNum);
        serviceDTO.setItemsPerPage(5);

        SearchTransaction searchTransaction = new SearchTransaction(transactionDate, "", "", "", "");
        serviceDTO.setSearchTransaction(searchTransaction);
        serviceDTO.setMerchantTransactionID(searchTransaction.getMerchantTransactionId());
        String invoiceNo = searchTransaction.getInvoiceNo() != null ? searchTransaction.getInvoiceNo() : "";
        String approvalCode = searchTransaction.getApprovalCode() != null ? searchTransaction.getApprovalCode() : "";
        serviceDTO.setSearchString(new String[]{invoiceNo, approvalCode});
        paymentHistoryModel.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(),
                serviceEndPointUrl, serviceDTO, applicationState.getKeyJCE());
    }

    /**
     * Copies the code and message from the error object on the response DTO, so it expects
     * getError() to be non-null; the session is left unchanged and payloadDTO is not used.
     */
    @Override
    public void onServiceError(JSONServiceDTO serviceDTO, CLPaymentHistoryResponse payloadDTO) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(serviceDTO.getError().getCode());
        errorResponse.setErrorMessage(serviceDTO.getError().getMessage());
        transHistoryHandlerCallback.onTransHistoryError(errorResponse);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO serviceDTO, CLPaymentHistoryResponse payloadDTO) {
        // The session is refreshed from the response before the caller is notified, so code run in
        // onTransHistorySuccess sees the updated session.
        super.updateSession(serviceDTO);
        // Overwrites any message already in the payload with the localized success text from the
        // current context's resources.
        payloadDTO.setMessage(applicationState.getCurrentContext().getResources()
                .getString(R.string.get_history_success_info));
        transHistoryHandlerCallback.onTransHistorySuccess(payloadDTO);
    }

    /**
     * Revokes the session before reporting, then reports the fixed UNAUTHORIZED_USER code with its
     * localized text; payloadDTO is not used.
     */
    @Override
    public void onServiceUnauthorized(CLPaymentHistoryResponse payloadDTO) {
        super.revokeSession();
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
        // getErrorMessageByCode yields the string resource id that the context resolves into text.
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus
                .getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
        transHistoryHandlerCallback.onTransHistoryError(errorResponse);
    }

    /**
     * Reports the fixed REQUEST_FAILED code with its localized text and, unlike the unauthorized
     * path, leaves the session as it is.
     */
    @Override
    public void onServiceFailed(CLPaymentHistoryResponse payloadDTO) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus
                .getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
        transHistoryHandlerCallback.onTransHistoryError(errorResponse);
    }
}
