/*
 * Callback interface that delivers a signature-sending result as a string-keyed map.
 */
package com.velsafen.sdk;

import java.util.HashMap;

public interface sendSignatureInterfaceListener{
	
	public void onReceiveSendSignatureResult (HashMap<String, String> resultHash);
}
