package com.velsafen.sdk;

import java.util.HashMap;

public interface LinkDeviceInterfaceListener {

	void onReceiveAddAccountSuccessful();

	void onReceiveAddFailed(int error);

	void onReceiveFailedVerifyFgsLink(String message);

	void onReceiveFailedVerifyFgsPin(int iTryCount);

	void onReceiveLinkDeviceResult(HashMap<String, String> result);
}
