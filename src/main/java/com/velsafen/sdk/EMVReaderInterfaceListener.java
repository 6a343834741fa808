package com.velsafen.sdk;

public interface EMVReaderInterfaceListener {

	int READER_CONNECTED = 0;
	int CARD_NOT_READABLE = 1;
	int CARD_NOT_INSERTED = 2;
	int CARD_INSERTED = 3;
	int READER_OFF = 4;
	
	/**
	 * Get the state of the EMV reader.
	 * 
	 */
	void onReceiveEMVReaderStatus(int statusCode);
	void onReceiveCustomerData(String[] data);
}
