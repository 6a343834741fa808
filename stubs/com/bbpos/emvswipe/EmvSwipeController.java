// Stand-in for the BBPOS EmvSwipe SDK's EmvSwipeController (audio-jack EMV reader; the SDK is not
// on Maven Central). The reader counts as plugged in while the audio route reports a wired headset.
// It keeps terminal settings, auto-config settings, a DUKPT-style KSN counter and the amount of the
// current transaction; no card ever reaches it, so card flows end the way the reader ends them
// with no card present.
package com.bbpos.emvswipe;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class EmvSwipeController {

    public enum CheckCardResult { NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NO_RESPONSE, TRACK, TRACK2_ONLY }
    public enum TransactionResult { APPROVED, TERMINATED, CARD_BLOCKED, NOT_ICC, NO_EMV_APPS }
    public enum TerminalSettingStatus { SUCCESS, TAG_NOT_FOUND, INVALID }
    public enum Error { COMM_ERROR, INPUT_INVALID }
    public enum TransactionType { GOODS, CASHBACK }
    public enum EmvOption { START }
    public enum AutoConfigError { INTERRUPTED }
    public enum BatteryStatus { LOW }
    public enum CheckCardMode { SWIPE_OR_INSERT }
    public enum DisplayText { }
    public enum NfcDataExchangeStatus { }
    public enum StartEmvResult { SUCCESS }

    public interface EmvSwipeControllerListener {
        void onBatteryLow(BatteryStatus status);
        void onDevicePlugged();
        void onDeviceUnplugged();
        void onNoDeviceDetected();
        void onPowerDown();
        void onRequestAdviceProcess(String data);
        void onRequestCheckServerConnectivity();
        void onRequestClearDisplay();
        void onRequestDisplayText(DisplayText text);
        void onRequestFinalConfirm();
        void onRequestOnlineProcess(String tlv);
        void onRequestPinEntry();
        void onRequestReferProcess(String data);
        void onRequestSelectApplication(ArrayList<String> applications);
        void onRequestSetAmount();
        void onRequestTerminalTime();
        void onReturnCheckCardResult(CheckCardResult result, Hashtable<String, String> cardInfo);
        void onReturnReversalData(String tlv);
        void onReturnStartEmvResult(StartEmvResult result, String ksn);
        void onReturnTransactionLog(String log);
        void onReturnBatchData(String tlv);
        void onReturnTransactionResult(TransactionResult result, Hashtable<String, String> data);
        void onReturnTransactionResult(TransactionResult result);
        void onReturnApduResult(boolean isSuccess, String apdu, int length);
        void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength);
        void onReturnPowerOffIccResult(boolean isSuccess);
        void onReturnDeviceInfo(Hashtable<String, String> deviceInfo);
        void onReturnEmvCardDataResult(boolean isSuccess, String tlv);
        void onReturnKsn(Hashtable<String, String> ksn);
        void onReturnPowerOffNfcResult(boolean isSuccess);
        void onReturnPowerOnNfcResult(boolean isSuccess, String cardInfo, int status);
        void onDeviceHere(boolean isHere);
        void onError(Error error, String message);
        void onReturnCancelCheckCardResult(boolean isSuccess);
        void onReturnApduResultWithPkcs7Padding(boolean isSuccess, String apdu);
        void onReturnNfcDataResult(NfcDataExchangeStatus status, String data, int length);
        void onRequestVerifyID(String id);
        void onAutoConfigCompleted(boolean isDefaultSettings, String settings);
        void onReturnEmvCardNumber(String cardNumber);
        void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String value);
        void onAutoConfigError(AutoConfigError error);
        void onAutoConfigProgressUpdate(double percentage);
        void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status);
        void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> data);
        void onReturnViposExchangeApduResult(String apdu);
        void onWaitingForCard(CheckCardMode mode);
        void onBatchDataDetected();
        void onOnlineProcessDataDetected();
        void onReturnCAPKDetail(CAPK capk);
        void onReturnCAPKList(List<CAPK> capks);
        void onReturnCAPKLocation(String location);
        void onReturnEmvCardBalance(boolean isSuccess, String balance);
        void onReturnEmvLoadLog(String[] log);
        void onReturnEmvReport(String report);
        void onReturnEmvReportList(Hashtable<String, String> reports);
        void onReturnEmvTransactionLog(String[] log);
        void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> data);
        void onReturnEncryptPinResult(Hashtable<String, String> data);
        void onReturnUpdateCAPKResult(boolean isSuccess);
        void onReversalDataDetected();
    }

    private static EmvSwipeController instance;

    private final Context context;
    private EmvSwipeControllerListener listener;
    private boolean audioStarted;
    private boolean detectDeviceChange;
    private String autoConfig = "";
    private final HashMap<String, String> terminalSettings = new HashMap<String, String>();
    private long ksnCounter;
    private String amount;
    private boolean transactionRunning;
    private boolean checkingCard;

    private EmvSwipeController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EmvSwipeController getInstance(Context context, EmvSwipeControllerListener listener) {
        if (instance == null) {
            instance = new EmvSwipeController(context);
        }
        instance.listener = listener;
        return instance;
    }

    private boolean plugged() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioStarted && audio != null && audio.isWiredHeadsetOn();
    }

    private boolean requireDevice() {
        if (!plugged()) {
            listener.onNoDeviceDetected();
            return false;
        }
        return true;
    }

    private String ksn() {
        return String.format("FFFF9876543210%06X", ksnCounter & 0x1FFFFF);
    }

    public void startAudio() {
        audioStarted = true;
        if (plugged()) {
            listener.onDevicePlugged();
        }
    }

    public void stopAudio() {
        boolean wasPlugged = plugged();
        audioStarted = false;
        if (wasPlugged && detectDeviceChange) {
            listener.onDeviceUnplugged();
        }
    }

    public void setDetectDeviceChange(boolean detect) {
        detectDeviceChange = detect;
    }

    public void setAutoConfig(String settings) {
        autoConfig = settings == null ? "" : settings;
    }

    /** Measures the audio route and reports the settings found, in three progress steps. */
    public void startAutoConfig() {
        if (!requireDevice()) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String sampleRate = audio.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        String buffer = audio.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        listener.onAutoConfigProgressUpdate(0);
        listener.onAutoConfigProgressUpdate(50);
        String measured = sampleRate + "," + buffer;
        listener.onAutoConfigProgressUpdate(100);
        boolean isDefault = measured.equals(autoConfig);
        autoConfig = measured;
        listener.onAutoConfigCompleted(isDefault, measured);
    }

    public void cancelAutoConfig() {
        listener.onAutoConfigError(AutoConfigError.INTERRUPTED);
    }

    public void checkCard() {
        if (!requireDevice()) {
            return;
        }
        checkingCard = true;
        listener.onWaitingForCard(CheckCardMode.SWIPE_OR_INSERT);
    }

    public void cancelCheckCard() {
        boolean wasChecking = checkingCard;
        checkingCard = false;
        listener.onReturnCancelCheckCardResult(wasChecking);
    }

    public void startEmv(EmvOption option, String terminalTime) {
        if (!requireDevice()) {
            return;
        }
        terminalSettings.put("9F21", terminalTime);
        transactionRunning = true;
        ksnCounter++;
        listener.onReturnStartEmvResult(StartEmvResult.SUCCESS, ksn());
        listener.onRequestSetAmount();
    }

    /** With the amount set the reader reads the chip; with no chip card inserted it ends the transaction. */
    public void setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType type) {
        if (!transactionRunning) {
            listener.onError(Error.INPUT_INVALID, "no transaction");
            return;
        }
        this.amount = amount;
        transactionRunning = false;
        listener.onReturnTransactionResult(TransactionResult.NOT_ICC);
    }

    private void outOfTransaction() {
        listener.onError(Error.INPUT_INVALID, "no transaction");
    }

    public void selectApplication(int index) {
        outOfTransaction();
    }

    public void sendFinalConfirmResult(boolean confirmed) {
        outOfTransaction();
    }

    public void sendPinEntryResult(String pin) {
        outOfTransaction();
    }

    public void bypassPinEntry() {
        outOfTransaction();
    }

    public void cancelPinEntry() {
        outOfTransaction();
    }

    public void sendServerConnectivity(boolean connected) {
        outOfTransaction();
    }

    public void sendOnlineProcessResult(String tlv) {
        outOfTransaction();
    }

    public void sendTerminalTime(String time) {
        terminalSettings.put("9F21", time);
    }

    public void resetEmvSwipeController() {
        transactionRunning = false;
        checkingCard = false;
        amount = null;
    }

    public void getDeviceInfo() {
        if (!requireDevice()) {
            return;
        }
        listener.onReturnDeviceInfo(new Hashtable<String, String>(terminalSettings));
    }

    public void getKsn() {
        if (!requireDevice()) {
            return;
        }
        Hashtable<String, String> table = new Hashtable<String, String>();
        table.put("pinKsn", ksn());
        table.put("trackKsn", ksn());
        table.put("emvKsn", ksn());
        listener.onReturnKsn(table);
    }

    public void powerOnIcc() {
        if (!requireDevice()) {
            return;
        }
        listener.onReturnPowerOnIccResult(false, ksn(), "", 0);
    }

    public void powerOffIcc() {
        listener.onReturnPowerOffIccResult(true);
    }

    public void sendApduWithPkcs7Padding(String apdu) {
        listener.onReturnApduResultWithPkcs7Padding(false, "");
    }

    public void readTerminalSetting(String tag) {
        String value = terminalSettings.get(tag);
        listener.onReturnReadTerminalSettingResult(value == null ? TerminalSettingStatus.TAG_NOT_FOUND : TerminalSettingStatus.SUCCESS,
                value == null ? "" : value);
    }

    /** tlv: tag (4 hex digits), length (2 hex digits, in bytes), value. */
    public void updateTerminalSetting(String tlv) {
        try {
            int length = Integer.parseInt(tlv.substring(4, 6), 16);
            String value = tlv.substring(6);
            if (value.length() != length * 2) {
                throw new IllegalArgumentException();
            }
            terminalSettings.put(tlv.substring(0, 4), value);
            listener.onReturnUpdateTerminalSettingResult(TerminalSettingStatus.SUCCESS);
        } catch (RuntimeException e) {
            listener.onReturnUpdateTerminalSettingResult(TerminalSettingStatus.INVALID);
        }
    }
}
