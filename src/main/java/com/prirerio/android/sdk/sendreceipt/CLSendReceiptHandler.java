/*
 * Checks a finished payment and its email and phone destinations, picks which receipt channels to
 * use, and then either reports an error or hands the payment to the presenter, which posts the
 * send-receipt request. doSendReceipt first runs isPaymentValid and the base class's
 * isRequestValid, then branches on transaction type. Cash, QR, TCASH_QR and DIMOPAY payments get
 * an email receipt only, while other types may use email, phone or both. Every outcome reaches the
 * caller through the service passed in. Results of the network request come back through the
 * callback methods at the end and are relayed to that same service.
 */
package com.prirerio.android.sdk.sendreceipt;

import android.content.Context;
import android.util.Patterns;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLStringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts both as the public entry point and as the presenter's callback, so success and error from
 * the network round trip pass through here before reaching the service.
 */
public class CLSendReceiptHandler extends CLBaseRequestHandler implements CLSendReceiptHandlerCallback, ICLSendReceiptHandler {

    /**
     * Receives every result, including validation errors, so it is used on the first failing check
     * before any request is made.
     */
    private ICLSendReceiptService sendReceiptService;
    private CLSendReceiptPresenter sendReceiptPresenter;
    /**
     * Holds the early notice sent before a request; each branch that sends one replaces it with a
     * new instance.
     */
    private CLSendReceiptResponse clPrinterResponse;

    public CLSendReceiptHandler(Context context, ICLSendReceiptService sendReceiptService) {
        super(context);

        this.sendReceiptService = sendReceiptService;
        // applicationState comes from the base handler, and passing this makes the presenter's
        // results return through onSendReceiptSuccess and onSendReceiptError.
        sendReceiptPresenter = new CLSendReceiptPresenter(applicationState, this);
    }

