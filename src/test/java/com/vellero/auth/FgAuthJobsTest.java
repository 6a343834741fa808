package com.vellero.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velsafen.sdk.ServerResponse;
import com.velsafen.sdk.Vellero;
import com.vellero.auth.otp.HexEncoder;
import com.vellero.config.FGConstants;
import com.vellero.server.FgsAuthServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FgAuthJobsTest {
    private static FgsAuthServer server;
    /** The SDK's static state as this class found it: the sandbox, and so that state, is shared with later test classes. */
    private static final Map<Field, Object> saved = new HashMap<>();
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        for (Class<?> c : new Class<?>[] {FGConstants.class, FgAuthManager.class, AccountStore.class, FGInterface.class})
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    saved.put(f, f.get(null));
                }
        server = new FgsAuthServer();
        System.setProperty("fgs.datadir", Files.createTempDirectory("fgs").toString());
        System.setProperty("vellero.billingUrl", server.billingUrl());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        for (Map.Entry<Field, Object> e : saved.entrySet()) e.getKey().set(null, e.getValue());
        System.clearProperty("fgs.datadir");
        System.clearProperty("vellero.billingUrl");
    }

    @Before
    public void restart() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        restartSdk();
    }

    /** A new process: the SDK's singletons and static state start empty again. */
    private void restartSdk() throws Exception {
        for (Class<?> c : new Class<?>[] {FgAuthManager.class, AccountStore.class, FGInterface.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        FGConstants.authToken = null;
        FGConstants.debugEnabled = false;
        FGConstants.initialized = false;
        // Read once when FGConstants loads; an earlier test class in this sandbox may have loaded it.
        FGConstants.billingUrl = System.getProperty("vellero.billingUrl");
        FGInterface.getInstance().registerListener(new FGInterfaceListener() {
            public void initSucceeded() { events.add("initOK"); }
            public void initFailed(int e) { events.add("initFailed " + e); }
            public void addAccountSucceeded() { events.add("addOK"); }
            public void addAccountFailed(int e) { events.add("addFailed " + e); }
            public void activateSucceeded() { events.add("activateOK"); }
            public void activateFailed(int e) { events.add("activateFailed " + e); }
            public void verifyQrcSucceeded(String r) { events.add("qrcOK " + r); }
            public void verifyQrcFailed(int e) { events.add("qrcFailed " + e); }
        });
    }

    private String next() throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String e = events.poll();
            if (e != null) return e;
            Thread.sleep(10);
        }
        throw new AssertionError("no callback");
    }

    private void initAndActivate(int pin) throws Exception {
        FGInterface.getInstance().init(activity, "device-1", "client-1", server.middlewareUrl());
        assertEquals("initOK", next());
        FGInterface.getInstance().activateWithCode(server.issueActivationCode(pin));
        assertEquals("activateOK", next());
    }

    private void awaitReport(String type) throws Exception {
        for (int i = 0; i < 500; i++) {
            synchronized (server) {
                for (int j = 0; j < server.reports.size(); j++)
                    if (type.equals(server.reports.get(j).getString("type"))) return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("no report " + type);
    }

    @Test
    public void initDownloadsDataAndActivationByCodeSurvivesRestart() throws Exception {
        initAndActivate(1234);
        assertTrue(FGInterface.getInstance().isActivated());
        String uid = FGInterface.getInstance().getFgsUserId();
        assertEquals(8, uid.length());
        awaitReport("ACTIVE_OK");
        assertEquals(FGConstants.userAgent, server.providerId);

        restartSdk();
        FGInterface.getInstance().init(activity, "device-1", "client-1", server.middlewareUrl());
        assertEquals("initOK", next());
        assertTrue(FGInterface.getInstance().isActivated());
        assertEquals(uid, FGInterface.getInstance().getFgsUserId());
        assertEquals("MAIN_ACCOUNT", FGAccountList.getInstance().getSelectedAccountName());
    }

    @Test
    public void activationFailsOnUnknownCodeAndWrongLogin() throws Exception {
        FGInterface.getInstance().init(activity, "device-1", "client-1", server.middlewareUrl());
        assertEquals("initOK", next());
        FGInterface.getInstance().activateWithCode("ABCDEFHJKLMN2345");
        assertEquals("activateFailed " + (-FgsAuthServer.INVALID_CODE), next());
        server.addUser("MERCHANT", "secret", 1111);
        FGInterface.getInstance().activateWithLogin("MERCHANT", "wrong");
        assertEquals("activateFailed -1", next());
        assertTrue(!FGInterface.getInstance().isActivated());
    }

    @Test
    public void activationByLogin() throws Exception {
        FGInterface.getInstance().init(activity, "device-1", "client-1", server.middlewareUrl());
        assertEquals("initOK", next());
        server.addUser("MERCHANT", "secret", 1111);
        FGInterface.getInstance().activateWithLogin("MERCHANT", "secret");
        assertEquals("activateOK", next());
        assertTrue(FGInterface.getInstance().isActivated());
    }

    @Test
    public void addAccountThenVerifyQrWithItsPin() throws Exception {
        initAndActivate(1234);
        String wallet = server.addWallet(4321);
        FGInterface.getInstance().addAccount("Shop", wallet, "9999");
        assertEquals("addFailed " + FgsAuthServer.WRONG_PIN, next());
        FGInterface.getInstance().addAccount("Shop", wallet, "4321");
        assertEquals("addOK", next());
        awaitReport("CREATD_OK");
        assertEquals(2, FGAccountList.getInstance().getNumberOfAccounts());

        FGAccountList.getInstance().setSelectedAccountIndex(1);
        FGInterface.getInstance().verifyQRC("4321", "TOKEN");
        assertEquals("qrcOK 2222222" + wallet, next());
        awaitReport("QRC_OK");
        FGInterface.getInstance().verifyQRC("1234", "TOKEN");
        assertEquals("qrcFailed " + FgsAuthServer.WRONG_PIN, next());
        FGAccountList.getInstance().setSelectedAccountIndex(0);
        FGInterface.getInstance().verifyQRC("1234", "TOKEN");
        assertEquals("qrcOK 2222222" + FGInterface.getInstance().getFgsUserId(), next());
        assertNotNull(FGInterface.getInstance().getQRCwithPIN("1234"));
        awaitReport("QRC_GEN");
    }

    @Test
    public void velleroReportsAPassedPinCheckAsPassed() throws Exception {
        initAndActivate(1234);
        FGInterface.getInstance().registerListener(Vellero.getInstance());
        ServerResponse.getInstance().walletId = "";
        Vellero.getInstance().verifyFgsPin("1234");
        for (int i = 0; i < 500 && ServerResponse.getInstance().walletId.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("2222222" + FGInterface.getInstance().getFgsUserId(), ServerResponse.getInstance().walletId);
        assertTrue(Vellero.getInstance().getVerifyStatus());
        assertEquals(ServerResponse.getInstance().walletId, Vellero.getInstance().getVerifyResponse());
    }

    @Test
    public void accountListRenameAndRemoveAreKeptAcrossRestart() throws Exception {
        initAndActivate(1234);
        FGInterface.getInstance().addAccount("Shop", server.addWallet(4321), "4321");
        assertEquals("addOK", next());
        FGInterface.getInstance().addAccount("Cafe", server.addWallet(5555), "5555");
        assertEquals("addOK", next());
        FGAccountList.getInstance().renameAccountWithIndex(1, "Store");
        // The selection stays on its account when an earlier one is removed.
        FGInterface.getInstance().addAccount("Kios", server.addWallet(7777), "7777");
        assertEquals("addOK", next());
        FGAccountList.getInstance().setSelectedAccountIndex(3);
        FGAccountList.getInstance().removeAccountWithIndex(2);
        assertEquals("Kios", FGAccountList.getInstance().getSelectedAccountName());
        FGAccountList.getInstance().removeAccountWithIndex(2);

        restartSdk();
        FGInterface.getInstance().init(activity, "device-1", "client-1", server.middlewareUrl());
        assertEquals("initOK", next());
        assertEquals(2, FGAccountList.getInstance().getNumberOfAccounts());
        assertEquals("Store", FGAccountList.getInstance().getAccountWithIndex(1).getName());
    }

    @Test
    public void otpFollowsHotpOverTheStepAndAesRoundTrips() throws Exception {
        initAndActivate(1234);
        assertEquals("INCORRECT PIN", FGInterface.getInstance().getOTPWithPin("12"));
        long step = System.currentTimeMillis() / 60000;
        String otp = FGInterface.getInstance().getOTPWithPin("1234");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((FGConstants.serverTime + "1234").getBytes(), "RAW"));
        byte[] h = mac.doFinal(String.format("%016X", step).getBytes());
        int o = h[19] & 0xf;
        int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
        assertEquals(String.format("%06d", bin % 1000000), otp);
        assertEquals(6, FGInterface.getInstance().getOTP().length());

        String hex = FGInterface.getInstance().encryptAES("card 4111");
        assertEquals(32, hex.length());
        assertEquals("card 4111", FGInterface.getInstance().decryptAES(hex));
    }

    @Test
    public void withdrawnDataShowsTheServerMessageAndInitFails() throws Exception {
        server.withdrawnMessage = "Service closed";
        server.dataVersion = "9.9.9";
        try {
            FGInterface.getInstance().init(activity, "device-1", "client-1", server.middlewareUrl());
            assertEquals("initFailed -2", next());
            assertEquals("Service closed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            server.withdrawnMessage = null;
            server.dataVersion = "1.0.0";
        }
    }
}
