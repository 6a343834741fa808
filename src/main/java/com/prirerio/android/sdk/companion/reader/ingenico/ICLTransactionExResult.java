package com.prirerio.android.sdk.companion.reader.ingenico;

/**
 * Outcome of a doTransactionEx call on the reader.
 */
public interface ICLTransactionExResult {

    void onTransactionExSucceed(String response, int length);

    void onTransactionRemoveCard(String response);

    void onTransactionDisplayTransactionResult(String response);

    void onTransactionExFailed();
}
