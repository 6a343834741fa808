// Stand-in for the payment gateway's payment services (cash, card, signature, TC advice, reversal,
// void, T-Cash QR, T-Money/DIMO), plugged into the loopback PrirerioGatewayStandIn as routes. Each
// reply is computed from the request and from the merchant's transactions, which it records in the
// gateway's transaction list (so sales history shows them); readers and void admins are the ones
// of the gateway's merchants and users.
package com.prirerio.gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PaymentServices {

    public static final int APPLICATION_READER_NOT_LINKED_TO_MERCHANT = 2005;
    public static final int APPLICATION_MOBILE_USER_NO_VOID_AND_SETTLEMENT_PERMISSION = 4004;
    public static final int APPLICATION_TRANSACTION_REVERSED = 4005;
    public static final int WRONG_USER_OR_PIN = 4006;
    public static final int UNKNOWN_TRANSACTION = 4009;
    public static final int TRANSACTION_DECLINED = 5002;
    public static final int INVALID_STATE = 5003;
    public static final int AMOUNT_NOT_VALID = 5004;

    private static final String[] SERVICES = {"START_PAYMENT_CASH", "INIT_PAYMENT", "START_PAYMENT",
            "CONFIRM_SIGNATURE", "TC_ADVICE", "REVERSAL", "CONFIRM_VOID", "TCASH_QR_PAYMENT",
            "DIMO_CREATE_INVOICE", "TCASH_QR_INQUIRY", "DIMO_CHECK_INVOICE", "DIMO_CANCEL_INVOICE"};

    private final PrirerioGatewayStandIn gateway;
    private final Set<Long> reversedRequests = new HashSet<>();
    private final Set<String> declinedPans = new HashSet<>();
    private final Map<String, Integer> refused = new HashMap<>();
    private final Map<String, Integer> dropped = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private long sequence = 1000;

    private PaymentServices(PrirerioGatewayStandIn gateway) {
        this.gateway = gateway;
    }

    /** Registers every payment service on the gateway stand-in. */
    public static PaymentServices install(PrirerioGatewayStandIn gateway) {
        final PaymentServices services = new PaymentServices(gateway);
        for (final String name : SERVICES) {
            gateway.route(name, (request, session) -> services.handle(name, request, session));
        }
        return services;
    }

    /** The issuer declines every payment with this card number. */
    public synchronized void declineCard(String pan) {
        declinedPans.add(pan);
    }

    /** The next request of this service is refused before it is processed (the client sees a failure). */
    public synchronized void refuseNext(String service) {
        refused.merge(service, 1, Integer::sum);
    }

    /** The next request of this service is processed, but its reply is lost (the client sees a failure). */
    public synchronized void dropReplyOfNext(String service) {
        dropped.merge(service, 1, Integer::sum);
    }

    /** Marks a QR or T-Money transaction as paid by its payer. */
    public synchronized void payQr(String transactionID) {
        JsonObject t = transaction(transactionID);
        t.addProperty("transactionStatus", "100");
    }

    /** The gateway's record of a transaction, or null. */
    public JsonObject transaction(String transactionID) {
        for (JsonObject t : gateway.transactions()) {
            if (transactionID.equals(str(t, "transactionID"))) {
                return t;
            }
        }
        return null;
    }

    /** serviceName of every request handled, in order, with " refused" / " reply lost" when so. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    private static boolean take(Map<String, Integer> counts, String service) {
        Integer n = counts.get(service);
        if (n == null) {
            return false;
        }
        if (n == 1) {
            counts.remove(service);
        } else {
            counts.put(service, n - 1);
        }
        return true;
    }

    synchronized JsonObject handle(String service, JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        if (take(refused, service)) {
            log.add(service + " refused");
            throw new IllegalStateException("Service unavailable");
        }
        JsonObject reply;
        switch (service) {
            case "START_PAYMENT_CASH":
                reply = startCash(req, session);
                break;
            case "INIT_PAYMENT":
                reply = initPayment(req, session);
                break;
            case "START_PAYMENT":
                reply = startPayment(req, session);
                break;
            case "CONFIRM_SIGNATURE":
                reply = confirmSignature(req, session);
                break;
            case "TC_ADVICE":
                reply = tcAdvice(req, session);
                break;
            case "REVERSAL":
                reply = reversal(req, session);
                break;
            case "CONFIRM_VOID":
                reply = confirmVoid(req, session);
                break;
            case "TCASH_QR_PAYMENT":
                reply = createQr(req, session, "TCASH_QR");
                break;
            case "DIMO_CREATE_INVOICE":
                reply = createQr(req, session, "DIMOPAY");
                break;
            case "TCASH_QR_INQUIRY":
                reply = qrInquiry(req, session);
                break;
            case "DIMO_CHECK_INVOICE":
                reply = dimoCheck(req, session);
                break;
            default:
                reply = dimoCancel(req, session);
                break;
        }
        if (take(dropped, service)) {
            log.add(service + " reply lost");
            throw new IllegalStateException("Service unavailable");
        }
        log.add(service);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject error(int code, String message, String hostResponseCode) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        if (hostResponseCode != null) {
            err.addProperty("hostResponseCode", hostResponseCode);
        }
        JsonObject reply = new JsonObject();
        reply.add("error", err);
        return reply;
    }

    private static String merchantId(PrirerioGatewayStandIn.Session session) {
        return session.user.get("merchantId").getAsString();
    }

    private JsonObject newTransaction(JsonObject req, PrirerioGatewayStandIn.Session session, String type)
            throws PrirerioGatewayStandIn.GatewayError {
        String amount = str(req, "totalAmount");
        if (amount == null || !amount.matches("\\d+")) {
            throw new PrirerioGatewayStandIn.GatewayError(AMOUNT_NOT_VALID, "Amount is not valid");
        }
        String[] now = PrirerioGatewayStandIn.nowJakarta();
        long id = ++sequence;
        JsonObject t = new JsonObject();
        t.addProperty("transactionID", "P" + id);
        t.addProperty("transactionRequestID", id);
        t.addProperty("merchantId", merchantId(session));
        t.addProperty("userID", session.user.get("userId").getAsString());
        if (type != null) {
            t.addProperty("paymentType", type);
        }
        t.addProperty("amountAuthorized", amount);
        t.addProperty("invoiceNumber", String.format(Locale.US, "%06d", id));
        t.addProperty("traceNo", String.format(Locale.US, "%06d", id));
        t.addProperty("batchNo", "000001");
        t.addProperty("transactionDate", now[0]);
        t.addProperty("transactionTime", now[1]);
        t.add("clientTransactionTimeZone", req.get("clientTransactionTimeZone"));
        t.add("itemDesc", req.get("itemDesc"));
        t.add("billID", req.get("billID"));
        t.add("merchantTransactionID", req.get("merchantTransactionID"));
        gateway.addTransaction(t);
        return t;
    }

    private JsonObject find(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        JsonObject t = str(req, "transactionID") == null ? null : transaction(str(req, "transactionID"));
        if (t == null || !merchantId(session).equals(str(t, "merchantId"))) {
            throw new PrirerioGatewayStandIn.GatewayError(UNKNOWN_TRANSACTION, "Transaction not found");
        }
        return t;
    }

    private JsonObject detail(JsonObject t) {
        JsonObject d = t.deepCopy();
        d.remove("merchantId");
        d.remove("transactionRequestID");
        d.remove("chip");
        d.addProperty("footerReceiptMerchant", "Terima kasih");
        return d;
    }

    private JsonObject bankSetting(PrirerioGatewayStandIn.Session session) {
        return session.merchant(gateway).getAsJsonObject("bankSetting").deepCopy();
    }

    private JsonObject startCash(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        JsonObject t = newTransaction(req, session, "CASH");
        t.addProperty("transactionStatus", "100");
        JsonObject reply = new JsonObject();
        reply.add("userID", t.get("userID"));
        reply.add("itemDesc", t.get("itemDesc"));
        reply.add("transactionDetail", detail(t));
        return reply;
    }

    private JsonObject initPayment(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        boolean linked = false;
        for (JsonElement reader : session.merchant(gateway).getAsJsonArray("readers")) {
            linked |= reader.getAsString().equals(str(req, "readerSerialNo"));
        }
        if (!linked) {
            throw new PrirerioGatewayStandIn.GatewayError(APPLICATION_READER_NOT_LINKED_TO_MERCHANT,
                    "Reader not linked to merchant");
        }
        JsonObject t = newTransaction(req, session, null);
        JsonObject reply = new JsonObject();
        reply.add("transactionRequestID", t.get("transactionRequestID"));
        reply.add("transactionID", t.get("transactionID"));
        return reply;
    }

    private JsonObject byRequest(long requestID) {
        for (JsonObject t : gateway.transactions()) {
            if (t.has("transactionRequestID") && t.get("transactionRequestID").getAsLong() == requestID) {
                return t;
            }
        }
        return null;
    }

    /** Reads the card from the reader's data: tag 57 holds PAN 'D' expiry, tag 9F02 the amount. */
    private JsonObject startPayment(JsonObject req, PrirerioGatewayStandIn.Session session) {
        JsonObject t = req.has("transactionRequestID") ? byRequest(req.get("transactionRequestID").getAsLong()) : null;
        if (t == null || t.has("transactionStatus") || reversedRequests.contains(req.get("transactionRequestID").getAsLong())) {
            return error(INVALID_STATE, "Unknown transaction request", null);
        }
        String container = str(req, "requestContainer").toUpperCase(Locale.US);
        int amountAt = container.indexOf("9F0206") + 6;
        int track = container.indexOf("57", amountAt + 12) + 4;
        String pan = container.substring(track, container.indexOf('D', track));
        long readerAmount = Long.parseLong(container.substring(amountAt, amountAt + 12));
        boolean chip = container.startsWith("DF8101");
        String mode = str(req, "verificationMode");
        t.add("paymentType", req.get("transactionType"));
        t.addProperty("verificationMode", mode);
        t.addProperty("chip", chip);
        t.addProperty("maskedPAN", pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4));
        t.addProperty("cardType", pan.startsWith("4") ? "VISA" : "MASTERCARD");
        t.addProperty("applicationLabel", (pan.startsWith("4") ? "VISA " : "MASTERCARD ") + str(req, "transactionType"));
        t.addProperty("cardHolderName", "CARD HOLDER");
        t.addProperty("RREFNo", "RR" + str(t, "transactionID"));
        t.addProperty("hostResponseCode", "00");
        t.addProperty("acquirerBankName", bankSetting(session).get("bankName").getAsString());
        t.addProperty("approvedCurrencyCode", "IDR");
        t.addProperty("AIDICC", pan.startsWith("4") ? "A0000000031010" : "A0000000041010");
        t.addProperty("terminalVerificationResults", "0000008000");
        t.addProperty("footerReceiptBank", "Simpan struk ini");
        t.add("merchantTransactionID", req.get("merchantTransactionID"));
        t.add("clientTransactionTimeZone", req.get("clientTransactionTimeZone"));
        if (readerAmount != Long.parseLong(str(t, "amountAuthorized")) || declinedPans.contains(pan)) {
            t.addProperty("transactionStatus", "199");
            return error(TRANSACTION_DECLINED, "Transaction declined", "05");
        }
        t.addProperty("approvalCode", String.format(Locale.US, "%06d", (t.get("transactionRequestID").getAsLong() * 7919) % 1000000));
        t.addProperty("applicationCryptogram", Long.toHexString(pan.hashCode() & 0xffffffffL).toUpperCase(Locale.US));
        t.addProperty("transactionStatus", "SIGNATURE".equals(mode) ? "103" : chip ? "105" : "100");
        JsonObject reply = new JsonObject();
        reply.add("aid", t.get("AIDICC"));
        reply.add("userID", t.get("userID"));
        reply.add("itemDesc", t.get("itemDesc"));
        reply.addProperty("verificationMode", mode);
        reply.add("bankSetting", bankSetting(session));
        reply.add("transactionDetail", detail(t));
        return reply;
    }

    private JsonObject confirmSignature(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        JsonObject t = find(req, session);
        if (!"103".equals(str(t, "transactionStatus")) || str(req, "signatureImage") == null) {
            return error(INVALID_STATE, "Transaction does not wait for a signature", null);
        }
        t.addProperty("transactionStatus", t.get("chip").getAsBoolean() ? "105" : "100");
        t.add("signatureImage", req.get("signatureImage"));
        JsonObject reply = new JsonObject();
        reply.add("requestStatus", t.get("transactionStatus"));
        return reply;
    }

    private JsonObject tcAdvice(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        JsonObject t = find(req, session);
        if (!"105".equals(str(t, "transactionStatus"))) {
            return error(INVALID_STATE, "Transaction does not wait for TC advice", null);
        }
        t.addProperty("transactionStatus", "100");
        JsonObject reply = new JsonObject();
        reply.addProperty("requestStatus", "100");
        return reply;
    }

    /** Mode S reverses a sale by its request id; mode V reverses a void, bringing the sale back. */
    private JsonObject reversal(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        String mode = str(req, "reversalMode");
        if ("S".equals(mode)) {
            long requestID = req.get("transactionRequestID").getAsLong();
            if (!reversedRequests.add(requestID)) {
                return error(APPLICATION_TRANSACTION_REVERSED, "Transaction already reversed", null);
            }
            JsonObject t = byRequest(requestID);
            if (t != null && merchantId(session).equals(str(t, "merchantId"))) {
                t.addProperty("transactionStatus", "101");
            }
        } else if ("V".equals(mode)) {
            JsonObject t = find(req, session);
            if (!"102".equals(str(t, "transactionStatus"))) {
                return error(APPLICATION_TRANSACTION_REVERSED, "Void already reversed", null);
            }
            t.addProperty("transactionStatus", "100");
            t.remove("voidedDate");
            t.remove("voidedTime");
            t.remove("voidedBy");
        } else {
            return error(INVALID_STATE, "Unknown reversal mode", null);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("requestStatus", "101");
        return reply;
    }

    private JsonObject confirmVoid(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        JsonObject admin = gateway.user(str(req, "userAdmin"));
        if (admin == null || !admin.has("pin") || !admin.get("pin").getAsString().equals(str(req, "userPIN"))) {
            return error(WRONG_USER_OR_PIN, "Wrong admin user ID or PIN", null);
        }
        if (!admin.has("admin") || !admin.get("admin").getAsBoolean()
                || !admin.get("merchantId").equals(session.user.get("merchantId"))) {
            return error(APPLICATION_MOBILE_USER_NO_VOID_AND_SETTLEMENT_PERMISSION, "User has no void permission", null);
        }
        JsonObject t = find(req, session);
        if (!"100".equals(str(t, "transactionStatus")) || "CASH".equals(str(t, "paymentType"))) {
            return error(INVALID_STATE, "Transaction cannot be voided", null);
        }
        String[] now = PrirerioGatewayStandIn.nowJakarta();
        t.addProperty("transactionStatus", "102");
        t.addProperty("voidedDate", now[0]);
        t.addProperty("voidedTime", now[1]);
        t.add("voidedBy", req.get("userAdmin"));
        JsonObject d = new JsonObject();
        for (String key : new String[]{"voidedDate", "voidedTime", "voidedBy", "RREFNo", "transactionStatus"}) {
            d.add(key, t.get(key));
        }
        d.add("clientTransactionTimeZone", req.get("clientTransactionTimeZone"));
        JsonObject reply = new JsonObject();
        reply.addProperty("requestStatus", "102");
        reply.add("transactionDetail", d);
        return reply;
    }

    private JsonObject createQr(JsonObject req, PrirerioGatewayStandIn.Session session, String type)
            throws PrirerioGatewayStandIn.GatewayError {
        JsonObject t = newTransaction(req, session, type);
        t.addProperty("transactionStatus", "0");
        t.addProperty("qrCodeContent", type + "|" + merchantId(session) + "|" + str(t, "transactionID") + "|" + str(t, "amountAuthorized"));
        JsonObject reply = new JsonObject();
        reply.add("transactionID", t.get("transactionID"));
        reply.add("qrCodeContent", t.get("qrCodeContent"));
        return reply;
    }

    private JsonObject qrInquiry(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        JsonObject t = find(req, session);
        if (!"100".equals(str(t, "transactionStatus"))) {
            return error(INVALID_STATE, "QR payment is not paid", null);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("aid", "-");
        reply.add("userID", t.get("userID"));
        reply.add("itemDesc", t.get("itemDesc"));
        reply.addProperty("verificationMode", "PIN");
        reply.add("bankSetting", bankSetting(session));
        reply.add("transactionDetail", detail(t));
        return reply;
    }

    private JsonObject dimoCheck(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        JsonObject t = find(req, session);
        JsonObject d = detail(t);
        String status = str(t, "transactionStatus");
        JsonObject reply = new JsonObject();
        if ("0".equals(status)) {
            d.addProperty("appStatus", "NEW");
            d.remove("transactionStatus");
        } else if ("100".equals(status)) {
            d.addProperty("appStatus", "EXE");
            d.addProperty("appBankName", bankSetting(session).get("bankName").getAsString());
            d.add("appBankCode", bankSetting(session).get("bankCode"));
            d.addProperty("appBankRefID", "REF" + str(t, "transactionID"));
            d.addProperty("appDiscountAmount", "0");
            reply.add("bankSetting", bankSetting(session));
            reply.add("qrCodeContent", t.get("qrCodeContent"));
            reply.addProperty("rememberEmail", false);
            reply.addProperty("rememberMobileNo", false);
        } else {
            d.addProperty("appStatus", "EXP");
        }
        reply.add("transactionDetail", d);
        return reply;
    }

    private JsonObject dimoCancel(JsonObject req, PrirerioGatewayStandIn.Session session)
            throws PrirerioGatewayStandIn.GatewayError {
        JsonObject t = find(req, session);
        // A cancelled invoice comes back with its new status; one already paid or expired is not
        // cancelled and the reply carries no transaction detail.
        JsonObject reply = new JsonObject();
        if ("0".equals(str(t, "transactionStatus"))) {
            t.addProperty("transactionStatus", "101");
            JsonObject d = new JsonObject();
            d.add("transactionStatus", t.get("transactionStatus"));
            reply.add("transactionDetail", d);
        }
        return reply;
    }
}
