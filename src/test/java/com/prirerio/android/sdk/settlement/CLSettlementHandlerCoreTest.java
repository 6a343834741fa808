package com.prirerio.android.sdk.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.service.CLErrorStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLSettlementHandlerCoreTest {
    private CoreGateway gw;

    @Before
    public void setUp() throws Exception {
        gw = new CoreGateway();
        gw.login("kasir01", "123456");
    }

    @After
    public void tearDown() {
        gw.stop();
    }

    private String status(String transactionId) {
        for (com.google.gson.JsonObject t : gw.gateway.transactions()) {
            if (t.get("transactionID").getAsString().equals(transactionId)) return t.get("transactionStatus").getAsString();
        }
        return null;
    }

    @Test
    public void adminSettlesTheApprovedSales() throws Exception {
        new CLSettlementHandler(gw.context, gw.recorder(ICLSettlementService.class)).doSettlement("admin01", "999999");
        CLResponse response = (CLResponse) gw.await("onGetSettlementSuccess");
        assertTrue(response.isSuccess());
        assertEquals("Settled", response.getMessage());
        assertEquals("104", status("T0001"));
        assertEquals("102", status("T0002"));
    }

    @Test
    public void emptyAdminAndAdminOfAnotherMerchant() throws Exception {
        ICLSettlementService service = gw.recorder(ICLSettlementService.class);
        new CLSettlementHandler(gw.context, service).doSettlement("", "999999");
        assertEquals(CLErrorStatus.USERNAME_REQUIRED.getCode(), ((CLErrorResponse) gw.await(1, "onGetSettlementError")).getErrorCode());

        new CLSettlementHandler(gw.context, service).doSettlement("admin02", "888888");
        CLResponse response = (CLResponse) gw.await(2, "onGetSettlementSuccess");
        assertFalse(response.isSuccess());
        assertEquals(gw.context.getString(R.string.error_application_mobile_user_no_void_and_settlement_permission), response.getMessage());
        assertEquals("100", status("T0001"));
    }
}
