package com.velsafen.sdk;

import java.util.HashMap;

/**
 * ActivationInterfaceListener
 *
 * Activation and Terminal Blocks Interface.
 *
 */
public interface ActivationInterfaceListener {

    /**
     * Response Activation.
     */
    void onReceiveActivationResponse(HashMap<String,String> resInfo);

    /**
     * Response Recognition and Deleting Block.
     */
    void onReceiveDeviceBlock(int code);
}
