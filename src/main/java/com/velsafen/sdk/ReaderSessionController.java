package com.velsafen.sdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Remote key injection for the ST100 (the counterpart of MiuraReaderSession): fetches the key
 * records from the server, writes them to the reader and reports each stage to the listener.
 */
final class ReaderSessionController implements BTReaderController {

	private final Context context;
	private final ReaderST100 reader;
	private final RemoteKeyInterfaceListener listener;
	private int state = RemoteKeyInterfaceListener.STATE_NONE;

	public ReaderSessionController(Context context, ReaderST100 reader, RemoteKeyInterfaceListener listener) {
		this.context = context;
		this.reader = reader;
		this.listener = listener;
	}

	@Override
	public void start() {
		reader.startController(this);
		state = RemoteKeyInterfaceListener.STATE_SENDTOSERVER;
		listener.onReceiveStatus(state);
		SdkUtils.executeTask(new ServerDataTask(context, this, new HashMap<String, String>()));
	}

	@Override
	public void onReceiveServerData(HashMap<String, String> answer) {
		StringBuilder keys = new StringBuilder();
		for (String value : answer.values()) {
			if (value != null && value.matches("([0-9A-Fa-f]{2})+")) {
				keys.append(value);
			}
		}
		if (keys.length() == 0) {
			onReceiveError();
			return;
		}
		state = RemoteKeyInterfaceListener.STATE_WRITETODEVICE;
		listener.onReceiveStatus(state);
		reader.write(SdkUtils.hexToBytes(keys.toString()));
	}

	@Override
	public void onReceiveReaderData(byte[] answer) {
		if (state != RemoteKeyInterfaceListener.STATE_WRITETODEVICE) {
			return;
		}
		state = RemoteKeyInterfaceListener.STATE_SUCCESS;
		listener.onReceiveStatus(state);
		reader.stopController();
	}

	@Override
	public void onReceiveError() {
		state = RemoteKeyInterfaceListener.STATE_ERROR;
		listener.onReceiveStatus(state);
		reader.stopController();
	}
}
