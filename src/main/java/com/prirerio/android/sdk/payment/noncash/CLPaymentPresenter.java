/*
 * Runs a non-cash card sale from connecting the reader to reporting the result, and reverses host
 * requests that may have been left open. When the reader reports card data through onInitPayment,
 * any stored failed-transaction record is reversed first. Then the sale is initialised, a new
 * record for it is saved, and the start-payment request is sent with the reader's data. Service,
 * reversal, confirm and TC-advice callbacks all return here and share one mutable state:
 * paymentResponse, transactionFailed, clPayment, readerResponse and companion. Results reach the
 * caller only through paymentCallback, so doInitReaderConnection or doInitPrinterConnection must
 * run before any callback that uses it.
 */
package com.prirerio.android.sdk.payment.noncash;

import android.content.Context;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.CLServiceCallbackPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.GeneralStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanionHandler;
import com.prirerio.android.sdk.companion.reader.ICLReaderConnection;
import com.prirerio.android.sdk.companion.reader.ICLReaderHandler;
import com.prirerio.android.sdk.model.CLBankSetting;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.payment.initpayment.CLInitPaymentPresenter;
import com.prirerio.android.sdk.payment.initpayment.ICLInitPaymentHandler;
import com.prirerio.android.sdk.payment.reversal.CLReversalBeforePaymentPresenter;
import com.prirerio.android.sdk.payment.reversal.CLReversalPaymentPresenter;
import com.prirerio.android.sdk.payment.reversal.ICLReversalBeforePaymentPresenter;
import com.prirerio.android.sdk.payment.reversal.ICLReversalPayment;
import com.prirerio.android.sdk.printing.CLPrinterHandler;
import com.prirerio.android.sdk.printing.ICLPrinterService;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.prirerio.android.sdk.util.CLStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single listener for the reader handler, the payment model, the printer handler and
 * every sub-presenter it creates, so all of their results come back through the overrides below.
 */
