package com.prirerio.android.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import java.lang.reflect.Field;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import android.location.Location;

import com.prirerio.android.sdk.CLApplicationState;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.payment.location.LocationUpdater;
import com.prirerio.android.sdk.payment.noncash.CLPaymentHandler;
import com.prirerio.android.sdk.payment.noncash.ICLPaymentService;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.gateway.PaymentServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J12, location for the payment. Robolectric has no Google Play services (a Google-signed
 * com.google.android.gms package is required): without them CLPaymentHandler builds no
 * LocationUpdater, and the updater built as the handler builds it reports that. With the
 * availability check passed, the handler's own updater gets the fix through its fused-provider
 * callback (the provider itself is part of the Play services app).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentLocationTest {
    private CoreGateway core;

    @After
    public void tearDown() {
        core.stop();
    }

    @Test
    public void updaterReportsMissingPlayServicesAndHandsItsFixToThePayment() throws Exception {
        core = new CoreGateway();
        PaymentServices payments = PaymentServices.install(core.gateway);
        core.login("kasir01", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CLApplicationState.getInstance(activity).setReaderCompanion(null);
        assertFalse(CLApplicationState.getInstance(activity).isPlayServiceAvailable());

        CLPaymentHandler handler = new CLPaymentHandler(activity, null);
        handler.doConnectLocationProvider();
        handler.doStartPayment(core.recorder(ICLPaymentService.class));

        LocationUpdater updater = new LocationUpdater(activity, handler, null);
        assertEquals(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode(),
                ((CLErrorResponse) core.await(1, "onPaymentError")).getErrorCode());

        Location fix = new Location("fused");
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        updater.onLocationChanged(fix);

        // Without Play services the payment takes the updater's model but sets its fix to 0,0.
        CLPayment payment = new CLPayment();
        payment.setAmount("15000");
        payment.setTransactionType(TransactionType.CASH);
        payment.setDescription("Kopi");
        handler.doProceedPayment(payment);
        assertNotNull(core.await(2, "onCashPaymentSuccess"));
        assertTrue(payment.getLocationModel().getLastUpdateTime().length() > 0);
        assertEquals(0d, payment.getLocationModel().getLocation().getLatitude(), 0d);
        assertEquals("START_PAYMENT_CASH", payments.log().get(0));
    }

    /** A device with Google Play services: the availability check passes (Robolectric has no Play services app). */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class PlayServicesOnDevice {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    @Config(shadows = PlayServicesOnDevice.class, instrumentedPackages = "com.google.android.gms.common")
    public void withPlayServicesThePaymentWaitsForAFixAndCarriesIt() throws Exception {
        core = new CoreGateway();
        PaymentServices payments = PaymentServices.install(core.gateway);
        core.login("kasir01", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CLApplicationState.getInstance(activity).setReaderCompanion(null);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        CLPaymentHandler handler = new CLPaymentHandler(activity, null);
        handler.doConnectLocationProvider();
        handler.doStartPayment(core.recorder(ICLPaymentService.class));
        CLPayment payment = new CLPayment();
        payment.setAmount("15000");
        payment.setTransactionType(TransactionType.CASH);
        payment.setDescription("Kopi");
        handler.doProceedPayment(payment);
        assertEquals(CLErrorStatus.GPS_OFF.getCode(), ((CLErrorResponse) core.await(2, "onPaymentError")).getErrorCode());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        handler.doProceedPayment(payment);
        assertEquals(CLErrorStatus.UPDATING_LOCATION.getCode(), ((CLErrorResponse) core.await(3, "onPaymentError")).getErrorCode());

        // The fused provider's fix, through the handler's own updater.
        Field updater = CLPaymentHandler.class.getDeclaredField("locationUpdater");
        updater.setAccessible(true);
        Location fix = new Location("fused");
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        ((LocationUpdater) updater.get(handler)).onLocationChanged(fix);
        handler.doProceedPayment(payment);
        assertNotNull(core.await(4, "onCashPaymentSuccess"));
        assertEquals(-6.2, payment.getLocationModel().getLocation().getLatitude(), 0d);
        assertEquals("START_PAYMENT_CASH", payments.log().get(0));
    }
}
