package com.velsafen.sdk;

import java.util.HashMap;

/**
 * Callback that receives the charge slip fields as a string map.
 */
public interface ChargeSlipInterfaceListener {
    void onReceiveChargeSlipResult(HashMap<String, String> result);
}
