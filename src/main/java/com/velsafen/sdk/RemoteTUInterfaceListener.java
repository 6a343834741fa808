/*
 * Callback contract for a remote flow that reports STATE_ codes -1 to 4 and a separate server
 * verification result.
 */
package com.velsafen.sdk;

public interface RemoteTUInterfaceListener
{
	final int STATE_NONE=-1;
	final int STATE_ERROR=0;
	final int STATE_GETFILES=1;
	final int STATE_SELECTFILE=2;
	final int STATE_WRITETODEVICE=3;
	final int STATE_SUCCESS=4;

	
	void onReceiveStatus(int responcestatus);
	void onReceiveVerifyServerResponse(int clearanceResponse);
}
