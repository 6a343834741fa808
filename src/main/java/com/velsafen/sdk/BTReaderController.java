/*
 * Declares a start entry point plus callbacks for raw reader bytes, server key-value answers and
 * errors.
 */
package com.velsafen.sdk;

import java.util.HashMap;

public interface BTReaderController {
	
	public void start();
		
	public void onReceiveReaderData(byte[] answer);
	
	public void onReceiveServerData(HashMap<String,String> answer);
	
	public void onReceiveError();
	
}
