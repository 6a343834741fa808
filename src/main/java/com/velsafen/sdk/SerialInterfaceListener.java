/*
 * Declares seventeen integer state constants and ten callback methods through which an implementor
 * receives status codes, text messages and key-value maps. Each method has no return value, so
 * results flow only into the implementor.
 */
package com.velsafen.sdk;

import java.util.HashMap;
import java.util.LinkedHashMap;

public interface SerialInterfaceListener {

    /**
     * The codes are not declared in numeric order; together they cover 0 through 16, each value
     * used exactly once.
     */
    int STATE_INVALIDSWIPE = 13;
    int STATE_TRANX_NOT_POSSIBLE = 15;
    int STATE_CANCEL = 9;
    int STATE_PINCANCEL = 11;
    int STATE_CARDREMOVED = 8;
    int STATE_ERROR = 10;
    int STATE_CARDERROR = 7;
    int STATE_COMMAND_TIMEOUT = 14;
    int STATE_TIMEOUT = 6;
    int STATE_NO_EMV = 5;
    int STATE_READY = 4;
    int STATE_CONNECTED = 3;
    int STATE_CONNECTING = 2;
    int STATE_LISTEN = 1;
    int STATE_NONE = 0;
    int STATE_CARDWITHCHIP = 12;
    int STATE_SEE_PHONE = 16;

    /**
     * Receives a bare integer code rather than a map or text.
     */
    void onReceiveSerialStatus(int serialStatus);

    void onReceiveNameConnectedDevice(String message);

    void onReceiveStatusResponse(String message);

    void onReceiveDeviceAddress(String message);

    void onReceiveMagSwipeResponse(HashMap<String, String> mapData);

    void onReceivePinBlockResponse(HashMap<String, String> mapData);

    /**
     * The only callback taking a LinkedHashMap, which keeps entries in insertion order.
     */
    void onReceiveSelectAIDs(LinkedHashMap<String, String> mapData);

    void onReceiveAPDUResponse(String message);

    /**
     * The only callback given both a map and a text message.
     */
    void onReceiveRequestGoOnline(HashMap<String, String> mapData, String message);

    void onReceiveResponseReader(HashMap<String, String> mapData);

}
