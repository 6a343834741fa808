/*
 * Callback contract for a remote key-loading flow: implementers receive progress through
 * onReceiveStatus as integer STATE_ codes, from -1 (none) and 0 (error) up to 10.
 */
package com.velsafen.sdk;

public interface RemoteKeyInterfaceListener
{

	final int STATE_NONE=-1;
	final int STATE_ERROR=0;
	final int STATE_GETFILES=1;
	final int STATE_SENDTOSERVER=2;
	final int STATE_WRITETODEVICE=3;
	final int STATE_SUCCESS=4;
	final int STATE_WAITFILE=5;
	final int STATE_WRITE_SELECTFILE=6;
	final int STATE_IMPORTKEY=7;
	final int STATE_READFILE=8;
	final int STATE_CLOSEFILE=9;
	final int STATE_WRITE_CLOSEFILE=10;

	void onReceiveStatus(int responcestatus);
}
