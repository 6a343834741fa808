package com.prirerio.android.sdk.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.login.CLLoginHandler;
import com.prirerio.android.sdk.login.ICLLoginService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLActivationHandlerCoreTest {
    private CoreGateway gw;

    @Before
    public void setUp() throws Exception {
        gw = new CoreGateway();
        new CLLoginHandler(gw.context, gw.recorder(ICLLoginService.class)).doLogin("kasir02", "246810");
        gw.await("onStartActivation");
    }

    @After
    public void tearDown() {
        gw.stop();
    }

    @Test
    public void activationAfterLoginOfInactiveUser() throws Exception {
        new CLActivationHandler(gw.context, gw.recorder(ICLActivationService.class)).doActivate("AC7731");
        CLResponse response = (CLResponse) gw.await(2, "onActivationSuccess");
        assertTrue(response.isSuccess());
        assertEquals(gw.context.getString(R.string.activation_success_info), response.getMessage());
        assertTrue(gw.gateway.user("kasir02").get("active").getAsBoolean());
    }

    @Test
    public void emptyAndWrongCodeComeBackUnsuccessful() throws Exception {
        ICLActivationService service = gw.recorder(ICLActivationService.class);
        new CLActivationHandler(gw.context, service).doActivate("");
        CLResponse response = (CLResponse) gw.await(2, "onActivationSuccess");
        assertFalse(response.isSuccess());
        assertEquals(gw.context.getString(R.string.activation_validation), response.getMessage());

        new CLActivationHandler(gw.context, service).doActivate("WRONG1");
        response = (CLResponse) gw.await(3, "onActivationSuccess");
        assertFalse(response.isSuccess());
        // the gateway's code is not an SDK status: the general failure text
        assertEquals(gw.context.getString(R.string.failure_response), response.getMessage());
        assertFalse(gw.gateway.user("kasir02").get("active").getAsBoolean());
    }
}
