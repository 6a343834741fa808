/*
 * Declares the callbacks for a card-reader session: state changes as int codes from the constants
 * below, reader results during a transaction as string-keyed maps, and connection details such as
 * the device address, connected name and sw string. The interface itself fixes no order of calls.
 */
package com.velsafen.sdk;

import java.util.HashMap;
import java.util.LinkedHashMap;

public interface MiuraInterfaceListener {
	
	/**
	 * State codes passed to onReceiveMiuraStatus; they run from 0 to 14 with no gaps.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_NO_EMV = 5;
	public static final int STATE_FALLBACK_ALLOWED = 6;
	public static final int STATE_USER_CANCELLED = 7;
	public static final int STATE_CARD_REMOVED = 8;
	public static final int STATE_FALLBACK_NOTALLOWED = 9;
	public static final int STATE_NFC = 10;
	public static final int STATE_TRANX_NOT_POSSIBLE1= 11;
	public static final int STATE_TRANX_NOT_POSSIBLE2 = 12;
	public static final int STATE_TRANX_NOT_POSSIBLE3= 13;
	public static final int STATE_MIURA_TRX_TIMEOUT= 14;
		
	
	void onReceiveMiuraStatus(int miuraState);
		
	//transaction
	void onReceiveResponseReader(HashMap<String, String> response);
	/**
	 * A LinkedHashMap keeps insertion order, so the choices can be shown in the order they were
	 * added.
	 */
	void onReceiveSelectAIDs(LinkedHashMap<String, String> aidsMap);
	void onReceiveRequestGoOnline(HashMap<String, String> response, String icc);
	void onReceivePinBlockResponse(HashMap<String, String> response);
	void onReceiveTRMResponse(HashMap<String, String> response);
	void onReceiveMagSwipeResponse(HashMap<String, String> response);
	
	
	//Miura
	void onReceiveDeviceAddress(String deviceAddress);
	void onReceiveNameConnectedDevice(String Connected);
	void onReceiveSW(String sw);
	
}
