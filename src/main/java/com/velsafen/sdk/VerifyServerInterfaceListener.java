/*
 * Callback that receives a verify-server outcome as an integer state.
 */
package com.velsafen.sdk;

public interface VerifyServerInterfaceListener {

	void onReceiveVerifyServerResponse(int state);
}
