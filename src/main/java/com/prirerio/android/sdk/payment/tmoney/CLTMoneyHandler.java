/*
 * Runs TMoney payments, status checks and cancellations for an activity, checking each request
 * before handing it to CLTMoneyPresenter. The presenter is given this handler as its
 * CLTMoneyCallback. Every callback result, printing outcome and location or session error is
 * passed on to the ICLTMoneyService supplied by the caller. When the Bundle constructor runs with
 * Google Play Services available, a LocationUpdater feeds live locations into a LocationModel that
 * payments carry; otherwise payments get a fixed 0,0 location. The caller drives the lifecycle:
 * doStartTMoneyHandler, then doResumeTMoneyHandler, and doStopTMoneyHandler to stop location
 * updates.
 */
package com.prirerio.android.sdk.payment.tmoney;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.payment.CLTMoneyResponse;
import com.prirerio.android.sdk.payment.location.IOnLocationUpdater;
import com.prirerio.android.sdk.payment.location.LocationModel;
import com.prirerio.android.sdk.payment.location.LocationUpdater;
import com.prirerio.android.sdk.printing.CLPrinterHandler;
import com.prirerio.android.sdk.printing.ICLPrinterService;
import com.prirerio.android.sdk.printing.ICLPrintingHandler;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLDateUtil;

/**
 * Implements CLTMoneyCallback so it can serve as the presenter's callback, and ICLPrinterService
 * so it can be handed to the printer handler as its listener.
 */
public class CLTMoneyHandler extends CLBaseRequestHandler implements IOnLocationUpdater, CLTMoneyCallback, ICLTMoneyHandler, ICLPrinterService {
    /**
     * Holds the latest location model. onLocationUpdate replaces it, and the non-Play-Services
     * path writes a 0,0 location into it. Payments receive this same reference, so a later update
     * swaps the field but leaves a model already attached to a payment unchanged.
     */
    private LocationModel locationModel;
    /**
     * Null unless the Bundle constructor ran with Play Services available; every location step
     * checks for null and falls back to the fixed-location path.
     */
    private LocationUpdater locationUpdater;
    private CLTMoneyPresenter tMoneyPresenter;
    private ICLTMoneyService tMoneyService;
    private ICLPrintingHandler printerHandler;

    public CLTMoneyHandler(Activity context, Bundle savedInstanceState, ICLTMoneyService tMoneyService) {
        super(context);
        locationModel = new LocationModel();

        // Without Play Services no updater is made, so the GPS and location checks are skipped for
        // this handler's payments.
        if (applicationState.isPlayServiceAvailable()) {
            locationUpdater = new LocationUpdater(context, this, savedInstanceState);
        }

        this.tMoneyService = tMoneyService;
        tMoneyPresenter = new CLTMoneyPresenter(applicationState, this);
        printerHandler = new CLPrinterHandler(applicationState.getCurrentContext());
    }

    /**
     * Builds a handler with no LocationUpdater at all, so every payment takes the 0,0 location
     * path. doStartTMoneyHandler and doStopTMoneyHandler then do nothing, and
     * doResumeTMoneyHandler only sets up the printer connection.
     */
    public CLTMoneyHandler(Activity context, ICLTMoneyService tMoneyService) {
        super(context);
        locationModel = new LocationModel();

        this.tMoneyService = tMoneyService;
        tMoneyPresenter = new CLTMoneyPresenter(applicationState, this);
        printerHandler = new CLPrinterHandler(applicationState.getCurrentContext());
    }

    @Override
    public void doStartTMoneyHandler() {
        // Connects the Google client ahead of doResumeTMoneyHandler, which starts the location
        // updates.
        if (locationUpdater != null) {
            locationUpdater.connectGoogleClient();
        }
    }

    @Override
    public void doResumeTMoneyHandler() {
        if (locationUpdater != null) {
            locationUpdater.startLocationUpdates();
        }

        // Passes this handler as the ICLPrinterService, whose onPrintingSuccess and
        // onPrintingError forward to tMoneyService.
        printerHandler.doInitPrinterConnection(this);
    }

