/*
 * Runs TCash QR payments for an activity: it fills in payment defaults, validates them, and passes
 * valid payments to CLTCashQRPresenter. The presenter's results return through the
 * CLTCashQRCallback methods and are forwarded unchanged to the ICLTCashQRService. Location comes
 * from a LocationUpdater only when Play services are available, and its updates replace the
 * locationModel field that later payments attach. The host drives the lifecycle:
 * doStartTCashHandler connects the location client, doResumeTCashHandler starts updates and opens
 * the printer connection, and doStopTCashHandler stops updates. Status checks go through the same
 * presenter, and QR printing goes through the printer handler.
 */
package com.prirerio.android.sdk.payment.tcashqr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.payment.CLTCashQRResponse;
import com.prirerio.android.sdk.payment.location.IOnLocationUpdater;
import com.prirerio.android.sdk.payment.location.LocationModel;
import com.prirerio.android.sdk.payment.location.LocationUpdater;
import com.prirerio.android.sdk.printing.CLPrinterHandler;
import com.prirerio.android.sdk.printing.ICLPrinterService;
import com.prirerio.android.sdk.printing.ICLPrintingHandler;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLDateUtil;

public class CLTCashQRHandler extends CLBaseRequestHandler implements IOnLocationUpdater, CLTCashQRCallback, ICLTCashQRHandler, ICLPrinterService {
    /**
     * Replaced on each location update; until the first update it is the model created in the
     * constructor.
     */
    private LocationModel locationModel;
    /**
     * Null when Play services were unavailable at construction, which is why the lifecycle methods
     * check it before use.
     */
    private LocationUpdater locationUpdater;
    private ICLTCashQRService tCashQRService;
    private CLTCashQRPresenter tCashPresenter;
    private ICLPrintingHandler printerHandler;

    public CLTCashQRHandler(Activity context, Bundle bundle, ICLTCashQRService tCashQRService) {
        super(context);
        locationModel = new LocationModel();

        // Without Play services no updater is made, and payments get the fixed location instead.
        if (applicationState.isPlayServiceAvailable()) {
            locationUpdater = new LocationUpdater(context, this, bundle);
        }

        this.tCashQRService = tCashQRService;
        tCashPresenter = new CLTCashQRPresenter(applicationState, this);
        printerHandler = new CLPrinterHandler(applicationState.getCurrentContext());
    }

    /**
     * This form creates a location updater without a saved bundle when Play services are
     * available, as payment validation uses it on such devices.
     */
    public CLTCashQRHandler(Activity context, ICLTCashQRService tCashQRService) {
        super(context);
        locationModel = new LocationModel();

        if (applicationState.isPlayServiceAvailable()) {
            locationUpdater = new LocationUpdater(context, this, null);
        }

        this.tCashQRService = tCashQRService;
        tCashPresenter = new CLTCashQRPresenter(applicationState, this);
        printerHandler = new CLPrinterHandler(applicationState.getCurrentContext());
    }

    @Override
    public void doStartTCashHandler() {
        if(locationUpdater != null) locationUpdater.connectGoogleClient();
    }

    @Override
    public void doResumeTCashHandler() {
        if(locationUpdater != null) locationUpdater.startLocationUpdates();
        // Each resume re-initializes the printer connection with this handler as its listener.
        printerHandler.doInitPrinterConnection(this);
    }

    @Override
    public void doProceedTCashQRPayment(CLPayment payment) {
        if (isRequestValid()) {
            applicationState.setTransactionType(TransactionType.TCASH_QR);
            payment.setTransactionType(TransactionType.TCASH_QR);

            // Defaults depend on Play services: with them the live locationModel is attached, and
            // without them a fixed location at latitude 0, longitude 0 is attached.
            if (applicationState.isPlayServiceAvailable()) {
                payment = addPaymentDefaultValue(payment);
            } else {
                payment = addPaymentDefaultValueNonPlayService(payment);
            }

            // Validation reports at most one error to the service. Only a valid payment reaches
            // the presenter, and the request is checked once more just before doPay.
            if (isPaymentDefaultValueValid(payment)) {
                if (isRequestValid()) {
                    tCashPresenter.doPay(payment);
                }
            }
        }
    }

