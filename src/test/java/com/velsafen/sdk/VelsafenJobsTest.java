package com.velsafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each job run from VelsafenInterface.getInstance() with the app's listener. The SDK's own strings
 * are emptied decrypt("") calls, so every flow stops where such a value is needed (areas/velsafen.md
 * section 7); these tests show where each one stops: SettingSDK (SecurePreferences has no device id
 * under the emptied key), AssetConfig (parseInt("")), the request posters (System.setProperty with an
 * emptied name), the History record (the emptied currency-separator table) or the FG auth layer. No request
 * leaves the client, so no server is contacted.
 */
@RunWith(RobolectricTestRunner.class)
public class VelsafenJobsTest {

    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    static final List<Throwable> workerErrors = Collections.synchronizedList(new ArrayList<Throwable>());

    Context ctx;
    Activity activity;
    VelsafenInterface sdk;
    VerifyServerInterfaceListener verify;
    HashMap<String, String> data = new HashMap<String, String>();
    Thread.UncaughtExceptionHandler previous;

    @SuppressWarnings("unchecked")
    static <T> T listener(final Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(type.getSimpleName() + "." + method.getName() + (args == null ? "[]" : Arrays.deepToString(args)));
            return null;
        });
    }

    /** Lets the AsyncTasks' worker threads and the main looper run until they are done. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Throwable root(Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        return t;
    }

    /** The worker thread's failure, after the job was started. */
    static Throwable workerFailure() throws InterruptedException {
        settle();
        assertEquals("one worker failure", 1, workerErrors.size());
        return workerErrors.get(0);
    }

    @Before
    public void setUp() {
        calls.clear();
        workerErrors.clear();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> workerErrors.add(error));
        ctx = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = VelsafenInterface.getInstance();
        verify = listener(VerifyServerInterfaceListener.class);
        data.put("", "1");
        // what a successful login and server check leave behind (LoginServerTask, VerifyServerTask)
        Constants.developerId = "dev";
        Constants.providerName = "prov";
        sdk.setProviderNameAndDeveloperId();
        Constants.sessionExpiry = System.currentTimeMillis() + 3600000;
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        Constants.developerId = "";
        Constants.providerName = "";
        sdk.setProviderNameAndDeveloperId();
        Constants.sessionExpiry = 0;
    }

    static void assertSettingsUnavailable(Throwable t) {
        assertTrue(String.valueOf(t), root(t) instanceof NullPointerException && String.valueOf(root(t).getMessage()).contains("uid"));
    }

    static void assertEmptyPropertyKey(Throwable t) {
        assertTrue(String.valueOf(t), root(t) instanceof IllegalArgumentException && root(t).getMessage().contains("key can't be empty"));
    }

    // ---- initialisation, activation, session gates

    @Test
    public void initializeWithDeveloperIdStopsAtTheAssetConfig() {
        assertThrows(NumberFormatException.class, () -> sdk.initializeWithDeveloperID(ctx, "dev", "secret", "prov",
                listener(InitializeDeveloperInterfaceListener.class), "https://127.0.0.1:1/", "", false, verify, "00", 16));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void initializeWithLoginFailsOnTheMissingLoginReply() throws Exception {
        assertTrue(sdk.initializeWithDeveloperIDWithLogin(ctx, "dev", "secret", "prov", listener(InitializeDeveloperInterfaceListener.class), "fp"));
        // SimpleLoginTask: the request fails, and the listener is told it failed
        settle();
        assertEquals(List.of("InitializeDeveloperInterfaceListener.onReceiveLoginServerResponse[" + HttpFormPoster.ERROR_CODE_FAILED + "]"), calls);
        assertEquals("fp", Constants.fingerprint);
    }

    @Test
    public void activationNeedsInitialisationThenTheSettings() {
        Constants.developerId = "";
        sdk.setProviderNameAndDeveloperId();
        assertFalse(sdk.verifyActivationCode(activity, listener(ActivationInterfaceListener.class), "code", verify));
        Constants.developerId = "dev";
        sdk.setProviderNameAndDeveloperId();
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.verifyActivationCode(activity, listener(ActivationInterfaceListener.class), "code", verify)));
    }

    @Test
    public void expiredSessionIsReportedToTheVerifyListener() {
        Constants.sessionExpiry = 0;
        assertTrue(sdk.makeTransaction(activity, listener(TransactionInterfaceListener.class), listener(GeoLocationInterfaceListener.class), verify, data));
        assertEquals(Arrays.asList("VerifyServerInterfaceListener.onReceiveVerifyServerResponse[-10]"), calls);
    }

    // ---- transactions

    @Test
    public void cardTransactionStopsAtTheLocationCheck() throws Exception {
        assertTrue(sdk.makeTransaction(activity, listener(TransactionInterfaceListener.class), listener(GeoLocationInterfaceListener.class), verify, data));
        assertSettingsUnavailable(workerFailure());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void emvTransactionStopsAtTheLocationCheck() throws Exception {
        assertTrue(sdk.makeEmvTransaction(activity, listener(NetworkTaskInterfaceListener.class), listener(GeoLocationInterfaceListener.class), "data", "1", "reader", verify));
        assertSettingsUnavailable(workerFailure());
    }

    @Test
    public void cashChequeTransactionStopsAtTheLocationCheck() throws Exception {
        assertTrue(sdk.makeCashChequeTransactionTask(activity, listener(CashChequeTransactionInterfaceListener.class), listener(GeoLocationInterfaceListener.class), data));
        assertSettingsUnavailable(workerFailure());
    }

    @Test
    public void rateInquiryStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.makeRateInquiry(ctx, listener(TransactionInterfaceListener.class), data, verify)));
    }

    @Test
    public void staffPinCheckFailsInTheFgAuthLayer() throws Exception {
        sdk.verifyStaffPin(ctx, listener(TransactionInterfaceListener.class), "1234");
        assertTrue(root(workerFailure()) instanceof NullPointerException);
    }

    @Test
    public void settlementStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.makeSettlement(ctx, listener(SettlementInterfaceListener.class), verify, data)));
    }

    @Test
    public void autoSettlementCheckStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.CheckAutoSettlement(activity, listener(CheckAutoSettlementInterfaceListener.class), data, verify)));
    }

    @Test
    public void osVersionUpdateStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.UpdateOSVersion(activity, listener(InitializeDeveloperInterfaceListener.class), data, verify)));
    }

    // ---- device link, slips, PINs, signature, acknowledgement

    @Test
    public void linkDeviceStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.LinkDevice(activity, listener(LinkDeviceInterfaceListener.class), data)));
    }

    @Test
    public void linkDeviceAllowedStopsAtTheEmptyPropertyName() throws Exception {
        assertTrue(sdk.LinkDeviceAllowed(activity, listener(LinkDeviceAllowedInterfaceListener.class), data, verify));
        assertEmptyPropertyKey(workerFailure());
        assertFalse(sdk.LinkDeviceAllowed(activity, listener(LinkDeviceAllowedInterfaceListener.class), null, verify));
    }

    @Test
    public void chargeSlipStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.requestChargeSlip(ctx, listener(ChargeSlipInterfaceListener.class), data, verify)));
    }

    @Test
    public void merchantPinStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.getMerchantPin(ctx, listener(GetMerchantPinInterfaceListener.class), verify, data)));
    }

    @Test
    public void checkMerchantPinStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.checkMerchantPin(ctx, listener(VelsafenInterfaceListener.class), data)));
    }

    @Test
    public void signatureStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.sendSignature(ctx, listener(sendSignatureInterfaceListener.class), verify, data)));
    }

    @Test
    public void acknowledgementStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.sendAcknowledge(ctx, listener(SendAcknowledgementListener.class), verify, data)));
    }

    // ---- server lookups

    @Test
    public void transactionStatusStopsAtTheEmptyPropertyName() throws Exception {
        sdk.getTransactionStatus(ctx, listener(TransactionStatusListener.class), "1", new ArrayList<String>());
        assertEmptyPropertyKey(workerFailure());
    }

    @Test
    public void userSettingsStopAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.getMerchantList(ctx, listener(GetUserSettingListener.class))));
    }

    @Test
    public void merchantSettingsStopAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.getMerchantSettings(ctx, listener(InitializeDeveloperInterfaceListener.class), "1")));
    }

    @Test
    public void createMerchantStopsAtTheEmptyPropertyName() throws Exception {
        sdk.createMerchant(ctx, listener(CreateMerchantInterfaceListener.class), data);
        assertEmptyPropertyKey(workerFailure());
    }

    @Test
    public void userDetailStopsAtTheEmptyPropertyNameAndAnExpiredSessionIsAnSslError() throws Exception {
        sdk.getUserDetail(ctx, listener(VelsafenInterfaceListener.class), data);
        assertEmptyPropertyKey(workerFailure());
        Constants.sessionExpiry = 0;
        sdk.getUserDetail(ctx, listener(VelsafenInterfaceListener.class), data);
        assertEquals(Arrays.asList("VelsafenInterfaceListener.onReceiveSSLError[-8]"), calls);
    }

    @Test
    public void networkTaskStopsAtTheSettings() {
        assertSettingsUnavailable(assertThrows(IllegalStateException.class,
                () -> sdk.NetworkTask(ctx, listener(NetworkTaskInterfaceListener.class))));
    }

    @Test
    public void remoteKeyInjectionOnTheSt100StopsAtTheEmptyPropertyName() throws Exception {
        ReaderST100 reader = new ReaderST100(ctx, listener(SerialInterfaceListener.class), "00:11:22:33:44:55");
        sdk.startRKI(ctx, reader, listener(RemoteKeyInterfaceListener.class), verify);
        assertEmptyPropertyKey(workerFailure());
        // the key records are asked for (STATE_SENDTOSERVER) and never arrive: no write, no success
        assertEquals(1, calls.stream().filter(c -> c.startsWith("RemoteKeyInterfaceListener")).count());
        assertTrue(calls.contains("RemoteKeyInterfaceListener.onReceiveStatus[2]"));
    }

    @Test
    public void historyRecordStopsAtTheEmptiedCurrencySeparators() {
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> new History(data).saveToDB(DBModel.getInstance(ctx).getDatabase(true)));
    }
}