    @Override
    public void doSendReceipt(CLPaymentResponse paymentResponse) {
        // isRequestValid from the base handler runs only when isPaymentValid returns true; when
        // isPaymentValid is false it has already reported its error and nothing else happens here.
        if (isPaymentValid(paymentResponse) && isRequestValid()) {
            // These four types receive email receipts only, so every accepted path in this branch
            // clears the phone number before the request.
            if (paymentResponse.getTransactionType() == TransactionType.CASH
                    || paymentResponse.getTransactionType() == TransactionType.QR
                    || paymentResponse.getTransactionType() == TransactionType.TCASH_QR
                    || paymentResponse.getTransactionType() == TransactionType.DIMOPAY){
                // Both fields are filled; isPaymentValid checked only the email format in this
                // case, so the phone format is first examined here.
                if (!CLStringUtil.isNullOrEmpty(paymentResponse.getEmailAddress()) && !CLStringUtil.isNullOrEmpty(paymentResponse.getHpNo())) {
                    // Valid email with a phone that fails Patterns.PHONE: the caller is told at
                    // once that only email will be sent, then the request still goes out, so a
                    // second success callback may follow from the presenter.
                    if (isEmailValid(paymentResponse.getEmailAddress()) && !isPhoneValid(paymentResponse.getHpNo())) {
                        clPrinterResponse = new CLSendReceiptResponse();
                        clPrinterResponse.setMessage(context.getString(R.string.receipt_only_email));
                        clPrinterResponse.setSuccess(true);

                        sendReceiptService.onSendReceiptSuccess(clPrinterResponse);

                        // Clearing the number and its remember flag makes the presenter send a
                        // null mobile number and rememberMobileNo false, leaving email as the only
                        // channel.
                        paymentResponse.setHpNo(null);
                        paymentResponse.setHPChecked(false);

                        sendReceiptPresenter.doSendReceipt(paymentResponse);
                    } else if (!isEmailValid(paymentResponse.getEmailAddress())
                            && isPhoneValid(paymentResponse.getHpNo())) {
                        CLErrorResponse errorResponse = new CLErrorResponse();
                        errorResponse.setErrorCode(CLErrorStatus.ONLY_SEND_EMAIL_BUT_EMAIL_NOT_VALID.getCode());
                        errorResponse.setErrorMessage(applicationState
                                .getCurrentContext().getResources()
                                .getString(CLErrorStatus
                                        .getErrorMessageByCode(CLErrorStatus.ONLY_SEND_EMAIL_BUT_EMAIL_NOT_VALID.getCode())));

                        sendReceiptService.onSendReceiptError(errorResponse);

                    } else if (!isEmailValid(paymentResponse.getEmailAddress()) && !isPhoneValid(paymentResponse.getHpNo())) {
                        CLErrorResponse errorResponse = new CLErrorResponse();
                        errorResponse.setErrorCode(CLErrorStatus.ONLY_SEND_EMAIL_BUT_EMAIL_NOT_VALID.getCode());
                        errorResponse.setErrorMessage(applicationState
                                .getCurrentContext().getResources()
                                .getString(CLErrorStatus
                                        .getErrorMessageByCode(CLErrorStatus.ONLY_SEND_EMAIL_BUT_EMAIL_NOT_VALID.getCode())));

                        sendReceiptService.onSendReceiptError(errorResponse);

                    } else {
                        // Both formats are valid, but the phone is still dropped because this
                        // transaction type uses email only; no early notice is sent here.
                        paymentResponse.setHpNo(null);
                        paymentResponse.setHPChecked(false);

                        sendReceiptPresenter.doSendReceipt(paymentResponse);
                    }
                }

                else if (!CLStringUtil.isNullOrEmpty(paymentResponse.getEmailAddress()) && CLStringUtil.isNullOrEmpty(paymentResponse.getHpNo())) {
                    // Email alone: the same early notice as above is sent before the request.
                    if (isEmailValid(paymentResponse.getEmailAddress())) {
                        clPrinterResponse = new CLSendReceiptResponse();
                        clPrinterResponse.setMessage(context.getString(R.string.receipt_only_email));
                        clPrinterResponse.setSuccess(true);

                        sendReceiptService.onSendReceiptSuccess(clPrinterResponse);

                        paymentResponse.setHpNo(null);
                        paymentResponse.setHPChecked(false);

                        sendReceiptPresenter.doSendReceipt(paymentResponse);
                    } else {
                        CLErrorResponse errorResponse = new CLErrorResponse();
                        errorResponse.setErrorCode(CLErrorStatus.EMAIL_FORMAT_NOT_VALID.getCode());
                        errorResponse.setErrorMessage(applicationState
                                .getCurrentContext().getResources()
                                .getString(CLErrorStatus
                                        .getErrorMessageByCode(CLErrorStatus.EMAIL_FORMAT_NOT_VALID.getCode())));

                        sendReceiptService.onSendReceiptError(errorResponse);
                    }

                } else if (CLStringUtil.isNullOrEmpty(paymentResponse.getEmailAddress()) && !CLStringUtil.isNullOrEmpty(paymentResponse.getHpNo())) {
                    // Phone only on an email-only transaction type is rejected and no request is
                    // made; an invalid phone never reaches this point because isPaymentValid
                    // reports it first.
                    CLErrorResponse errorResponse = new CLErrorResponse();
                    errorResponse.setErrorCode(CLErrorStatus.ONLY_SEND_EMAIL_BUT_EMAIL_EMPTY.getCode());
                    errorResponse.setErrorMessage(applicationState
                            .getCurrentContext().getResources()
                            .getString(CLErrorStatus
                                    .getErrorMessageByCode(CLErrorStatus.ONLY_SEND_EMAIL_BUT_EMAIL_EMPTY.getCode())));

                    sendReceiptService.onSendReceiptError(errorResponse);
                }
            } else {
                // Other transaction types can send to email, phone or both; in every accepted case
                // below the payment response goes to the presenter unchanged.
                if (!CLStringUtil.isNullOrEmpty(paymentResponse.getEmailAddress()) && !CLStringUtil.isNullOrEmpty(paymentResponse.getHpNo())) {
                    if (!isEmailValid(paymentResponse.getEmailAddress()) && isPhoneValid(paymentResponse.getHpNo())) {
                        // Email fails while the phone passes: the caller is told only an SMS
                        // receipt will go out, and the request follows.
                        clPrinterResponse = new CLSendReceiptResponse();
                        clPrinterResponse.setMessage(context.getString(R.string.email_not_valid_only_sms_receipt));
                        clPrinterResponse.setSuccess(true);

                        sendReceiptService.onSendReceiptSuccess(clPrinterResponse);

                        sendReceiptPresenter.doSendReceipt(paymentResponse);
                    } else if (isEmailValid(paymentResponse.getEmailAddress())
                            && !isPhoneValid(paymentResponse.getHpNo())) {
                        // Phone fails while the email passes: the caller is told only an email
                        // receipt will go out, and the request follows.
                        clPrinterResponse = new CLSendReceiptResponse();
                        clPrinterResponse.setMessage(context.getString(R.string.phone_not_valid_only_email_receipt));
                        clPrinterResponse.setSuccess(true);

                        sendReceiptService.onSendReceiptSuccess(clPrinterResponse);

                        sendReceiptPresenter.doSendReceipt(paymentResponse);

                    } else if (!isEmailValid(paymentResponse.getEmailAddress()) && !isPhoneValid(paymentResponse.getHpNo())) {
                        CLErrorResponse errorResponse = new CLErrorResponse();
                        errorResponse.setErrorCode(CLErrorStatus.EMAIL_FORMAT_AND_PHONE_NOT_VALID.getCode());
                        errorResponse.setErrorMessage(applicationState
                                .getCurrentContext().getResources()
                                .getString(CLErrorStatus
                                        .getErrorMessageByCode(CLErrorStatus.EMAIL_FORMAT_AND_PHONE_NOT_VALID.getCode())));

                        sendReceiptService.onSendReceiptError(errorResponse);

                    } else {

                        // Both valid: no early notice, so the presenter's result is the only
                        // callback.
                        sendReceiptPresenter.doSendReceipt(paymentResponse);
                    }

                } else if (!CLStringUtil.isNullOrEmpty(paymentResponse.getEmailAddress()) && CLStringUtil.isNullOrEmpty(paymentResponse.getHpNo())) {
                    if (!isEmailValid(paymentResponse.getEmailAddress())) {
                        CLErrorResponse errorResponse = new CLErrorResponse();
                        errorResponse.setErrorCode(CLErrorStatus.EMAIL_FORMAT_NOT_VALID.getCode());
                        errorResponse.setErrorMessage(applicationState
                                .getCurrentContext().getResources()
                                .getString(CLErrorStatus
                                        .getErrorMessageByCode(CLErrorStatus.EMAIL_FORMAT_NOT_VALID.getCode())));

                        sendReceiptService.onSendReceiptError(errorResponse);
                    } else {
                        sendReceiptPresenter.doSendReceipt(paymentResponse);
                    }

                } else if (CLStringUtil.isNullOrEmpty(paymentResponse.getEmailAddress()) && !CLStringUtil.isNullOrEmpty(paymentResponse.getHpNo())) {
                    // Phone alone: the request goes to the presenter only when the number matches
                    // Patterns.PHONE.
                    if (!isPhoneValid(paymentResponse.getHpNo())) {
                        CLErrorResponse errorResponse = new CLErrorResponse();
                        errorResponse.setErrorCode(CLErrorStatus.PHONE_NOT_VALID.getCode());
                        errorResponse.setErrorMessage(applicationState
                                .getCurrentContext().getResources()
                                .getString(CLErrorStatus
                                        .getErrorMessageByCode(CLErrorStatus.PHONE_NOT_VALID.getCode())));

                        sendReceiptService.onSendReceiptError(errorResponse);
                    } else {
                        sendReceiptPresenter.doSendReceipt(paymentResponse);
                    }
                }
            }
        }
    }

