package com.velsafen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * The GoldenSeed audio-jack swipe reader's session: swiping is on between startSwipeCard and
 * stopSwipeCard, and stops while a call is active (the call-state service); the reader listener
 * hears READER_READY when swiping starts and READER_OFF when it stops.
 */
final class ReaderVelsafenGoldenSeed {

	private final Context context;
	private final VelsafenReaderInterfaceListener listener;
	private BroadcastReceiver callStateReceiver;
	private boolean swiping;

	public ReaderVelsafenGoldenSeed(Context context, VelsafenReaderInterfaceListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void startCallStateService() {
		callStateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				if (!TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
					stopSwipeCard();
				}
			}
		};
		context.registerReceiver(callStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	public void endCallStateService() {
		if (callStateReceiver != null) {
			context.unregisterReceiver(callStateReceiver);
			callStateReceiver = null;
		}
	}

	public void startSwipeCard() {
		swiping = true;
		listener.onReceiveReaderStatus(VelsafenReaderInterfaceListener.READER_READY);
	}

	public void stopSwipeCard() {
		if (swiping) {
			swiping = false;
			listener.onReceiveReaderStatus(VelsafenReaderInterfaceListener.READER_OFF);
		}
	}

	public void release() {
		stopSwipeCard();
	}
}
