/*
 * Drives the three server calls for a T-Money QR invoice: creating it, polling its status and
 * cancelling it. Each call posts a JSONServiceDTO with a service name through a
 * CLRequestObjectTask to the host URL, and each outcome reaches the CLTMoneyCallback given at
 * construction through the success or error method for that call. The session key in the shared
 * application state is sent with every request. Successful create and status replies replace it,
 * and an unauthorized reply clears it, so each call posts whatever key the last reply left. Status
 * and cancel take the response produced by creation, read its transaction id and write the invoice
 * status back into that same object.
 */
package com.prirerio.android.sdk.payment.tmoney;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.JSONTransaction;
import com.prirerio.android.sdk.bean.ResponseCodeStatus;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.model.CLBankSetting;
import com.prirerio.android.sdk.payment.CLTMoneyResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLStringUtil;

/**
 * Turns CLPayment and CLTMoneyResponse inputs into requests and maps each reply into a callback
 * result.
 */
class CLTMoneyPresenter extends CLBasePresenter
{
    /**
     * Response built by the latest successful create call; only doCreateInvoice assigns it, while
     * status and cancel work on the object passed to them.
     */
    private CLTMoneyResponse tMoneyResponse;
    /**
     * Receiver for every outcome; each reply handler below calls one of its methods.
     */
    private CLTMoneyCallback tMoneyCallback;

    /**
     * The application state supplies the host URL, user, session key, key and resources used by
     * all three calls.
     */
    CLTMoneyPresenter(final ICLApplicationState applicationState, final CLTMoneyCallback cltMoneyHandler)
    {
        super(applicationState);
        this.tMoneyCallback = cltMoneyHandler;
    }

