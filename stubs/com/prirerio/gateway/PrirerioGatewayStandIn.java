// Stand-in for the Prirerio payment gateway (the HTTPS server at CLPropertiesHolder.getHostUrl() and
// the merchant's S3 bucket). A loopback HTTP server speaking the SDK's envelope: the handshake body
// is AES(zero key), service bodies are RSA(server key, hex AES key)|AES(json), replies are
// RSA(client key, base64 AES key)|AES(json). It routes on serviceName and keeps merchants, users,
// sessions, receipts and transactions in memory, seeded from prirerio-gateway-seed.json. Objects of
// the merchants' S3 buckets are served (GET) and stored (PUT, path-style) under /s3/<bucket>/<key>.
package com.prirerio.gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Start: {@code new PrirerioGatewayStandIn(seedFile).start()}, then point the SDK at
 * {@link #hostUrl()} with the system property prirerio.host.url. {@link #main} runs it alone.
 */
public class PrirerioGatewayStandIn {
    public static final String DEFAULT_SEED = "stubs/com/prirerio/gateway/prirerio-gateway-seed.json";

    // Error codes the gateway sends (the APPLICATION_* ones match CLErrorStatus).
    public static final int SESSION_INVALID = 2001;
    public static final int READER_NOT_LINKED = 2005;
    public static final int APPLICATION_EXPIRED = 4001;
    public static final int MOBILE_USER_NOT_ACTIVE = 4003;
    public static final int NO_SETTLEMENT_PERMISSION = 4004;
    public static final int WRONG_USER_OR_PIN = 4006;
    public static final int WRONG_ACTIVATION_CODE = 4007;
    public static final int UNKNOWN_USER = 4008;
    public static final int UNKNOWN_TRANSACTION = 4009;
    public static final int UNKNOWN_SERVICE = 4010;

    private static final byte[] IV = "examplezzpayment".getBytes(StandardCharsets.US_ASCII);

    /** Computes a reply (without sessionKey/serviceName, which are added) or throws GatewayError. */
    public interface Route {
        JsonObject handle(JsonObject request, Session session) throws GatewayError;
    }

    /** An error the gateway answers with; plain (unencrypted) when the code is 2001-3999. */
    public static class GatewayError extends Exception {
        public final int code;

        public GatewayError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A logged-in (or activation-pending) user. */
    public static class Session {
        public final String key;
        public final JsonObject user;
        final PublicKey clientKey;

        Session(String key, JsonObject user, PublicKey clientKey) {
            this.key = key;
            this.user = user;
            this.clientKey = clientKey;
        }

        public JsonObject merchant(PrirerioGatewayStandIn gateway) {
            return gateway.merchants.get(user.get("merchantId").getAsString());
        }
    }

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair serverKeys;
    private final JsonObject seed;
    private final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, PublicKey> aggregatorKeys = new ConcurrentHashMap<>();
    private final Map<String, PublicKey> handshakes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> transactions = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final List<JsonObject> receipts = new CopyOnWriteArrayList<>();
    public final List<JsonObject> helpMessages = new CopyOnWriteArrayList<>();
    public final List<String> passwordResets = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public PrirerioGatewayStandIn(File seedFile) throws IOException, GeneralSecurityException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement m : seed.getAsJsonArray("merchants")) {
            merchants.put(m.getAsJsonObject().get("id").getAsString(), m.getAsJsonObject());
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("userId").getAsString(), u.getAsJsonObject());
        }
        for (JsonElement t : seed.getAsJsonArray("transactions")) {
            transactions.add(t.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> o : seed.getAsJsonObject("objects").entrySet()) {
            objects.put(o.getKey(), Base64.getDecoder().decode(o.getValue().getAsString()));
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        serverKeys = generator.generateKeyPair();
        registerRoutes();
    }

    public PrirerioGatewayStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String hostUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pgw/api/v1/";
    }

    /** Base URL of the S3 stand-in (a bucket is a path under it). */
    public String s3Url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/s3";
    }

    /** The gateway's public key, as an aggregator is given it. */
    public String serverPublicKeyXml() {
        return toPkXml((RSAPublicKey) serverKeys.getPublic());
    }

    /** Registers an aggregator's client public key (given as the SDK's key XML). */
    public void registerAggregatorKey(String aggregatorId, String clientPublicKeyXml) throws GeneralSecurityException {
        aggregatorKeys.put(aggregatorId, fromPkXml(clientPublicKeyXml));
    }

    public void route(String serviceName, Route route) {
        routes.put(serviceName, route);
    }

    public void revokeSession(String sessionKey) {
        sessions.remove(sessionKey);
    }

    public JsonObject user(String userId) {
        return users.get(userId);
    }

    public List<JsonObject> transactions() {
        return transactions;
    }

    public void addTransaction(JsonObject transaction) {
        transactions.add(transaction);
    }

    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/s3/")) {
                serveS3(exchange, path.substring(4));
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (path.endsWith("/init")) {
                handshake(exchange, body);
            } else {
                service(exchange, body);
            }
        } catch (Exception e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void handshake(HttpExchange exchange, String body) throws Exception {
        JsonObject request = JsonParser.parseString(aesDecrypt(new byte[32], body)).getAsJsonObject();
        PublicKey clientKey = fromPkXml(request.get("pkXML").getAsString());
        String id = UUID.randomUUID().toString();
        handshakes.put(id, clientKey);
        JsonObject reply = new JsonObject();
        reply.addProperty("pkXML", serverPublicKeyXml());
        reply.addProperty("clientID", "client-" + id.substring(0, 8));
        reply.addProperty("clientSecret", Long.toHexString(random.nextLong()));
        String appVersion = request.has("appVersionNo") ? request.get("appVersionNo").getAsString() : "";
        if (compareVersions(appVersion, seed.get("minimumAppVersion").getAsString()) < 0) {
            reply.add("error", error(APPLICATION_EXPIRED, "Application version " + appVersion + " has expired"));
        }
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + id + "; Path=/");
        send(exchange, 200, encryptReply(clientKey, reply).getBytes(StandardCharsets.UTF_8));
    }

    private void service(HttpExchange exchange, String body) throws Exception {
        String[] parts = body.split("[|]");
        String aggregatorId = null;
        String rsaPart;
        String aesPart;
        if (parts.length == 4 && parts[0].isEmpty()) {
            aggregatorId = parts[1];
            rsaPart = parts[2];
            aesPart = parts[3];
        } else {
            rsaPart = parts[0];
            aesPart = parts[1];
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, serverKeys.getPrivate());
        String keyHex = new String(rsa.doFinal(Base64.getDecoder().decode(rsaPart)), StandardCharsets.US_ASCII);
        JsonObject request = JsonParser.parseString(aesDecrypt(hexToBytes(keyHex), aesPart)).getAsJsonObject();

        String serviceName = string(request, "serviceName");
        String sessionKey = string(request, "sessionKey");
        Session session = sessionKey == null ? null : sessions.get(sessionKey);
        PublicKey clientKey;
        if (aggregatorId != null) {
            clientKey = aggregatorKeys.get(aggregatorId);
        } else if (handshakeOf(exchange) != null) {
            clientKey = handshakeOf(exchange);
        } else {
            clientKey = session == null ? null : session.clientKey;
        }
        try {
            if (clientKey == null) {
                throw new GatewayError(SESSION_INVALID, "Unknown client");
            }
            JsonObject reply;
            if ("LOGIN".equals(serviceName) || "AGGREGATOR_LOGIN".equals(serviceName)) {
                reply = login(request, aggregatorId, clientKey);
            } else if ("FORGOT_PASSWORD".equals(serviceName)) {
                reply = forgotPassword(request);
            } else {
                if (session == null) {
                    throw new GatewayError(SESSION_INVALID, "Session is not valid");
                }
                Route route = routes.get(serviceName);
                if (route == null) {
                    throw new GatewayError(UNKNOWN_SERVICE, "Unknown service " + serviceName);
                }
                reply = route.handle(request, session);
                reply.addProperty("sessionKey", session.key);
            }
            if (!reply.has("serviceName")) {
                reply.addProperty("serviceName", serviceName);
            }
            send(exchange, 200, encryptReply(clientKey, reply).getBytes(StandardCharsets.UTF_8));
        } catch (GatewayError e) {
            JsonObject reply = new JsonObject();
            reply.add("error", error(e.code, e.getMessage()));
            if (e.code > 2000 && e.code < 4000 || clientKey == null) {
                send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                reply.addProperty("serviceName", serviceName);
                if (session != null) {
                    reply.addProperty("sessionKey", session.key);
                }
                send(exchange, 200, encryptReply(clientKey, reply).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private PublicKey handshakeOf(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        // The SDK sends either the bare value or the whole Set-Cookie text it stored.
        String value = cookie.split(";")[0].trim();
        if (value.startsWith("sid=")) {
            value = value.substring(4);
        }
        return handshakes.get(value);
    }

    private void serveS3(HttpExchange exchange, String objectPath) throws Exception {
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] body = readAll(exchange.getRequestBody());
            String payload = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
            if (payload != null && payload.startsWith("STREAMING-")) {
                body = decodeAwsChunked(body);
            }
            objects.put(objectPath, body);
            exchange.getResponseHeaders().add("ETag", "\"" + String.format("%032x",
                    new BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(body))) + "\"");
            send(exchange, 200, new byte[0]);
            return;
        }
        byte[] data = objects.get(objectPath);
        if (data == null) {
            exchange.getResponseHeaders().add("Content-Type", "application/xml");
            send(exchange, 404, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        send(exchange, 200, data);
    }

    // ---------------------------------------------------------------- services

    private JsonObject login(JsonObject request, String aggregatorId, PublicKey clientKey) throws GatewayError {
        String userId = string(request, "userID");
        JsonObject user = userId == null ? null : users.get(userId);
        if (aggregatorId != null) {
            if (user == null || !aggregatorId.equals(string(user, "aggregatorId"))) {
                throw new GatewayError(WRONG_USER_OR_PIN, "User " + userId + " does not belong to aggregator " + aggregatorId);
            }
        } else if (user == null || !user.get("pin").getAsString().equals(string(request, "userPIN"))) {
            throw new GatewayError(WRONG_USER_OR_PIN, "Wrong user ID or PIN");
        }
        Session session = new Session(UUID.randomUUID().toString(), user, clientKey);
        sessions.put(session.key, session);
        if (!user.get("active").getAsBoolean()) {
            JsonObject reply = new JsonObject();
            reply.add("error", error(MOBILE_USER_NOT_ACTIVE, "User " + userId + " is not active"));
            reply.addProperty("sessionKey", session.key);
            reply.addProperty("oAuthToken", "oauth-" + session.key);
            return reply;
        }
        if (user.has("tokenLogin") && user.get("tokenLogin").getAsBoolean()) {
            JsonObject reply = new JsonObject();
            reply.addProperty("serviceName", "REQUEST_TOKEN");
            reply.addProperty("oAuthToken", "oauth-" + session.key);
            reply.addProperty("sessionKey", session.key);
            return reply;
        }
        JsonObject reply = loginParameters(session);
        reply.addProperty("sessionKey", session.key);
        return reply;
    }

    private JsonObject loginParameters(Session session) {
        JsonObject merchant = session.merchant(this);
        JsonObject reply = new JsonObject();
        reply.addProperty("userID", session.user.get("userId").getAsString());
        JsonArray parameters = new JsonArray();
        for (String name : new String[]{"name", "address1", "address2", "city", "logoPath"}) {
            JsonObject parameter = new JsonObject();
            parameter.addProperty("paramName", name);
            parameter.add("paramValue", merchant.get(name));
            parameters.add(parameter);
        }
        reply.add("parameterList", parameters);
        reply.add("paymentCapability", merchant.get("paymentCapability"));
        JsonObject token = new JsonObject();
        token.addProperty("accessKey", "AKIA" + Long.toHexString(random.nextLong()).toUpperCase());
        token.addProperty("secretKey", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        token.addProperty("sessionToken", "token-" + session.key);
        token.addProperty("merchantRefNo", merchant.get("merchantRefNo").getAsString());
        token.addProperty("s3BucketName", merchant.get("s3BucketName").getAsString());
        token.addProperty("s3BucketUrl", s3Url() + "/" + merchant.get("s3BucketName").getAsString());
        reply.add("awss3Token", token);
        return reply;
    }

    private JsonObject forgotPassword(JsonObject request) throws GatewayError {
        String userId = string(request, "userID");
        if (userId == null || !users.containsKey(userId)) {
            throw new GatewayError(UNKNOWN_USER, "Unknown user " + userId);
        }
        passwordResets.add(userId);
        return new JsonObject();
    }

    private void registerRoutes() {
        route("QUERY_LOGIN_PARAM", (request, session) -> loginParameters(session));
        route("ACTIVATION", (request, session) -> {
            if (!session.user.get("activationCode").getAsString().equals(string(request, "activationCode"))) {
                throw new GatewayError(WRONG_ACTIVATION_CODE, "Activation code is not valid");
            }
            session.user.addProperty("active", true);
            return new JsonObject();
        });
        route("HELP_MESSAGE", (request, session) -> {
            JsonObject message = new JsonObject();
            message.addProperty("userId", session.user.get("userId").getAsString());
            message.addProperty("content", string(request, "helpMessageContent"));
            helpMessages.add(message);
            return new JsonObject();
        });
        route("CHECK_READER", (request, session) -> {
            String serial = string(request, "readerSerialNo");
            JsonObject merchant = session.merchant(this);
            for (JsonElement reader : merchant.getAsJsonArray("readers")) {
                if (reader.getAsString().equals(serial)) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("requestStatus", "Reader " + serial + " belongs to " + merchant.get("name").getAsString());
                    return reply;
                }
            }
            throw new GatewayError(READER_NOT_LINKED, "Reader " + serial + " is not linked to this merchant");
        });
        route("CREDIT_SETTLEMENT", (request, session) -> {
            JsonObject admin = users.get(string(request, "userAdmin"));
            if (admin == null || !admin.get("pin").getAsString().equals(string(request, "userPIN"))) {
                throw new GatewayError(WRONG_USER_OR_PIN, "Wrong admin user ID or PIN");
            }
            if (!admin.has("admin") || !admin.get("admin").getAsBoolean()
                    || !admin.get("merchantId").equals(session.user.get("merchantId"))) {
                throw new GatewayError(NO_SETTLEMENT_PERMISSION, "User has no settlement permission");
            }
            for (JsonObject transaction : merchantTransactions(session)) {
                if ("100".equals(string(transaction, "transactionStatus"))) {
                    transaction.addProperty("transactionStatus", "104");
                }
            }
            return new JsonObject();
        });
        route("SEND_RECEIPT", (request, session) -> {
            JsonObject transaction = findTransaction(session, string(request, "transactionID"));
            JsonObject receipt = new JsonObject();
            receipt.addProperty("transactionID", string(transaction, "transactionID"));
            receipt.add("email", request.get("email"));
            receipt.add("mobileNo", request.get("mobileNo"));
            receipts.add(receipt);
            if (request.has("rememberEmail") && request.get("rememberEmail").getAsBoolean()) {
                transaction.add("email", request.get("email"));
            }
            if (request.has("rememberMobileNo") && request.get("rememberMobileNo").getAsBoolean()) {
                transaction.add("mobileNo", request.get("mobileNo"));
            }
            return new JsonObject();
        });
        route("SALES_HISTORY", this::salesHistory);
        route("SALES_HISTORY_DETAIL", (request, session) -> {
            JsonObject transaction = findTransaction(session, string(request, "transactionID"));
            JsonObject merchant = session.merchant(this);
            JsonObject detail = transactionJson(transaction, false);
            detail.add("merchantName", merchant.get("name"));
            detail.add("address1", merchant.get("address1"));
            detail.add("address2", merchant.get("address2"));
            detail.add("city", merchant.get("city"));
            JsonObject reply = new JsonObject();
            reply.add("transactionDetail", detail);
            reply.add("bankSetting", merchant.get("bankSetting"));
            for (String key : new String[]{"itemDesc", "itemImage", "signatureImage", "qrCodeContent", "email", "mobileNo"}) {
                if (transaction.has(key)) {
                    reply.add(key, transaction.get(key));
                }
            }
            reply.addProperty("rememberEmail", transaction.has("email"));
            reply.addProperty("rememberMobileNo", transaction.has("mobileNo"));
            return reply;
        });
    }

    private JsonObject salesHistory(JsonObject request, Session session) {
        JsonObject search = request.has("searchTransaction") ? request.getAsJsonObject("searchTransaction") : new JsonObject();
        String[][] filters = {{"transactionDate", "transactionDate"}, {"transactionId", "transactionID"},
                {"merchantTransactionId", "merchantTransactionID"}, {"approvalCode", "approvalCode"},
                {"invoiceNo", "invoiceNumber"}};
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject transaction : merchantTransactions(session)) {
            boolean matches = true;
            for (String[] filter : filters) {
                String wanted = string(search, filter[0]);
                if (wanted != null && !wanted.isEmpty() && !wanted.equals(string(transaction, filter[1]))) {
                    matches = false;
                }
            }
            if (matches) {
                found.add(transaction);
            }
        }
        int page = request.has("pagingNo") ? request.get("pagingNo").getAsInt() : 1;
        int perPage = request.has("itemsPerPage") ? request.get("itemsPerPage").getAsInt() : 5;
        JsonArray list = new JsonArray();
        long total = 0;
        for (JsonObject transaction : found) {
            total += Long.parseLong(transaction.get("amountAuthorized").getAsString());
        }
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            list.add(transactionJson(found.get(i), true));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pagingNo", page);
        reply.addProperty("itemsPerPage", perPage);
        reply.addProperty("hasMore", page * perPage < found.size());
        reply.addProperty("totalAmount", String.valueOf(total));
        reply.addProperty("totalTransactionCount", found.size());
        reply.add("transactionList", list);
        return reply;
    }

    private JsonObject transactionJson(JsonObject transaction, boolean dateWithTime) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"amountAuthorized", "applicationLabel", "approvalCode", "batchNo", "cardType",
                "invoiceNumber", "maskedPAN", "transactionTime", "clientTransactionTimeZone", "transactionID",
                "merchantTransactionID", "transactionStatus", "traceNo", "paymentType", "RREFNo", "AIDICC",
                "cardHolderName", "voidedDate", "voidedTime", "voidedBy"}) {
            if (transaction.has(key)) {
                json.add(key, transaction.get(key));
            }
        }
        String date = transaction.get("transactionDate").getAsString();
        json.addProperty("transactionDate", dateWithTime ? date + " " + transaction.get("transactionTime").getAsString() : date);
        return json;
    }

    private List<JsonObject> merchantTransactions(Session session) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject transaction : transactions) {
            if (transaction.get("merchantId").equals(session.user.get("merchantId"))) {
                list.add(transaction);
            }
        }
        return list;
    }

    private JsonObject findTransaction(Session session, String transactionId) throws GatewayError {
        for (JsonObject transaction : merchantTransactions(session)) {
            if (transaction.get("transactionID").getAsString().equals(transactionId)) {
                return transaction;
            }
        }
        throw new GatewayError(UNKNOWN_TRANSACTION, "Transaction " + transactionId + " not found");
    }

    /** Today's date and time in the gateway's zone (GMT+7), as transactions record them. */
    public static String[] nowJakarta() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
        return format.format(new Date()).split(" ");
    }

    // ---------------------------------------------------------------- envelope

    private String encryptReply(PublicKey clientKey, JsonObject reply) throws GeneralSecurityException {
        byte[] key = new byte[32];
        random.nextBytes(key);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, clientKey);
        String rsaPart = Base64.getEncoder().encodeToString(
                rsa.doFinal(Base64.getEncoder().encodeToString(key).getBytes(StandardCharsets.US_ASCII)));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        return rsaPart + "|" + Base64.getEncoder().encodeToString(aes.doFinal(gson.toJson(reply).getBytes(StandardCharsets.UTF_8)));
    }

    private static String aesDecrypt(byte[] key, String base64) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        return new String(aes.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String toPkXml(RSAPublicKey key) {
        Base64.Encoder encoder = Base64.getEncoder();
        return "<RSAPublicKey><Modulus>" + encoder.encodeToString(key.getModulus().toByteArray()) + "</Modulus><Exponent>"
                + encoder.encodeToString(key.getPublicExponent().toByteArray()) + "</Exponent></RSAPublicKey>";
    }

    private static PublicKey fromPkXml(String xml) throws GeneralSecurityException {
        BigInteger modulus = new BigInteger(1, Base64.getDecoder().decode(between(xml, "Modulus")));
        BigInteger exponent = new BigInteger(1, Base64.getDecoder().decode(between(xml, "Exponent")));
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
    }

    private static String between(String xml, String tag) {
        return xml.substring(xml.indexOf("<" + tag + ">") + tag.length() + 2, xml.indexOf("</" + tag + ">"));
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The payload of a streaming-signed body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n", up to size 0. */
    private static byte[] decodeAwsChunked(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (true) {
            int lineEnd = new String(body, pos, body.length - pos, StandardCharsets.ISO_8859_1).indexOf("\r\n") + pos;
            int size = Integer.parseInt(new String(body, pos, lineEnd - pos, StandardCharsets.ISO_8859_1).split(";")[0].trim(), 16);
            if (size == 0) {
                return out.toByteArray();
            }
            out.write(body, lineEnd + 2, size);
            pos = lineEnd + 2 + size + 2;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        PrirerioGatewayStandIn gateway = new PrirerioGatewayStandIn(new File(args.length > 0 ? args[0] : DEFAULT_SEED)).start();
        PaymentServices.install(gateway);
        System.out.println("Prirerio gateway stand-in: -Dprirerio.host.url=" + gateway.hostUrl()
                + " -Dprirerio.s3.endpoint=" + gateway.s3Url());
        Thread.currentThread().join();
    }
}
