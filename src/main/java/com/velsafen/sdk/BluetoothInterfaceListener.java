package com.velsafen.sdk;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Callbacks for Bluetooth reader events
 */
public interface BluetoothInterfaceListener {
	
	//specific status codes for bluetooth state
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_NO_EMV = 5;
	
	public void onReceiveMagSwipeResponse(HashMap<String, String> dataToSend);

	public void onReceiveBluetoothReaderResponse(HashMap<String, String> dataToSend);

	public void onReceiveRequestGoOnline(HashMap<String, String> dataToSend,String url);
	
	public void onReceiveSelectAIDs(LinkedHashMap<String, String> data);
	
	public void onReceiveNameConnectedDevice(String name);
	
	/**
	 * Receives the state of the bluetooth connector
	 * @param state state of bluetooth connector
	 */
	public void onReceiveBluetoothStatus(int state);
	
	public void onReceiveBTDeviceAddress(String deviceAddress);

}
