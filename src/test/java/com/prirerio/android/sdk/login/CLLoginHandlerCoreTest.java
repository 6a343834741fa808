package com.prirerio.android.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prirerio.android.sdk.CLCardScheme;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.gateway.PrirerioGatewayStandIn;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.util.Base64;

import md5fb46fb06bf8e94d90e4e1fecbd31b19d.PrirerioLoginListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLLoginHandlerCoreTest {
    private CoreGateway gw;

    @Before
    public void setUp() throws Exception {
        gw = new CoreGateway();
    }

    @After
    public void tearDown() {
        gw.stop();
    }

    /** The app's own listener; its managed half is absent here, so its three calls are recorded. */
    private PrirerioLoginListener appListener() {
        return new PrirerioLoginListener() {
            @Override public void onLoginSuccess(CLLoginResponse response) { gw.record("onLoginSuccess", response); }
            @Override public void onLoginError(CLErrorResponse response) { gw.record("onLoginError", response); }
            @Override public void onStartActivation(String message) { gw.record("onStartActivation", message); }
        };
    }

    @Test
    public void userAndPinLoginRunsHandshakeTokenAndLoginParameters() throws Exception {
        new CLLoginHandler(gw.context, appListener()).doLogin("Kasir03", "112233");
        CLLoginResponse response = (CLLoginResponse) gw.await("onLoginSuccess");
        assertEquals("kasir03", response.getUserName());
        assertEquals(gw.context.getString(R.string.login_success_info), response.getMessage());
        assertEquals("Toko Sinar Jaya", response.getMerchant().getName());
        assertEquals("Jakarta Pusat", response.getMerchant().getCity());
        assertEquals(true, response.getPaymentCapability().getCreditPay().getValidCardSchemes().contains(CLCardScheme.JCB));
        assertEquals(null, response.getPaymentCapability().getDimoPay());
        ICLApplicationState state = gw.state();
        assertEquals("kasir03", state.getUser().getUserId());
        assertNotNull(state.getSessionKey());
        assertEquals(gw.gateway.s3Url() + "/prirerio-m001", state.getAWSS3Token().getS3BucketUrl());
        assertEquals("kasir03", state.getAWSS3Token().getUserId());
    }

    @Test
    public void aggregatorLoginUsesTheGivenKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair client = generator.generateKeyPair();
        RSAPrivateKey key = (RSAPrivateKey) client.getPrivate();
        gw.gateway.registerAggregatorKey("agg01", PrirerioGatewayStandIn.toPkXml(
                (java.security.interfaces.RSAPublicKey) client.getPublic()));
        String privateXml = "<RSAKeyValue><Modulus>" + b64(key.getModulus()) + "</Modulus><D>"
                + b64(key.getPrivateExponent()) + "</D></RSAKeyValue>";

        new CLLoginHandler(gw.context, gw.recorder(ICLLoginService.class))
                .doLogin(gw.gateway.serverPublicKeyXml(), privateXml, "AggUser1", "AGG01");
        CLLoginResponse response = (CLLoginResponse) gw.await("onLoginSuccess");
        assertEquals("agguser1", response.getUserName());
        assertEquals("agg01", gw.state().getKeyJCE().getAggregatorId());
    }

    @Test
    public void rejectedInputWrongPinInactiveUserAndNoServer() throws Exception {
        new CLLoginHandler(gw.context, gw.recorder(ICLLoginService.class)).doLogin("kasir01", "123");
        CLErrorResponse error = (CLErrorResponse) gw.await(1, "onLoginError");
        assertEquals(CLErrorStatus.PIN_TOO_SHORT.getCode(), error.getErrorCode());
        assertEquals(gw.context.getString(R.string.error_pin_too_short), error.getErrorMessage());

        new CLLoginHandler(gw.context, gw.recorder(ICLLoginService.class)).doLogin("kasir01", "000000");
        error = (CLErrorResponse) gw.await(2, "onLoginError");
        assertEquals(PrirerioGatewayStandIn.WRONG_USER_OR_PIN, error.getErrorCode());
        assertEquals("Wrong user ID or PIN", error.getErrorMessage());

        new CLLoginHandler(gw.context, gw.recorder(ICLLoginService.class)).doLogin("kasir02", "246810");
        assertEquals(gw.context.getString(R.string.error_application_mobile_user_is_not_active), gw.await(3, "onStartActivation"));

        gw.stopServer();
        new CLLoginHandler(gw.context, gw.recorder(ICLLoginService.class)).doLogin("kasir01", "123456");
        error = (CLErrorResponse) gw.await(4, "onLoginError");
        assertEquals(CLErrorStatus.HANDSHAKE_FAILED.getCode(), error.getErrorCode());
    }

    @Test
    public void handshakeOfAnExpiredAppVersionIsRefused() throws Exception {
        gw.stop();
        File seed = File.createTempFile("gateway-seed", ".json");
        String text = new String(Files.readAllBytes(new File(PrirerioGatewayStandIn.DEFAULT_SEED).toPath()), StandardCharsets.UTF_8);
        Files.write(seed.toPath(), text.replace("\"minimumAppVersion\": \"1.5.0.0\"", "\"minimumAppVersion\": \"1.6\"").getBytes(StandardCharsets.UTF_8));
        gw = new CoreGateway(seed);
        new CLLoginHandler(gw.context, gw.recorder(ICLLoginService.class)).doLogin("kasir01", "123456");
        CLErrorResponse error = (CLErrorResponse) gw.await("onLoginError");
        assertEquals(CLErrorStatus.APPLICATION_EXPIRED.getCode(), error.getErrorCode());
        assertEquals(gw.context.getString(R.string.error_application_expired), error.getErrorMessage());
        seed.delete();
    }

    private static String b64(BigInteger value) {
        return Base64.getEncoder().encodeToString(value.toByteArray());
    }
}
