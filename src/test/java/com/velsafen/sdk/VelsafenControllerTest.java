package com.velsafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: the controller's routing, the shared reply fields, BER-TLV reader data. */
@RunWith(RobolectricTestRunner.class)
public class VelsafenControllerTest {

    @Test
    public void requestResultsGoToTheListenerOfTheRequest() {
        VelsafenController controller = VelsafenController.getInstance();
        VelsafenInterfaceListener listener = VelsafenJobsTest.listener(VelsafenInterfaceListener.class);
        VelsafenJobsTest.calls.clear();
        controller.runRequest(listener, new android.os.AsyncTask<Object, Object, Object>() {
            protected Object doInBackground(Object... p) { return null; }
        });
        controller.handleResponse("0", "created");
        controller.onTokenResponse("0", "ok", "u1", "m1");
        controller.onUserIdListReceived("0", "ok", new ArrayList<String>(Arrays.asList("u1")));
        controller.onSubmitResult("1", "bad pin");
        controller.onTransactionResult("0", "");
        assertEquals(Arrays.asList(
                "VelsafenInterfaceListener.onReceiveCreateDevice[0, created]",
                "VelsafenInterfaceListener.onReceiveCreateUser[0, ok, u1, m1]",
                "VelsafenInterfaceListener.onReceiveLinkedUserList[0, ok, [u1]]",
                "VelsafenInterfaceListener.onReceiveChangeMerchantPin[1, bad pin]",
                "VelsafenInterfaceListener.onReceiveCheckMerchantResult[0, ]"), VelsafenJobsTest.calls);
    }

    @Test
    public void staffPinResultFollowsTheFgWalletReply() throws Exception {
        VelsafenController controller = VelsafenController.getInstance();
        TransactionInterfaceListener listener = VelsafenJobsTest.listener(TransactionInterfaceListener.class);
        VelsafenJobsTest.calls.clear();
        ServerResponse.getInstance().reset();
        ServerResponse.getInstance().status = 3;
        controller.runStaffPinVerification(new VerifyStaffPinTask(RuntimeEnvironment.getApplication(), listener, "1234"));
        controller.onVerifyQrcResult();
        shadowOf(Looper.getMainLooper()).idle();
        ServerResponse.getInstance().walletId = "wallet";
        controller.runStaffPinVerification(new VerifyStaffPinTask(RuntimeEnvironment.getApplication(), listener, "1234"));
        controller.onVerifyQrcResult();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("TransactionInterfaceListener.onReceiveFailedVerifyFgsPin[3]",
                "TransactionInterfaceListener.onReceivePassVerifyFgsPin[true]"), VelsafenJobsTest.calls);
    }

    @Test
    public void activationResultReachesTheActivationListener() {
        VelsafenController controller = VelsafenController.getInstance();
        VelsafenJobsTest.calls.clear();
        controller.verifyActivationCode(null, VelsafenJobsTest.listener(ActivationInterfaceListener.class), "code");
        controller.onActivationResult(false);
        HashMap<String, String> registered = new HashMap<String, String>();
        registered.put("deviceId", "7");
        controller.onRegisterResult(registered);
        assertEquals(Arrays.asList("ActivationInterfaceListener.onReceiveActivationResponse[null]",
                "ActivationInterfaceListener.onReceiveActivationResponse[{deviceId=7}]"), VelsafenJobsTest.calls);
    }

    @Test
    public void replyFieldsAreTakenByNameAndClearedToEmpty() {
        ServerResponse response = ServerResponse.getInstance();
        HashMap<String, String> reply = new HashMap<String, String>();
        reply.put("approvalCode", "A1");
        reply.put("other", "x");
        response.parseFields(reply);
        assertEquals("A1", response.approvalCode);
        assertEquals("x", response.values.get("other"));
        response.reset();
        assertEquals("", response.approvalCode);
        assertEquals(0, response.values.size());
    }

    @Test
    public void berDataGivesEveryTagIncludingNestedOnes() {
        // 6F { 84 A0000000031010, 9F38 (2 bytes) }, 5F2A 0978, a long-form length 81 02
        HashMap<String, String> tags = BerParser.parseMap(SdkUtils.hexToBytes("6F0E8407A00000000310109F38029F66" + "5F2A020978" + "5A8102ABCD"));
        assertEquals("A0000000031010", tags.get("84"));
        assertEquals("9F66", tags.get("9F38"));
        assertEquals("0978", tags.get("5F2A"));
        assertEquals("ABCD", tags.get("5A"));
    }
}
