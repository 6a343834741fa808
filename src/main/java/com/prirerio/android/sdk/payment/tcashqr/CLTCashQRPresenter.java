/*
 * Builds T-Cash QR payment and status-inquiry requests from the application state and posts them
 * asynchronously through a request task. Each reply is turned into a response or error object and
 * handed to the one callback supplied at construction. doPay creates the QR transaction, and its
 * success response carries the transaction ID and QR content. doCheckTCashQRStatus takes such a
 * response, sends its transaction ID, and maps the returned transaction detail into a
 * receipt-style response. Both requests share the session key in the application state: it is sent
 * with each post, replaced by the server's key on success and cleared on an unauthorized reply.
 */
package com.prirerio.android.sdk.payment.tcashqr;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.JSONTransaction;
import com.prirerio.android.sdk.bean.ResponseCodeStatus;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.payment.CLTCashQRResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.util.CLDateUtil;

import java.net.HttpURLConnection;

/**
 * Each handler of both requests ends by calling a method of the callback, using the error method
 * for server errors, failed requests and unauthorized replies.
 */
class CLTCashQRPresenter extends CLBasePresenter {

	private CLTCashQRCallback tCashQRCallback;
	/**
	 * Each field holds the last response built by the matching request and is replaced on every
	 * successful reply; inside doCheckTCashQRStatus the parameter of the same name hides the first
	 * field.
	 */
	private CLTCashQRResponse qrResponse, cashQRResponse;

    /**
     * The callback is stored without a null check, and every request handler calls it.
     */
    CLTCashQRPresenter(ICLApplicationState applicationState,
                       CLTCashQRCallback callback) {
		super(applicationState);
        tCashQRCallback = callback;
    }

