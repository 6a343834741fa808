package com.velsafen.sdk;

import android.app.Activity;
import android.content.Context;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class VelsafenProbeTest {
    static List<String> calls = Collections.synchronizedList(new ArrayList<>());
    @SuppressWarnings("unchecked")
    static <T> T rec(Class<T> c) {
        return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c}, (p, m, a) -> {
            calls.add(c.getSimpleName() + "." + m.getName() + (a == null ? "[]" : Arrays.deepToString(a)));
            return null; });
    }
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
    interface Job { void run() throws Exception; }
    static void probe(String name, Job j) {
        calls.clear();
        String out;
        try { j.run(); settle(); out = "ok"; } catch (Throwable t) { out = "THREW " + t; }
        System.out.println("PROBE " + name + ": " + out + " calls=" + calls);
    }
    @Test
    public void probeAll() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        VelsafenInterface vi = VelsafenInterface.getInstance();
        HashMap<String,String> data = new HashMap<>(); data.put("", "1");
        VerifyServerInterfaceListener vs = rec(VerifyServerInterfaceListener.class);
        probe("initDev", () -> vi.initializeWithDeveloperID(ctx, "dev", "sec", "prov", rec(InitializeDeveloperInterfaceListener.class), "https://127.0.0.1:1/", "", false, vs, "00", 16));
        probe("initLogin", () -> vi.initializeWithDeveloperIDWithLogin(ctx, "dev", "sec", "prov", rec(InitializeDeveloperInterfaceListener.class), "fp"));
        probe("activationNotInit", () -> System.out.println(vi.verifyActivationCode(act, rec(ActivationInterfaceListener.class), "code", vs)));
        probe("txNotInit", () -> System.out.println(vi.makeTransaction(act, rec(TransactionInterfaceListener.class), rec(GeoLocationInterfaceListener.class), vs, data)));
        Constants.developerId = "dev"; Constants.providerName = "prov"; vi.setProviderNameAndDeveloperId();
        probe("txExpired", () -> vi.makeTransaction(act, rec(TransactionInterfaceListener.class), rec(GeoLocationInterfaceListener.class), vs, data));
        Constants.sessionExpiry = System.currentTimeMillis() + 3600000;
        probe("activation", () -> vi.verifyActivationCode(act, rec(ActivationInterfaceListener.class), "code", vs));
        probe("tx", () -> vi.makeTransaction(act, rec(TransactionInterfaceListener.class), rec(GeoLocationInterfaceListener.class), vs, data));
        probe("emv", () -> vi.makeEmvTransaction(act, rec(NetworkTaskInterfaceListener.class), rec(GeoLocationInterfaceListener.class), "pd", "1", "r", vs));
        probe("cash", () -> vi.makeCashChequeTransactionTask(act, rec(CashChequeTransactionInterfaceListener.class), rec(GeoLocationInterfaceListener.class), data));
        probe("rate", () -> vi.makeRateInquiry(ctx, rec(TransactionInterfaceListener.class), data, vs));
        probe("fgspin", () -> vi.verifyFgsPin(ctx, rec(TransactionInterfaceListener.class), "1234"));
        probe("staffpin", () -> vi.verifyStaffPin(ctx, rec(TransactionInterfaceListener.class), "1234"));
        probe("settle", () -> vi.makeSettlement(ctx, rec(SettlementInterfaceListener.class), vs, data));
        probe("autosettle", () -> vi.CheckAutoSettlement(act, rec(CheckAutoSettlementInterfaceListener.class), data, vs));
        probe("os", () -> vi.UpdateOSVersion(act, rec(InitializeDeveloperInterfaceListener.class), data, vs));
        probe("link", () -> vi.LinkDevice(act, rec(LinkDeviceInterfaceListener.class), data));
        probe("linkAllowed", () -> vi.LinkDeviceAllowed(act, rec(LinkDeviceAllowedInterfaceListener.class), data, vs));
        probe("chargeslip", () -> vi.requestChargeSlip(ctx, rec(ChargeSlipInterfaceListener.class), data, vs));
        probe("merchantpin", () -> vi.getMerchantPin(ctx, rec(GetMerchantPinInterfaceListener.class), vs, data));
        probe("signature", () -> vi.sendSignature(ctx, rec(sendSignatureInterfaceListener.class), vs, data));
        probe("ack", () -> vi.sendAcknowledge(ctx, rec(SendAcknowledgementListener.class), vs, data));
        probe("status", () -> vi.getTransactionStatus(ctx, rec(TransactionStatusListener.class), "1", new ArrayList<String>()));
        probe("usersettings", () -> vi.getMerchantList(ctx, rec(GetUserSettingListener.class)));
        probe("merchsettings", () -> vi.getMerchantSettings(ctx, rec(InitializeDeveloperInterfaceListener.class), "1"));
        probe("createMerchant", () -> vi.createMerchant(ctx, rec(CreateMerchantInterfaceListener.class), data));
        probe("userDetail", () -> vi.getUserDetail(ctx, rec(VelsafenInterfaceListener.class), data));
        probe("checkMerchantPin", () -> vi.checkMerchantPin(ctx, rec(VelsafenInterfaceListener.class), data));
        probe("network", () -> vi.NetworkTask(ctx, rec(NetworkTaskInterfaceListener.class)));
        probe("history", () -> { History h = new History(data); h.saveToDB(DBModel.getInstance(ctx).getDatabase(true)); });
    }
}
