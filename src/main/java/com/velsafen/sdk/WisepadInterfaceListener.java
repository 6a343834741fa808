package com.velsafen.sdk;

import java.util.ArrayList;
import java.util.HashMap;

public interface WisepadInterfaceListener {

	enum ConnectionStatus {}

	enum ErrorStatus {}

	enum ReaderStatus {}

	void onReceiveConnectionStatus(ConnectionStatus status);

	void onReceiveErrorStatus(ErrorStatus status);

	void onReceiveReaderStatus(ReaderStatus status);

	void onReceiveMagSwipeResponse(HashMap<String, String> map);

	void onReceiveRequestGoOnline(HashMap<String, String> map, String value);

	void onReceiveResponseReader(HashMap<String, String> map);

	void onReceiveSelectAIDs(ArrayList<String> list);
}
