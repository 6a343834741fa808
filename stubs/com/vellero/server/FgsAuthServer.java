// Stand-in for the FG auth servers (middleware, activation, login, add-account, QR-verify and
// billing services) that com.vellero.auth calls: a loopback HTTP server that keeps its state
// (key pair, data files, activation codes, users, devices, wallet accounts, reports) and computes
// each reply from that state and the request, in the formats the auth tasks parse.
package com.vellero.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vellero.auth.otp.HexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class FgsAuthServer {
    public static final int OK = 0, INVALID_CODE = 13, ACCOUNT_MISSING = 15, WRONG_PIN = 16, UNKNOWN_DEVICE = 17, EXPIRED = 14;

    static final class Device {
        final String authToken, storagePath;
        final int pin;
        final List<String> accounts = new ArrayList<>();

        Device(String authToken, String storagePath, int pin) {
            this.authToken = authToken;
            this.storagePath = storagePath;
            this.pin = pin;
        }
    }

    public final String providerId = "VLR001";
    public final String serverId = "fgs";
    public final String serverVersion = "v2";
    public String dataVersion = "1.0.0";
    /** Set to withdraw the data: the version reply then carries this message. */
    public String withdrawnMessage = null;
    public final List<JSONObject> reports = new ArrayList<>();

    private final HttpServer http;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> codes = new HashMap<>();          // activation code -> pin
    private final Map<String, String[]> users = new HashMap<>();         // login -> {password, pin}
    private final Map<String, Device> devices = new HashMap<>();         // cipherKey -> device
    private final Map<String, Integer> wallets = new HashMap<>();        // public code -> pin

    public FgsAuthServer() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String middlewareUrl() {
        return baseUrl() + "/middleware";
    }

    public String billingUrl() {
        return baseUrl() + "/billinglog";
    }

    public void stop() {
        http.stop(0);
    }

    /** A one-time activation code for a device whose main account has this PIN. */
    public synchronized String issueActivationCode(int pin) {
        String code = randomCode(10);
        codes.put(code, pin);
        return code;
    }

    public synchronized void addUser(String login, String password, int pin) {
        users.put(login, new String[] {password, Integer.toString(pin)});
    }

    /** A wallet account that a device may link with its public code and PIN. */
    public synchronized String addWallet(int pin) {
        String publicCode = randomCode(5);
        wallets.put(publicCode, pin);
        return publicCode;
    }

    public synchronized int activatedDevices() {
        return devices.size();
    }

    private String randomCode(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexEncoder.encode(b);
    }

    private String publicPem() {
        return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(keys.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n";
    }

    private String strings() {
        String base = baseUrl() + "/%@/%@/";
        return "\"ServerId\" = \"" + serverId + "\";\n"
                + "\"ProviderId\" = \"" + providerId + "\";\n"
                + "\"ServerVersion\" = \"" + serverVersion + "\";\n"
                + "\"ActivateURLFormat\" = \"" + base + "activate\";\n"
                + "\"AddAcctURLFormat\" = \"" + base + "addaccount\";\n"
                + "\"QRVerifyURLFormat\" = \"" + base + "qrverify\";\n"
                + "\"LoginURLFormat\" = \"" + base + "login\";\n"
                + "\"ApplicationId\" = \"" + providerId + "-app\";\n";
    }

    private byte[] rsaDecrypt(byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return c.doFinal(data);
    }

    /** AES-128/ECB without padding, keyed like the client: the base32 text repeated to 16 bytes. */
    private static byte[] aes(String keyText, byte[] data) throws Exception {
        byte[] decoded = HexEncoder.decode(keyText);
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) key[i] = decoded[i % decoded.length];
        byte[] padded = new byte[(data.length + 15) / 16 * 16];
        System.arraycopy(data, 0, padded, 0, data.length);
        for (int i = data.length; i < padded.length; i++) padded[i] = ' ';
        Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return c.doFinal(padded);
    }

    private static String status(int code) {
        return HexEncoder.encode(ByteBuffer.allocate(4).putInt(code).array());
    }

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        int httpStatus = 200;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                reply = "";
            } else {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String path = ex.getRequestURI().getPath();
                String service = "/" + serverId + "/" + serverVersion + "/";
                synchronized (this) {
                    if (path.equals("/middleware")) reply = middleware(new JSONObject(body));
                    else if (path.equals("/billinglog")) { reports.add(new JSONObject(body)); reply = "OK"; }
                    else if (path.equals(service + "activate")) reply = activate(stripProvider(body));
                    else if (path.equals(service + "login")) reply = login(new JSONObject(body));
                    else if (path.equals(service + "addaccount")) reply = addAccount(stripProvider(body));
                    else if (path.equals(service + "qrverify")) reply = verifyQr(stripProvider(body));
                    else reply = null;
                }
            }
            if (reply == null) { httpStatus = 404; reply = "not found"; }
        } catch (Exception e) {
            httpStatus = 400;
            reply = String.valueOf(e);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(httpStatus, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String stripProvider(String body) {
        if (!body.startsWith(providerId)) throw new IllegalArgumentException("unknown provider");
        return body.substring(providerId.length());
    }

    private String middleware(JSONObject req) throws Exception {
        String file = req.getString("filepath");
        if (!req.getString("device").matches("([0-9a-f]{2})+")) throw new IllegalArgumentException("bad device");
        if (file.endsWith("g4s_data.txt")) {
            return withdrawnMessage != null ? "x.x.x,none," + withdrawnMessage : dataVersion + "," + serverId + ",current";
        }
        if (file.endsWith("public.pem")) return publicPem();
        if (file.endsWith(dataVersion + "/Localizable.strings")) return strings();
        return null;
    }

    // body: base32(RSA(cipherKey(16) | code | serverTime(16)))
    private String activate(String body) throws Exception {
        byte[] plain = rsaDecrypt(HexEncoder.decode(body));
        String text = new String(plain, StandardCharsets.ISO_8859_1);
        String cipherKey = text.substring(0, 16);
        String code = text.substring(16, text.length() - 16);
        Integer pin = codes.remove(code);
        if (pin == null) return status(INVALID_CODE);
        Device d = new Device(randomCode(5), randomCode(5), pin);
        devices.put(cipherKey, d);
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        blob.write(providerId.getBytes());
        blob.write(d.authToken.getBytes());
        blob.write(d.storagePath.getBytes());
        byte[] extra = new byte[96];
        random.nextBytes(extra);
        blob.write(extra);
        return status(OK) + HexEncoder.encode(aes(code, blob.toByteArray()));
    }

    private String login(JSONObject req) throws Exception {
        if (!providerId.equals(req.getString("providerId"))) return "{\"return\":\"2\"}";
        JSONObject cred = new JSONObject(new String(rsaDecrypt(fromHex(req.getString("data"))), StandardCharsets.UTF_8));
        String login = cred.getString("login");
        String[] user = users.get(login);
        if (user == null || !user[0].equals(cred.getString("password"))) return "{\"return\":\"1\"}";
        String code = issueActivationCode(Integer.parseInt(user[1]));
        byte[] data = aes(login, new JSONObject().put("activationId", code).toString().getBytes());
        return new JSONObject().put("return", "0").put("data", toHex(data)).toString();
    }

    private Device deviceWithPath(String storagePath) {
        for (Device d : devices.values()) if (d.storagePath.equals(storagePath)) return d;
        return null;
    }

    // body: base32(RSA(storagePath(8) | 5 bytes of the public code | int pin | int pin))
    private String addAccount(String body) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(rsaDecrypt(HexEncoder.decode(body)));
        byte[] path = new byte[8], code = new byte[5];
        b.get(path).get(code);
        int pin = b.getInt(), pin2 = b.getInt();
        Device d = deviceWithPath(new String(path, StandardCharsets.ISO_8859_1));
        if (d == null) return status(UNKNOWN_DEVICE);
        String publicCode = HexEncoder.encode(code);
        Integer walletPin = wallets.get(publicCode);
        if (walletPin == null) return status(ACCOUNT_MISSING);
        if (pin != walletPin || pin2 != walletPin) return status(WRONG_PIN);
        d.accounts.add(publicCode);
        return status(OK);
    }

    // body: token | base32(RSA(cipherKey(16) | int pin | storagePath(8) | uid(5) | long time))
    private String verifyQr(String body) throws Exception {
        int qrLen = (2048 + 4) / 5; // base32 length of a 2048-bit RSA block
        String qr = body.substring(body.length() - qrLen);
        ByteBuffer b = ByteBuffer.wrap(rsaDecrypt(HexEncoder.decode(qr)));
        byte[] key = new byte[16], path = new byte[8], uid = new byte[5];
        b.get(key);
        int pin = b.getInt();
        b.get(path).get(uid);
        long time = b.getLong();
        Device d = devices.get(new String(key, StandardCharsets.ISO_8859_1));
        if (d == null || !d.storagePath.equals(new String(path, StandardCharsets.ISO_8859_1))) return status(UNKNOWN_DEVICE);
        if (Math.abs(System.currentTimeMillis() - time) > 5 * 60_000L) return status(EXPIRED);
        String account = HexEncoder.encode(uid);
        int expectedPin;
        if (account.equals(d.authToken)) expectedPin = d.pin;
        else if (d.accounts.contains(account)) expectedPin = wallets.get(account);
        else return status(ACCOUNT_MISSING);
        if (pin != expectedPin) return status(WRONG_PIN);
        return status(OK) + account;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static byte[] fromHex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
