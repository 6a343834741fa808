// Stand-in for the IDTech UniMag SDK's uniMagReaderMsg callback interface (the SDK is not on
// Maven Central).
package IDTech.MSR.uniMag;

import IDTech.MSR.XMLManager.StructConfigParameters;

public interface uniMagReaderMsg {
    void onReceiveMsgConnected();
    void onReceiveMsgDisconnected();
    void onReceiveMsgCardData(byte cardStatus, byte[] cardData);
    void onReceiveMsgCommandResult(int commandId, byte[] result);
    void onReceiveMsgFailureInfo(int errorCode, String errorMsg);
    void onReceiveMsgToConnect();
    void onReceiveMsgToSwipeCard();
    void onReceiveMsgToCalibrateReader();
    void onReceiveMsgSDCardDFailed(String errMsg);
    void onReceiveMsgProcessingCardData();
    void onReceiveMsgAutoConfigProgress(int progress, double volume, String playStatus);
    void onReceiveMsgAutoConfigProgress(int progress);
    void onReceiveMsgAutoConfigCompleted(StructConfigParameters config);
    boolean getUserGrant(int permissionType, String message);
    void onReceiveMsgTimeout(String message);
}
