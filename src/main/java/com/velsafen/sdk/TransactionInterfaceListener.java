package com.velsafen.sdk;

import java.util.HashMap;

public interface TransactionInterfaceListener {

	enum TRANXPROGRESS { sending, receiving, verifying, reversing }

	void onProgressUpdate(TRANXPROGRESS progress);

	void onReceiveFailedVerifyFgsPin(int iTryCount);

	void onReceivePassVerifyFgsPin(boolean passed);

	void onReceiveRateInquiryResult(String rate, String currency, DCCDetails details);

	void onReceiveTransactionResult(HashMap<String, String> result);

	void onReceiveVerifyError(int state);
}
