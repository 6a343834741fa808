package com.velsafen.sdk;

public interface RemoteTCListener {

	enum UPDATE_TYPE { NONE, OS, FIRMWARE, CONFIG }

	void onReceiveTerminalStatus(int status, UPDATE_TYPE type, String currentVersion, String newVersion, boolean mandatory);

	void onReceiveVerifyServerResponse(int state);
}
