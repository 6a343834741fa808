package com.velsafen.sdk;

public interface CreateMerchantInterfaceListener {

	/**
	 * Called when the merchant was created successfully
	 * @param msg message describing the result
	 */
	public void onReceiveSuccessResult(String msg);
	/**
	 * Called when there are some errors, listener is implemented from Main thread 
	 * @param msg explain errors if any happing
	 */
	public void onReceiveFailResult(String msg);

}
