package com.prirerio.android.sdk.checkcompanion;

import static org.junit.Assert.assertEquals;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.service.CLErrorStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLCheckCompanionHandlerCoreTest {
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

    private static CLReaderCompanion reader(String serial) {
        CLReaderCompanion reader = new CLReaderCompanion();
        reader.setSerialNumber(serial);
        return reader;
    }

    @Test
    public void readerOfTheMerchantIsAccepted() throws Exception {
        new CLCheckCompanionHandler(gw.context, gw.recorder(ICLCheckCompanionService.class)).doCheckCompanion(reader("WP2P-000123"));
        CLCompanionResponse response = (CLCompanionResponse) gw.await("onCompanionSuccess");
        assertEquals("Reader WP2P-000123 belongs to Toko Sinar Jaya", response.getMessage());
    }

    @Test
    public void missingAndForeignReader() throws Exception {
        ICLCheckCompanionService service = gw.recorder(ICLCheckCompanionService.class);
        new CLCheckCompanionHandler(gw.context, service).doCheckCompanion(null);
        assertEquals(CLErrorStatus.READER_REQUIRED.getCode(), ((CLErrorResponse) gw.await(1, "onCompanionError")).getErrorCode());

        new CLCheckCompanionHandler(gw.context, service).doCheckCompanion(reader("WP2P-000999"));
        assertEquals(CLErrorStatus.READER_NOT_VALID.getCode(), ((CLErrorResponse) gw.await(2, "onCompanionError")).getErrorCode());
        assertEquals("the session stays", true, gw.state().getSessionKey() != null);
    }
}
