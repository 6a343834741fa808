/*
 * One-method callback contract that hands its implementer a single string message.
 */
package com.velsafen.sdk;

public interface GetFGSInterfaceListener {

    void onReceiveFGSMessage(String mfgsMessage);
}