class CLPaymentPresenter extends CLBasePresenter
        implements CLServiceCallbackPayment<JSONServiceDTO, CLPaymentResponse>, ICLReaderConnection,
        CLPaymentServiceCallback, ICLPaymentFlow, ICLPaymentPresenter, ICLPrinterService {

    private static final String TAG = "CLPaymentPresenter";

    private Context context;
    /**
     * Raw terminal data from the reader. It is sent as the request container and passed to
     * doStartPayment, and it is reused unchanged when onReversalError restarts the start-payment
     * request.
     */
    private String readerResponse;
    /**
     * String form of the host request id, taken from paymentResponse when a new failed-transaction
     * record is built.
     */
    private String transactionRequestId;
    /**
     * Kept from doProceedSignature so that onConfirmPaymentSuccess can resize the same signature
     * for the response.
     */
    private String signature;

    /**
     * Set only in doCheckReversalBeforePayment, so every method that reads it assumes
     * onInitPayment has already run for the current sale.
     */
    private CLPayment clPayment;
    private ICLPaymentModel paymentModel;
    private CLReaderCompanion companion;
    private ICLReaderHandler readerHandler;
    private CLPrinterHandler printerHandler;
    /**
     * Null until doInitReaderConnection or doInitPrinterConnection stores it; every reader,
     * payment and printer result is reported through it.
     */
    private CLPaymentHandlerCallback paymentCallback;

    /**
     * Replaced by the response object of almost every service callback, so it always holds
     * whatever the last step returned; onConfirmPaymentSuccess and onTCAdviceSuccess instead copy
     * fields into it.
     */
    private CLPaymentResponse paymentResponse = new CLPaymentResponse();
    /**
     * One shared instance. onServiceError, onConfirmPaymentError, onReversalSuccess and
     * onTransactionErrorByInteraction write into it, and onTransactionError reports it as it
     * stands.
     */
    private CLErrorResponse errorResponse = new CLErrorResponse();

    /**
     * The stored record for the request now in flight. Null means there is nothing to reverse. It
     * is set to the record being reversed in doReversalBeforePayment and to a new record in
     * onInsertLasTransaction, and every delete removes this record.
     */
    private CLPaymentFailed transactionFailed;
    /**
     * Built from the context here, then replaced by the model passed to
     * doCheckReversalBeforePayment.
     */
    private CLPaymentFailedModel transactionFailedModel;
    /**
     * Snapshot from readAll. doReversalBeforePayment reads index 0, so it must not be empty when
     * that runs; onInitPayment checks its size first.
     */
    private List<CLPaymentFailed> transactionFails;

    /**
     * Wires this presenter as the listener of the reader handler and the payment model. companion
     * and paymentCallback stay null until a connection method is called.
     */
    CLPaymentPresenter(Context context, ICLApplicationState applicationState) {
        super(applicationState);

        this.context = context;

        readerHandler = new CLReaderCompanionHandler(context, this);
        printerHandler = new CLPrinterHandler(context);

        paymentModel = new CLPaymentModel(this);
        transactionFailedModel = new CLPaymentFailedModel(context);
    }

    /**
     * Stores the callback even when companion is null, but only starts connections for a non-null
     * companion. A hybrid companion opens the printer connection before the reader's; other
     * companions open only the reader's.
     */
    @Override
    public void doInitReaderConnection(CLPaymentHandlerCallback reqCallback, CLReaderCompanion companion) {
        this.paymentCallback = reqCallback;
        this.companion = companion;

        if (companion != null) {
            if (companion.isHybrid()) {
                printerHandler.doInitPrinterConnection(this);
                readerHandler.doInitReaderConnection(this, companion);
            } else {
                readerHandler.doInitReaderConnection(this, companion);
            }
        }
    }

    @Override
    public void doInitPrinterConnection(CLPaymentHandlerCallback paymentHandlerCallback) {
        this.paymentCallback = paymentHandlerCallback;
        printerHandler.doInitPrinterConnection(this);
    }

    @Override
    public void doStartNonCash(CLReaderCompanion reader, CLPayment clPayment) {
        // A new sale has no saved record yet; the previous sale's must not be reversed by its errors.
        transactionFailed = null;
        readerHandler.onStartNonCashTransactionFlow(reader.getDeviceTypeEnum(), clPayment);
    }

    /**
     * Stores the terminal data and the payment for the steps that follow, then returns every
     * stored record so the caller can decide whether a reversal comes first.
     */
    @Override
    public List<CLPaymentFailed> doCheckReversalBeforePayment(String terminalResponse,
                                                              CLPaymentFailedModel transactionFailedModel,
                                                              CLPayment clPayment) {
        this.readerResponse = terminalResponse;
        this.clPayment = clPayment;
        this.transactionFailedModel = transactionFailedModel;
        this.transactionFails = transactionFailedModel.readAll();

        return transactionFails;
    }

    /**
     * Reverses only the first stored record. A PAYMENT record gets mode "S" and a VOID record gets
     * mode "V"; any other type keeps its stored mode. Keeping it in transactionFailed lets the
     * callbacks delete that record afterwards.
     */
    @Override
    public void doReversalBeforePayment(CLPaymentFailedModel transactionFailedModel) {
        CLPaymentFailed transactionFailed = transactionFails.get(0);

        if (transactionFailed.getTransactionType().equals(CLPaymentFailedModel.FailedTransactionType.PAYMENT.toString()))
            transactionFailed.setReversalMode("S");
        else if (transactionFailed.getTransactionType().equals(CLPaymentFailedModel.FailedTransactionType.VOID.toString()))
            transactionFailed.setReversalMode("V");

        this.transactionFailed = transactionFailed;

        ICLReversalBeforePaymentPresenter revBefPayment = new CLReversalBeforePaymentPresenter(applicationState, this);
        revBefPayment.doReversalBeforePayment(transactionFailed);
    }

    /**
     * APPLICATION_TRANSACTION_REVERSED counts as done, but only if the record is also deleted; the
     * && means the delete is tried only for that code. Every other error ends the transaction and
     * leaves the record stored.
     */
    @Override
    public void onReversalBeforePaymentError(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;

        if (result.getError().getCode() == CLErrorStatus.APPLICATION_TRANSACTION_REVERSED.getCode()
                && doDeleteLastSavedTransaction() > 0) {
            doInitPayment(this.clPayment);
        } else {
            readerHandler.doProceedTransactionFailed(companion, null);
        }
    }

    /**
     * Initialisation goes ahead even when the delete removed no row; the count only decides
     * whether anything is logged.
     */
    @Override
    public void onReversalBeforePaymentSuccess(JSONServiceDTO result) {
        if (doDeleteLastSavedTransaction() > 0) {
            CLLoggingHelper.verbose(TAG, "Delete after reversal before payment");
        }
        doInitPayment(this.clPayment);
    }

    @Override
    public void onReversalBeforePaymentUnauthorized(CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;
        readerHandler.doProceedTransactionFailed(companion, null);
    }

    /**
     * A failure ends the transaction; the stored record stays for the next sale to reverse.
     */
    @Override
    public void onReversalBeforePaymentFailure(CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;
        readerHandler.doProceedTransactionFailed(companion, null);
    }

    /**
     * A new init presenter is built for each call, and its result returns through the
     * onInitPayment* callbacks. The payment is tagged with the companion stored by
     * doInitReaderConnection.
     */
    @Override
    public void doInitPayment(CLPayment clPayment) {
        clPayment.setReaderCompanion(this.companion);
        ICLInitPaymentHandler initPaymentModel = new CLInitPaymentPresenter(this.applicationState, this);
        initPaymentModel.doInitPayment(clPayment);
    }

    @Override
    public void onInitPaymentError(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;
        readerHandler.doProceedTransactionFailed(companion, null);
    }

    /**
     * The record is saved before the start-payment request is sent, so a later onServiceFailed or
     * confirm failure has something to reverse. A failed save is not treated as an error.
     */
    @Override
    public void onInitPaymentSuccess(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;

        if (onInsertLasTransaction() > 0)
            CLLoggingHelper.verbose(TAG, "Saved failed transaction success");

        onStartPayment(readerResponse);
    }

    /**
     * Replaces transactionFailed with a record that has mode "S" and the request id from the init
     * response just stored. It returns the count from create, and callers compare that count with
     * zero.
     */
    private long onInsertLasTransaction() {
        transactionFailed = new CLPaymentFailed();
        transactionFailed.setMobileUser(this.applicationState.getUser().getUserId());

        this.transactionRequestId = String.valueOf(paymentResponse.getTransactionRequestId());
        transactionFailed.setTransactionId(this.transactionRequestId);
        transactionFailed.setReversalMode("S");

        transactionFailed.setBillID(clPayment.getBillID());
        transactionFailed.setMerchantTransactionID(clPayment.getMerchantTransactionID());

        long count = transactionFailedModel.create(transactionFailed);

        return count;
    }

    @Override
    public void onInitPaymentUnAuthorized(CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;
        readerHandler.doProceedTransactionFailed(companion, null);
    }

    @Override
    public void onInitPaymentFailure(CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;
        readerHandler.doProceedTransactionFailed(companion, null);
    }

    /**
     * Marks the shared companion in the application state as disconnected before reporting, so it
     * no longer shows as connected.
     */
    @Override
    public void onReaderNotLinked(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        this.applicationState.getReaderCompanion().setConnected(false);
        this.paymentResponse = clPaymentResponse;
        readerHandler.doProceedReaderNotLinked(companion, null);
    }

    /**
     * Public entry point, also used by onReversalError to send the same reader data again after an
     * earlier attempt was reversed.
     */
    public void onStartPayment(String readerResponse) {
        setReaderResponse(readerResponse);
        doStartPaymentRequest();
    }

    private void setReaderResponse(String readerResponse) {
        this.readerResponse = readerResponse;
    }

    /**
     * The reader data goes both inside the DTO and as a separate argument, together with the
     * session key, host URL and JCE key taken from the application state.
     */
    private void doStartPaymentRequest() {
        JSONServiceDTO dto = getStartPaymentDto();

        String url = this.applicationState.getPropertyHolder().getHostUrl();
        paymentModel.doStartPayment(this.applicationState.getJsonHttpUtil(),
                this.applicationState.getSessionKey(),
                url, dto,
                this.applicationState.getKeyJCE(),
                this.readerResponse);
    }

    private JSONServiceDTO getStartPaymentDto() {
        JSONServiceDTO dto = new JSONServiceDTO();
        dto.setServiceName(ServiceName.START_PAYMENT.name());
        dto.setBillID(clPayment.getBillID());
        dto.setSecurityType(clPayment.getSecurityType());

        getStartPaymentDto(dto);

        return dto;
    }

    /**
     * Requires clPayment.getLocationModel().getLocation() and companion to be non-null. The
     * request id comes from the response stored last: the init response on a first attempt, or the
     * reversal response when onReversalError restarts the request.
     */
    private void getStartPaymentDto(JSONServiceDTO dto) {
        dto.setUserID(this.applicationState.getUser().getUserId());
        dto.setDeviceTypeEnum(companion.getDeviceTypeEnum());
        dto.setRequestContainer(readerResponse);
        dto.setReaderSerialNo(companion.getSerialNumber());
        dto.setTransactionType(clPayment.getTransactionType());
        String altitude = String.valueOf(clPayment.getLocationModel().getLocation().getAltitude());
        dto.setAltitude(altitude);
        String longtitude = String.valueOf(clPayment.getLocationModel().getLocation().getLongitude());
        dto.setLongitude(longtitude);
        String latitude = String.valueOf(clPayment.getLocationModel().getLocation().getLatitude());
        dto.setLatitude(latitude);
        dto.setClientTransactionTimeZone(clPayment.getClientTimeZone());
        dto.setTotalAmount(clPayment.getAmount());
        dto.setVerificationMode(clPayment.getVerificationMode());
        dto.setTransactionRequestID(paymentResponse.getTransactionRequestId());
        dto.setItemDesc(clPayment.getDescription());
        dto.setMerchantTransactionID(clPayment.getMerchantTransactionID());
    }


    /**
     * Both messages are looked up from the error code in the string resources. The host response
     * code must be numeric text, or parseInt throws NumberFormatException.
     */
    @Override
    public void onServiceError(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        errorResponse.setErrorCode(result.getError().getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(result.getError().getCode())));
        // Each host field is copied only when the reply carries it.
        if (result.getError().getHostResponseCode() != null)
            errorResponse.setHostErrorCode(Integer.parseInt(result.getError().getHostResponseCode()));

        if (result.getError().getHostErrorMessage() != null)
            errorResponse.setHostErrorMessage(result.getError().getHostErrorMessage());

        clPaymentResponse.setMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(result.getError().getCode())));

        this.paymentResponse = clPaymentResponse;

        // The saved record is deleted here, while onServiceFailed reverses it instead.
        if (doDeleteLastSavedTransaction() > 0)
            CLLoggingHelper.verbose(TAG, "Delete after error payment");


        readerHandler.onProceedTransactionError(companion, result);
    }

    /**
     * Refreshes the session from the reply, tags the response as a SALE with the state's
     * transaction type and bank setting, and then lets the reader handler continue the
     * transaction.
     */
    @Override
    public void onServiceSuccess(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        super.updateSession(result);
        this.paymentResponse = clPaymentResponse;
        this.paymentResponse.setTransactionNameEnum(CLTransactionNameEnum.SALE);
        this.paymentResponse.setTransactionType(applicationState.getTransactionType());
        this.paymentResponse.setBankSetting(getBankSetting(result));
        this.paymentResponse.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.start_payment_success));
        readerHandler.onProceedTransactionSuccess(companion, result);
    }

    /**
     * Returns null when the reply has no bank setting. Otherwise it changes the reply's own
     * setting object: the logo name is resolved to a drawable id, which Android's getIdentifier
     * gives as 0 when no such resource exists, and ".png" is appended to the print logo name, so
     * "x" becomes "x.png".
     */
    private CLBankSetting getBankSetting(JSONServiceDTO result) {
        CLBankSetting bankSetting = null;
        if (null != result.getBankSetting()) {
            bankSetting = result.getBankSetting();

            int bankLogo = applicationState.getCurrentContext().getResources().getIdentifier(result.getBankSetting().getBankLogo(),
                    "drawable", applicationState.getCurrentContext().getPackageName());
            bankSetting.setbLogo(bankLogo);
            bankSetting.setbLForPrint(result.getBankSetting().getBankLogoForPrint() + ".png");
            bankSetting.setBankCode(result.getBankSetting().getBankCode());
        }

        return bankSetting;
    }

    /**
     * Revokes the session and drops the saved record before failing the transaction on the reader.
     */
    @Override
    public void onServiceUnauthorized(CLPaymentResponse clPaymentResponse) {
        super.revokeSession();
        clPaymentResponse.setMessage(unAuthorizedResponseMessage());
        this.paymentResponse = clPaymentResponse;

        if (doDeleteLastSavedTransaction() > 0)
            CLLoggingHelper.verbose(TAG, "Delete startpayment unauthorized");

        readerHandler.doProceedTransactionFailed(companion, null);
    }

    /**
     * No usable reply was received, so the saved record for this request is reversed; the outcome
     * arrives in the onReversal* callbacks.
     */
    @Override
    public void onServiceFailed(CLPaymentResponse clPaymentResponse) {
        clPaymentResponse.setMessage(failedResponseMessage());
        this.paymentResponse = clPaymentResponse;
        doReversalRequest(transactionFailed);
    }

    /**
     * A new reversal presenter is built on each call, and its results return to the onReversal*
     * methods.
     */
    private void doReversalRequest(CLPaymentFailed transactionFailed) {
        ICLReversalPayment reversalPayment = new CLReversalPaymentPresenter(applicationState, this);
        reversalPayment.doReversalPayment(transactionFailed);
    }

    /**
     * Deletes whatever transactionFailed holds at the time of the call and returns the deleted
     * count; callers only check whether it is above zero.
     */
    private int doDeleteLastSavedTransaction() {
        return transactionFailedModel.delete(transactionFailed);
    }

    /**
     * If the host says the transaction is already reversed and the record is deleted, the
     * start-payment request is sent again with the same reader data. Any other outcome fails the
     * transaction and passes the reply to the reader handler.
     */
    @Override
    public void onReversalError(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;

        if (result.getError().getCode() == CLErrorStatus.APPLICATION_TRANSACTION_REVERSED.getCode()) {
            if (doDeleteLastSavedTransaction() > 0) {
                onStartPayment(readerResponse);
            } else {
                readerHandler.doProceedTransactionFailed(companion, result);
            }
        } else {
            readerHandler.doProceedTransactionFailed(companion, result);
        }
    }

    @Override
    public void onReversalSuccess(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        // Integer.valueOf and, further down, parseInt both require getRequestStatus to be numeric
        // text.
        this.paymentResponse = clPaymentResponse;
        this.paymentResponse.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.transaction_reversed));
        this.paymentResponse.setTransactionStatus(Integer.valueOf(result.getRequestStatus()));

        super.updateSession(result);
        if (doDeleteLastSavedTransaction() > 0)
            CLLoggingHelper.verbose(TAG, "Delete after reversal clPayment");

        // The reversal is reported as a payment error whose code is the request status. Its
        // message pairs the status label with the approval text, for example "label: message".
        errorResponse.setErrorCode(Integer.parseInt(result.getRequestStatus()));
        errorResponse.setErrorMessage(String.format("%s: %s",
                applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info),
                ApprovalStatus.getApprovalCode(result.getRequestStatus()).getMessage()));
        // The reader still holds the transaction open; it ends as failed, as on the other failure paths.
        readerHandler.doProceedTransactionFailed(companion, null);
        paymentCallback.onPaymentError(errorResponse, null);
    }

    @Override
    public void onReversalUnauthorized(CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;
        readerHandler.doProceedTransactionFailed(companion, null);
    }

    @Override
    public void onReversalFailed(CLPaymentResponse clPaymentResponse) {
        this.paymentResponse = clPaymentResponse;
        readerHandler.doProceedTransactionFailed(companion, null);
    }

    /**
     * Confirms with the transaction id from the response stored last, which is normally the
     * start-payment success response.
     */
    @Override
    public void doProceedSignature(String signature) {
        this.signature = signature;
        ICLConfirmPaymentPresenter confirmPaymentPresenter = new CLConfirmPaymentPresenter(applicationState, this);
        confirmPaymentPresenter.doConfirmPayment(signature, clPayment, paymentResponse.getTransactionId());
    }

    /**
     * The error is recorded in the shared errorResponse and the request is then reversed. If that
     * reversal succeeds, onReversalSuccess overwrites these fields.
     */
    @Override
    public void onConfirmPaymentError(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        CLLoggingHelper.verbose(TAG, "Confirm payment error");

        errorResponse.setErrorCode(result.getError().getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(result.getError().getCode())));

        doReversalRequest(transactionFailed);
    }

    /**
     * The signature is scaled to 320 and copied into the stored response together with the status.
     * Only SIGNATURE verification shows the result on the reader.
     */
    @Override
    public void onConfirmPaymentSuccess(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        clPaymentResponse.setSignature(CLStringUtil.resizedVector(this.signature, 320f));

        if (clPayment.getVerificationMode() == CLVerificationMode.SIGNATURE)
            readerHandler.onDisplaySignatureTransactionResult(companion);

        paymentResponse.setTransactionStatus(clPaymentResponse.getTransactionStatus());
        paymentResponse.setSignature(clPaymentResponse.getSignature());
    }

    /**
     * The error passed in is reported directly, without a reversal.
     */
    @Override
    public void onConfirmPaymentUnauthorized(CLErrorResponse errorResponse) {
        paymentCallback.onPaymentError(errorResponse, null);
    }

    @Override
    public void onConfirmPaymentFailed(CLPaymentResponse clPaymentResponse) {
        doReversalRequest(transactionFailed);
    }

    /**
     * A TC advice error still finishes the sale, using the status already stored.
     */
    @Override
    public void onTCAdviceError(CLErrorResponse errorResponse) {
        onTransactionSuccess();
    }

    /**
     * The status and message from the advice reply replace the stored ones, and the sale then
     * finishes.
     */
    @Override
    public void onTCAdviceSuccess(JSONServiceDTO result, CLPaymentResponse clPaymentResponse) {
        paymentResponse.setTransactionStatus(clPaymentResponse.getTransactionStatus());
        paymentResponse.setMessage(clPaymentResponse.getMessage());
        onTransactionSuccess();
    }

    /**
     * Unauthorized and failed TC advice replies also finish the sale with the status already
     * stored.
     */
    @Override
    public void onTCAdviceUnAuthorized(CLPaymentResponse clPaymentResponse) {
        onTransactionSuccess();
    }

    @Override
    public void onTCAdviceFailed(CLPaymentResponse clPaymentResponse) {
        onTransactionSuccess();
    }

    @Override
    public void doUnregisterReceiver(CLReaderCompanion companion) {
        readerHandler.onUnRegisterReceiver(companion);
    }

    @Override
    public void doUnregisterPrinterReceiver() {
        printerHandler.doUnregisterPrinterReceiver();
    }

    @Override
    public void doCloseReaderConnection(CLReaderCompanion companion) {
        readerHandler.doCloseReaderConnection(companion);
    }

    @Override
    public void doPrint(CLPaymentResponse response) {
        printerHandler.doPrint(response);
    }

    @Override
    public void doPrintFreeText(ArrayList<CLPrintObject> textObject) {
        printerHandler.doPrintFreeText(textObject);
    }

    /**
     * Reports the companion held in the application state without querying the reader.
     */
    @Override
    public void doCheckReaderCompanion() {
        paymentCallback.onReaderSuccess(this.applicationState.getReaderCompanion());
    }

    @Override
    public void doCheckPrinterCompanion() {
        printerHandler.doCheckPrinterCompanion();
    }


    /**
     * Copies the reader's state into the shared companion and reports READER_DISCONNECTED. When
     * isCLose is true, the shared companion is cleared only after the report, so a new companion
     * must be set before any method reads it from the state again.
     */
    @Override
    public void onReaderDisconnected(CLReaderCompanion companion, boolean isCLose) {
        this.applicationState.getReaderCompanion().setMessage(companion.getMessage());
        this.applicationState.getReaderCompanion().setConnected(companion.isConnected());

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.READER_DISCONNECTED.getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_DISCONNECTED.getCode())));
        paymentCallback.onReaderError(errorResponse);

        if (isCLose)
            this.applicationState.setReaderCompanion(null);
    }

    /**
     * Mirrors the reader's state into the shared companion and reports NO_READER_PAIRED.
     */
    @Override
    public void onNoReaderPaired(CLReaderCompanion companion) {
        this.applicationState.getReaderCompanion().setConnected(companion.isConnected());
        this.applicationState.getReaderCompanion().setMessage(companion.getMessage());
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.NO_READER_PAIRED.getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.NO_READER_PAIRED.getCode())));

        paymentCallback.onReaderError(errorResponse);
    }

    /**
     * Marks the shared companion disconnected with the given message and reports READER_ERROR.
     */
    @Override
    public void onConnectionError(String msg) {
        this.applicationState.getReaderCompanion().setConnected(false);
        this.applicationState.getReaderCompanion().setMessage(msg);
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.READER_ERROR.getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_ERROR.getCode())));

        paymentCallback.onReaderError(errorResponse);
    }

    /**
     * Marks the stored response as successful with the given message and delivers it.
     */
    public void onFinishTransaction(String msg) {
        this.paymentResponse.setMessage(msg);
        this.paymentResponse.setSuccess(true);
        this.paymentCallback.onPaymentSuccess(paymentResponse);
    }

    /**
     * The serial is stored on both companions; the local one is later sent as the reader serial
     * number in the start-payment DTO.
     */
    @Override
    public void onGetSerialNumberSucceeded(String serialNo) {
        this.companion.setSerialNumber(serialNo);
        this.applicationState.getReaderCompanion().setSerialNumber(serialNo);
    }

    /**
     * Marks the shared companion disconnected with the message and reports READER_NOT_VALID.
     */
    public void onDeviceNotValid(String msg) {
        this.applicationState.getReaderCompanion().setConnected(false);
        this.applicationState.getReaderCompanion().setMessage(msg);
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.READER_NOT_VALID.getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_NOT_VALID.getCode())));

        paymentCallback.onReaderError(errorResponse);
    }

    /**
     * Marks the shared companion disconnected, keeping the timeout message, and reports
     * READER_FAILED_GET_SERIAL_NUMBER.
     */
    @Override
    public void onGetSerialNumberFailed(String serialNumberTimeOut) {
        this.applicationState.getReaderCompanion().setConnected(false);
        this.applicationState.getReaderCompanion().setMessage(serialNumberTimeOut);
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.READER_FAILED_GET_SERIAL_NUMBER.getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_FAILED_GET_SERIAL_NUMBER.getCode())));

        paymentCallback.onReaderError(errorResponse);
    }


    /**
     * Connecting and connected are both reported through onReaderSuccess; only the state copied
     * from the companion differs between them.
     */
    @Override
    public void onReaderConnecting(CLReaderCompanion companion) {
        this.applicationState.getReaderCompanion().setConnected(companion.isConnected());
        this.applicationState.getReaderCompanion().setMessage(companion.getMessage());
        this.paymentCallback.onReaderSuccess(this.applicationState.getReaderCompanion());
    }

    @Override
    public void onReaderConnected(CLReaderCompanion companion) {
        this.applicationState.getReaderCompanion().setConnected(companion.isConnected());
        this.applicationState.getReaderCompanion().setMessage(companion.getMessage());
        this.paymentCallback.onReaderSuccess(this.applicationState.getReaderCompanion());
    }

    /**
     * If any failed record is stored, it is reversed before initialisation, and the reversal
     * callbacks then call doInitPayment. The check also stores the terminal data and the payment
     * used by later steps.
     */
    @Override
    public void onInitPayment(String responseTerminal, boolean isDipCard, CLPayment clPayment) {
        if (doCheckReversalBeforePayment(responseTerminal,
                transactionFailedModel, clPayment).size() > 0) {
            doReversalBeforePayment(transactionFailedModel);
        } else {
            doInitPayment(clPayment);
        }
    }

    public void onStartInstallment(String readerResponse, String installmentId) {

    }

    /**
     * The caller is asked for a signature only when the status is PENDING_SIGNATURE; any other
     * status does nothing here.
     */
    @Override
    public void onConfirmPayment() {
        paymentResponse.setVerificationMode(clPayment.getVerificationMode());
        if (paymentResponse.getTransactionStatus() == (GeneralStatus.PENDING_SIGNATURE.getCode())) {
            paymentResponse.setMessage(context.getResources().getString(R.string.please_provide_signature));
            paymentCallback.onProvideSignatureRequest(paymentResponse);
        }
    }


    /**
     * Only PENDING_TC_ADVICE and APPROVED produce a success callback, and each deletes the saved
     * record first. For any other status nothing is reported.
     */
    public void onTransactionSuccess() {
        paymentResponse.setVerificationMode(clPayment.getVerificationMode());
        if (paymentResponse.getTransactionStatus() == (GeneralStatus.PENDING_TC_ADVICE.getCode())) {
            if (doDeleteLastSavedTransaction() > 0)
                CLLoggingHelper.verbose(TAG, "Delete last saved Transaction success");

            paymentResponse.setMessage(String.format("%s: %s",
                    applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info),
                    GeneralStatus.PENDING_TC_ADVICE.getMessage()));
            paymentCallback.onPaymentSuccess(paymentResponse);
        } else if (paymentResponse.getTransactionStatus() == (ApprovalStatus.APPROVED.getCode())) {
            if (doDeleteLastSavedTransaction() > 0)
                CLLoggingHelper.verbose(TAG, "Delete last saved Transaction success");

            paymentResponse.setMessage(String.format("%s : %s",
                    context.getResources().getString(R.string.payment_status_info),
                    ApprovalStatus.APPROVED.getMessage()));

            paymentCallback.onPaymentSuccess(paymentResponse);
        }
    }

    /**
     * Works on a clone, so the stored response keeps its success flag. If clone throws
     * CloneNotSupportedException, the callback receives null.
     */
    @Override
    public void onRemoveCard() {
        CLPaymentResponse removeResponse = null;
        try {
            removeResponse = (CLPaymentResponse) paymentResponse.clone();
            removeResponse.setSuccess(false);
            removeResponse.setMessage(context.getResources().getString(R.string.remove_card));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        paymentCallback.onPaymentSuccess(removeResponse);
    }

    /**
     * When a record is stored, the request is reversed and the outcome is reported from the
     * reversal callbacks. Otherwise the message is reported at once in the shared errorResponse.
     */
    @Override
    public void onTransactionErrorByInteraction(String message) {
        errorResponse.setErrorMessage(message);
        if (transactionFailed != null) {
            doReversalRequest(transactionFailed);
        } else {
            paymentCallback.onPaymentError(errorResponse, null);
        }
    }

    @Override
    public void onTransactionError() {
        paymentCallback.onPaymentError(errorResponse, null);
    }


    /**
     * A null status does nothing. PENDING_TC_ADVICE sends the advice for the stored transaction id
     * first, and any other status finishes the sale at once.
     */
    @Override
    public void onTcAdvice() {
        if (paymentResponse.getTransactionStatus() != null) {
            if (paymentResponse.getTransactionStatus() == (GeneralStatus.PENDING_TC_ADVICE.getCode())) {
                ICLTCAdvicePresenter tcAdviceModel = new CLTCAdvicePresenter(applicationState, this);
                tcAdviceModel.doTCAdvice(companion, paymentResponse.getTransactionId());
            } else {
                onTransactionSuccess();
            }
        }
    }

    /**
     * Printer results are passed on to the caller's callback unchanged.
     */
    @Override
    public void onPrintingSuccess(CLPrinterCompanion response) {
        paymentCallback.onPrinterSuccess(response);
    }

    @Override
    public void onPrintingError(CLErrorResponse errorResponse) {
        paymentCallback.onPrinterError(errorResponse);
    }

    /**
     * The printer connection is closed only when the printer companion has a printer type.
     */
    @Override
    public void doClosePrinterConnection(CLPrinterCompanion printerCompanion) {
        if (printerCompanion.getCLPrinterTypeEnum() != null)
            printerHandler.doClosePrinterConnection();
    }
}
