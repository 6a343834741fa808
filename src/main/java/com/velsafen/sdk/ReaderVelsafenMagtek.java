package com.velsafen.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.magtek.mobile.android.scra.MTSCRAException;
import com.magtek.mobile.android.scra.MagTekSCRA;

import java.util.HashMap;

/**
 * MagTek swipe reader. Swipes are read into a MagTekCardReader and the card data goes to the
 * VelsafenReaderInterfaceListener. VelsafenMagtekReader and VelsafenReader call it under two
 * sets of names; the second set are aliases of the first.
 */
public class ReaderVelsafenMagtek {

	private final Context context;
	private final VelsafenReaderInterfaceListener listener;
	private final MagTekSCRA scra;
	private boolean receiverRegistered;

	public ReaderVelsafenMagtek(Context context, VelsafenReaderInterfaceListener listener) throws MTSCRAException {
		this.context = context;
		this.listener = listener;
		this.scra = new MagTekSCRA(new ReaderHandler());
	}

	/** Closes the reader when Bluetooth is switched off. */
	public void registerListen() {
		if (!receiverRegistered) {
			context.registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			receiverRegistered = true;
		}
	}

	public void stopListen() {
		if (receiverRegistered) {
			context.unregisterReceiver(bluetoothReceiver);
			receiverRegistered = false;
		}
		scra.closeDevice();
	}

	public void release() {
		stopListen();
	}

	public boolean isConnected() {
		return scra.isDeviceConnected();
	}

	public void setDeviceType(int deviceType) {
		scra.setDeviceType(deviceType);
	}

	public void setDeviceID(String deviceId) {
		scra.setDeviceID(deviceId);
	}

	public void openDevice() {
		try {
			scra.openDevice();
		} catch (MTSCRAException e) {
			listener.onReceiveReaderStatus(VelsafenReaderInterfaceListener.READER_ERROR);
		}
	}

	public void registerReceivers() {
		registerListen();
	}

	public void shutdown() {
		stopListen();
	}

	public void destroy() {
		release();
	}

	public boolean isReaderConnected() {
		return isConnected();
	}

	public void setDeviceId(String deviceId) {
		setDeviceID(deviceId);
	}

	public void connectReader() {
		openDevice();
	}

	private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON) == BluetoothAdapter.STATE_OFF) {
				scra.closeDevice();
			}
		}
	};

	private final class ReaderHandler extends Handler {
		ReaderHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MagTekSCRA.DEVICE_MESSAGE_STATE_CHANGE) {
				if (msg.arg1 == MagTekSCRA.DEVICE_STATE_CONNECTED) {
					listener.onReceiveReaderStatus(VelsafenReaderInterfaceListener.READER_READY);
				} else if (msg.arg1 == MagTekSCRA.DEVICE_STATE_DISCONNECTED) {
					listener.onReceiveReaderStatus(VelsafenReaderInterfaceListener.READER_OFF);
				}
			} else if (msg.what == MagTekSCRA.DEVICE_MESSAGE_DATA_CHANGE) {
				MagTekCardReader card = new MagTekCardReader();
				if (card.readEncyrptedData(scra)) {
					HashMap<String, String> cardInfo = new HashMap<String, String>();
					cardInfo.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), card.tokenCCName);
					cardInfo.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), card.tokenCCNum);
					cardInfo.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), card.tokenExpDateYYYY);
					cardInfo.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), card.tokenExpDateMM);
					cardInfo.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), card.ksn);
					cardInfo.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), card.cipherText);
					cardInfo.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), String.valueOf(card.cipherTextSplitLength));
					listener.onReceiveResponseReadCard(cardInfo);
				} else {
					listener.onReceiveReaderStatus(VelsafenReaderInterfaceListener.READER_ERROR);
				}
			}
		}
	}
}
