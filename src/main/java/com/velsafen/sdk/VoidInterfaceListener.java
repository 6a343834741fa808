/*
 * Callbacks for a void operation: a failed PIN check with a code, or a result map.
 */
package com.velsafen.sdk;

import java.util.HashMap;

public interface VoidInterfaceListener {

	void onReceiveFailedVerifyFgsPin(int i);
	void onReceiveVoidResult(HashMap<String, String> results);
}
