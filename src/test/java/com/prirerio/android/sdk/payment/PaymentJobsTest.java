package com.prirerio.android.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;

import com.alnolix.pclservice.PclService;
import com.bbpos.bbdevice.BBDeviceController;
import com.google.gson.JsonObject;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.util.encryption.CLHexUtil;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import com.prirerio.android.sdk.payment.tmoney.CLTMoneyHandler;
import com.prirerio.android.sdk.payment.tmoney.ICLTMoneyService;
import com.prirerio.android.sdk.paymenthistorydetail.CLPaymentHistoryDetailHandler;
import com.prirerio.android.sdk.paymenthistorydetail.CLPaymentHistoryDetailResponse;
import com.prirerio.android.sdk.paymenthistorydetail.ICLPaymentHistoryDetailService;
import com.prirerio.android.sdk.service.CLPrintAlignEnum;
import com.prirerio.android.sdk.service.CLPrintEnum;

import com.prirerio.android.sdk.CLApplicationState;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.printer.CLPrinterTypeEnum;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLTCashQRResponse;
import com.prirerio.android.sdk.payment.CLTMoneyResponse;
import com.prirerio.android.sdk.payment.noncash.CLPaymentHandler;
import com.prirerio.android.sdk.payment.noncash.ICLPaymentService;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidPaymentHandler;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse;
import com.prirerio.android.sdk.payment.voidpayment.ICLVoidService;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.gateway.PaymentServices;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The payment jobs as the app runs them: CLPaymentHandler / CLVoidPaymentHandler with the app's
 * listeners, against the gateway stand-in with its payment services, after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    private CoreGateway core;
    private PaymentServices payments;
    private Activity activity;
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        core = new CoreGateway();
        payments = PaymentServices.install(core.gateway);
        core.login("kasir01", "123456");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CLApplicationState state = CLApplicationState.getInstance(activity);
        state.setReaderCompanion(null);
        state.setPrinterCompanion(null);
        System.setProperty("prirerio.printer.server.port", "0");
    }

    @After
    public void tearDown() {
        core.stop();
        System.clearProperty("prirerio.printer.server.port");
    }

    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            synchronized (calls) {
                calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            }
            return null;
        });
    }

    /** Runs the main looper until the n-th call of that name has arrived, and returns its argument. */
    private Object await(String name, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                int seen = 0;
                for (Object[] call : calls) {
                    if (call[0].equals(name) && ++seen == n) {
                        return call[1];
                    }
                }
            }
            Thread.sleep(10);
        }
        fail("no " + name + " #" + n + " in " + names());
        return null;
    }

    /** Runs the main looper for a while, for work that ends without a callback to the app. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Object await(String name) throws InterruptedException {
        return await(name, 1);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        synchronized (calls) {
            for (Object[] call : calls) {
                names.add((String) call[0]);
            }
        }
        return names;
    }

    private static void assertError(CLErrorStatus status, Object error) {
        assertEquals(status.getCode(), ((CLErrorResponse) error).getErrorCode());
    }

    private CLPaymentHandler startPayment(boolean bluetooth) throws InterruptedException {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        CLPaymentHandler handler = new CLPaymentHandler(activity, null);
        handler.doConnectLocationProvider();
        handler.doStartPayment(listener(ICLPaymentService.class));
        return handler;
    }

    private static CLPayment payment(String amount, TransactionType type) {
        CLPayment payment = new CLPayment();
        payment.setAmount(amount);
        payment.setTransactionType(type);
        payment.setDescription("Es teh manis 2x");
        return payment;
    }

    @Test
    public void cashPaymentIsApprovedAndRecorded() throws Exception {
        CLPaymentHandler handler = startPayment(false);
        handler.doProceedPayment(payment("25000", TransactionType.CASH));

        CLPaymentResponse response = (CLPaymentResponse) await("onCashPaymentSuccess");
        assertEquals("25000", response.getAmount());
        assertEquals(Integer.valueOf(100), response.getTransactionStatus());
        assertEquals(TransactionType.CASH, response.getTransactionType());
        assertEquals(activity.getString(R.string.payment_status_info) + ": Approved", response.getMessage());
        assertEquals("100", payments.transaction(response.getTransactionId()).get("transactionStatus").getAsString());
        assertEquals(Arrays.asList("START_PAYMENT_CASH"), payments.log());
    }

    @Test
    public void paymentIsRejectedBeforeAnyRequest() throws Exception {
        CLPaymentHandler handler = startPayment(false);
        handler.doProceedPayment(payment("", TransactionType.CASH));
        assertError(CLErrorStatus.AMOUNT_REQUIRED, await("onPaymentError", 1));
        handler.doProceedPayment(payment("1000", null));
        assertError(CLErrorStatus.TRANSACTION_TYPE_REQUIRED, await("onPaymentError", 2));
        // A card payment needs Bluetooth before anything else is checked.
        handler.doProceedPayment(payment("1000", TransactionType.DEBIT));
        assertError(CLErrorStatus.BLUETOOTH_OFF, await("onPaymentError", 3));
        assertTrue(payments.log().isEmpty());
    }

    @Test
    public void cashPaymentRefusedByTheGatewayIsReported() throws Exception {
        CLPaymentHandler handler = startPayment(false);
        payments.refuseNext("START_PAYMENT_CASH");
        handler.doProceedPayment(payment("5000", TransactionType.CASH));
        assertError(CLErrorStatus.REQUEST_FAILED, await("onCashPaymentError"));

        handler.doProceedPayment(payment("5x00", TransactionType.CASH));
        assertEquals(PaymentServices.AMOUNT_NOT_VALID, ((CLErrorResponse) await("onCashPaymentError", 2)).getErrorCode());

        // The gateway ended the session: the payment is unauthorized and the session is dropped.
        core.gateway.revokeSession(CLApplicationState.getInstance(activity).getSessionKey());
        handler.doProceedPayment(payment("5000", TransactionType.CASH));
        assertError(CLErrorStatus.UNAUTHORIZED_USER, await("onCashPaymentError", 3));
        assertNull(CLApplicationState.getInstance(activity).getSessionKey());
    }

    private CLPaymentResponse seededCreditSale() {
        CLPaymentResponse sale = new CLPaymentResponse();
        sale.setTransactionId("T0001");
        sale.setTransactionType(TransactionType.CREDIT);
        return sale;
    }

    @Test
    public void voidReversesTheStoredFailedVoidFirst() throws Exception {
        ICLVoidService voidListener = listener(ICLVoidService.class);
        // The first void reaches the gateway but its reply is lost, and the reversal of it cannot
        // be sent either: the record of the void stays on the device.
        payments.dropReplyOfNext("CONFIRM_VOID");
        payments.refuseNext("REVERSAL");
        new CLVoidPaymentHandler(activity, voidListener).doVoidPayment("admin01", "999999", seededCreditSale());
        assertError(CLErrorStatus.REQUEST_FAILED, await("onVoidPaymentError"));
        assertEquals("102", payments.transaction("T0001").get("transactionStatus").getAsString());

        // While that reversal cannot be sent, the void ends in an error and the record stays.
        payments.refuseNext("REVERSAL");
        new CLVoidPaymentHandler(activity, voidListener).doVoidPayment("admin01", "999999", seededCreditSale());
        assertError(CLErrorStatus.REQUEST_FAILED, await("onVoidPaymentError", 2));

        // The next void first reverses the stored one, then voids again.
        new CLVoidPaymentHandler(activity, voidListener).doVoidPayment("admin01", "999999", seededCreditSale());
        CLVoidResponse voided = (CLVoidResponse) await("onVoidPaymentSuccess");
        assertEquals(activity.getString(R.string.payment_status_info) + ": Voided", voided.getMessage());
        assertEquals("admin01", voided.getClPaymentResponse().getVoidedBy());
        assertEquals(Arrays.asList("CONFIRM_VOID reply lost", "REVERSAL refused", "REVERSAL refused", "REVERSAL", "CONFIRM_VOID"), payments.log());
        assertEquals("102", payments.transaction("T0001").get("transactionStatus").getAsString());

        // Nothing is left to reverse: a third void goes straight to the gateway, which refuses it.
        new CLVoidPaymentHandler(activity, voidListener).doVoidPayment("admin01", "999999", seededCreditSale());
        assertEquals(PaymentServices.INVALID_STATE, ((CLErrorResponse) await("onVoidPaymentError", 3)).getErrorCode());
        assertEquals("CONFIRM_VOID", payments.log().get(5));
    }

    @Test
    public void lostVoidReplyIsReversedAndVoidRulesApply() throws Exception {
        ICLVoidService voidListener = listener(ICLVoidService.class);
        payments.dropReplyOfNext("CONFIRM_VOID");
        new CLVoidPaymentHandler(activity, voidListener).doVoidPayment("admin01", "999999", seededCreditSale());
        await("onVoidPaymentSuccess");
        // The void of whose outcome nothing came back is reversed, so the sale stands.
        assertEquals(Arrays.asList("CONFIRM_VOID reply lost", "REVERSAL"), payments.log());
        assertEquals("100", payments.transaction("T0001").get("transactionStatus").getAsString());

        // A cashier without void permission, and the checks made before any request.
        CLVoidPaymentHandler handler = new CLVoidPaymentHandler(activity, voidListener);
        handler.doVoidPayment("kasir03", "112233", seededCreditSale());
        assertError(CLErrorStatus.APPLICATION_MOBILE_USER_NO_VOID_AND_SETTLEMENT_PERMISSION, await("onVoidPaymentError", 1));
        handler.doVoidPayment("", "999999", seededCreditSale());
        assertError(CLErrorStatus.USERNAME_REQUIRED, await("onVoidPaymentError", 2));
        CLPaymentResponse noId = seededCreditSale();
        noId.setTransactionId("");
        handler.doVoidPayment("admin01", "999999", noId);
        assertError(CLErrorStatus.TRANSACTION_ID_REQUIRED, await("onVoidPaymentError", 3));
        CLPaymentResponse cash = seededCreditSale();
        cash.setTransactionType(TransactionType.CASH);
        handler.doVoidPayment("admin01", "999999", cash);
        assertError(CLErrorStatus.CASH_CANNOT_BE_VOIDED, await("onVoidPaymentError", 4));
        assertEquals("100", payments.transaction("T0001").get("transactionStatus").getAsString());
    }

    @Test
    public void cashReceiptIsPrintedOnANetworkDatecsPrinter() throws Exception {
        try (FakeNetworkPrinter printer = new FakeNetworkPrinter("DPP-350")) {
            CLPrinterCompanion companion = new CLPrinterCompanion();
            companion.setCompanionName("DPP-350");
            companion.setBtAddress(printer.address());
            companion.setCLPrinterTypeEnum(CLPrinterTypeEnum.DATEC_350_PRINTER);
            CLApplicationState.getInstance(activity).setPrinterCompanion(companion);

            CLPaymentHandler handler = startPayment(true);
            CLPrinterCompanion connected = (CLPrinterCompanion) await("onPrinterSuccess");
            assertEquals(activity.getString(R.string.printer_connected), connected.getMessage());
            assertTrue(companion.isConnected());

            handler.doProceedPayment(payment("42000", TransactionType.CASH));
            CLPaymentResponse paid = (CLPaymentResponse) await("onCashPaymentSuccess");
            handler.doPrint(paid);
            CLPrinterCompanion printed = (CLPrinterCompanion) await("onPrinterSuccess", 2);
            assertEquals(activity.getString(R.string.printing_finished), printed.getMessage());
            long end = System.currentTimeMillis() + 5000;
            while (!printer.printed().contains("{feed") && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            String receipt = printer.printed();
            assertTrue(receipt, receipt.contains("CASH RECEIPT"));
            assertTrue(receipt, receipt.contains("Toko Sinar Jaya"));
            assertTrue(receipt, receipt.contains(paid.getTransactionId()));
            assertTrue(receipt, receipt.contains("42.000") || receipt.contains("42,000"));
        }
    }

    @Test
    public void freeTextTMoneyReceiptAndQrArePrintedOnADatecsPrinter() throws Exception {
        try (FakeNetworkPrinter printer = new FakeNetworkPrinter("DPP-250")) {
            useNetworkPrinter(printer, "DPP-250", CLPrinterTypeEnum.DATEC_250_PRINTER);
            CLPaymentHandler handler = startPayment(true);
            await("onPrinterSuccess");
            Bitmap qr = Bitmap.createBitmap(21, 21, Bitmap.Config.ARGB_8888);
            qr.eraseColor(Color.BLACK);
            ArrayList<CLPrintObject> lines = new ArrayList<>();
            lines.add(printObject("Warung Kopi", CLPrintEnum.TITLE, null));
            lines.add(printObject("Kopi susu[t]15.000", CLPrintEnum.NORMAL, null));
            lines.add(printObject(null, CLPrintEnum.QR_CODE, qr));
            handler.doPrintFreeText(lines);
            assertEquals(activity.getString(R.string.printing_finished), ((CLPrinterCompanion) await("onPrinterSuccess", 2)).getMessage());
            String text = receipt(printer, 1);
            assertTrue(text, text.contains("Warung Kopi") && text.contains("{image 384x384"));
            assertTrue(text, text.contains(String.format("%-21s%21s", "Kopi susu", "15.000")));

            // A paid T-Money invoice, printed from its sales history detail.
            handler.doProceedTMoneyPayment(payment("15000", null));
            CLTMoneyResponse invoice = (CLTMoneyResponse) await("onTMoneySuccess");
            payments.payQr(invoice.getTransactionId());
            new CLPaymentHistoryDetailHandler(activity, listener(ICLPaymentHistoryDetailService.class))
                    .doGetSalesHistoryDetail(invoice.getTransactionId());
            CLPaymentResponse paid = ((CLPaymentHistoryDetailResponse) await("onSalesHistoryDetailSuccess")).getPaymentResponse();
            handler.doPrint(paid);
            await("onPrinterSuccess", 3);
            text = receipt(printer, 2);
            assertTrue(text, text.contains("BUKTI PEMBAYARAN") && text.contains("15,000"));

            // The invoice's QR code, through the T-Money handler's own printer connection.
            CLTMoneyHandler tMoney = new CLTMoneyHandler(activity, listener(ICLTMoneyService.class));
            tMoney.doResumeTMoneyHandler();
            await("onPrintingSuccess");
            tMoney.doPrintQR(qr);
            await("onPrintingSuccess", 2);
            assertTrue(receipt(printer, 3).contains("{image 256x256"));
        }
    }

    private static CLPrintObject printObject(String text, CLPrintEnum format, Bitmap bitmap) {
        CLPrintObject printObject = new CLPrintObject();
        printObject.setFreeText(text);
        printObject.setFormat(format);
        printObject.setAlign(CLPrintAlignEnum.CENTER);
        printObject.setBitmap(bitmap);
        return printObject;
    }

    @Test
    public void printingWithoutAPairedPrinterIsAnError() throws Exception {
        CLPaymentHandler handler = startPayment(true);
        assertError(CLErrorStatus.NO_READER_PAIRED, await("onReaderError"));
        assertError(CLErrorStatus.NO_PRINTER_PAIRED, await("onPrinterError"));
        handler.doPrintFreeText(new ArrayList<CLPrintObject>());
        assertError(CLErrorStatus.NO_PRINTER_PAIRED, await("onPrinterError", 2));
        assertNull(CLApplicationState.getInstance(activity).getPrinterCompanion());
        assertFalse(names().contains("onPrinterSuccess"));
    }

    @Test
    public void tCashQrIsCreatedThenCheckedUntilPaid() throws Exception {
        CLPaymentHandler handler = startPayment(false);
        handler.doProceedTCashQRPayment(payment("30000", null));
        CLTCashQRResponse qr = (CLTCashQRResponse) await("onTCashQRSuccess");
        assertEquals("TCASH_QR|M001|" + qr.getTransactionId() + "|30000", qr.getQrCodeContent());

        handler.doCheckTCashQRStatus(qr);
        assertEquals(PaymentServices.INVALID_STATE, ((CLErrorResponse) await("onCheckTCashQRStatusError")).getErrorCode());
        payments.payQr(qr.getTransactionId());
        handler.doCheckTCashQRStatus(qr);
        CLTCashQRResponse paid = (CLTCashQRResponse) await("onCheckTCashQRStatusSuccess");
        assertEquals(Integer.valueOf(100), paid.getTransactionStatus());
        assertEquals("30000", paid.getAmount());

        handler.doCheckTCashQRStatus(null);
        assertError(CLErrorStatus.TCASH_QR_RESPONSE_REQUIRED, await("onCheckTCashQRStatusError", 2));
        handler.doProceedTCashQRPayment(payment("", null));
        assertError(CLErrorStatus.AMOUNT_REQUIRED, await("onTCashQRError"));
    }

    @Test
    public void tMoneyInvoiceIsCreatedCheckedAndCancelled() throws Exception {
        CLPaymentHandler handler = startPayment(false);
        handler.doProceedTMoneyPayment(payment("15000", null));
        CLTMoneyResponse invoice = (CLTMoneyResponse) await("onTMoneySuccess");
        handler.doCheckTMoneyStatus(invoice);
        assertEquals("Created", ((CLTMoneyResponse) await("onCheckTMoneyStatusSuccess")).getInvoiceStatus());
        payments.payQr(invoice.getTransactionId());
        handler.doCheckTMoneyStatus(invoice);
        CLTMoneyResponse paid = (CLTMoneyResponse) await("onCheckTMoneyStatusSuccess", 2);
        assertEquals("15000", paid.getAmount());

        handler.doProceedTMoneyPayment(payment("8000", null));
        CLTMoneyResponse second = (CLTMoneyResponse) await("onTMoneySuccess", 2);
        handler.doCancelTMoney(second);
        assertEquals("101", ((CLTMoneyResponse) await("onCancelTMoneySuccess")).getInvoiceStatus());
        assertEquals("101", payments.transaction(second.getTransactionId()).get("transactionStatus").getAsString());
        handler.doCheckTMoneyStatus(second);
        assertEquals("Expired", ((CLTMoneyResponse) await("onCheckTMoneyStatusSuccess", 3)).getInvoiceStatus());

        handler.doCancelTMoney(null);
        assertError(CLErrorStatus.TMONEY_RESPONSE_REQUIRED, await("onCancelTMoneyError"));
    }

    private static final String SVG_SIGNATURE =
            "<svg xmlns=\"http://www.w3.org/2000/svg\"><path stroke-width=\"2\" d=\"M10 10 L60 40 L90 15\"/></svg>";

    /** An iCMP reader paired over Bluetooth, its PCL service bound, connected as the app starts payments. */
    private CLPaymentHandler startWithReader(String serial) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB");
        shadowOf(reader).setName("iCMP-122");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(reader)));
        PclService.simulateReader(serial);
        PclService service = Robolectric.setupService(PclService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, PclService.class), service.onBind(null));
        CLPaymentHandler handler = startPayment(true);
        CLReaderCompanion connected = (CLReaderCompanion) await("onReaderSuccess", 2);
        assertTrue(connected.isConnected());
        assertEquals(serial, connected.getSerialNumber());
        return handler;
    }

    private void useNetworkPrinter(FakeNetworkPrinter printer, String name, CLPrinterTypeEnum type) {
        CLPrinterCompanion companion = new CLPrinterCompanion();
        companion.setCompanionName(name);
        companion.setBtAddress(printer.address());
        companion.setCLPrinterTypeEnum(type);
        CLApplicationState.getInstance(activity).setPrinterCompanion(companion);
    }

    /** Waits until the printer has been sent a whole receipt (ending with the paper feed). */
    private static String receipt(FakeNetworkPrinter printer, int feeds) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (printer.printed().split("\\{feed", -1).length <= feeds && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return printer.printed();
    }

    private static CLPayment card(String amount, TransactionType type, CLVerificationMode mode) {
        CLPayment payment = payment(amount, type);
        payment.setVerificationMode(mode);
        payment.setSecurityType(JSONServiceDTO.SECURITY_TYPE.EMV);
        return payment;
    }

    @Test
    public void swipedCardWithPinIsApprovedAndPrinted() throws Exception {
        FakeNetworkPrinter printer = new FakeNetworkPrinter("DPP-350");
        useNetworkPrinter(printer, "DPP-350", CLPrinterTypeEnum.DATEC_350_PRINTER);
        CLPaymentHandler handler = startWithReader("WP2P-000123");
        PclService.presentCard("4111111111111111", "3012", false);
        handler.doProceedPayment(card("150000", TransactionType.CREDIT, CLVerificationMode.PIN));
        assertEquals(activity.getString(R.string.please_insert_card), ((CLPaymentResponse) await("onInsertCreditCard")).getMessage());

        CLPaymentResponse paid = (CLPaymentResponse) await("onPaymentSuccess");
        assertEquals(Integer.valueOf(100), paid.getTransactionStatus());
        assertEquals("411111******1111", paid.getCardNo());
        assertEquals(Arrays.asList("INIT_PAYMENT", "START_PAYMENT"), payments.log());
        assertEquals("100", payments.transaction(paid.getTransactionId()).get("transactionStatus").getAsString());

        // The PIN receipt of the acquiring bank: its logo, then the sale without a signature line.
        handler.doPrint(paid);
        await("onPrinterSuccess", 2);
        String receipt = receipt(printer, 1);
        assertTrue(receipt, receipt.contains("{image 96x24"));
        assertTrue(receipt, receipt.contains("411111******1111") || receipt.contains("1111"));
        assertTrue(receipt, receipt.contains(paid.getApprovalCode()));
        printer.close();

        // The next sale ends at the reader (no card): the finished sale is not reversed.
        handler.doProceedPayment(card("9000", TransactionType.CREDIT, CLVerificationMode.PIN));
        assertEquals(activity.getString(R.string.reader_waiting_timeout), ((CLErrorResponse) await("onPaymentError")).getErrorMessage());
        assertEquals(Arrays.asList("INIT_PAYMENT", "START_PAYMENT"), payments.log());
    }

    @Test
    public void cardSaleCarriesTheMerchantsBankAndTheClientsTimeZone() throws Exception {
        // Admin, PIN, reader, merchant, bank, and the mark of that bank's receipt layout.
        String[][] merchants = {
                {"admin02", "888888", "WP2P-000999", "Warung Dua", "Bank BNI", "{h}{b}SALE{/b}{/h}"},
                {"admin03", "777777", "WP2P-000777", "Kedai Tiga", "Maybank", "=NO SIGNATURE REQUIRED="}};
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
        try {
            for (String[] merchant : merchants) {
                core.login(merchant[0], merchant[1]);
                calls.clear();
                CLApplicationState.getInstance(activity).setReaderCompanion(null);
                FakeNetworkPrinter printer = new FakeNetworkPrinter("DPP-350");
                useNetworkPrinter(printer, "DPP-350", CLPrinterTypeEnum.DATEC_350_PRINTER);
                CLPaymentHandler handler = startWithReader(merchant[2]);
                PclService.presentCard("5500000000000004", "3012", false);
                handler.doProceedPayment(card("40000", TransactionType.DEBIT, CLVerificationMode.PIN));
                CLPaymentResponse paid = (CLPaymentResponse) await("onPaymentSuccess");
                assertEquals(merchant[4], paid.getBankName());
                // The receipt takes the bank's layout, with its logo, and the request's zone
                handler.doPrint(paid);
                await("onPrinterSuccess", 2);
                String receipt = receipt(printer, 1);
                assertTrue(receipt, receipt.contains(merchant[3]) && receipt.contains(merchant[5]));
                // The merchant's name has a line of its own.
                assertTrue(receipt, receipt.replace("{/s}{/h}", "").contains(merchant[3] + "{br}"));
                assertTrue(receipt, receipt.contains("{image 96x24") && receipt.contains("(GMT+09:00)"));
                printer.close();
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void insertedCardWithSignatureIsConfirmedTcAdvisedAndPrinted() throws Exception {
        FakeNetworkPrinter printer = new FakeNetworkPrinter("DPP-250");
        useNetworkPrinter(printer, "DPP-250", CLPrinterTypeEnum.DATEC_250_PRINTER);
        CLPaymentHandler handler = startWithReader("WP2P-000123");
        PclService.presentCard("5500000000000004", "3012", true);
        handler.doProceedPayment(card("82000", TransactionType.DEBIT, CLVerificationMode.SIGNATURE));
        await("onInsertOrSwipeDebitCard");

        CLPaymentResponse pending = (CLPaymentResponse) await("onProvideSignatureRequest");
        assertEquals(Integer.valueOf(103), pending.getTransactionStatus());
        // The reader got the issuer script with the host response code and the approval code.
        long end = System.currentTimeMillis() + 5000;
        while (PclService.getLastIssuerScript() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        String script = CLHexUtil.byteArrayToHexString(PclService.getLastIssuerScript()).toUpperCase();
        assertTrue(script, script.startsWith("FD") && script.contains("8A023030"));
        handler.doProceedSignature("");
        assertError(CLErrorStatus.REQUEST_FAILED, await("onProvideSignatureError"));

        handler.doProceedSignature(SVG_SIGNATURE);
        CLPaymentResponse done = (CLPaymentResponse) await("onPaymentSuccess", 2);
        assertEquals(Integer.valueOf(100), done.getTransactionStatus());
        assertEquals(320, done.getSignature().getWidth());
        assertEquals(Arrays.asList("INIT_PAYMENT", "START_PAYMENT", "CONFIRM_SIGNATURE", "TC_ADVICE"), payments.log());
        assertEquals("100", payments.transaction(done.getTransactionId()).get("transactionStatus").getAsString());

        // The signed receipt: bank logo, sale, then the 320 x 320 signature image.
        handler.doPrint(done);
        await("onPrinterSuccess", 2);
        String receipt = receipt(printer, 1);
        assertTrue(receipt, receipt.contains("{image 96x24"));
        assertTrue(receipt, receipt.contains("{image 320x320"));
        assertTrue(receipt, receipt.contains("SALE"));
        printer.close();
    }

    @Test
    public void lostStartPaymentReplyIsReversedAndAStoredSaleBeforeTheNext() throws Exception {
        CLPaymentHandler handler = startWithReader("WP2P-000123");
        PclService.presentCard("4111111111111111", "3012", false);
        payments.dropReplyOfNext("START_PAYMENT");
        handler.doProceedPayment(card("50000", TransactionType.CREDIT, CLVerificationMode.PIN));
        CLErrorResponse reversed = (CLErrorResponse) await("onPaymentError");
        assertEquals(101, reversed.getErrorCode());
        assertEquals(activity.getString(R.string.payment_status_info) + ": Reversed", reversed.getErrorMessage());

        // This time the reversal cannot be sent: the sale stays stored and is reversed before the next one.
        PclService.presentCard("4111111111111111", "3012", false);
        payments.dropReplyOfNext("START_PAYMENT");
        payments.refuseNext("REVERSAL");
        handler.doProceedPayment(card("60000", TransactionType.CREDIT, CLVerificationMode.PIN));
        long end = System.currentTimeMillis() + 20000;
        while (!payments.log().contains("REVERSAL refused") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The refusal reaches the app, which ends the transaction on the reader (no app callback).
        settle();
        // So does a refused reversal before the next sale: it is not sent again at once.
        PclService.presentCard("4111111111111111", "3012", false);
        payments.refuseNext("REVERSAL");
        handler.doProceedPayment(card("65000", TransactionType.CREDIT, CLVerificationMode.PIN));
        end = System.currentTimeMillis() + 20000;
        while (payments.log().size() < 7 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        settle();
        PclService.presentCard("4111111111111111", "3012", false);
        handler.doProceedPayment(card("70000", TransactionType.CREDIT, CLVerificationMode.PIN));
        CLPaymentResponse paid = (CLPaymentResponse) await("onPaymentSuccess");
        assertEquals("70000", paid.getAmount());
        assertEquals(Arrays.asList("INIT_PAYMENT", "START_PAYMENT reply lost", "REVERSAL",
                "INIT_PAYMENT", "START_PAYMENT reply lost", "REVERSAL refused", "REVERSAL refused",
                "REVERSAL", "INIT_PAYMENT", "START_PAYMENT"), payments.log());
        List<String> statuses = new ArrayList<>();
        for (JsonObject t : core.gateway.transactions()) {
            if (t.has("transactionRequestID")) {
                statuses.add(t.get("amountAuthorized").getAsString() + "=" + t.get("transactionStatus").getAsString());
            }
        }
        assertEquals(Arrays.asList("50000=101", "60000=101", "70000=100"), statuses);
    }

    @Test
    public void cardPaymentsEndingBeforeApproval() throws Exception {
        CLPaymentHandler handler = startWithReader("WP2P-000123");
        // No card is presented: the reader times out before any request.
        handler.doProceedPayment(card("10000", TransactionType.CREDIT, CLVerificationMode.PIN));
        CLErrorResponse timeout = (CLErrorResponse) await("onPaymentError");
        assertEquals(activity.getString(R.string.reader_waiting_timeout), timeout.getErrorMessage());
        assertTrue(payments.log().isEmpty());

        // A declined card.
        payments.declineCard("4000000000000002");
        PclService.presentCard("4000000000000002", "3012", false);
        handler.doProceedPayment(card("20000", TransactionType.CREDIT, CLVerificationMode.PIN));
        CLErrorResponse declined = (CLErrorResponse) await("onPaymentError", 2);
        assertEquals(PaymentServices.TRANSACTION_DECLINED, declined.getErrorCode());
        assertEquals(5, declined.getHostErrorCode());

        // An expired card, then a payment without a verification mode.
        PclService.presentCard("4111111111111111", "1901", false);
        handler.doProceedPayment(card("30000", TransactionType.CREDIT, CLVerificationMode.PIN));
        assertEquals(activity.getString(R.string.expired_card), ((CLErrorResponse) await("onPaymentError", 3)).getErrorMessage());
        handler.doProceedPayment(card("30000", TransactionType.CREDIT, null));
        assertError(CLErrorStatus.VERIFICATION_MODE_REQUIRED, await("onPaymentError", 4));
        assertEquals(Arrays.asList("INIT_PAYMENT", "START_PAYMENT"), payments.log());
    }

    @Test
    public void readerNotLinkedToTheMerchantIsRefused() throws Exception {
        CLPaymentHandler handler = startWithReader("ICMP-777");
        PclService.presentCard("4111111111111111", "3012", false);
        handler.doProceedPayment(card("10000", TransactionType.CREDIT, CLVerificationMode.PIN));
        await("onInsertCreditCard");
        // INIT_PAYMENT is refused; the reader is marked disconnected and shows the failure.
        long end = System.currentTimeMillis() + 20000;
        while (CLApplicationState.getInstance(activity).getReaderCompanion().isConnected() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        settle();
        assertFalse(CLApplicationState.getInstance(activity).getReaderCompanion().isConnected());
        assertTrue(payments.log().isEmpty());
    }

    private CLPaymentHandler startWithWisePad(String btAddress) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice wisePad = ShadowBluetoothDevice.newInstance("00:11:22:33:CC:DD");
        shadowOf(wisePad).setName("CP100P-01");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(wisePad)));
        BBDeviceController.simulateDevice(btAddress, "WP2P-000123");
        return startPayment(true);
    }

    @Test
    public void hybridWisePadReadsTheCardAndPrintsTheReceipt() throws Exception {
        CLPaymentHandler handler = startWithWisePad("00:11:22:33:CC:DD");
        // The WisePad is both reader and printer: both connect over its one link.
        assertTrue(((CLReaderCompanion) await("onReaderSuccess", 2)).isConnected());
        assertTrue(((CLPrinterCompanion) await("onPrinterSuccess", 2)).isConnected());
        assertTrue(CLApplicationState.getInstance(activity).getReaderCompanion().isHybrid());
        settle();
        assertEquals("WP2P-000123", CLApplicationState.getInstance(activity).getReaderCompanion().getSerialNumber());

        BBDeviceController.presentCard("5500000000000004", "3012", true);
        handler.doProceedPayment(card("64000", TransactionType.DEBIT, CLVerificationMode.PIN));
        assertEquals(activity.getString(R.string.remove_card), ((CLPaymentResponse) await("onPaymentSuccess")).getMessage());
        CLPaymentResponse paid = (CLPaymentResponse) await("onPaymentSuccess", 2);
        assertEquals(Integer.valueOf(100), paid.getTransactionStatus());
        assertEquals("550000******0004", paid.getCardNo());
        assertEquals(Arrays.asList("INIT_PAYMENT", "START_PAYMENT", "TC_ADVICE"), payments.log());

        handler.doPrint(paid);
        assertEquals(activity.getString(R.string.printing_finished), ((CLPrinterCompanion) await("onPrinterSuccess", 3)).getMessage());
        String receipt = new String(BBDeviceController.printed.get(0), StandardCharsets.ISO_8859_1);
        assertTrue(receipt, receipt.contains(paid.getApprovalCode()));

        // A swiped card in SIGNATURE mode waits for the signature, then ends approved.
        BBDeviceController.presentCard("4111111111111111", "3012", false);
        handler.doProceedPayment(card("30000", TransactionType.CREDIT, CLVerificationMode.SIGNATURE));
        assertEquals(Integer.valueOf(103), ((CLPaymentResponse) await("onProvideSignatureRequest")).getTransactionStatus());
        handler.doProceedSignature(SVG_SIGNATURE);
        assertEquals(Integer.valueOf(100), ((CLPaymentResponse) await("onPaymentSuccess", 3)).getTransactionStatus());

        // A card the host declines ends the sale with the host's answer.
        payments.declineCard("4000000000000002");
        BBDeviceController.presentCard("4000000000000002", "3012", false);
        handler.doProceedPayment(card("20000", TransactionType.CREDIT, CLVerificationMode.PIN));
        CLErrorResponse declined = (CLErrorResponse) await("onPaymentError");
        assertEquals(PaymentServices.TRANSACTION_DECLINED, declined.getErrorCode());
    }

    @Test
    public void hybridWisePadOutOfReachIsAReaderAndPrinterError() throws Exception {
        startWithWisePad(null);
        assertError(CLErrorStatus.READER_ERROR, await("onReaderError"));
        assertError(CLErrorStatus.PRINTER_ERROR, await("onPrinterError"));
        assertEquals(CLPrinterTypeEnum.BBPOS_PRINTER, CLApplicationState.getInstance(activity).getPrinterCompanion().getCLPrinterTypeEnum());
    }
}
