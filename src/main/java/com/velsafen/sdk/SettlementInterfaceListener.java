/*
 * Callbacks for a settlement result map and for a failed PIN check with its try count.
 */
package com.velsafen.sdk;

import java.util.HashMap;

public interface SettlementInterfaceListener
{
    public void onReceiveSettlementResponse( HashMap<String, String> result );

    public void onReceiveFailedVerifyFgsPin( int iTryCount );
}
