package com.prirerio.android.sdk.paymenthistory;

import static org.junit.Assert.assertEquals;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLPaymentHistoryHandlerCoreTest {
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

    private List<String> ids(int call) throws InterruptedException {
        CLPaymentHistoryResponse response = (CLPaymentHistoryResponse) gw.await(call, "onSalesHistorySuccess");
        assertEquals(gw.context.getString(R.string.get_history_success_info), response.getMessage());
        List<String> ids = new ArrayList<>();
        for (CLPaymentResponse payment : response.getPaymentList()) ids.add(payment.getTransactionId());
        return ids;
    }

    @Test
    public void fiveSearchFormsListTheMerchantsSales() throws Exception {
        ICLPaymentHistoryService service = gw.recorder(ICLPaymentHistoryService.class);
        new CLPaymentHistoryHandler(gw.context, service).doGetSalesHistory(1, "", "");
        CLPaymentHistoryResponse all = (CLPaymentHistoryResponse) gw.await(1, "onSalesHistorySuccess");
        assertEquals(2, all.getTotalTransactionCount());
        assertEquals("225000", all.getTotalAmount());
        CLPaymentResponse first = all.getPaymentList().get(0);
        assertEquals("15/01/2016", first.getTransDate());
        assertEquals(Integer.valueOf(100), first.getTransactionStatus());

        new CLPaymentHistoryHandler(gw.context, service).doGetPaymentByTransactionId(1, "T0002");
        assertEquals(List.of("T0002"), ids(2));
        new CLPaymentHistoryHandler(gw.context, service).doGetPaymentByInvoiceAndApprovalCode(1, "000001", "A1B2C3");
        assertEquals(List.of("T0001"), ids(3));
        new CLPaymentHistoryHandler(gw.context, service).doGetPaymentByMerchantTransactionId(1, "MTX-0002");
        assertEquals(List.of("T0002"), ids(4));
        new CLPaymentHistoryHandler(gw.context, service).doGetPaymentByDate(1, "16/01/2016");
        assertEquals(List.of("T0002"), ids(5));
    }

    @Test
    public void noPageAndGatewayDown() throws Exception {
        ICLPaymentHistoryService service = gw.recorder(ICLPaymentHistoryService.class);
        new CLPaymentHistoryHandler(gw.context, service).doGetPaymentByTransactionId(0, "T0001");
        assertEquals(CLErrorStatus.SEARCH_PAGE_NO_REQUIRED.getCode(), ((CLErrorResponse) gw.await(1, "onSalesHistoryError")).getErrorCode());

        gw.stopServer();
        new CLPaymentHistoryHandler(gw.context, service).doGetPaymentByTransactionId(1, "T0001");
        CLErrorResponse error = (CLErrorResponse) gw.await(2, "onSalesHistoryError");
        assertEquals(CLErrorStatus.REQUEST_FAILED.getCode(), error.getErrorCode());
        assertEquals(gw.context.getString(R.string.error_request_failed), error.getErrorMessage());
    }
}
