package com.velsafen.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.UUID;

/**
 * ST100 card reader on a Bluetooth serial link. Every frame the reader sends starts with its
 * length in two bytes. While a BTReaderController (key, config or firmware job) is started it
 * gets the frames; otherwise they go to the SerialInterfaceListener. A command written for the
 * listener that gets no answer in time is cancelled by the timeout task (ReaderST100CommandTimeout).
 */
public class ReaderST100 {

	public enum CONFIG_FILE {
		TERMINAL, PROCESSING, CAKeys
	}

	private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final long COMMAND_TIMEOUT = 60000L;

	/** The version tag (key) and the version the reader reports (value). */
	public String[] FIRMWARE_VERSION = new String[] { StringDecryptor.decrypt(""), "" };

	SerialInterfaceListener controller;
	private BTReaderController btController;
	private final Context context;
	private final String address;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile int state = SerialInterfaceListener.STATE_NONE;
	private BluetoothSocket socket;
	private BluetoothDevice device;
	private OutputStream output;
	private Timer timer;

	public ReaderST100(Context context, SerialInterfaceListener listener, String address) {
		this.context = context;
		this.controller = listener;
		this.address = address;
		if (address != null && BluetoothAdapter.checkBluetoothAddress(address)) {
			new ConnectionThread().start();
		}
	}

	public void setSerialCallback(SerialInterfaceListener listener) {
		this.controller = listener;
	}

	public int getState() {
		return state;
	}

	public synchronized void startController(BTReaderController btController) {
		this.btController = btController;
	}

	public synchronized void stopController() {
		this.btController = null;
	}

	public void write(byte[] data) {
		OutputStream out = output;
		if (out == null) {
			reportFailure();
			return;
		}
		synchronized (this) {
			if (btController == null) {
				cancelTimer();
				timer = new Timer(true);
				timer.schedule(new ReaderST100CommandTimeout(this), COMMAND_TIMEOUT);
			}
		}
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			connectionLost();
		}
	}

	/**
	 * Sends the host's answer for the online request back to the reader so that it can finish
	 * the card transaction: the three hex fields as they came from the host, then 01 for
	 * approved or 00 for declined.
	 */
	public void continueTransaction(String authCode, String responseCode, String iccData, boolean approved) {
		String command = (authCode == null ? "" : authCode) + (responseCode == null ? "" : responseCode)
				+ (iccData == null ? "" : iccData) + (approved ? "01" : "00");
		byte[] data = new byte[command.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(command.substring(i * 2, i * 2 + 2), 16);
		}
		// frame: two length bytes, the data, then the LRC (XOR of the data)
		byte[] frame = new byte[data.length + 3];
		frame[0] = (byte) ((data.length + 1) >> 8);
		frame[1] = (byte) (data.length + 1);
		System.arraycopy(data, 0, frame, 2, data.length);
		for (byte b : data) {
			frame[frame.length - 1] ^= b;
		}
		write(frame);
	}

	static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
			hex.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
		}
		return hex.toString();
	}

	private synchronized void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void reportFailure() {
		BTReaderController job = btController;
		if (job != null) {
			job.onReceiveError();
		} else if (controller != null) {
			controller.onReceiveSerialStatus(SerialInterfaceListener.STATE_ERROR);
		}
	}

	private synchronized void connectionLost() {
		if (state == SerialInterfaceListener.STATE_NONE) {
			return;
		}
		state = SerialInterfaceListener.STATE_NONE;
		output = null;
		closeSocket();
		cancelTimer();
		handler.post(new Delivery(null, SerialInterfaceListener.STATE_NONE));
	}

	private void closeSocket() {
		BluetoothSocket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** Runs on the main thread: one frame or one state change. */
	private final class Delivery implements Runnable {
		private final byte[] frame;
		private final int status;

		Delivery(byte[] frame, int status) {
			this.frame = frame;
			this.status = status;
		}

		@Override
		public void run() {
			BTReaderController job = btController;
			if (frame == null) {
				if (status == SerialInterfaceListener.STATE_NONE && job != null) {
					job.onReceiveError();
				}
				if (controller != null) {
					controller.onReceiveSerialStatus(status);
					if (status == SerialInterfaceListener.STATE_CONNECTED && socket != null) {
						controller.onReceiveNameConnectedDevice(device.getName());
						controller.onReceiveDeviceAddress(address);
					}
				}
			} else if (job != null) {
				job.onReceiveReaderData(frame);
			} else if (controller != null) {
				controller.onReceiveAPDUResponse(toHex(frame));
			}
		}
	}

	private final class ConnectionThread extends Thread {
		@Override
		public void run() {
			state = SerialInterfaceListener.STATE_CONNECTING;
			InputStream input;
			try {
				device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
				socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
				socket.connect();
				input = socket.getInputStream();
				output = socket.getOutputStream();
			} catch (IOException | RuntimeException e) {
				closeSocket();
				state = SerialInterfaceListener.STATE_NONE;
				handler.post(new Delivery(null, SerialInterfaceListener.STATE_ERROR));
				return;
			}
			state = SerialInterfaceListener.STATE_CONNECTED;
			handler.post(new Delivery(null, SerialInterfaceListener.STATE_CONNECTED));
			try {
				while (true) {
					int high = input.read();
					int low = input.read();
					if (high < 0 || low < 0) {
						break;
					}
					int length = (high << 8) | low;
					byte[] frame = new byte[length + 2];
					frame[0] = (byte) high;
					frame[1] = (byte) low;
					int read = 2;
					while (read < frame.length) {
						int n = input.read(frame, read, frame.length - read);
						if (n < 0) {
							throw new IOException();
						}
						read += n;
					}
					cancelTimer();
					handler.post(new Delivery(frame, 0));
				}
			} catch (IOException e) {
				// the link is gone
			}
			connectionLost();
		}
	}
}
