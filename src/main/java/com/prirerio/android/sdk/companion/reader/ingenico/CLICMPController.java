/*
 * Runs card payments on a Bluetooth card reader through a bound PCL service. startConnection
 * activates the paired reader, then starts and binds the service, while a broadcast receiver and a
 * background serial-number task keep the reader companion's state current. A payment opens a local
 * bridge on port 8888. When the bridge client is ready, onClientIsReady sends a hex card request
 * through runDoTransactionEx, and the reader's reply reaches the payment flow through
 * onInitPayment. After the host answers, closeBridgeConnection sends an issuer script for an
 * inserted card, or tears the bridge down for a swipe, and the outcome goes to the reader display.
 * The flags isDipCard, isTransactionExSucceed and isStartPaymentError carry state between these
 * callbacks, and a delayed Handler runnable stands in for reader replies that never come.
 */
package com.prirerio.android.sdk.companion.reader.ingenico;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.companion.reader.ICLReaderConnection;
import com.prirerio.android.sdk.companion.reader.ICLReaderController;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.payment.noncash.ICLPaymentFlow;
import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.prirerio.android.sdk.util.encryption.CLHexUtil;
import com.alnolix.pclservice.PclService;
import com.alnolix.pclservice.TransactionIn;
import com.alnolix.pclservice.TransactionOut;
import com.alnolix.pclutilities.PclUtilities;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CLICMPController implements ICLReaderController, CLCommonActivityInterface, ICLBridgerServerCallback, ICLTransactionExResult {

    /**
     * Hex string appended as the closing element of the remove-card request and of every display
     * message built below.
     */
    private static String DD24 = "DD2438353662343064652D653738332D346536362D623330612D636239386661363566333061";
    private static final String REMOVE_CARD_REQUEST =
            "FC29DC0149" + DD24;

    /**
     * PIN_REQUEST and SIGNATURE_REQUEST differ only in the value after DF920401 (02 versus 01).
     * onClientIsReady picks one by verification mode and appends a 12-digit amount and a
     * transaction title.
     */
    private static String
            PIN_REQUEST =
            "FC4CDC0146DD2430666130363734612D643532652D346462372D623138662D373134363535383861613166DF92040102DF920606";

    private static String
            SIGNATURE_REQUEST =
            "FC4CDC0146DD2430666130363734612D643532652D346462372D623138662D373134363535383861613166DF92040101DF920606";

    /**
     * Each title is DF9207, a length byte of 10 (16 bytes) and then 32 hex digits;
     * getHexTransactionName picks one by transaction name.
     */
    private static String SALE_TITLE = "DF92071020202020202053414C45202020202020";
    private static String CARD_VER_TITLE = "DF92071020202020434152442056455220202020";
    private static String COMPLETION_TITLE = "DF920710202020434F4D504C4554494F4E202020";
    private static String BILL_TITLE = "DF92071020202020205441474948414E20202020";

    /**
     * FC and DC014C open every display message. Each line tag declares 16 bytes, so any value
     * placed after a line tag must be exactly 32 hex digits.
     */
    private static String FC = "FC";
    private static String DC014C = "DC014C";
    private static String FIRST_LINE = "DF920910";
    private static String SECOND_LINE = "DF920A10";
    private static String THIRD_LINE = "DF920B10";
    private static String FOURTH_LINE = "DF920C10";
    private static String BEEP_ON = "DF920D0101";
    private static String BEEP_OFF = "DF920D0100";
    /**
     * Fixed 32-hex-digit line values that fill one 16-byte display line each.
     */
    private static String TRANSAKSI = "202020205452414E53414B5349202020";
    private static String BERHASIL = "20202020424552484153494C20202020";
    private static String GAGAL = "202020202020474147414C2020202020";
    private static String APP_CODE = "2020202041505020434F44453A202020";
    private static String ERR_CODE = "2020202045525220434F44453A202020";

    /**
     * parseReaderResponse compares its result against SUCCESS_TAG. Any other status, or
     * "ipek_null", is treated as a failure.
     */
    private static String SUCCESS_TAG = "00000000";
    private static String ERR_TAG = "ce04";
    /**
     * Passed as requestType with each runDoTransactionEx call: 0x2e for the card request, 0x32 for
     * the eject request, 0x33 for the result display.
     */
    protected static int CARD_REQUEST_CODE = 0x2e;
    protected static int REMOVE_CARD_REQUEST_CODE = 0x32;
    protected static int DISPLAY_TRANSACTION_RESULT_CODE = 0x33;

    /**
     * Set by FullSerialNumberTask from the first four bytes of the serial buffer, read as a
     * little-endian int.
     */
    int SN;

    /**
     * Built with the same pairing file name that is passed to the service intents; startConnection
     * activates the reader's Bluetooth address through it.
     */
    private final PclUtilities mPclUtil;


    private Context context;
    private CLReaderCompanion readerCompanion;
    private ICLReaderConnection readerConnection;
    private PclServiceConnection mServiceConnection;

    private PclService mPclService = null;
    private StateReceiver m_StateReceiver = null;

    private boolean mServiceStarted;
    private boolean mBound = false;
    private boolean isDipCard;
    private boolean isManualClose;
    private boolean isTransactionExSucceed;
    private boolean isStartPaymentError;
    private String readerResponse;
    private CLPayment payment;
    private Handler mHandler;
    private int checkReadeOnInterval = 5000;
    private int responseInterval = 150000;
    /**
     * Delay in milliseconds before transactionExChecker fires, if no reader callback cancels it
     * first.
     */
    private int transactionExInterval = 30000;
    private FullSerialNumberTask fullSerialNumberTask = null;
    private JSONServiceDTO serviceResponse;
    private ICLPaymentFlow transactionFlow;
    private long startSession;
    /**
     * Replaced by openBridgeServer on each payment. This initial instance is the one that writes
     * and onDestroy reach if no bridge was opened yet.
     */
    private CLBridgeServer bridgeServer = new CLBridgeServer();

    /**
     * new Handler() binds to the calling thread's Looper, so the controller must be built on a
     * thread that has one; transactionExChecker then runs on that thread.
     */
    public CLICMPController(Context mContext) {
        context = mContext;
        mPclUtil = new PclUtilities(context, context.getPackageName(), "pairing_addr.txt");
        mHandler = new Handler();
    }

    /**
     * Only this constructor sets transactionFlow, which the transaction callbacks call into.
     */
    public CLICMPController(Context mContext, ICLPaymentFlow mTransactionPayment) {
        this(mContext);
        transactionFlow = mTransactionPayment;
    }


    /**
     * Timeout fallback, armed by closeBridgeConnection on the card-insert path and by
     * removeCardCommand. If onTransactionRemoveCard, onClientReadyTobeClosed or
     * onTransactionExFailed do not cancel it in time, it reports the result itself: display plus
     * TC advice on success, and display plus an optional error on failure.
     */
    Runnable transactionExChecker = new Runnable() {
        @Override
        public void run() {
            // Both startTransactionExTask callers can post this runnable, and removeCallbacks
            // drops every pending copy, so it does not fire twice.
            stopTransactionExTask();
            if (isTransactionExSucceed) {
                if (payment.getVerificationMode() == CLVerificationMode.PIN) {
                    displayTransactionStatus(serviceResponse);
                } else {
                    transactionFlow.onTcAdvice();
                }
            } else {
                displayTransactionStatus(serviceResponse);
                if (isStartPaymentError)
                    transactionFlow.onTransactionError();
            }
        }
    };

    /**
     * Each call queues another posting, and stopTransactionExTask clears them all.
     */
    private void startTransactionExTask() {
        mHandler.postDelayed(transactionExChecker, transactionExInterval);
    }

    private void stopTransactionExTask() {
        mHandler.removeCallbacks(transactionExChecker);
    }


    /*** BLUETOOTH STATES *****/

    @Override
    public void startConnection(CLReaderCompanion mReaderCompanion) {
        // Stored before anything else because onServiceConnected, onStateChanged and
        // FullSerialNumberTask all dereference readerCompanion. registerReceiver must already have
        // set readerConnection, since it is used here.
        readerCompanion = mReaderCompanion;
        if (mReaderCompanion.isConnected()) {
            readerConnection.onReaderConnected(readerCompanion);
        }
        // The reader is activated before the service starts and before the bind, so the service
        // finds the pairing when it comes up.
        mPclUtil.ActivateCompanion(mReaderCompanion.getBtAddress());
        startPclService();
        initService();
    }

    @Override
    public void closeReaderConnection() {
        // isManualClose is passed to onReaderDisconnected so the listener can tell a requested
        // close from a dropped link.
        isManualClose = true;
        stopPclService(context);
    }

    @Override
    public void removeCard() {
        /*** not used ***/
    }

    @Override
    public void cancelTransaction(JSONServiceDTO responseContainer) {
        // Forcing the card-insert path makes closeBridgeConnection write an issuer script and arm
        // the timeout after cancelTransaction has already sent the failed script.
        isDipCard = true;
        cancelTransaction();
        closeBridgeConnection();
    }

    @Override
    public void proceedTransactionError(JSONServiceDTO response) {
        // isStartPaymentError makes onBridgeServerClosed and transactionExChecker call
        // onTransactionError after showing the status.
        isStartPaymentError = true;
        serviceResponse = response;
        closeBridgeConnection();
    }

    private void cancelTransaction() {
        isTransactionExSucceed = false;
        // Writes the minimal failed script built by constructFailedIssuerScript to the bridge
        // client.
        bridgeServer.writeIssuerScriptThread(constructFailedIssuerScript());
    }

    @Override
    public void exitApplication(Context context) {
        // cancel(true) interrupts the serial-number task; doInBackground skips the service call
        // once isCancelled is true.
        if (fullSerialNumberTask != null) fullSerialNumberTask.cancel(true);
        stopPclService(context);
    }

    @Override
    public void getSerialNumber() {
        // A new task is created each time because an AsyncTask instance can execute only once.
        fullSerialNumberTask = new FullSerialNumberTask();
        fullSerialNumberTask.execute();
    }

    @Override
    public void checkConnectionStatus(String printerBtAddress) {
        /*** not used ***/
    }

    @Override
    public void registerReceiver(ICLReaderConnection mReaderConnection) {
        // Must run before startConnection, because readerConnection is used there and in every
        // state callback.
        readerConnection = mReaderConnection;
        initStateReceiver();
    }

    @Override
    public void unRegisterReceiver(String readerBtAddress) {
        // The state receiver is released before unbinding, so no broadcast arrives while the
        // service is going away.
        releaseStateReceiver();
        releaseService(context);
    }

    /*** END OF BLUETOOTH STATES *****/


    /*** TRANSACTION STATES *****/

    @Override
    public void startNonCashTransaction(CLPayment clPayment) {
        try {
            // Later steps read this copy: onClientIsReady for the amount, title and verification
            // mode, and the result callbacks for the mode.
            payment = (CLPayment) clPayment.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Start time that proceedFailedResponse uses to log how long the reader was waited on.
        startSession = System.currentTimeMillis();
        // Each transaction starts as a swipe without error; a dip or an error sets these again.
        isDipCard = false;
        isStartPaymentError = false;
        // Opens the bridge only if the companion reports connected and a serial number is known.
        // Otherwise nothing further happens for this payment.
        openBridgeConnection();
    }

    @Override
    public void transactionSuccess(JSONServiceDTO responseContainer) {
        // transactionSuccess and transactionFailed do the same thing; closeBridgeConnection
        // decides the outcome from which fields of the response are set.
        serviceResponse = responseContainer;
        closeBridgeConnection();
    }

    @Override
    public void transactionFailed(JSONServiceDTO hostResponse) {
        serviceResponse = hostResponse;
        closeBridgeConnection();
    }

    @Override
    public void displaySignatureTransactionResult() {
        displayTransactionStatus(serviceResponse);
    }

    @Override
    public void cancelReadingCheckingHandler() {
        /*** not used ***/
    }

    /**
     * Sets isTransactionExSucceed from serviceResponse: true only when transaction detail is
     * present. A null response, or one with neither detail nor error, counts as failed.
     */
    private void closeBridgeConnection() {
        String issuerScript;

        if (isDipCard) {

            if (serviceResponse == null) {
                isTransactionExSucceed = false;
                issuerScript = constructFailedIssuerScript();
            } else if (serviceResponse.getTransactionDetail() != null) {
                isTransactionExSucceed = true;
                // An empty response container means no bit 55 data, so the script carries a zero
                // length after DF9201.
                if (TextUtils.isEmpty(serviceResponse.getResponseContainer()))
                    issuerScript = constructSuccessIssuerScriptWithoutBit55(serviceResponse);
                else
                    issuerScript = constructSuccessIssuerScriptWithBit55(serviceResponse);
            } else if (serviceResponse.getError() != null) {
                isTransactionExSucceed = false;
                // Without a host response code there is nothing for the 8A02 element, so the
                // minimal failed script is sent.
                if (serviceResponse.getError().getHostResponseCode() != null) {
                    if (serviceResponse.getError().getResponseContainer() == null)
                        issuerScript = constructFailedIssuerScriptWithoutBit55(serviceResponse);
                    else
                        issuerScript = constructFailedIssuerScriptWithBit55(serviceResponse);
                } else {
                    issuerScript = constructFailedIssuerScript();
                }
            } else {
                isTransactionExSucceed = false;
                issuerScript = constructFailedIssuerScript();
            }
            // The timeout is armed before the write, so a reader that never reports card removal
            // still gets a result.
            startTransactionExTask();
            CLLoggingHelper.verbose("CLICMPController", "Issuerscript: " + issuerScript);
            bridgeServer.writeIssuerScriptThread(issuerScript);

        } else {
            /**
             * Swipe flow: only record the outcome and close the bridge server.
             */
            if (serviceResponse == null) {
                isTransactionExSucceed = false;
            } else if (serviceResponse.getTransactionDetail() != null) {
                isTransactionExSucceed = true;
            } else if (serviceResponse.getError() != null) {
                isTransactionExSucceed = false;
            } else {
                isTransactionExSucceed = false;
            }
            // No issuer script is sent for a swipe; the bridge is simply torn down.
            bridgeServer.onDestroy();
        }
    }

    /**
     * 8A02 declares two bytes and 8906 declares six, so the response code must be 2 characters and
     * the approval code 6. If asciiToHex gives two hex digits per character, the content is
     * 6+2+4+4+4+12 = 32 hex digits, and the length after FD is decToHex(16).
     */
    private String constructSuccessIssuerScriptWithoutBit55(JSONServiceDTO jsonServiceDTO) {
        StringBuilder fdContent = new StringBuilder();
        fdContent
                .append("DF9201")
                .append("00")
                .append("8A02")
                .append(CLHexUtil.asciiToHex(jsonServiceDTO.getTransactionDetail().getHostResponseCode()))
                .append("8906")
                .append(CLHexUtil.asciiToHex(jsonServiceDTO.getTransactionDetail().getApprovalCode()));
        // The FD length counts bytes, so it is half the number of hex digits.
        int decToHexLength = fdContent.length() / 2;
        String decToHexValue = CLHexUtil.decToHex(decToHexLength);
        return String.format("%s%s%s", "FD", decToHexValue, fdContent);
    }

    private String constructSuccessIssuerScriptWithBit55(JSONServiceDTO jsonServiceDTO) {
        // The container is already hex, so its byte length is half its string length; that length
        // comes right after DF9201.
        int issuerScriptLength = jsonServiceDTO.getResponseContainer().length() / 2;
        String issuerScriptLengthHex = CLHexUtil.decToHex(issuerScriptLength);
        StringBuilder fdContent = new StringBuilder();
        fdContent
                .append("DF9201")
                .append(issuerScriptLengthHex + jsonServiceDTO.getResponseContainer())
                .append("8A02")
                .append(CLHexUtil.asciiToHex(jsonServiceDTO.getTransactionDetail().getHostResponseCode()))
                .append("8906")
                .append(CLHexUtil.asciiToHex(jsonServiceDTO.getTransactionDetail().getApprovalCode()));
        int decToHexLength = fdContent.length() / 2;
        String decToHexValue = CLHexUtil.decToHex(decToHexLength);
        return String.format("%s%s%s", "FD", decToHexValue, fdContent);
    }

    /**
     * Same layout as the success script without bit 55, minus the approval code element.
     */
    private String constructFailedIssuerScriptWithoutBit55(JSONServiceDTO jsonServiceDTO) {
        StringBuilder fdContent = new StringBuilder();
        fdContent
                .append("DF9201")
                .append("00")
                .append("8A02")
                .append(CLHexUtil.asciiToHex(jsonServiceDTO.getError().getHostResponseCode()));
        int decToHexLength = fdContent.length() / 2;
        String decToHexValue = CLHexUtil.decToHex(decToHexLength);
        return String.format("%s%s%s", "FD", decToHexValue, fdContent);
    }


    /**
     * Bit 55 data here comes from the error object rather than from the response container.
     */
    private String constructFailedIssuerScriptWithBit55(JSONServiceDTO jsonServiceDTO) {
        StringBuilder fdContent = new StringBuilder();
        fdContent
                .append("DF9201")
                .append(CLHexUtil.decToHex(jsonServiceDTO.getError().getResponseContainer().length() / 2))
                .append(jsonServiceDTO.getError().getResponseContainer())
                .append("8A02")
                .append(CLHexUtil.asciiToHex(jsonServiceDTO.getError().getHostResponseCode()));
        int decToHexLength = fdContent.length() / 2;
        String decToHexValue = CLHexUtil.decToHex(decToHexLength);
        return String.format("%s%s%s", "FD", decToHexValue, fdContent);
    }

    private String constructFailedIssuerScript() {
        return "FD08DF920100";
    }

    /**
     * Left-pads the amount with zeros to 12 digits, e.g. "1500" gives "000000001500". Amounts
     * longer than 12 characters make the array size negative and throw.
     */
    private String generatePadding(String transactionValue) {
        return new String(new char[12 - transactionValue.length()]).replace("\0", "0");
    }

    @Override
    public void onWriteError() {
        // A failed write to the bridge client ends the transaction as an error.
        transactionFlow.onTransactionError();
    }

    /**
     * For an inserted card the reader is asked to eject it, and the result is shown later from
     * onTransactionRemoveCard. For a swipe the result is shown now, except a successful non-PIN
     * payment, which goes on to the signature confirmation and has its result shown through
     * displaySignatureTransactionResult.
     */
    @Override
    public void onBridgeServerClosed() {
        if (isDipCard) {
            removeCardCommand();
            transactionFlow.onRemoveCard();
        } else {
            if (isStartPaymentError) {
                displayTransactionStatus(serviceResponse);
                transactionFlow.onTransactionError();
            } else {
                if (isTransactionExSucceed) {
                    if (payment.getVerificationMode() == CLVerificationMode.PIN) {
                        displayTransactionStatus(serviceResponse);
                    } else {
                        transactionFlow.onConfirmPayment();
                    }
                } else {
                    displayTransactionStatus(serviceResponse);
                }
            }
        }
    }

    /**
     * Builds a fixed TransactionIn, turns the hex request into bytes and runs it asynchronously.
     * The reply comes back through the ICLTransactionExResult callbacks tagged with requestType.
     */
    private void runDoTransactionEx(String request, int requestType) {
        int appNumber = 0;
        TransactionIn transIn = new TransactionIn();
        TransactionOut transOut = new TransactionOut();
        byte[] extDataIn;
        transIn.setAmount(payment.getAmount());
        transIn.setCurrencyCode("978");
        transIn.setOperation("C");
        transIn.setTermNum("58");
        transIn.setAuthorizationType("2");
        transIn.setCtrlCheque("2");
        transIn.setUserData1("");
        try {
            // Each ASCII hex digit, upper or lower case, is replaced in place by its nibble value,
            // e.g. 'F' (0x46) becomes 15 and 'c' (0x63) becomes 12.
            byte[] tmp = request.getBytes("ISO-8859-1");
            extDataIn = new byte[tmp.length / 2];
            int i, j;
            for (i = 0; i < tmp.length; i++) {
                if (tmp[i] >= 0x61 && tmp[i] <= 0x66) {
                    tmp[i] = (byte) (tmp[i] - 0x61 + 0xa);
                } else if (tmp[i] >= 0x41 && tmp[i] <= 0x46) {
                    tmp[i] = (byte) (tmp[i] - 0x41 + 0xa);
                } else if (tmp[i] >= 0x30 && tmp[i] <= 0x39) {
                    tmp[i] = (byte) (tmp[i] - 0x30);
                }
            }
            // Pairs of nibbles are combined into bytes, so "FC" becomes 0xFC. The request must
            // have an even number of hex digits, since each step reads tmp[i + 1].
            for (i = 0, j = 0; i < tmp.length; i += 2) {
                String str = String.format("%02x", tmp[i] * 0x10 + tmp[i + 1]);
                extDataIn[j++] = (byte) Integer.parseInt(str, 0x10);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // Buffer the reader's reply is written into.
        byte[] extDataOut = new byte[5000];
        CLLoggingHelper.verbose("CLICMPController", "Amount:" + transIn.getAmount() + " Currency:" + transIn.getCurrencyCode() + " Operation:" + transIn.getOperation());
        CLLoggingHelper.verbose("CLICMPController", "TermNum:" + transIn.getTermNum() + " AuthoType:" + transIn.getAuthorizationType() + " CtrlCheque:" + transIn.getCtrlCheque());
        CLLoggingHelper.verbose("CLICMPController", "UserData:" + transIn.getUserData1());
        new CLDoTransactionExTask(this, mPclService, transIn, transOut, appNumber, extDataIn, extDataOut, requestType).execute();
    }

    @Override
    public void onTransactionExSucceed(String message, int requestType) {
        CLLoggingHelper.verbose("CLICMPController", "Response Via TransactionEx: " + message);
        readerResponse = message;
        if (!isDipCard)
            proceedSwipeReaderResponse(message);
    }

    /**
     * Checks the eject reply on the card-insert path: a success status confirms the payment,
     * anything else is a transaction error.
     */
    private void proceedDipReaderResponse(String message) {
        readerResponse = message;
        String finalSubstring = parseReaderResponse(message);
        if (finalSubstring.equals(SUCCESS_TAG))
            transactionFlow.onConfirmPayment();
        else
            transactionFlow.onTransactionError();
    }

    /**
     * A success status starts the swipe payment with isDipCard false. Any other status marks
     * failure and is mapped to a user message.
     */
    private void proceedSwipeReaderResponse(String message) {
        readerResponse = message;
        String finalSubstring = parseReaderResponse(message);
        if (finalSubstring.equals(SUCCESS_TAG))
            transactionFlow.onInitPayment(message, isDipCard, payment);
        else {
            isTransactionExSucceed = false;
            proceedFailedResponse(finalSubstring);
        }
    }

    /**
     * Expects the message to contain ERR_TAG followed by at least 8 characters, and "DF9201"
     * followed by at least 2, both in the lower case the reply hex is built in. A "00" right after DF9201
     * overrides whatever status was found and yields "ipek_null".
     */
    private String parseReaderResponse(String message) {
        // Example: a message holding "ce04" then "00000000" and later "df920101" yields
        // "00000000". If "df920100" appears instead, the result is "ipek_null" whatever the status
        // was.
        int statusTransaction = message.indexOf(ERR_TAG);
        String finalStatus = message.substring(statusTransaction + 4, statusTransaction + 12);
        statusTransaction = message.indexOf("df9201");
        String respIpek = message.substring(statusTransaction + 6, statusTransaction + 8);
        if (respIpek.equals("00"))
            finalStatus = "ipek_null";
        return finalStatus;
    }

    @Override
    public void onTransactionDisplayTransactionResult(String message) {
        CLLoggingHelper.verbose("CLICMPController", message);
        if (isTransactionExSucceed)
            transactionFlow.onTcAdvice();
    }

    @Override
    public void onTransactionRemoveCard(String message) {
        // The timer is stopped first so transactionExChecker does not report the same result
        // again.
        stopTransactionExTask();
        if (isTransactionExSucceed) {
            // For PIN payments the result is shown before the eject reply is checked; for other
            // modes it was already shown through the signature path.
            if (payment.getVerificationMode() == CLVerificationMode.PIN) {
                displayTransactionStatus(serviceResponse);
            }
            if (serviceResponse != null)
                proceedDipReaderResponse(message);
            else
                transactionFlow.onTcAdvice();
        } else
            displayTransactionStatus(serviceResponse);
    }

    @Override
    public void onTransactionExFailed() {
        stopTransactionExTask();
        transactionFlow.onTransactionErrorByInteraction(context.getResources().getString(R.string.no_response_from_reader));
    }

    private void proceedFailedResponse(String errorResponse) {
        CLLoggingHelper.verbose("CLICMPController", "ICMP waiting duration: " + (System.currentTimeMillis() - startSession) + " ms.");
        switch (errorResponse) {
            case "200c0008":
                transactionFlow.onTransactionErrorByInteraction(context.getResources().getString(R.string.reader_waiting_timeout));
                break;
            case "200c0009":
                transactionFlow.onTransactionErrorByInteraction(context.getResources().getString(R.string.aborted_by_user));
                break;
            case "200c0020":
                // This status switches to the card-insert path, so a later closeBridgeConnection
                // sends an issuer script instead of just closing.
                isDipCard = true;
                transactionFlow.onTransactionErrorByInteraction(context.getResources().getString(R.string.processing_error));
                break;
            case "200c0038":
                transactionFlow.onTransactionErrorByInteraction(context.getResources().getString(R.string.expired_card));
                break;
            case "200c008c":
                transactionFlow.onTransactionErrorByInteraction(context.getResources().getString(R.string.invalid_card_data));
                break;
            case "200c0024":
                transactionFlow.onTransactionErrorByInteraction(context.getResources().getString(R.string.transaction_declined));
                break;
            case "ipek_null":
                transactionFlow.onTransactionErrorByInteraction(context.getResources().getString(R.string.ipek_null));
                break;
            default:
                transactionFlow.onTransactionErrorByInteraction(context.getResources().getString(R.string.transaction_failed));
                break;
        }
        // Every error ends the bridge session, whichever message was chosen.
        bridgeServer.onDestroy();
    }

    /*** STATE LISTENER *****/

    private void removeCardCommand() {
        // The timeout covers an eject reply that never arrives.
        startTransactionExTask();
        runDoTransactionEx(REMOVE_CARD_REQUEST, REMOVE_CARD_REQUEST_CODE);
    }

    /**
     * A null response gets the short two-line failure message; otherwise the success flag picks
     * the full success or failure layout.
     */
    private void displayTransactionStatus(JSONServiceDTO jsonServiceDTO) {
        String transactionStatus;
        if (jsonServiceDTO == null) {
            transactionStatus = constructNullTransactionStatus();
        } else if (isTransactionExSucceed) {
            transactionStatus = constructSuccessTransactionStatus(jsonServiceDTO);
        } else {
            transactionStatus = constructFailedTransactionStatus(jsonServiceDTO);
        }
        CLLoggingHelper.verbose("CLICMPController", "TransactionStatusDisplay: " + transactionStatus);
        runDoTransactionEx(transactionStatus, DISPLAY_TRANSACTION_RESULT_CODE);
    }

    private String constructSuccessTransactionStatus(JSONServiceDTO jsonServiceDTO) {
        StringBuilder transactionStatusContent = new StringBuilder();
        transactionStatusContent
                .append(DC014C)
                .append(FIRST_LINE)
                .append(TRANSAKSI)
                .append(SECOND_LINE)
                .append(BERHASIL)
                .append(THIRD_LINE)
                .append(APP_CODE)
                .append(FOURTH_LINE)
                .append(constructHexHostResponseCode(jsonServiceDTO.getTransactionDetail().getApprovalCode()))
                .append(BEEP_ON)
                .append(DD24);
        // The length after FC counts bytes of everything after it, i.e. hex digits / 2.
        int decToHexLength = transactionStatusContent.toString().length() / 2;
        String decToHexValue = CLHexUtil.decToHex(decToHexLength);
        return String.format("%s%s%s", FC, decToHexValue, transactionStatusContent);
    }

    private String constructFailedTransactionStatus(JSONServiceDTO jsonServiceDTO) {
        StringBuilder transactionStatusContent = new StringBuilder();
        transactionStatusContent
                .append(DC014C)
                .append(FIRST_LINE)
                .append(TRANSAKSI)
                .append(SECOND_LINE)
                .append(GAGAL)
                .append(THIRD_LINE)
                .append(ERR_CODE)
                .append(FOURTH_LINE)
                .append(jsonServiceDTO.getError() == null ?
                        constructHexHostResponseCode("00000") :
                        jsonServiceDTO.getError().getHostResponseCode() == null ?
                                constructHexHostResponseCode(Integer.valueOf(jsonServiceDTO.getError().getCode()).toString()) :
                                constructHexHostResponseCode(jsonServiceDTO.getError().getHostResponseCode()))
                .append(DD24);
        int decToHexLength = transactionStatusContent.length() / 2;
        String decToHexValue = CLHexUtil.decToHex(decToHexLength);
        return String.format("%s%s%s", FC, decToHexValue, transactionStatusContent);
    }

    /**
     * Uses only lines two and three, because there is no code to show.
     */
    private String constructNullTransactionStatus() {
        StringBuilder transactionStatusContent = new StringBuilder();
        transactionStatusContent
                .append(DC014C)
                .append(SECOND_LINE)
                .append(TRANSAKSI)
                .append(THIRD_LINE)
                .append(GAGAL)
                .append(BEEP_ON)
                .append(DD24);
        int decToHexLength = transactionStatusContent.length() / 2;
        String decToHexValue = CLHexUtil.decToHex(decToHexLength);
        return String.format("%s%s%s", FC, decToHexValue, transactionStatusContent);
    }

    /**
     * Centers the hex-encoded code in a 32 hex digit line, padded with 20 (space).
     */
    private String constructHexHostResponseCode(String hostResponseCode) {
        // Padding is in "20" units of two hex digits, so a quarter of the free digits goes on each
        // side. For a two-hex-digits-per-character encoding, "00" gives 4 digits, then 28 free and
        // 7 spaces per side, which is 32. "00000" gives 10 digits, then 22 free and 5 per side,
        // which is 30, so one extra space goes on the left.
        String hostResponseCodeHex = CLHexUtil.asciiToHex(hostResponseCode);
        int responseLength = 32 - hostResponseCodeHex.length();
        int space = responseLength / 4;
        String hexResponse = String.format("%s%s%s", generateSpacePadding(space), hostResponseCodeHex, generateSpacePadding(space));
        if (hexResponse.length() != 32) {
            int alignPadding = (32 - hexResponse.length()) / 2;
            hexResponse = String.format("%s%s%s", (generateSpacePadding(space + alignPadding)), hostResponseCodeHex, generateSpacePadding(space));
        }
        return hexResponse;
    }

    private String generateSpacePadding(int repeat) {
        // new char[repeat] holds repeat NUL characters, and each becomes "20".
        return new String(new char[repeat]).replace("\0", "20");
    }

    @Override
    public void onStateChanged(String state) {

        // Any state other than "CONNECTED", including unknown values, is treated as a disconnect.
        if (state.equals("CONNECTED")) {
            readerCompanion.setConnected(true);
            readerCompanion.setMessage(context.getString(R.string.reader_connected));
            readerConnection.onReaderConnected(readerCompanion);

            // The serial number is refreshed only when one is already known; the first fetch comes
            // from onServiceConnected.
            if (!readerCompanion.getSerialNumber().equals("")) {
                getSerialNumber();
            }

        } else {
            readerCompanion.setConnected(false);
            readerCompanion.setMessage(context.getString(R.string.reader_disconnected));
            readerConnection.onReaderDisconnected(readerCompanion, isManualClose);
        }
    }

    /*** PCLSERVICE COMMAND *****/

    @Override
    public void onClientIsReady() {
        // The request is the PIN or signature request, then the 12-digit zero-padded amount, then
        // the title, e.g. SALE_TITLE for a sale.
        if (payment.getVerificationMode() == CLVerificationMode.PIN) {
            runDoTransactionEx(String.format("%s%s%s%s", PIN_REQUEST, generatePadding(payment.getAmount()), payment.getAmount(), getHexTransactionName()), CARD_REQUEST_CODE);
        } else {
            runDoTransactionEx(String.format("%s%s%s%s", SIGNATURE_REQUEST, generatePadding(payment.getAmount()), payment.getAmount(), getHexTransactionName()), CARD_REQUEST_CODE);
        }
    }

    /**
     * Returns null for any transaction name other than the four handled here.
     */
    private String getHexTransactionName() {
        String trxHexName = null;
        if (payment.getTransactionNameEnum().equals(CLTransactionNameEnum.SALE)) {
            trxHexName = SALE_TITLE;
        } else if (payment.getTransactionNameEnum().equals(CLTransactionNameEnum.CARD_VER)) {
            trxHexName = CARD_VER_TITLE;
        } else if (payment.getTransactionNameEnum().equals(CLTransactionNameEnum.COMPLETION)) {
            trxHexName = COMPLETION_TITLE;
        } else if (payment.getTransactionNameEnum().equals(CLTransactionNameEnum.BILL)) {
            trxHexName = BILL_TITLE;
        }
        return trxHexName;
    }

    @Override
    public void onClientReceive(String response) {
        // Any data the bridge client sends is treated as the card reply of an inserted card.
        proceedDipInitPayment(response);
    }

    private void proceedDipInitPayment(String response) {
        readerResponse = response;
        // Setting isDipCard here is what later sends closeBridgeConnection down the issuer-script
        // path and onBridgeServerClosed down the eject path.
        isDipCard = true;
        transactionFlow.onInitPayment(response, isDipCard, payment);
    }

    @Override
    public void onClientReadyTobeClosed() {
        // The client finished, so the pending timeout is dropped and the bridge is closed.
        stopTransactionExTask();
        bridgeServer.onDestroy();
    }

    /*** ########## BRIDGE CONNECTION ########## ***/

    private void initService() {
        // mBound keeps the service from being bound twice; bindService returns false if binding
        // could not start.
        if (!mBound) {
            Log.d("CLICMPController", "initService");
            SharedPreferences preferences = context.getSharedPreferences("PCLSERVICE", Context.MODE_PRIVATE);
            // Logging is on unless the PCLSERVICE preferences turn it off.
            boolean isEnableLog = preferences.getBoolean("ENABLE_LOG", true);
            mServiceConnection = new PclServiceConnection();

            Intent intent = new Intent(context, PclService.class);
            intent.putExtra("PACKAGE_NAME", context.getPackageName());
            intent.putExtra("FILE_NAME", "pairing_addr.txt");
            intent.putExtra("ENABLE_LOG", isEnableLog);
            mBound = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void releaseService(Context context) {
        if (mBound) {
            CLLoggingHelper.verbose("releaseService");
            context.unbindService(mServiceConnection);
            mBound = false;
        }
    }

    /**
     * Reports false whenever the service is not bound or the status call fails.
     */
    private boolean isCompanionConnected() {
        boolean bRet = false;
        if (mPclService != null) {
            byte result[] = new byte[1];
            if (mPclService.serverStatus(result)) {
                // 16: companion reported as connected
                if (result[0] == 16) {
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    /**
     * Registers the broadcast receiver for PCL service state changes.
     */
    private void initStateReceiver() {
        if (m_StateReceiver == null) {
            m_StateReceiver = new StateReceiver(this);
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("com.alnolix.pclservice.intent.action.STATE_CHANGED");
            context.registerReceiver(m_StateReceiver,intentfilter);
            CLLoggingHelper.verbose("CLICMPController", "Init Service");
        }
    }

    /**
     * Unregisters the broadcast receiver to release resources.
     */
    private void releaseStateReceiver() {
        if (m_StateReceiver != null) {
            context.unregisterReceiver(m_StateReceiver);
            m_StateReceiver = null;
        }
    }

    /**
     * Reads options from settings and start PCL service.
     */
    private void startPclService() {
        if (!mServiceStarted) {
            SharedPreferences preferences = context.getSharedPreferences("PCLSERVICE", Context.MODE_PRIVATE);
            boolean isEnableLog = preferences.getBoolean("ENABLE_LOG", true);
            Intent i = new Intent(context, PclService.class);
            i.putExtra("PACKAGE_NAME", context.getPackageName());
            i.putExtra("FILE_NAME", "pairing_addr.txt");
            i.putExtra("ENABLE_LOG", isEnableLog);
            // startService returns null when no service could be started, which leaves
            // mServiceStarted false so a later call tries again.
            if (context.startService(i) != null) {
                mServiceStarted = true;
            }
        }
        CLLoggingHelper.verbose("CLICMPController", "mServiceStarted");
    }

    /**
     * Stops the PCL service.
     */
    private void stopPclService(Context context) {
        if (mServiceStarted) {
            Intent i = new Intent(context, PclService.class);
            // mServiceStarted is cleared only if stopService reports the service was running.
            if (context.stopService(i)) {
                mServiceStarted = false;
            }
        }
    }

    private void openBridgeConnection() {
        if (isCompanionConnected() && !TextUtils.isEmpty(readerCompanion.getSerialNumber())) {
            openBridgeServer(1, true);
        }
    }

    private void openBridgeServer(int nFlag, boolean needResponse) {
        if (mPclService != null) {
            // Local bridge on port 8888 with nFlag, set up before the server is created on the
            // same port.
            mPclService.addDynamicBridgeLocal(8888, nFlag);
        }
        bridgeServer = new CLBridgeServer(8888,
                2000, 5000,
                needResponse, this);
    }
    /*** ########## END OF BRIDGE CONNECTION ########## ***/

    /*** ########## PCL SERVICE ########## ***/

    private class PclServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder boundService) {
            // The binder is cast to the service's local binder, so the service must run in this
            // app's process.
            PclService.LocalBinder binder = (PclService.LocalBinder) boundService;
            mPclService = binder.getService();
            mPclService.addDynamicBridge(8888, 1);
            // The three branches depend on whether a serial number is known and whether the
            // companion is connected. Only the case with no serial reports "connecting" and
            // fetches it.
            if (!readerCompanion.getSerialNumber().equals("") && readerCompanion.isConnected()) {
                readerCompanion.setConnected(true);
                readerCompanion.setMessage(context.getString(R.string.reader_connected));
                readerConnection.onReaderConnected(readerCompanion);
            } else if (!readerCompanion.getSerialNumber().equals("") && !readerCompanion.isConnected()) {
                readerCompanion.setConnected(false);
                readerCompanion.setMessage(context.getString(R.string.reader_disconnected));
                readerConnection.onReaderDisconnected(readerCompanion, isManualClose);
            } else {
                readerCompanion.setConnected(false);
                readerCompanion.setMessage(context.getString(R.string.reader_connecting));
                readerConnection.onReaderConnecting(readerCompanion);
                getSerialNumber();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared so isCompanionConnected, openBridgeServer and FullSerialNumberTask stop
            // using the service.
            mPclService = null;
            CLLoggingHelper.verbose("CLICMPController", "onServiceDisconnected");
            readerCompanion.setConnected(false);
            readerCompanion.setMessage(context.getString(R.string.reader_disconnected));
            readerConnection.onReaderDisconnected(readerCompanion, isManualClose);
        }

    }

    /**
     * Forwards the "state" extra of each state broadcast to onStateChanged on the controller.
     */
    private class StateReceiver extends BroadcastReceiver {

        private CLCommonActivityInterface viewOwner = null;

        StateReceiver(CLCommonActivityInterface receiver) {
            viewOwner = receiver;
        }

        @SuppressLint("UseValueOf")
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra("state");
            CLLoggingHelper.verbose("CLICMPController", String.format("receiver: State %s", state));
            viewOwner.onStateChanged(state);
        }
    }


    /**
     * Reads the serial number off the main thread, then updates the companion and notifies the
     * listener in onPostExecute on the main thread.
     */
    private class FullSerialNumberTask extends AsyncTask<Void, Void, Boolean> {
        byte[] fullSN;

        @Override
        protected Boolean doInBackground(Void... tmp) {
            boolean ret = false;
            CLLoggingHelper.verbose("CLICMPController", "isCancelled: " + !isCancelled());
            // With no bound service, ret stays false and onPostExecute reports failure.
            if (!isCancelled() && mPclService != null) {
                // The service fills this 30-byte buffer.
                fullSN = new byte[30];
                ret = mPclService.getFullSerialNumber(fullSN);

                ByteBuffer bbSN = ByteBuffer.wrap(fullSN);
                bbSN.order(ByteOrder.LITTLE_ENDIAN);
                SN = bbSN.getInt();
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The bytes are decoded with the default charset; trim strips the trailing zero
                // bytes, since NUL is below space.
                String strResult = new String(fullSN).trim();
                CLLoggingHelper.verbose("CLICMPController", String.format("SN: %s", strResult));
                readerCompanion.setSerialNumber(strResult);
                readerCompanion.setConnected(true);
                readerCompanion.setMessage(context.getString(R.string.reader_connected));
                readerConnection.onReaderConnected(readerCompanion);
                readerConnection.onGetSerialNumberSucceeded(strResult);
            } else {
                readerConnection.onGetSerialNumberFailed(context.getResources().getString(R.string.check_your_reader));
            }
        }

    }


}
