/*
 * Carries a login result to the handler. CLLoginPresenter reads the merchant from it and sets its
 * message before passing it on. It adds a user name and payment capability to what CLResponse
 * holds.
 */
package com.prirerio.android.sdk.login;

import com.prirerio.android.sdk.CLMerchant;
import com.prirerio.android.sdk.CLPaymentCapability;
import com.prirerio.android.sdk.CLResponse;

public class CLLoginResponse extends CLResponse {
	private String userName;
	
	private CLMerchant merchant;
	private CLPaymentCapability paymentCapability;
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public CLMerchant getMerchant() {
		return merchant;
	}
	public void setMerchant(CLMerchant merchant) {
		this.merchant = merchant;
	}

	public CLPaymentCapability getPaymentCapability() {
		return paymentCapability;
	}
	public void setPaymentCapability(CLPaymentCapability paymentCapability) {
		this.paymentCapability = paymentCapability;
	}
	
}
