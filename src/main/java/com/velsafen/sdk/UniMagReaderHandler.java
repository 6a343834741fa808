/*
 * Wraps an IDTech uniMag Shuttle reader and turns its callbacks into status codes and card-read
 * results for a VelsafenReaderInterfaceListener. The constructor creates the reader, registers it
 * to listen and loads an XML configuration copied from a raw resource; suspend and resume
 * unregister and re-register, and release frees the reader. Connection, failure, timeout and
 * prompt events become reader status codes 0 to 4. Swiped card data is decoded by CardReader into
 * the ServerResponse singleton and a map passed to the listener. The result of command 0x07 is
 * stored in ApiConfig.homeAddress.
 */
package com.velsafen.sdk;

import IDTech.MSR.XMLManager.StructConfigParameters;
import IDTech.MSR.uniMag.uniMagReader;
import IDTech.MSR.uniMag.uniMagReaderMsg;

import android.content.Context;

import java.util.HashMap;

// UniMag reader handler
final class UniMagReaderHandler implements uniMagReaderMsg {
    private uniMagReader reader;
    private Context context;
    String xmlFilePath;
    /**
     * Set only by a connect event, so a disconnect is reported just once and only after a
     * connection.
     */
    private boolean connected = false;
    private VelsafenReaderInterfaceListener listener;

    public UniMagReaderHandler(Context ctx, VelsafenReaderInterfaceListener callback) {
        listener = callback;
        context = ctx;
        // Any swipe in progress is stopped before listening is registered and the configuration is
        // loaded.
        if (reader == null) {
            reader = new uniMagReader(this, context, uniMagReader.ReaderType.SHUTTLE);
        }
        reader.setVerboseLoggingEnable(true);
        reader.stopSwipeCard();
        reader.registerListen();
        xmlFilePath = SdkUtils.copyRawResourceToFile(context);
        loadConfiguration();
    }

    public final void resume() {
        reader.registerListen();
        loadConfiguration();
    }

    private void loadConfiguration() {
        // A missing configuration file is passed on as a null path rather than the stale one.
        if (!SdkUtils.fileExists(xmlFilePath)) {
            xmlFilePath = null;
        }
        reader.setXMLFileNameWithPath(xmlFilePath);
        reader.loadingConfigurationXMLFile(true);
    }

    public final void suspend() {
        reader.stopSwipeCard();
        reader.unregisterListen();
    }

    public final void release() {
        reader.release();
    }

    @Override
    public final void onReceiveMsgConnected() {
        // The serial number request is sent before the connection is reported with status 0.
        reader.sendCommandGetSerialNumber();
        connected = true;
        listener.onReceiveReaderStatus(0);
    }

    @Override
    public final void onReceiveMsgDisconnected() {
        if (connected) {
            connected = false;
            listener.onReceiveReaderStatus(2);
        }
    }

    @Override
    public final void onReceiveMsgCardData(byte cardStatus, byte[] cardData) {
        // The shared singleton is reset on every swipe, so values from an earlier card do not
        // carry over into a failed read.
        ServerResponse response = ServerResponse.getInstance();
        response.reset();
        CardReader cardReader = new CardReader();
        boolean readSuccess = cardReader.readEncyrptedData(cardStatus, cardData);
        HashMap<String, String> responseMap = new HashMap<>();
        if (readSuccess) {
            response.deviceStatus = cardReader.tokenCCName;
            // The card number goes out only in masked form; ksn, cipher text and split length are
            // kept on the singleton but not put into the map.
            response.licenseKey = SdkUtils.maskMiddle(cardReader.tokenCCNum);
            response.installId = cardReader.ksn;
            response.jobId = cardReader.cipherText;
            response.gatewayUrl = cardReader.tokenExpDateYYYY;
            response.hashValue = cardReader.tokenExpDateMM;
            response.resultCode = cardReader.cipherTextSplitLength;
            responseMap.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), response.deviceStatus);
            responseMap.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), response.licenseKey);
            responseMap.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), response.gatewayUrl);
            responseMap.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), response.hashValue);
        } else {
            // On a failed read the map holds only the swipe error message, and the listener is
            // called either way.
            responseMap.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), cardReader.swipeErrorMsg);
        }
        listener.onReceiveResponseReadCard(responseMap);
    }

    @Override
    public final void onReceiveMsgCommandResult(int commandId, byte[] result) {
        // Results starting with bytes 6 and 86 are ignored; all others go through the switch,
        // where only command 0x07 is handled.
        if (result.length <= 1 || 6 != result[0] || 86 != result[1]) {
            switch (commandId) {
                case 0x07:
                    if (result[0] == 0) break;
                    // A result of up to 3 bytes is stored as it is.
                    if (result.length <= 3) {
                        ApiConfig.homeAddress = new String(result);
                    } else if (result.length > 3 && 6 == result[0]
                            && 2 == result[1]
                            && 3 == result[result.length - 2]) {
                        // A framed result drops two leading and two trailing bytes, e.g. 10 bytes
                        // give the 6 bytes at indexes 2 to 7.
                        byte[] stripped = new byte[result.length - 4];
                        System.arraycopy(result, 2, stripped, 0, result.length - 4);
                        ApiConfig.homeAddress = new String(stripped);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onReceiveMsgFailureInfo(int errorCode, String errorMsg) {
        listener.onReceiveReaderStatus(1);
    }

    @Override
    public final void onReceiveMsgToConnect() {
        listener.onReceiveReaderStatus(3);
    }

    @Override
    public final void onReceiveMsgToSwipeCard() {
        // no-op
    }

    @Override
    public final void onReceiveMsgToCalibrateReader() {
        // no-op
    }

    @Override
    public final void onReceiveMsgSDCardDFailed(String errMsg) {
        listener.onReceiveReaderStatus(1);
    }

    @Override
    public final void onReceiveMsgProcessingCardData() {
        // no-op
    }

    @Override
    public final void onReceiveMsgAutoConfigProgress(int progress, double volume, String playStatus) {
        // no-op
    }

    @Override
    public final void onReceiveMsgAutoConfigProgress(int progress) {
        // no-op
    }

    @Override
    public final void onReceiveMsgAutoConfigCompleted(StructConfigParameters config) {
        // no-op
    }

    @Override
    public final boolean getUserGrant(int permissionType, String message) {
        // Grants permission types 0, 1, 2 and 4; every other type, including 3, is refused.
        boolean grantedResult = false;
        switch (permissionType) {
            case 0:
                grantedResult = true;
                break;
            case 1:
                grantedResult = true;
                break;
            case 2:
                grantedResult = true;
                break;
            case 4:
                grantedResult = true;
                break;
            default:
                break;
        }
        return grantedResult;
    }

    @Override
    public final void onReceiveMsgTimeout(String message) {
        String keyword = StringCipher.decrypt("");
        // The keyword must appear after the first character; a match at index 0 is reported like
        // any other timeout, as status 1.
        if (message.indexOf(keyword) > 0) {
            listener.onReceiveReaderStatus(4);
        } else {
            listener.onReceiveReaderStatus(1);
        }
    }

    public final void stopSwipe() {
        reader.stopSwipeCard();
    }

    public final void startSwipe() {
        reader.startSwipeCard();
    }
}
