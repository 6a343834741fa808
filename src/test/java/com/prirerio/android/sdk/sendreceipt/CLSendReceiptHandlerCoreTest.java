package com.prirerio.android.sdk.sendreceipt;

import static org.junit.Assert.assertEquals;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLSendReceiptHandlerCoreTest {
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

    private static CLPaymentResponse payment(String email) {
        CLPaymentResponse payment = new CLPaymentResponse();
        payment.setTransactionId("T0001");
        payment.setTransactionType(TransactionType.CREDIT);
        payment.setTransactionStatus(100);
        payment.setEmailAddress(email);
        return payment;
    }

    @Test
    public void receiptGoesOutByEmail() throws Exception {
        new CLSendReceiptHandler(gw.context, gw.recorder(ICLSendReceiptService.class)).doSendReceipt(payment("budi@example.com"));
        CLSendReceiptResponse response = (CLSendReceiptResponse) gw.await("onSendReceiptSuccess");
        assertEquals(gw.context.getString(R.string.send_receipt_success_info), response.getMessage());
        assertEquals("budi@example.com", gw.gateway.receipts.get(0).get("email").getAsString());
    }

    @Test
    public void missingPaymentAndBadEmail() throws Exception {
        ICLSendReceiptService service = gw.recorder(ICLSendReceiptService.class);
        new CLSendReceiptHandler(gw.context, service).doSendReceipt(null);
        assertEquals(CLErrorStatus.PAYMENT_DATA_REQUIRED.getCode(), ((CLErrorResponse) gw.await(1, "onSendReceiptError")).getErrorCode());

        new CLSendReceiptHandler(gw.context, service).doSendReceipt(payment("budi-at-example"));
        assertEquals(CLErrorStatus.EMAIL_FORMAT_NOT_VALID.getCode(), ((CLErrorResponse) gw.await(2, "onSendReceiptError")).getErrorCode());
        assertEquals(0, gw.gateway.receipts.size());
    }
}