    private boolean isPaymentValid(CLPaymentResponse paymentResponse) {
        boolean isValid = false;

        // A null payment must be caught first because every later check reads its fields.
        if (paymentResponse == null) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.PAYMENT_DATA_REQUIRED.getCode());
            errorResponse.setErrorMessage(applicationState
                    .getCurrentContext().getResources()
                    .getString(CLErrorStatus
                            .getErrorMessageByCode(CLErrorStatus.PAYMENT_DATA_REQUIRED.getCode())));

            sendReceiptService.onSendReceiptError(errorResponse);

        } else if (CLStringUtil.isNullOrEmpty(paymentResponse.getEmailAddress()) &&
                CLStringUtil.isNullOrEmpty(paymentResponse.getHpNo())) {
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.EMAIL_OR_PHONE_REQUIRED.getCode());
            errorResponse.setErrorMessage(applicationState
                    .getCurrentContext().getResources()
                    .getString(CLErrorStatus
                            .getErrorMessageByCode(CLErrorStatus.EMAIL_OR_PHONE_REQUIRED.getCode())));

            sendReceiptService.onSendReceiptError(errorResponse);

        } else if ((paymentResponse.getTransactionStatus() != ApprovalStatus.APPROVED.getCode()) &&
                (paymentResponse.getTransactionStatus() != ApprovalStatus.PENDING_TC_ADVICE.getCode()) &&
                (paymentResponse.getTransactionStatus() != ApprovalStatus.SETTLED.getCode()) &&
                (paymentResponse.getTransactionStatus() != ApprovalStatus.VOIDED.getCode())) {
            // Only the four listed approval codes may receive a receipt; any other status code
            // stops here.
            CLErrorResponse errorResponse = new CLErrorResponse();
            errorResponse.setErrorCode(CLErrorStatus.PAYMENT_STATUS_NOT_VALID.getCode());
            errorResponse.setErrorMessage(applicationState
                    .getCurrentContext().getResources()
                    .getString(CLErrorStatus
                            .getErrorMessageByCode(CLErrorStatus.PAYMENT_STATUS_NOT_VALID.getCode())));

            sendReceiptService.onSendReceiptError(errorResponse);

        } else {
            // When an email exists the phone is not examined here; the transaction-type branches
            // in doSendReceipt decide what happens to it.
            if (!CLStringUtil.isNullOrEmpty(paymentResponse.getEmailAddress())) {
                if (!isEmailValid(paymentResponse.getEmailAddress())) {
                    CLErrorResponse errorResponse = new CLErrorResponse();
                    errorResponse.setErrorCode(CLErrorStatus.EMAIL_FORMAT_NOT_VALID.getCode());
                    errorResponse.setErrorMessage(applicationState
                            .getCurrentContext().getResources()
                            .getString(CLErrorStatus
                                    .getErrorMessageByCode(CLErrorStatus.EMAIL_FORMAT_NOT_VALID.getCode())));

                    sendReceiptService.onSendReceiptError(errorResponse);
                    return isValid;
                }
            } else if (!CLStringUtil.isNullOrEmpty(paymentResponse.getHpNo())) {
                if (!isPhoneValid(paymentResponse.getHpNo())) {
                    CLErrorResponse errorResponse = new CLErrorResponse();
                    errorResponse.setErrorCode(CLErrorStatus.PHONE_NOT_VALID.getCode());
                    errorResponse.setErrorMessage(applicationState
                            .getCurrentContext().getResources()
                            .getString(CLErrorStatus
                                    .getErrorMessageByCode(CLErrorStatus.PHONE_NOT_VALID.getCode())));

                    sendReceiptService.onSendReceiptError(errorResponse);
                    return isValid;
                }
            }

            // Reached only after every check passes, since each failure path above returns false
            // first.
            isValid = true;
        }

        return isValid;
    }

    /**
     * matches() requires the whole string to fit Patterns.EMAIL_ADDRESS, so trailing text fails;
     * callers pass only non-empty strings, and a null would make matcher throw.
     */
    private boolean isEmailValid(String email) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Matcher m = emailPattern.matcher(email);
        return m.matches();
    }

    /**
     * Uses the same whole-string rule with Patterns.PHONE.
     */
    private boolean isPhoneValid(String phone) {
        Pattern phonePattern = Patterns.PHONE;
        Matcher m = phonePattern.matcher(phone);
        return m.matches();
    }

    /**
     * Hook of the base handler; turns its invalid-session case into an error delivered through the
     * service.
     */
    @Override
    protected void onHandleSessionNotValid() {
        sendReceiptService.onSendReceiptError(sessionNotValidResponse());
    }

    /**
     * Hook of the base handler; turns its no-network case into an error delivered through the
     * service.
     */
    @Override
    protected void onHandleNoNetwork() {
        sendReceiptService.onSendReceiptError(noNetworkResponse());
    }

    /**
     * Called by the presenter after a successful request; relays the response carrying the
     * presenter's success message.
     */
    @Override
    public void onSendReceiptSuccess(CLSendReceiptResponse sendReceiptResponse) {
        sendReceiptService.onSendReceiptSuccess(sendReceiptResponse);
    }

    /**
     * Presenter errors, including server, unauthorized and failed-request cases, go straight to
     * the service.
     */
    @Override
    public void onSendReceiptError(CLErrorResponse error) {
        sendReceiptService.onSendReceiptError(error);
    }
}
