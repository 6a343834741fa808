package com.velsafen.sdk;

import java.util.HashMap;

/**
 * Callback for cash-cheque outcomes: a result field map, or an integer error code.
 */
public interface CashChequeTransactionInterfaceListener {
    void onReceiveCashChequeTransactionResult(HashMap<String, String> result);
    void onReceiveTransactionError(int result);
}