    @Override
    public void doProceedTMoneyPayment(CLPayment payment) {
        // Nothing reaches the presenter when the base-class request check fails.
        if (isRequestValid()) {
            // DIMOPAY is set on both the shared state and the payment before validation, so the
            // transaction-type check in isPaymentDefaultValueValid sees the value set here.
            applicationState.setTransactionType(TransactionType.DIMOPAY);
            payment.setTransactionType(TransactionType.DIMOPAY);

            // With Play Services and a location updater, the payment carries the live location
            // model. Otherwise it gets a fixed 0,0 location and the GPS checks are skipped.
            if (isPaymentDefaultValueValid(applicationState.isPlayServiceAvailable() && locationUpdater != null ? addPaymentDefaultValue(payment) : addPaymentDefaultValueNonPlayService(payment))) {
                // The request check runs again after the payment has been filled in and validated,
                // right before the invoice is created.
                if (isRequestValid()) {
                    tMoneyPresenter.doCreateInvoice(payment);
                }
            }
        }
    }

    @Override
    public void doPrintQR(Bitmap qrValue) {
        printerHandler.doPrintQR(qrValue);
    }

    @Override
    public void doPrintTMoney(CLTMoneyResponse tMoneyResponse) {
        printerHandler.doPrint(tMoneyResponse);
    }

