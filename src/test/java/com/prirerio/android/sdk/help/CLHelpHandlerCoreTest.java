package com.prirerio.android.sdk.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.service.CLErrorStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLHelpHandlerCoreTest {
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
    public void helpMessageReachesTheGateway() throws Exception {
        new CLHelpHandler(gw.context, gw.recorder(ICLHelpMessageService.class)).doSendMessage("Printer is jammed");
        CLHelpResponse response = (CLHelpResponse) gw.await("onSendHelpSuccess");
        assertEquals(gw.context.getString(R.string.message_send_successfully), response.getMessage());
        assertEquals("Printer is jammed", gw.gateway.helpMessages.get(0).get("content").getAsString());
    }

    @Test
    public void emptyTextRevokedSessionAndNoSession() throws Exception {
        ICLHelpMessageService service = gw.recorder(ICLHelpMessageService.class);
        new CLHelpHandler(gw.context, service).doSendMessage("");
        assertEquals(CLErrorStatus.HELP_MESSAGE_REQUIRED.getCode(), ((CLErrorResponse) gw.await(1, "onSendHelpError")).getErrorCode());

        gw.gateway.revokeSession(gw.state().getSessionKey());
        new CLHelpHandler(gw.context, service).doSendMessage("Hello");
        CLErrorResponse error = (CLErrorResponse) gw.await(2, "onSendHelpError");
        assertEquals(CLErrorStatus.UNAUTHORIZED_USER.getCode(), error.getErrorCode());
        assertEquals(gw.context.getString(R.string.error_unauthorized_user), error.getErrorMessage());
        assertNull(gw.state().getSessionKey());

        new CLHelpHandler(gw.context, service).doSendMessage("Hello");
        assertEquals(CLErrorStatus.SESSION_NOT_VALID.getCode(), ((CLErrorResponse) gw.await(3, "onSendHelpError")).getErrorCode());
        assertEquals(0, gw.gateway.helpMessages.size());
    }
}
