/*
 * Callback for delivering a reversal result as a string map.
 */
package com.velsafen.sdk;

import java.util.HashMap;

public interface ReversalInterfaceListener
{
    public void onReceiveReversalResult(HashMap<String, String> paramHashMap);
}
