package com.prirerio.android.sdk.companion.reader;

/**
 * Reader connection events reported by a reader controller.
 */
public interface ICLReaderConnection {

    void onReaderConnected(CLReaderCompanion readerCompanion);

    void onReaderConnecting(CLReaderCompanion readerCompanion);

    void onReaderDisconnected(CLReaderCompanion readerCompanion, boolean isClose);

    void onNoReaderPaired(CLReaderCompanion readerCompanion);

    void onConnectionError(String message);

    void onGetSerialNumberSucceeded(String serialNumber);

    void onGetSerialNumberFailed(String message);
}
