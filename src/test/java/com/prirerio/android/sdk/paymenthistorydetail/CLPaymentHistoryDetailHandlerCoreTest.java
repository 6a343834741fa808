package com.prirerio.android.sdk.paymenthistorydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.imagehandler.CLDownloadImageResponse;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.service.CLErrorStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLPaymentHistoryDetailHandlerCoreTest {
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

    @Test
    public void detailThenItsItemImage() throws Exception {
        new CLPaymentHistoryDetailHandler(gw.context, gw.recorder(ICLPaymentHistoryDetailService.class)).doGetSalesHistoryDetail("T0001");
        CLPaymentHistoryDetailResponse response = (CLPaymentHistoryDetailResponse) gw.await(1, "onSalesHistoryDetailSuccess");
        assertEquals(gw.context.getString(R.string.get_history__detail_success_info), response.getMessage());
        CLPaymentResponse payment = response.getPaymentResponse();
        assertEquals("150000", payment.getAmount());
        assertEquals("Kopi susu 3x", payment.getTransDesc());
        assertEquals("10000123", payment.getTid());
        assertEquals("Jakarta Pusat", payment.getMerchant().getCity());
        assertEquals("10:11:12", payment.getTransTime());
        CLDownloadImageResponse image = (CLDownloadImageResponse) gw.await(2, "onSalesHistoryImageSuccess");
        assertNotNull(image.getPhoto());
        assertNotNull(payment.getItemImage());
    }

    @Test
    public void voidedSaleInItsClientTimeZoneAndMissingId() throws Exception {
        ICLPaymentHistoryDetailService service = gw.recorder(ICLPaymentHistoryDetailService.class);
        new CLPaymentHistoryDetailHandler(gw.context, service).doGetSalesHistoryDetail("T0002");
        CLPaymentResponse payment = ((CLPaymentHistoryDetailResponse) gw.await(1, "onSalesHistoryDetailSuccess")).getPaymentResponse();
        assertEquals("15:00:00", payment.getTransTime());
        assertEquals("16:30:00", payment.getVoidedTime());
        assertEquals("Admin01", payment.getVoidedBy());
        assertEquals(CLVerificationMode.SIGNATURE, payment.getVerificationMode());
        assertEquals(320, payment.getSignature().getWidth());

        new CLPaymentHistoryDetailHandler(gw.context, service).doGetSalesHistoryDetail("");
        assertEquals(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode(), ((CLErrorResponse) gw.await(2, "onSalesHistoryDetailError")).getErrorCode());
    }
}
