/*
 * Callbacks delivering transaction status, history by reference and settled transaction info, each
 * as a result string, an error string and a list of TransactionStatus records.
 */
package com.velsafen.sdk;

import java.util.ArrayList;

public interface TransactionStatusListener
{
	void onReceiveGetTransactionStatus(String txStatus, String txError, ArrayList<TransactionStatus> txStatusData);

	void onReceiveGetTransactionHistoryByTransRef(String txHistory, String txError, ArrayList<TransactionStatus> txStatusHistoryData);
	
	void onReceiveGetSettledTransactionInfoByTransRef(String txStatus, String txError, ArrayList<TransactionStatus> txStatusData);

}
