/*
 * Runs staff PIN verification through Vellero on a background thread after a 50 ms pause.
 * processWithResult separately maps the shared ServerResponse to a pass or fail callback.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

public class VerifyStaffPinTask extends AsyncTask<String, Void, Void> {
	Context context;
	TransactionInterfaceListener listener;

	String staffPin = "";

	public VerifyStaffPinTask(Context context, TransactionInterfaceListener listener, String staffpin) { 
		this.context = context;
		this.listener = listener;
		
		this.staffPin = staffpin; 
	}
	 
	public void processWithResult() {
		// An empty wallet id counts as failure and passes the shared status code on; any other
		// wallet id reports a pass.
		if(ServerResponse.getInstance().walletId.equals("")) {
			listener.onReceiveFailedVerifyFgsPin(ServerResponse.getInstance().status);
		}		
		else {
			listener.onReceivePassVerifyFgsPin(true);
		} 
						
	} 



	@Override 
	protected Void doInBackground(String... arg0) { 
		
		try { 
			Thread.sleep(50); 
			Vellero.getInstance().verifyFgsPin(this.staffPin);			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	} 
}
