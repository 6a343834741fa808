/*
 * Callback contract that passes its implementer one boolean, mPinRequired.
 */
package com.velsafen.sdk;

public interface GetMerchantPinInterfaceListener {
	void onReceivePinResult(boolean mPinRequired);
}
