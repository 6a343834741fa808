/*
 * Callback interface for the outcome of init, account addition, activation and QR code
 * verification; each failure reports an int error code.
 */
package com.vellero.auth;

public interface FGInterfaceListener
{
	public void initSucceeded();

	public void initFailed(int errorCode);

	public void addAccountSucceeded();

	public void addAccountFailed(int errorCode);

	public void activateSucceeded();

	public void activateFailed(int errorCode);

	public void verifyQrcSucceeded(String result);

	public void verifyQrcFailed(int errorCode);
}
