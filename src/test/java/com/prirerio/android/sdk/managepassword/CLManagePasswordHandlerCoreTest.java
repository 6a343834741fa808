package com.prirerio.android.sdk.managepassword;

import static org.junit.Assert.assertEquals;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.gateway.PrirerioGatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLManagePasswordHandlerCoreTest {
    private CoreGateway gw;

    @Before
    public void setUp() throws Exception {
        gw = new CoreGateway();
    }

    @After
    public void tearDown() {
        gw.stop();
    }

    @Test
    public void resetRequestFollowsTheHandshake() throws Exception {
        new CLManagePasswordHandler(gw.context, gw.recorder(ICLManagePasswordService.class)).doChangePassword("Kasir01");
        CLManagePasswordResponse response = (CLManagePasswordResponse) gw.await("onManagePasswordSuccess");
        assertEquals(gw.context.getString(R.string.check_your_email), response.getMessage());
        assertEquals("kasir01", gw.gateway.passwordResets.get(0));
    }

    @Test
    public void emptyAndUnknownUser() throws Exception {
        ICLManagePasswordService service = gw.recorder(ICLManagePasswordService.class);
        new CLManagePasswordHandler(gw.context, service).doChangePassword("");
        assertEquals(CLErrorStatus.USERNAME_REQUIRED.getCode(), ((CLErrorResponse) gw.await(1, "onManagePasswordError")).getErrorCode());

        new CLManagePasswordHandler(gw.context, service).doChangePassword("nobody");
        CLErrorResponse error = (CLErrorResponse) gw.await(2, "onManagePasswordError");
        assertEquals(PrirerioGatewayStandIn.UNKNOWN_USER, error.getErrorCode());
        assertEquals("Unknown user nobody", error.getErrorMessage());
    }
}
