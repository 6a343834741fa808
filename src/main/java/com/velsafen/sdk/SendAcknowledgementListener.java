/*
 * Callback that receives a send acknowledgement result as key-value pairs.
 */
package com.velsafen.sdk;

import java.util.HashMap;

public interface SendAcknowledgementListener {
    void onReceiveSendAcknowledgementResult(HashMap<String, String> mapData);
}
