package com.velsafen.sdk;

/**
 * Callback that receives the auto-settlement check result as one description string.
 */
public interface CheckAutoSettlementInterfaceListener {
    void onReceiveCheckAutoSettlement(String description);
}
