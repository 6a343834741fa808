/*
 * Validates payment requests and routes them: cash goes to the cash presenter, credit and debit
 * first pass Bluetooth, verification-mode and reader checks before the payment presenter starts a
 * card transaction, and TCash QR and TMoney calls go straight to their own handlers. Presenters
 * and handlers report back through the callback interfaces this class implements, and each such
 * result is forwarded unchanged to the ICLPaymentService stored by doStartPayment. The reader
 * companion lives in the shared applicationState, while the location model is replaced by each
 * location update. Because error paths call paymentService directly, doStartPayment must run
 * before any payment, signature or location-error call.
 */
package com.prirerio.android.sdk.payment.noncash;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.CLPropertiesHolder;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.CLTCashQRResponse;
import com.prirerio.android.sdk.payment.CLTMoneyResponse;
import com.prirerio.android.sdk.payment.cash.CLCashHandlerCallback;
import com.prirerio.android.sdk.payment.cash.CLCashPresenter;
import com.prirerio.android.sdk.payment.cash.ICLCashPresenter;
import com.prirerio.android.sdk.payment.location.IOnLocationUpdater;
import com.prirerio.android.sdk.payment.location.LocationModel;
import com.prirerio.android.sdk.payment.location.LocationUpdater;
import com.prirerio.android.sdk.payment.tcashqr.CLTCashQRCallback;
import com.prirerio.android.sdk.payment.tcashqr.CLTCashQRHandler;
import com.prirerio.android.sdk.payment.tcashqr.ICLTCashQRHandler;
import com.prirerio.android.sdk.payment.tcashqr.ICLTCashQRService;
import com.prirerio.android.sdk.payment.tmoney.CLTMoneyHandler;
import com.prirerio.android.sdk.payment.tmoney.ICLTMoneyHandler;
import com.prirerio.android.sdk.payment.tmoney.ICLTMoneyService;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLDeviceUtil;

import java.util.ArrayList;

