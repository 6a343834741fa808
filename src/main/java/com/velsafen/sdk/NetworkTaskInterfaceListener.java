/*
 * Status codes 0 to 4 and callbacks a network task's listener implements for parsed transaction
 * data, progress, application selection lists, network status and failed PIN checks.
 */
package com.velsafen.sdk;

import java.util.HashMap;
import java.util.List;

public interface NetworkTaskInterfaceListener {
	int	NETWORK_CONNECTED			= 0;
	int	NETWORK_NOT_CONNECTED		= 1;
	int	NETWORK_TIMEOUT				= 2;
	int	NETWORK_CLOSE_WITH_ERROR	= 3;
	int NETWORK_CLOSE_AFTER_COMPLETE  = 4;

	void onReceiveParsedTransactionResponse(HashMap<String, String> transactionData);

	void onProgressUpdate(TransactionInterfaceListener.TRANXPROGRESS progressUpdate);

	void onReceiveSelectAIDCommand(List<String> listDisplay);

	void onReceiveNetworkStatus(int arg0, HashMap<String, String> parameters);

	void onReceiveFailedVerifyFgsPin(int errorMsg);

}