    /**
     * Checks run in this order: amount, transaction type, GPS, then location. The first failure is
     * sent to onTCashQRError with its code and localized message. Example: with Play services, an
     * amount set and GPS on but no fix yet, the result is UPDATING_LOCATION and the method returns
     * false. Without Play services only the amount and type are checked.
     */
    private boolean isPaymentDefaultValueValid(CLPayment payment) {
        boolean isValid = false;

        if (TextUtils.isEmpty(payment.getAmount())) {
            tCashQRService.onTCashQRError(new CLErrorResponse(
                    CLErrorStatus.AMOUNT_REQUIRED.getCode(),
                    applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AMOUNT_REQUIRED.getCode()))
            ));

        } else if (payment.getTransactionType() == null) {
            tCashQRService.onTCashQRError(new CLErrorResponse(
                    CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode(),
                    applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode()))
            ));
        } else {
            if (applicationState.isPlayServiceAvailable()) {
                // locationUpdater is non-null only if Play services were available at
                // construction, so this relies on availability being unchanged since then.
                if (!locationUpdater.isGPSEnabled()) {
                    tCashQRService.onTCashQRError(new CLErrorResponse(
                            CLErrorStatus.GPS_OFF.getCode(),
                            applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GPS_OFF.getCode()))
                    ));
                } else {
                    if (payment.getLocationModel().getLocation() == null) {
                        tCashQRService.onTCashQRError(new CLErrorResponse(
                                CLErrorStatus.UPDATING_LOCATION.getCode(),
                                applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UPDATING_LOCATION.getCode()))
                        ));
                    } else {
                        isValid = true;
                    }
                }
            } else {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * Also marks both the payment and the application state as a SALE.
     */
    private CLPayment addPaymentDefaultValue(CLPayment payment) {
        payment.setReaderCompanion(applicationState.getReaderCompanion());
        payment.setLocationModel(locationModel);
        payment.setClientTimeZone(CLDateUtil.getGMTCode());
        payment.setTransactionNameEnum(CLTransactionNameEnum.SALE);
        applicationState.setTransactionName(CLTransactionNameEnum.SALE);
        return payment;
    }

    private CLPayment addPaymentDefaultValueNonPlayService(CLPayment payment) {
        payment.setReaderCompanion(applicationState.getReaderCompanion());

        // Without Play services, the shared locationModel gets a fixed location at latitude 0,
        // longitude 0. It is written into the existing object rather than a new one.
        Location location = new Location("");
        location.setLatitude(0);
        location.setLongitude(0);

        locationModel.setLocation(location);

        payment.setLocationModel(locationModel);
        payment.setClientTimeZone(CLDateUtil.getGMTCode());
        payment.setTransactionNameEnum(CLTransactionNameEnum.SALE);

        applicationState.setTransactionName(CLTransactionNameEnum.SALE);
        return payment;
    }

    @Override
    public void doPrintQR(Bitmap bitmap) {
        printerHandler.doPrintQR(bitmap);
    }

    /**
     * Session and network problems are reported through onTCashQRError, using the base class's
     * prepared responses.
     */
    @Override
    protected void onHandleSessionNotValid() {
        tCashQRService.onTCashQRError(sessionNotValidResponse());
    }

    @Override
    protected void onHandleNoNetwork() {
        tCashQRService.onTCashQRError(noNetworkResponse());
    }

    @Override
    public void onLocationUpdate(LocationModel locationModel) {
        // Replaces the whole model, so a payment built earlier keeps the model it was given.
        this.locationModel = locationModel;
    }

    @Override
    public void onGooglePlayServiceNotAvailable(String message) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode());
        errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode())));
        tCashQRService.onTCashQRError(errorResponse);
    }

    /**
     * Missing values are rejected in order: no response gives TCASH_QR_RESPONSE_REQUIRED, and a
     * response without a transaction ID gives TRANSACTION_ID_REQUIRED. Both are reported through
     * onCheckTCashQRStatusError, not onTCashQRError. If the request check fails, nothing is sent
     * here.
     */
    @Override
    public void doCheckTCashQRStatus(CLTCashQRResponse responseTCash) {
        if (isRequestValid()) {
            if (responseTCash == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.TCASH_QR_RESPONSE_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TCASH_QR_RESPONSE_REQUIRED.getCode())));
                tCashQRService.onCheckTCashQRStatusError(errorResponse);
            } else if (responseTCash.getTransactionId() == null) {
                CLErrorResponse errorResponse = new CLErrorResponse();
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode());
                errorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode())));
                tCashQRService.onCheckTCashQRStatusError(errorResponse);
            } else {
                tCashPresenter.doCheckTCashQRStatus(responseTCash);
            }

        }
    }

    @Override
    public void doStopTCashHandler() {
        if(locationUpdater != null) locationUpdater.stopLocationUpdates();
    }

    /**
     * Presenter results pass straight through to the service.
     */
    @Override
    public void onTCashQRError(CLErrorResponse errorResponse) {
        tCashQRService.onTCashQRError(errorResponse);
    }

    @Override
    public void onTCashQRSuccess(CLTCashQRResponse responseTCashQR) {
        tCashQRService.onTCashQRSuccess(responseTCashQR);
    }

    @Override
    public void onCheckTCashQRStatusError(CLErrorResponse errorResponse) {
        tCashQRService.onCheckTCashQRStatusError(errorResponse);
    }

    @Override
    public void onCheckTCashQRStatusSuccess(CLTCashQRResponse qrResponse) {
        tCashQRService.onCheckTCashQRStatusSuccess(qrResponse);
    }

    /**
     * This handler is registered with the printer handler in doResumeTCashHandler, and its
     * printing outcomes are passed on to the service.
     */
    @Override
    public void onPrintingSuccess(CLPrinterCompanion printerCompanion) {
        tCashQRService.onPrintingSuccess(printerCompanion);
    }

    @Override
    public void onPrintingError(CLErrorResponse errorResponse) {
        tCashQRService.onPrintingError(errorResponse);
    }
}