public class CLPaymentHandler extends CLBaseRequestHandler
        implements CLCashHandlerCallback, IOnLocationUpdater,
        CLPaymentHandlerCallback, ICLPaymentHandler, CLTCashQRCallback, ICLTCashQRService, ICLTMoneyService {

    /**
     * Set only by doStartPayment and null until then, yet every error and result path below
     * dereferences it.
     */
    private ICLPaymentService paymentService;
    private ICLPaymentPresenter paymentPresenter;

    private LocationUpdater locationUpdater;
    /**
     * With Play Services this is replaced by onLocationUpdate; without them
     * addPaymentDefaultValueNonPlayService writes a fixed 0,0 location into it. Each payment is
     * given this same field value.
     */
    private LocationModel locationModel = new LocationModel();

    /**
     * One response object reused by every credit and debit start: its message and success flag are
     * overwritten on each call, and the same instance goes to the service each time.
     */
    private CLPaymentResponse paymentResponse = new CLPaymentResponse();
    private ICLTCashQRHandler tCashQRHandler;
    private ICLTMoneyHandler tMoneyHandler;
    private ICLCashPresenter cashPresenter;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Cache for the reader built by getReader; once set, getReader returns it without reading the
     * pairing array again.
     */
    private CLReaderCompanion reader;
    /**
     * Pairing data as getReader uses it: index 0 is the device name and index 1 its Bluetooth
     * address; null means no reader was found.
     */
    private String[] readerCompanion;

    public CLPaymentHandler(final Activity context, Bundle bundle) {
        super(context);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // LocationUpdater is created only when Play Services are available, so locationUpdater
        // stays null otherwise and each location method below checks for that.
        if (applicationState.isPlayServiceAvailable()) {
            locationUpdater = new LocationUpdater(context, this, bundle);
        }
        cashPresenter = new CLCashPresenter(applicationState, this);

        // The forms with the bundle build their own LocationUpdater when Play Services are there.
        tCashQRHandler = new CLTCashQRHandler(context, bundle, this);
        tMoneyHandler = new CLTMoneyHandler(context, bundle, this);

        readerCompanion = CLDeviceUtil.pairedCompanion(applicationState.getPropertyHolder().getReaderNamePrefixes());
        // A paired reader replaces the shared companion only when none is set yet, so a companion
        // already held in applicationState survives; with nothing paired, the shared companion is
        // always overwritten by a disconnected placeholder.
        if (readerCompanion != null) {
            if (applicationState.getReaderCompanion() == null) {
                reader = getReader(readerCompanion);
                applicationState.setReaderCompanion(reader);
            }
        } else {
            applicationState.setReaderCompanion(emptyReaderCompanion());
        }
        paymentPresenter = new CLPaymentPresenter(context, applicationState);
    }

    /**
     * Placeholder carrying a user message, so applicationState holds no null companion when
     * nothing is paired; being non-null, it passes the null check in doProceedPayment and is
     * handed to doInitReaderConnection in doStartPayment.
     */
    private CLReaderCompanion emptyReaderCompanion() {
        CLReaderCompanion comp = new CLReaderCompanion();
        comp.setConnected(false);
        comp.setMessage(context.getString(R.string.you_dont_have_reader_paired));
        return comp;
    }

    /**
     * Builds the companion from the pairing array once and caches it in reader; the array needs at
     * least two entries and the prefix list at least five, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    private CLReaderCompanion getReader(String[] readerCompanion) {
        if (reader == null) {
            reader = new CLReaderCompanion();
            reader.setCompanionName(readerCompanion[0]);
            reader.setBtAddress(readerCompanion[1]);
            reader.setDeviceTypeEnum(CLDeviceUtil.getReaderTypeEnum(readerCompanion[0]));
            // Prefixes come from a new CLPropertiesHolder here, not from the one in
            // applicationState that the constructor uses.
            CLPropertiesHolder propertiesHolder = new CLPropertiesHolder();
            String[] prefix = propertiesHolder.getReaderNamePrefixes();
            // A name starting with the fifth configured prefix marks a hybrid reader, which
            // doStartPayment also treats as the printer.
            if (readerCompanion[0].startsWith(prefix[4])) {
                reader.setHybrid(true);
            }
        }
        return reader;
    }

    /**
     * Mutates and returns the same payment: it stamps the shared reader, the current location
     * model, the GMT timezone code and SALE, and records SALE in applicationState too.
     */
    private CLPayment addPaymentDefaultValue(CLPayment payment) {
        payment.setReaderCompanion(applicationState.getReaderCompanion());
        payment.setLocationModel(locationModel);
        payment.setClientTimeZone(CLDateUtil.getGMTCode());
        payment.setTransactionNameEnum(CLTransactionNameEnum.SALE);
        applicationState.setTransactionName(CLTransactionNameEnum.SALE);
        return payment;
    }

    /**
     * Used without Play Services, where no updater supplies fixes: it overwrites the shared
     * location model with a fixed 0,0 location so the payment still carries one.
     */
    private CLPayment addPaymentDefaultValueNonPlayService(CLPayment payment) {
        payment.setReaderCompanion(applicationState.getReaderCompanion());

        Location location = new Location("");
        location.setLatitude(0d);
        location.setLongitude(0d);

        locationModel.setLocation(location);
        payment.setLocationModel(locationModel);
        payment.setClientTimeZone(CLDateUtil.getGMTCode());
        payment.setTransactionNameEnum(CLTransactionNameEnum.SALE);
        applicationState.setTransactionName(CLTransactionNameEnum.SALE);
        return payment;
    }

    /**
     * Reports only the first failing check to paymentService and returns false; the order is
     * amount, transaction type, then, with Play Services only, GPS on and a known location. For
     * example, an empty amount yields AMOUNT_REQUIRED and the type is never examined; a valid
     * amount and type without Play Services return true at once.
     */
    private boolean isPaymentDefaultValueValid(CLPayment payment) {
        boolean defaultValueValid = false;

        if (TextUtils.isEmpty(payment.getAmount())) {
            paymentService.onPaymentError(new CLErrorResponse(
                    CLErrorStatus.AMOUNT_REQUIRED.getCode(),
                    context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AMOUNT_REQUIRED.getCode()))), null);
        } else if (payment.getTransactionType() == null) {
            paymentService.onPaymentError(new CLErrorResponse(
                    CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode(),
                    context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode()))), null);
        } else {
            if (applicationState.isPlayServiceAvailable()) {
                // locationUpdater is non-null here because it is built under the same Play
                // Services condition.
                if (!locationUpdater.isGPSEnabled()) {
                    paymentService.onPaymentError(new CLErrorResponse(
                            CLErrorStatus.GPS_OFF.getCode(),
                            context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GPS_OFF.getCode()))), null);
                } else {
                    // A model without a location is reported as UPDATING_LOCATION rather than sent
                    // with no coordinates.
                    if (payment.getLocationModel().getLocation() == null) {
                        paymentService.onPaymentError(new CLErrorResponse(
                                CLErrorStatus.UPDATING_LOCATION.getCode(),
                                context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UPDATING_LOCATION.getCode()))), null);
                    } else {
                        defaultValueValid = true;
                    }
                }
            } else {
                defaultValueValid = true;
            }
        }

        return defaultValueValid;
    }

    /**
     * Entry point for cash and card sales. Defaults are applied first so validation sees the
     * stamped location and reader; the request is then checked by the base class isRequestValid,
     * and when that returns false this method reports nothing itself.
     */
    @Override
    public void doProceedPayment(CLPayment payment) {
        payment = applicationState.isPlayServiceAvailable() ? addPaymentDefaultValue(payment) : addPaymentDefaultValueNonPlayService(payment);
        if (isPaymentDefaultValueValid(payment)) {
            if (isRequestValid()) {

                // Cash needs neither Bluetooth nor a reader, so it branches off before any of
                // those checks.
                if (payment.getTransactionType() == TransactionType.CASH) {
                    applicationState.setTransactionType(TransactionType.CASH);
                    cashPresenter.doPayCash(payment);
                } else {
                    // Bluetooth off stops card payments before the reader is consulted; the return
                    // keeps the remaining checks from running.
                    if (!mBluetoothAdapter.isEnabled()) {
                        paymentService.onPaymentError(new CLErrorResponse(
                                CLErrorStatus.BLUETOOTH_OFF.getCode(),
                                context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.BLUETOOTH_OFF.getCode()))), null);
                        return;
                    }
                    payment.setReaderCompanion(applicationState.getReaderCompanion());

                    // Card checks run in the order verification mode, reader present, Bluetooth
                    // address non-empty, serial number non-empty; only the first failure is
                    // reported.
                    if (payment.getVerificationMode() == null) {
                        paymentService.onPaymentError(new CLErrorResponse(
                                CLErrorStatus.VERIFICATION_MODE_REQUIRED.getCode(),
                                context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.VERIFICATION_MODE_REQUIRED.getCode()))), null);
                    } else {
                        if (applicationState.getReaderCompanion() == null) {
                            paymentService.onPaymentError(new CLErrorResponse(
                                    CLErrorStatus.READER_REQUIRED.getCode(),
                                    context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_REQUIRED.getCode()))), null);
                        } else {
                            if (applicationState.getReaderCompanion().getBtAddress().equals("")) {
                                paymentService.onPaymentError(new CLErrorResponse(
                                        CLErrorStatus.READER_REQUIRED.getCode(),
                                        context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_REQUIRED.getCode()))), null);
                            } else {
                                // A reader with an address but an empty serial number gets
                                // READER_WAIT_CONNECTION instead of READER_REQUIRED.
                                if (applicationState.getReaderCompanion().getSerialNumber().equals("")) {
                                    paymentService.onPaymentError(new CLErrorResponse(
                                            CLErrorStatus.READER_WAIT_CONNECTION.getCode(),
                                            context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_WAIT_CONNECTION.getCode()))), null);
                                } else {

                                    // The prompt reaches the service before doStartNonCash is
                                    // called; credit asks for insert only, debit for swipe or
                                    // insert. A non-cash type other than CREDIT or DEBIT passes
                                    // every check but produces no callback and no transaction.
                                    if (payment.getTransactionType() == TransactionType.CREDIT) {
                                        applicationState.setTransactionType(TransactionType.CREDIT);
                                        paymentResponse.setMessage(context.getResources().getString(R.string.please_insert_card));
                                        paymentResponse.setSuccess(true);
                                        paymentService.onInsertCreditCard(paymentResponse);
                                        paymentPresenter.doStartNonCash(applicationState.getReaderCompanion(), payment);

                                    } else if (payment.getTransactionType() == TransactionType.DEBIT) {
                                        applicationState.setTransactionType(TransactionType.DEBIT);
                                        paymentResponse.setMessage(context.getResources().getString(R.string.please_swipe_or_insert_card));
                                        paymentResponse.setSuccess(true);
                                        paymentService.onInsertOrSwipeDebitCard(paymentResponse);
                                        paymentPresenter.doStartNonCash(applicationState.getReaderCompanion(), payment);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void doProceedTCashQRPayment(CLPayment payment) {
        tCashQRHandler.doProceedTCashQRPayment(payment);
    }

    @Override
    public void doCheckReaderCompanion() {
        paymentPresenter.doCheckReaderCompanion();
    }

    @Override
    public void doCheckPrinterCompanion() {
        paymentPresenter.doCheckPrinterCompanion();
    }

    /**
     * A null or empty signature fails at once with REQUEST_FAILED through onProvideSignatureError;
     * its message is read from applicationState's current context, not the handler's own context.
     */
    @Override
    public void doProceedSignature(String imageInBase64) {
        if (TextUtils.isEmpty(imageInBase64)) {
            CLErrorResponse signatureResponse = new CLErrorResponse();
            signatureResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
            signatureResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
            paymentService.onProvideSignatureError(signatureResponse);
        } else {
            if (isRequestValid()) {
                paymentPresenter.doProceedSignature(imageInBase64);
            }
        }
    }

    /**
     * Does nothing without Play Services; the TCash and TMoney handlers are started only under the
     * same condition.
     */
    @Override
    public void doConnectLocationProvider() {
        if (locationUpdater != null) {
            locationUpdater.connectGoogleClient();
            tCashQRHandler.doStartTCashHandler();
            tMoneyHandler.doStartTMoneyHandler();
        }
    }


    /**
     * Stores the service every callback uses. Location updates and the TCash handler resume only
     * with Play Services; the TMoney handler is not resumed here.
     */
    @Override
    public void doStartPayment(ICLPaymentService paymentService) {
        this.paymentService = paymentService;
        if (locationUpdater != null) {
            locationUpdater.startLocationUpdates();
            tCashQRHandler.doResumeTCashHandler();
        }

        // With Bluetooth off neither reader nor printer connection is attempted. A null reader
        // still leads to a printer connection, and a non-null, non-hybrid reader gets both.
        if (mBluetoothAdapter.isEnabled()) {
            if (applicationState.getReaderCompanion() != null) {
                paymentPresenter.doInitReaderConnection(this, applicationState.getReaderCompanion());
                // a hybrid reader also serves as the printer
                if (applicationState.getReaderCompanion().isHybrid()) {
                    return;
                }
            }
            paymentPresenter.doInitPrinterConnection(this);
        }
    }

    /**
     * Replaces the field rather than updating it, so payments stamped before this call keep the
     * older model and later ones get the new one.
     */
    @Override
    public void onLocationUpdate(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    /**
     * Counterpart of doConnectLocationProvider that also stops both QR handlers; again a no-op
     * without Play Services.
     */
    @Override
    public void doStopUpdateLocation() {
        if (locationUpdater != null) {
            locationUpdater.stopLocationUpdates();
            tCashQRHandler.doStopTCashHandler();
            tMoneyHandler.doStopTMoneyHandler();
        }
    }

    /**
     * The passed message is dropped: the text comes from the status code's resource, and no
     * transaction id is sent.
     */
    @Override
    public void onGooglePlayServiceNotAvailable(String message) {
        CLErrorResponse gplayerror = new CLErrorResponse();
        gplayerror.setErrorCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode());
        gplayerror.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode())));
        paymentService.onPaymentError(gplayerror, null);
    }

    /**
     * Hooks from the base request check; both report through onPaymentError with no transaction
     * id.
     */
    @Override
    protected void onHandleSessionNotValid() {
        paymentService.onPaymentError(sessionNotValidResponse(), null);
    }

    @Override
    protected void onHandleNoNetwork() {
        paymentService.onPaymentError(noNetworkResponse(), null);
    }

    /**
     * From here on, results from the cash presenter, payment presenter and QR handlers are
     * forwarded to paymentService unchanged.
     */
    @Override
    public void onCashPaymentSuccess(CLPaymentResponse paymentResponse) {
        paymentService.onCashPaymentSuccess(paymentResponse);
    }

    @Override
    public void onCashPaymentError(CLErrorResponse errorResponse) {
        paymentService.onCashPaymentError(errorResponse);
    }

    @Override
    public void onPaymentSuccess(CLPaymentResponse paymentResponse) {
        paymentService.onPaymentSuccess(paymentResponse);
    }

    @Override
    public void onPaymentError(CLErrorResponse errorResponse, String trxId) {
        paymentService.onPaymentError(errorResponse, trxId);
    }

    @Override
    public void onReaderSuccess(CLReaderCompanion readerCompanion) {
        paymentService.onReaderSuccess(readerCompanion);
    }

    @Override
    public void onReaderError(CLErrorResponse errorResponse) {
        paymentService.onReaderError(errorResponse);
    }

    @Override
    public void onPrinterSuccess(CLPrinterCompanion printerCompanion) {
        paymentService.onPrinterSuccess(printerCompanion);
    }

    @Override
    public void onPrinterError(CLErrorResponse errorResponse) {
        paymentService.onPrinterError(errorResponse);
    }

    @Override
    public void onProvideSignatureRequest(CLPaymentResponse paymentResponse) {
        paymentService.onProvideSignatureRequest(paymentResponse);
    }

    /**
     * Each companion is closed only if present in shared state, independently of the other.
     */
    @Override
    public void doCloseCompanionConnection() {
        if (applicationState.getReaderCompanion() != null) {
            paymentPresenter.doCloseReaderConnection(applicationState.getReaderCompanion());
        }
        if (applicationState.getPrinterCompanion() != null) {
            paymentPresenter.doClosePrinterConnection(applicationState.getPrinterCompanion());
        }
    }

    @Override
    public void doPrint(CLPaymentResponse paymentResponse) {
        paymentPresenter.doPrint(paymentResponse);
    }

    @Override
    public void doPrintFreeText(ArrayList<CLPrintObject> printObjects) {
        paymentPresenter.doPrintFreeText(printObjects);
    }

    @Override
    public void doCheckTCashQRStatus(CLTCashQRResponse qrResponse) {
        tCashQRHandler.doCheckTCashQRStatus(qrResponse);
    }

    @Override
    public void doPrintTCashQr(Bitmap qrValue) {
        tCashQRHandler.doPrintQR(qrValue);
    }

    @Override
    public void doProceedTMoneyPayment(CLPayment payment) {
        tMoneyHandler.doProceedTMoneyPayment(payment);
    }

    @Override
    public void doCheckTMoneyStatus(CLTMoneyResponse tMoneyResponse) {
        tMoneyHandler.doCheckTMoneyStatus(tMoneyResponse);
    }

    @Override
    public void doCancelTMoney(CLTMoneyResponse tMoneyResponse) {
        tMoneyHandler.doCancelTMoney(tMoneyResponse);
    }

    @Override
    public void doPrintTMoneyQr(Bitmap qrValue) {
        tMoneyHandler.doPrintQR(qrValue);
    }

    @Override
    public void doPrintTMoney(CLTMoneyResponse tMoneyResponse) {
        tMoneyHandler.doPrintTMoney(tMoneyResponse);
    }

    /**
     * The reader receiver is unregistered only when a reader companion exists, while the printer
     * receiver is unregistered on every call.
     */
    @Override
    public void doUnregisterReceiver() {
        if (applicationState.getReaderCompanion() != null) {
            paymentPresenter.doUnregisterReceiver(applicationState.getReaderCompanion());
        }
        paymentPresenter.doUnregisterPrinterReceiver();
    }

    /**
     * Only clears the shared session key; connections and location updates stay active until their
     * own stop calls.
     */
    @Override
    public void doLogout() {
        applicationState.setSessionKey(null);
    }


    @Override
    public void onTCashQRError(CLErrorResponse errorResponse) {
        paymentService.onTCashQRError(errorResponse);
    }

    @Override
    public void onTCashQRSuccess(CLTCashQRResponse response) {
        paymentService.onTCashQRSuccess(response);
    }

    @Override
    public void onCheckTCashQRStatusError(CLErrorResponse errorResponse) {
        paymentService.onCheckTCashQRStatusError(errorResponse);
    }

    @Override
    public void onCheckTCashQRStatusSuccess(CLTCashQRResponse tCashResponse) {
        paymentService.onCheckTCashQRStatusSuccess(tCashResponse);
    }

    /**
     * Printing results from the QR handlers reuse the companion printer callbacks, so the service
     * cannot tell the two sources apart by method.
     */
    @Override
    public void onPrintingSuccess(CLPrinterCompanion printerCompanion) {
        paymentService.onPrinterSuccess(printerCompanion);
    }

    @Override
    public void onPrintingError(CLErrorResponse errorResponse) {
        paymentService.onPrinterError(errorResponse);
    }

    @Override
    public void onTMoneySuccess(CLTMoneyResponse tMoneyResponse) {
        paymentService.onTMoneySuccess(tMoneyResponse);
    }

    @Override
    public void onTMoneyError(CLErrorResponse errorResponse) {
        paymentService.onTMoneyError(errorResponse);
    }

    @Override
    public void onCheckTMoneyStatusSuccess(CLTMoneyResponse tMoneyResponse) {
        paymentService.onCheckTMoneyStatusSuccess(tMoneyResponse);
    }

    @Override
    public void onCheckTMoneyStatusError(CLErrorResponse errorResponse) {
        paymentService.onCheckTMoneyStatusError(errorResponse);
    }

    @Override
    public void onCancelTMoneySuccess(CLTMoneyResponse tMoneyResponse) {
        paymentService.onCancelTMoneySuccess(tMoneyResponse);
    }

    @Override
    public void onCancelTMoneyError(CLErrorResponse errorResponse) {
        paymentService.onCancelTMoneyError(errorResponse);
    }

}