    /**
     * Checks the amount first, then the transaction type, and then, only with Play Services and an
     * updater, GPS and location. The first failure is reported through onTMoneyError and false is
     * returned, so at most one error is sent per call. Example: an empty amount with GPS off
     * reports only AMOUNT_REQUIRED.
     */
    private boolean isPaymentDefaultValueValid(CLPayment payment) {
        boolean valid = false;

        if (TextUtils.isEmpty(payment.getAmount())) {
            tMoneyService.onTMoneyError(new CLErrorResponse(CLErrorStatus.AMOUNT_REQUIRED.getCode(), applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AMOUNT_REQUIRED.getCode()))));
        } else if (payment.getTransactionType() == null) {
            tMoneyService.onTMoneyError(new CLErrorResponse(CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode(), applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode()))));
        } else {
            // This is the same condition doProceedTMoneyPayment uses to choose the live model, so
            // 0,0 payments skip these checks and go straight to valid.
            if (applicationState.isPlayServiceAvailable() && locationUpdater != null) {
                if (!locationUpdater.isGPSEnabled()) {
                    tMoneyService.onTMoneyError(new CLErrorResponse(CLErrorStatus.GPS_OFF.getCode(), applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GPS_OFF.getCode()))));
                    return valid;
                } else if (payment.getLocationModel().getLocation() == null) {
                    tMoneyService.onTMoneyError(new CLErrorResponse(CLErrorStatus.UPDATING_LOCATION.getCode(), applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UPDATING_LOCATION.getCode()))));
                    return valid;
                }
            }

            valid = true;
        }

        return valid;
    }

    /**
     * Fills in the reader companion, the live location model, the client time zone from
     * CLDateUtil, and SALE as the transaction name on both the payment and the application state.
     * It changes and returns the same payment object so the result can go straight into the
     * validity check.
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
     * Does the same as addPaymentDefaultValue, but first writes a 0,0 location into the shared
     * locationModel. That model then keeps 0,0 for later payments until onLocationUpdate replaces
     * it.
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
     * Missing input is reported straight to tMoneyService.onCheckTMoneyStatusError. Only a
     * response that has a transaction ID is passed, whole, to the presenter.
     */
    @Override
    public void doCheckTMoneyStatus(CLTMoneyResponse tMoneyResponse) {
        if (isRequestValid()) {
            if (tMoneyResponse == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.TMONEY_RESPONSE_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TMONEY_RESPONSE_REQUIRED.getCode())));

                tMoneyService.onCheckTMoneyStatusError(errorResponse);
            } else if (tMoneyResponse.getTransactionId() == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode())));

                tMoneyService.onCheckTMoneyStatusError(errorResponse);
            } else {
                tMoneyPresenter.doCheckInvoiceStatus(tMoneyResponse);
            }
        }
    }

    /**
     * Applies the same null and transaction-ID checks as doCheckTMoneyStatus, but errors go to
     * onCancelTMoneyError.
     */
    @Override
    public void doCancelTMoney(CLTMoneyResponse tMoneyResponse) {
        if (isRequestValid()) {
            if (tMoneyResponse == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.TMONEY_RESPONSE_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TMONEY_RESPONSE_REQUIRED.getCode())));

                tMoneyService.onCancelTMoneyError(errorResponse);
            } else if (tMoneyResponse.getTransactionId() == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode())));

                tMoneyService.onCancelTMoneyError(errorResponse);
            } else {
                // The presenter cancel is reached when the response has no transaction status or
                // a status other than approved. An approved response is reported as a cancel error.
                if (tMoneyResponse.getTransactionStatus() != null) {
                    // The error for an approved response reuses the INVOICE_ID_REQUIRED code and
                    // its message.
                    if (tMoneyResponse.getTransactionStatus() == ApprovalStatus.APPROVED.getCode()) {
                        CLErrorResponse errorResponse = new CLErrorResponse();
                        errorResponse.setErrorCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode());
                        errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.INVOICE_ID_REQUIRED.getCode())));

                        tMoneyService.onCancelTMoneyError(errorResponse);
                    } else {
                        tMoneyPresenter.doCancelInvoice(tMoneyResponse);
                    }
                } else {
                    tMoneyPresenter.doCancelInvoice(tMoneyResponse);
                }
            }
        }
    }

    /**
     * Counterpart of doResumeTMoneyHandler for location only; the printer connection set up there
     * is left as it is.
     */
    @Override
    public void doStopTMoneyHandler() {
        if (locationUpdater != null) {
            locationUpdater.stopLocationUpdates();
        }
    }

    /**
     * Printing results are forwarded unchanged to tMoneyService.
     */
    @Override
    public void onPrintingSuccess(CLPrinterCompanion printerCompanion) {
        tMoneyService.onPrintingSuccess(printerCompanion);
    }

    @Override
    public void onPrintingError(CLErrorResponse errorResponse) {
        tMoneyService.onPrintingError(errorResponse);
    }

    /**
     * Session and network failures are both reported through onTMoneyError, using the base class's
     * prebuilt responses.
     */
    @Override
    protected void onHandleSessionNotValid() {
        tMoneyService.onTMoneyError(sessionNotValidResponse());
    }

    @Override
    protected void onHandleNoNetwork() {
        tMoneyService.onTMoneyError(noNetworkResponse());
    }

    /* Location related methods */

    @Override
    public void onLocationUpdate(LocationModel locationModel) {
        // Replaces the model rather than copying into it, so payments built earlier keep the model
        // they were given.
        this.locationModel = locationModel;
    }

    @Override
    public void onGooglePlayServiceNotAvailable(String message) {
        // The message argument is not used; the error text comes from the resource for
        // GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode());
        errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode())));

        tMoneyService.onTMoneyError(errorResponse);
    }

    /* TMoney listener */

    @Override
    public void onTMoneyError(CLErrorResponse errorResponse) {
        // Like the five callback methods after it, this forwards its result unchanged to
        // tMoneyService. This handler is the CLTMoneyCallback given to the presenter in both
        // constructors.
        tMoneyService.onTMoneyError(errorResponse);
    }

    @Override
    public void onTMoneySuccess(CLTMoneyResponse response) {
        tMoneyService.onTMoneySuccess(response);
    }

    @Override
    public void onCheckTMoneyStatusError(CLErrorResponse errorResponse) {
        tMoneyService.onCheckTMoneyStatusError(errorResponse);
    }

    @Override
    public void onCheckTMoneyStatusSuccess(CLTMoneyResponse cltMoneyResponse) {
        tMoneyService.onCheckTMoneyStatusSuccess(cltMoneyResponse);
    }

    @Override
    public void onCancelTMoneyError(CLErrorResponse errorResponse) {
        tMoneyService.onCancelTMoneyError(errorResponse);
    }

    @Override
    public void onCancelTMoneySuccess(CLTMoneyResponse cltMoneyResponse) {
        tMoneyService.onCancelTMoneySuccess(cltMoneyResponse);
    }
}
