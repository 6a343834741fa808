/*
 * Verifies a PIN through the Vellero singleton off the UI thread, then stores the response as the
 * wallet id in ServerResponse and passes it to the listener.
 */
package com.velsafen.sdk;

import android.os.AsyncTask;

final class VerifyFgsPinTask2 extends AsyncTask
{	
	private String pin;
	private GetFGSInterfaceListener listener;
    
	public VerifyFgsPinTask2(final String pin){
		this.pin = pin;
	}
	
	/**
	 * Must be set before the task finishes, because onPostExecute calls the listener without a
	 * null check.
	 */
	public void setListener(GetFGSInterfaceListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		
		String input = pin;
		
		// An empty pin skips verification, and a failed verification also yields an empty string,
		// so the listener cannot tell the two cases apart.
		if(input.length() == 0) {
			return "";
		}
		else {
			Vellero instance = Vellero.getInstance();
			instance.setUserAccount(Constants.userAccount);
			String currentUser = instance.getSelectedUserAccount();
			// The account is set on the singleton first, and the status and response are read back
			// from the same instance afterward, so this order matters.
			instance.verifyFgsPin(input);
			
			if(!instance.getVerifyStatus()) {
				return "";
			}
			else {
				return instance.getVerifyResponse();
			}
			
		}
	}

	@Override
	protected final void onPostExecute(Object result){
		String buffer = (String) result;
		new StringBuilder(StringDecryptor.decrypt("")).append(buffer);
		
		ServerResponse.getInstance().walletId = buffer;
		
		listener.onReceiveFGSMessage(buffer);
	}
}