    /**
     * Copies amount, description, image, transaction type and client time zone from the payment,
     * and identity data from the application state, so a current user and the payment's location
     * must be present.
     */
    public void doPay(final CLPayment payment) {
		String hostUrl = applicationState.getPropertyHolder().getHostUrl();

        JSONServiceDTO serviceDTO = new JSONServiceDTO();
        serviceDTO.setServiceName(ServiceName.TCASH_QR_PAYMENT.name());
        serviceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        serviceDTO.setUserID(applicationState.getUser().getUserId());
		serviceDTO.setTotalAmount(payment.getAmount());
		serviceDTO.setItemDesc(payment.getDescription());
		serviceDTO.setItemImage(payment.getItemImage());
        serviceDTO.setTransactionType(payment.getTransactionType());
        // Each coordinate is a number turned into text with String.valueOf, so an altitude of 0 is
        // sent as "0.0".
        serviceDTO.setAltitude(String.valueOf(payment.getLocationModel().getLocation().getAltitude()));
        serviceDTO.setLongitude(String.valueOf(payment.getLocationModel().getLocation().getLongitude()));
        serviceDTO.setLatitude(String.valueOf(payment.getLocationModel().getLocation().getLatitude()));
        serviceDTO.setClientTransactionTimeZone(payment.getClientTimeZone());
        
		// The overridden handlers below run when the post at the end of this statement completes,
		// and the post carries the current session key and JCE key.
		new CLRequestObjectTask<JSONServiceDTO>(hostUrl) {

			@Override
			protected void onSuccess(JSONServiceDTO result) {
				// A server-side error arrives inside a successful HTTP reply, so the HTTP status
				// is recorded as 200 and the message text is looked up as a resource chosen by the
				// error code.
				if(result.getError() != null) {
					CLErrorResponse errorResponse = new CLErrorResponse();
					errorResponse.setErrorCode(result.getError().getCode());
					errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().
							getString(CLErrorStatus.getErrorMessageByCode(result.getError().getCode())));
					errorResponse.setHttpStatusCode(HttpURLConnection.HTTP_OK);
                    tCashQRCallback.onTCashQRError(errorResponse);
				} else {

					// The session key from the reply replaces the stored one, so the next request
					// posts with it.
					applicationState.setSessionKey(result.getSessionKey());
					qrResponse = new CLTCashQRResponse();
					qrResponse.setSuccess(true);
					qrResponse.setMessage(applicationState.getCurrentContext().getResources().
							getString(R.string.tcash_qr_created));
					qrResponse.setHttpStatusCode(HttpURLConnection.HTTP_OK);
					// The transaction ID stored here is the only value doCheckTCashQRStatus later
					// reads from this response.
					qrResponse.setTransactionId(result.getTransactionID());
					qrResponse.setQrCodeContent(result.getQrCodeContent());
					
					tCashQRCallback.onTCashQRSuccess(qrResponse);
				}
			}

			@Override
			protected void onFailed(int httpCode) {
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().
						getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
                tCashQRCallback.onTCashQRError(errorResponse);
			}

			@Override
			protected void onUnauthorized(int httpStatusCode, JSONServiceDTO result) {
				// The stored session key is cleared before the UNAUTHORIZED_USER error is
				// reported.
				applicationState.setSessionKey(null);
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().
						getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
                tCashQRCallback.onTCashQRError(errorResponse);
			}

		}.post(applicationState.getJsonHttpUtil(), serviceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());
	}

    /**
     * Only the transaction ID of the given response is read, so it should come from a successful
     * doPay.
     */
    public void doCheckTCashQRStatus(final CLTCashQRResponse qrResponse) {
		String hostUrl = applicationState.getPropertyHolder().getHostUrl();

        JSONServiceDTO serviceDTO = new JSONServiceDTO();
        serviceDTO.setServiceName(ServiceName.TCASH_QR_INQUIRY.name());
        serviceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        serviceDTO.setUserID(applicationState.getUser().getUserId());
        serviceDTO.setTransactionID(qrResponse.getTransactionId());

		new CLRequestObjectTask<JSONServiceDTO>(hostUrl) {

			@Override
			protected void onSuccess(JSONServiceDTO result) {
				// As in doPay, a server error inside a 200 reply is reported with its own code,
				// but through the status-error callback.
				if(result.getError() != null) {
					CLErrorResponse errorResponse = new CLErrorResponse();
					errorResponse.setErrorCode(result.getError().getCode());
					errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().
							getString(CLErrorStatus.getErrorMessageByCode(result.getError().getCode())));
					errorResponse.setHttpStatusCode(HttpURLConnection.HTTP_OK);
                    tCashQRCallback.onCheckTCashQRStatusError(errorResponse);
				} else {
                    applicationState.setSessionKey(result.getSessionKey());

                    JSONTransaction transactionDetail = result.getTransactionDetail();

                    cashQRResponse = new CLTCashQRResponse();
                    cashQRResponse.setSuccess(true);
                    cashQRResponse.setHttpStatusCode(HttpURLConnection.HTTP_OK);
                    cashQRResponse.setAid(result.getAid());
                    cashQRResponse.setResponseCode(ResponseCodeStatus.SUCCESS.getCode());
                    // Joins the localized status label and the approval message for the
                    // transaction status, for example "label: message".
                    cashQRResponse.setMessage(String.format("%s: %s",
                            applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info),
                            ApprovalStatus.getApprovalCode(result.getTransactionDetail().getTransactionStatus()).getMessage()));
                    // TID and, further down, MID come from the reply's bank settings rather than
                    // from the transaction detail.
                    cashQRResponse.setTid(result.getBankSetting().getBankTID());
                    cashQRResponse.setAmount(transactionDetail.getAmountAuthorized());
                    cashQRResponse.setCardNo(transactionDetail.getMaskedPAN());
                    cashQRResponse.setApprovalCode(transactionDetail.getApprovalCode());
                    cashQRResponse.setTraceNo(transactionDetail.getTraceNo());
                    cashQRResponse.setCardHolderName(transactionDetail.getCardHolderName());
                    cashQRResponse.setBatchNo(transactionDetail.getBatchNo());
            	    // The helper returns the display date at index 0 and the display time at index
            	    // 1.
            	    String[] date = CLDateUtil.getDisplayTransDate(result);
                    cashQRResponse.setTransDate(date[0]);
                    cashQRResponse.setTransTime(date[1]);
                    cashQRResponse.setMid(result.getBankSetting().getBankMID());
                    cashQRResponse.setInvoiceNo(transactionDetail.getInvoiceNumber());
                    cashQRResponse.setCardType(transactionDetail.getCardType());
                    cashQRResponse.setApplicationLabel(transactionDetail.getApplicationLabel());
                    cashQRResponse.setRefNo(transactionDetail.getRREFNo());
			        // A null or empty item description is shown as "-".
			        cashQRResponse.setTransDesc(result.getItemDesc() != null && 
	        				!result.getItemDesc().equals("") ? result.getItemDesc() : "-");
			        cashQRResponse.setSignature(null);
			        cashQRResponse.setTransactionId((transactionDetail.getTransactionId()));
			        cashQRResponse.setVerificationMode(result.getVerificationMode());
                    cashQRResponse.setHostResponseCode(transactionDetail.getHostResponseCode());
                    // The merchant transaction ID is set only when present, so a null value leaves
                    // the response's field unchanged.
                    if(transactionDetail.getMerchantTransactionId() != null) {
                        cashQRResponse.setMerchantTransactionId(transactionDetail.getMerchantTransactionId());
                    }

                    cashQRResponse.setApprovedCurrencyCode(transactionDetail.getApprovedCurrencyCode());
                    cashQRResponse.setTransactionType(transactionDetail.getPaymentType());
                    cashQRResponse.setBankName(transactionDetail.getAcquirerBankName());
                    if(transactionDetail.getTransactionStatus() != null) {
                    	// The status arrives as text and is parsed to an integer; it is skipped
                    	// when null, and non-numeric text would throw NumberFormatException.
                    	cashQRResponse.setTransactionStatus(Integer.valueOf(transactionDetail.getTransactionStatus()));
                    }
                    cashQRResponse.setAIDICC(transactionDetail.getAIDICC());
                    cashQRResponse.setTerminalVerificationResults(transactionDetail.getTerminalVerificationResults());
                    // A missing application cryptogram is shown as "-".
                    cashQRResponse.setApplicationCryptogram(transactionDetail.getApplicationCryptogram() != null ? 
                    		transactionDetail.getApplicationCryptogram() : "-");
                    cashQRResponse.setFooterReceiptBank(transactionDetail.getFooterReceiptBank());
                    cashQRResponse.setFooterReceiptMerchant(transactionDetail.getFooterReceiptMerchant());
                    // The user name field is filled from the user ID returned in the reply.
                    cashQRResponse.setUserName(result.getUserID());
                    
                    cashQRResponse.setClientTransactionTimeZone(transactionDetail.getClientTransactionTimeZone());

    				tCashQRCallback.onCheckTCashQRStatusSuccess(cashQRResponse);
			}
		}

		@Override
			protected void onFailed(int httpCode) {
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().
						getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
				tCashQRCallback.onCheckTCashQRStatusError(errorResponse);
		}

			@Override
			protected void onUnauthorized(int httpStatusCode, JSONServiceDTO result) {
				// Clears the session key as in doPay and reports UNAUTHORIZED_USER through the
				// status-error callback.
				applicationState.setSessionKey(null);
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().
						getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
				tCashQRCallback.onCheckTCashQRStatusError(errorResponse);
			}

        }.post(applicationState.getJsonHttpUtil(), serviceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());
    }
}