    /**
     * Builds a create-invoice request from the payment and the logged-in user. On success the
     * callback gets a new response carrying the transaction id and QR code content, and the
     * transaction id is what status and cancel later read.
     */
    public void doCreateInvoice(CLPayment clTMoneyPayment)
    {
        final String url = applicationState.getPropertyHolder().getHostUrl();
        final JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();

        jsonServiceDTO.setServiceName(ServiceName.DIMO_CREATE_INVOICE.name());
        jsonServiceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
        jsonServiceDTO.setTotalAmount(clTMoneyPayment.getAmount());
        jsonServiceDTO.setItemDesc(clTMoneyPayment.getDescription());
        jsonServiceDTO.setItemImage(clTMoneyPayment.getItemImage());
        jsonServiceDTO.setTransactionType(clTMoneyPayment.getTransactionType());
        // The location is read through the payment's location model, so both the model and its
        // location must be present; each coordinate is sent as its String.valueOf text.
        jsonServiceDTO.setAltitude(String.valueOf(clTMoneyPayment.getLocationModel().getLocation().getAltitude()));
        jsonServiceDTO.setLongitude(String.valueOf(clTMoneyPayment.getLocationModel().getLocation().getLongitude()));
        jsonServiceDTO.setLatitude(String.valueOf(clTMoneyPayment.getLocationModel().getLocation().getLatitude()));
        jsonServiceDTO.setClientTransactionTimeZone(clTMoneyPayment.getClientTimeZone());

        // The anonymous task overrides three reply handlers; post sends the DTO with the JSON HTTP
        // helper, the current session key and the key from getKeyJCE.
        new CLRequestObjectTask<JSONServiceDTO>(url)
        {
            @Override
            protected void onSuccess(JSONServiceDTO result)
            {
                // A reply that reaches onSuccess can still carry a server error. Its code is kept
                // and mapped to a localized message through CLErrorStatus, and the HTTP status is
                // recorded as 200 because the transport itself succeeded.
                if (result.getError() != null)
                {
                    CLErrorResponse errorResponse = new CLErrorResponse();
                    errorResponse.setErrorCode(result.getError().getCode());
                    errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(result.getError().getCode())));
                    errorResponse.setHttpStatusCode(200);
                    tMoneyCallback.onTMoneyError(errorResponse);
                }
                else
                {
                    // Stores the reply's session key so the next request posts it.
                    applicationState.setSessionKey(result.getSessionKey());
                    tMoneyResponse = new CLTMoneyResponse();
                    tMoneyResponse.setSuccess(true);
                    // The message comes from the SDK string resource for a created QR.
                    tMoneyResponse.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.tmoney_qr_created));
                    tMoneyResponse.setHttpStatusCode(200);
                    tMoneyResponse.setTransactionId(result.getTransactionID());
                    tMoneyResponse.setQrCodeContent(result.getQrCodeContent());
                    tMoneyCallback.onTMoneySuccess(tMoneyResponse);
                }
            }

            // On a transport failure the received status code is not passed on; the callback gets
            // the REQUEST_FAILED code and its message.
            @Override
            protected void onFailed(int statusCode)
            {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
                errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
                tMoneyCallback.onTMoneyError(errorResponse);
            }

            // Clears the stored session key before reporting UNAUTHORIZED_USER, so the next call
            // posts a null key.
            @Override
            protected void onUnauthorized(int statusCode, JSONServiceDTO result)
            {
                applicationState.setSessionKey(null);
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
                errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
                tMoneyCallback.onTMoneyError(errorResponse);
            }
        }.post(applicationState.getJsonHttpUtil(), jsonServiceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());
    }

    /**
     * Asks the server for the invoice state of the response's transaction id and writes the result
     * into that same response object before handing it to the callback.
     */
    public void doCheckInvoiceStatus(final CLTMoneyResponse cltMoneyResponse)
    {
        String url = applicationState.getPropertyHolder().getHostUrl();
        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
        jsonServiceDTO.setTransactionID(cltMoneyResponse.getTransactionId());
        jsonServiceDTO.setServiceName(ServiceName.DIMO_CHECK_INVOICE.name());
        new CLRequestObjectTask<JSONServiceDTO>(url)
        {
            @Override
            protected void onSuccess(JSONServiceDTO result)
            {
                if (result.getError() != null)
                {
                    CLErrorResponse errorResponse = new CLErrorResponse();
                    errorResponse.setErrorCode(result.getError().getCode());
                    errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(result.getError().getCode())));
                    errorResponse.setHttpStatusCode(200);
                    tMoneyCallback.onCheckTMoneyStatusError(errorResponse);
                }
                else
                {
                    // As in creation, the reply's session key becomes the one posted next; this
                    // happens before the status switch.
                    applicationState.setSessionKey(result.getSessionKey());

                    // A switch on a String needs a non-null transaction detail and app status.
                    // "NEW" yields the description "Created", "EXE" yields full receipt data with
                    // "Paid", and any other code is reported with "Expired".
                    switch (result.getTransactionDetail().getAppStatus())
                    {
                        case "NEW":
                            cltMoneyResponse.setInvoiceStatus(CLTMoneyStatus.NEW.getDescription());
                            tMoneyCallback.onCheckTMoneyStatusSuccess(cltMoneyResponse);
                            break;
                        // A paid invoice gets the full receipt detail filled in by
                        // getPaymentResponse.
                        case "EXE":
                            tMoneyCallback.onCheckTMoneyStatusSuccess(getPaymentResponse(cltMoneyResponse, result));
                            break;
                        default:
                            cltMoneyResponse.setInvoiceStatus(CLTMoneyStatus.EXPIRED.getDescription());
                            tMoneyCallback.onCheckTMoneyStatusSuccess(cltMoneyResponse);
                            break;
                    }
                }
            }

            // Same unauthorized handling as creation, reported through the status error callback.
            @Override
            protected void onUnauthorized(int statusCode, JSONServiceDTO result)
            {
                applicationState.setSessionKey(null);
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
                errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
                tMoneyCallback.onCheckTMoneyStatusError(errorResponse);
            }

            // A transport failure maps to REQUEST_FAILED for the status error callback.
            @Override
            protected void onFailed(int statusCode)
            {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
                errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
                tMoneyCallback.onCheckTMoneyStatusError(errorResponse);
            }
        }.post(applicationState.getJsonHttpUtil(), jsonServiceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());
    }

    /**
     * Fills the given response in place with receipt data from the reply and returns that same
     * object. Fields tested with != null keep an empty string, while fields tested with
     * isNullOrEmpty replace both null and empty. For example, an empty trace number becomes "-",
     * but an empty approval code stays empty.
     */
    private CLTMoneyResponse getPaymentResponse(CLTMoneyResponse paymentResponse, JSONServiceDTO jsonServiceDTO)
    {
        paymentResponse.setInvoiceStatus(CLTMoneyStatus.EXE.getDescription());
        paymentResponse.setResponseCode(ResponseCodeStatus.SUCCESS.getCode());
        paymentResponse.setMerchant(applicationState.getMerchant());
        // Bank TID and MID are set only when the reply has a bank setting; otherwise the response
        // keeps its earlier values.
        if (jsonServiceDTO.getBankSetting() != null)
            paymentResponse.setTid(jsonServiceDTO.getBankSetting().getBankTID());
        // The transaction detail is used without a null check; the EXE path has already read its
        // app status.
        JSONTransaction jsonTransaction = jsonServiceDTO.getTransactionDetail();
        paymentResponse.setAmount(jsonTransaction.getAmountAuthorized());
        paymentResponse.setCardNo(jsonTransaction.getMaskedPAN() != null ? jsonTransaction.getMaskedPAN() : "");
        paymentResponse.setApprovalCode(jsonTransaction.getApprovalCode() != null ? jsonTransaction.getApprovalCode() : "-");
        paymentResponse.setTraceNo(!CLStringUtil.isNullOrEmpty(jsonTransaction.getTraceNo()) ? jsonTransaction.getTraceNo() : "-");
        paymentResponse.setCardHolderName(jsonTransaction.getCardHolderName() != null ? jsonTransaction.getCardHolderName() : "");
        paymentResponse.setBatchNo(jsonTransaction.getBatchNo());
        paymentResponse.setTransTime(jsonTransaction.getTransactionTime());
        paymentResponse.setTransDate(jsonTransaction.getTransactionDate());
        // CLDateUtil derives a two-element display date and time from the whole reply; these
        // replace the raw date and time set just above.
        String[]  transDate = CLDateUtil.getDisplayTransDate(jsonServiceDTO);
        paymentResponse.setTransDate(transDate[0]);
        paymentResponse.setTransTime(transDate[1]);
        if (jsonServiceDTO.getBankSetting() != null)
            paymentResponse.setMid(jsonServiceDTO.getBankSetting().getBankMID());
        paymentResponse.setInvoiceNo(!CLStringUtil.isNullOrEmpty(jsonTransaction.getInvoiceNumber()) ? jsonTransaction.getInvoiceNumber() : "-");
        paymentResponse.setCardType(jsonTransaction.getCardType());
        paymentResponse.setApplicationLabel(jsonTransaction.getApplicationLabel());
        paymentResponse.setRefNo(jsonTransaction.getRREFNo() != null ? jsonTransaction.getRREFNo(): "-");
        paymentResponse.setTransDesc(jsonServiceDTO.getItemDesc());
        paymentResponse.setTransactionId(jsonTransaction.getTransactionId());
        paymentResponse.setHostResponseCode(jsonTransaction.getHostResponseCode() != null ? jsonTransaction.getHostResponseCode() : "-");
        paymentResponse.setMerchantTransactionId(jsonTransaction.getMerchantTransactionId() != null? jsonTransaction.getMerchantTransactionId() : "-");
        paymentResponse.setApprovedCurrencyCode(jsonTransaction.getApprovedCurrencyCode());
        paymentResponse.setTransactionType(jsonTransaction.getPaymentType());
        paymentResponse.setBankName(jsonTransaction.getAcquirerBankName() != null ? jsonTransaction.getAcquirerBankName() : "-");
        // The status text is parsed to an int only when present; a non-numeric value throws
        // NumberFormatException out of this method.
        if (jsonTransaction.getTransactionStatus() != null)
            paymentResponse.setTransactionStatus(Integer.parseInt(jsonTransaction.getTransactionStatus()));

        paymentResponse.setAIDICC(jsonTransaction.getAIDICC());
        paymentResponse.setTerminalVerificationResults(jsonTransaction.getTerminalVerificationResults());
        paymentResponse.setApplicationCryptogram(jsonTransaction.getApplicationCryptogram() != null ? jsonTransaction.getApplicationCryptogram(): "-");
        paymentResponse.setFooterReceiptBank(jsonTransaction.getFooterReceiptBank());
        paymentResponse.setFooterReceiptMerchant(jsonTransaction.getFooterReceiptMerchant());
        paymentResponse.setTransactionType(jsonTransaction.getPaymentType());
        // The user name is the logged-in user id, not a value from the reply.
        paymentResponse.setUserName(applicationState.getUser().getUserId());
        paymentResponse.setClientTransactionTimeZone(jsonTransaction.getClientTransactionTimeZone());
        paymentResponse.setAppBankCode(!CLStringUtil.isNullOrEmpty(jsonServiceDTO.getTransactionDetail().getAppBankCode()) ? jsonServiceDTO.getTransactionDetail().getAppBankCode() : "-");
        paymentResponse.setAppBankName(!CLStringUtil.isNullOrEmpty(jsonServiceDTO.getTransactionDetail().getAppBankName()) ? jsonServiceDTO.getTransactionDetail().getAppBankName() : "-");
        paymentResponse.setAppBankRefId(!CLStringUtil.isNullOrEmpty(jsonServiceDTO.getTransactionDetail().getAppBankRefId()) ? jsonServiceDTO.getTransactionDetail().getAppBankRefId() : "-");
        // Discount amount and loyalty name default to "0"; loyalty type, app status and QR content
        // default to an empty string.
        paymentResponse.setAppDiscountAmount(!CLStringUtil.isNullOrEmpty(jsonServiceDTO.getTransactionDetail().getAppDiscountAmount()) ? jsonServiceDTO.getTransactionDetail().getAppDiscountAmount() : "0");
        paymentResponse.setAppLoyaltyName(!CLStringUtil.isNullOrEmpty(jsonServiceDTO.getTransactionDetail().getAppLoyaltyName()) ? jsonServiceDTO.getTransactionDetail().getAppLoyaltyName() : "0");
        paymentResponse.setAppLoyaltyType(!CLStringUtil.isNullOrEmpty(jsonServiceDTO.getTransactionDetail().getAppLoyaltyType()) ? jsonServiceDTO.getTransactionDetail().getAppLoyaltyType() : "");
        paymentResponse.setAppStatus(!CLStringUtil.isNullOrEmpty(jsonServiceDTO.getTransactionDetail().getAppStatus()) ? jsonServiceDTO.getTransactionDetail().getAppStatus() : "");
        paymentResponse.setQrCodeContent(!CLStringUtil.isNullOrEmpty(jsonServiceDTO.getQrCodeContent()) ? jsonServiceDTO.getQrCodeContent() : "");
        // The invoice number comes from the detail's transaction id, separate from invoiceNo,
        // which was set from the detail's invoice number above.
        paymentResponse.setInvoiceNumber(!CLStringUtil.isNullOrEmpty(jsonServiceDTO.getTransactionDetail().getTransactionId())? jsonServiceDTO.getTransactionDetail().getTransactionId() : "-");
        paymentResponse.setEmailAddress(jsonServiceDTO.getEmail());
        paymentResponse.setHpNo(jsonServiceDTO.getMobileNo());
        paymentResponse.setRememberMobileNo(jsonServiceDTO.getRememberMobileNo());
        paymentResponse.setRememberEmail(jsonServiceDTO.getRememberEmail());
        // Attaches the bank setting after its logo fields are resolved; it is null when the reply
        // has none.
        CLBankSetting cl = getBankSetting(jsonServiceDTO);
        paymentResponse.setBankSetting(cl);
        return paymentResponse;
    }



    /**
     * Returns the reply's own bank setting object, changed in place with resolved logo data, or
     * null when the reply carries none.
     */
    private CLBankSetting getBankSetting(JSONServiceDTO jsonServiceDTO)
    {
        CLBankSetting bankSetting = null;
        if (jsonServiceDTO.getBankSetting() != null)
        {
            bankSetting = jsonServiceDTO.getBankSetting();
            // Resolve the bank logo name to a drawable resource id
            int bankLogo = applicationState.getCurrentContext().getResources().getIdentifier(jsonServiceDTO.getBankSetting().getBankLogo(), "drawable", applicationState.getCurrentContext().getPackageName());
            // Android's getIdentifier returns 0 when no drawable has that name, so bLogo can be 0.
            bankSetting.setbLogo(bankLogo);
            // The print logo is the name with .png appended; for example, "logo" becomes
            // "logo.png".
            bankSetting.setbLForPrint(jsonServiceDTO.getBankSetting().getBankLogoForPrint() + ".png");
            bankSetting.setBankCode(jsonServiceDTO.getBankSetting().getBankCode());
        }

        return bankSetting;
    }

    /**
     * Asks the server to cancel the response's transaction and reports the resulting status on the
     * same response object. Unlike the other two calls, a successful reply here does not update
     * the session key.
     */
    public void doCancelInvoice(final CLTMoneyResponse cltMoneyResponse)
    {
        String url = applicationState.getPropertyHolder().getHostUrl();
        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
        jsonServiceDTO.setTransactionID(cltMoneyResponse.getTransactionId());
        jsonServiceDTO.setServiceName(ServiceName.DIMO_CANCEL_INVOICE.name());
        new CLRequestObjectTask<JSONServiceDTO>(url)
        {
            @Override
            protected void onSuccess(JSONServiceDTO result)
            {
                if (result.getError() != null)
                {
                    CLErrorResponse errorResponse = new CLErrorResponse();
                    errorResponse.setErrorCode(result.getError().getCode());
                    errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(result.getError().getCode())));
                    errorResponse.setHttpStatusCode(200);
                    tMoneyCallback.onCancelTMoneyError(errorResponse);
                }
                else
                {
                    // Without a transaction detail the status is the enum name "NOT_ACCEPTED", not
                    // its description. With a detail, the server's status text is stored as is,
                    // even when it is null.
                    String transactionStatus = result.getTransactionDetail() != null ? result.getTransactionDetail().getTransactionStatus() : CLTMoneyStatus.NOT_ACCEPTED.name();
                    cltMoneyResponse.setInvoiceStatus(transactionStatus);
                    tMoneyCallback.onCancelTMoneySuccess(cltMoneyResponse);
                }
            }

            // Same unauthorized handling as the other calls, reported through the cancel error
            // callback.
            @Override
            protected void onUnauthorized(int statusCode, JSONServiceDTO result)
            {
                applicationState.setSessionKey(null);
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
                errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
                tMoneyCallback.onCancelTMoneyError(errorResponse);
            }

            // A transport failure maps to REQUEST_FAILED for the cancel error callback.
            @Override
            protected void onFailed(int statusCode)
            {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
                errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
                tMoneyCallback.onCancelTMoneyError(errorResponse);
            }
        }.post(applicationState.getJsonHttpUtil(), jsonServiceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());
    }
}
