package com.velsafen.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Miura card reader on a Bluetooth serial link. The reader answers in frames of NAD, PCB, length,
 * data (ending in the two status bytes) and an LRC byte. While a BTReaderController (key
 * injection, version check or file upload) is started it gets every frame whole; otherwise the
 * status word goes to the MiuraInterfaceListener. All callbacks run on the main thread through
 * ScreenHandler.
 */
public class ReaderMiura {

	private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final byte[] HARD_RESET = { (byte) 0xD0, 0x00, 0x01, 0x00 };
	private static final byte[] P2PE_INITIALISE = { (byte) 0xEE, (byte) 0xA0, 0x00, 0x00 };
	private static final byte[] DISPLAY_TEXT = { (byte) 0xD2, 0x01, 0x00, 0x00 };
	private static final String IDLE_TEXT = StringDecryptor.decrypt("");

	public String[] FIRMWARE_VERSION = new String[] { StringDecryptor.decrypt(""), "" };
	public String[] OS_VERSION = new String[] { StringDecryptor.decrypt(""), "" };

	private final Context context;
	private final String address;
	private final ScreenHandler handler = new ScreenHandler(this);
	private MiuraInterfaceListener callback;
	private BTReaderController btController;
	private volatile int state = MiuraInterfaceListener.STATE_NONE;
	private BluetoothSocket socket;
	private BluetoothDevice device;
	private OutputStream output;

	public ReaderMiura(Context context, MiuraInterfaceListener callback, String address) {
		this.context = context;
		this.callback = callback;
		this.address = address;
		if (address != null && BluetoothAdapter.checkBluetoothAddress(address)) {
			new ConnectionThread().start();
		}
	}

	public void setCallback(MiuraInterfaceListener callback) {
		this.callback = callback;
	}

	public int getState() {
		return state;
	}

	public synchronized void startController(BTReaderController btController) {
		this.btController = btController;
	}

	public synchronized void stopController() {
		this.btController = null;
		handler.sendEmptyMessage(ScreenHandler.IDLE);
	}

	public void write(byte[] data) {
		write(data, 0, data.length);
	}

	public void write(byte[] data, int offset, int length) {
		OutputStream out = output;
		if (out == null) {
			BTReaderController job = btController;
			if (job != null) {
				job.onReceiveError();
			}
			return;
		}
		try {
			out.write(data, offset, length);
			out.flush();
		} catch (IOException e) {
			closeLink();
			handler.obtainMessage(ScreenHandler.STATUS, MiuraInterfaceListener.STATE_NONE, 0).sendToTarget();
		}
	}

	/** Restarts the reader; it drops the link while it boots. */
	public void hardreset() {
		write(frame(HARD_RESET));
	}

	/** Closes the link and connects again after delayMillis, when the rebooted reader is back. */
	public void startConnectionTimer(long delayMillis) {
		closeLink();
		handler.sendEmptyMessageDelayed(ScreenHandler.RECONNECT, delayMillis);
	}

	public void initP2PE() {
		write(frame(P2PE_INITIALISE));
	}

	public void displayIdleScreen() {
		byte[] text = IDLE_TEXT.getBytes();
		byte[] command = new byte[DISPLAY_TEXT.length + 1 + text.length];
		System.arraycopy(DISPLAY_TEXT, 0, command, 0, DISPLAY_TEXT.length);
		command[DISPLAY_TEXT.length] = (byte) text.length;
		System.arraycopy(text, 0, command, DISPLAY_TEXT.length + 1, text.length);
		write(frame(command));
	}

	/** NAD 01, PCB 00, length, the command, then the LRC of all of these. */
	private static byte[] frame(byte[] command) {
		byte[] frame = new byte[command.length + 4];
		frame[0] = 0x01;
		frame[2] = (byte) command.length;
		System.arraycopy(command, 0, frame, 3, command.length);
		for (int i = 0; i < frame.length - 1; i++) {
			frame[frame.length - 1] ^= frame[i];
		}
		return frame;
	}

	private void closeLink() {
		state = MiuraInterfaceListener.STATE_NONE;
		output = null;
		BluetoothSocket open = socket;
		socket = null;
		if (open != null) {
			try {
				open.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/**
	 * Main-thread side of the reader: hands frames and link states to the listeners. Three
	 * seconds after the link comes up, and after a job (BTReaderController) stops, the reader's
	 * screen goes back to idle.
	 */
	static class ScreenHandler extends Handler {
		static final int STATUS = 1;
		static final int FRAME = 2;
		static final int RECONNECT = 3;
		static final int IDLE = 4;

		final ReaderMiura reader;

		ScreenHandler(ReaderMiura reader) {
			super(Looper.getMainLooper());
			this.reader = reader;
		}

		@Override
		public void handleMessage(Message msg) {
			BTReaderController job = reader.btController;
			MiuraInterfaceListener listener = reader.callback;
			switch (msg.what) {
				case STATUS:
					if (msg.arg1 == MiuraInterfaceListener.STATE_NONE && job != null) {
						job.onReceiveError();
					}
					if (listener != null) {
						listener.onReceiveMiuraStatus(msg.arg1);
						if (msg.arg1 == MiuraInterfaceListener.STATE_CONNECTED && reader.socket != null) {
							listener.onReceiveNameConnectedDevice(reader.device.getName());
							listener.onReceiveDeviceAddress(reader.address);
						}
					}
					if (msg.arg1 == MiuraInterfaceListener.STATE_CONNECTED) {
						new ReaderMiuraIdleScreenDelay(this).start();
					}
					break;
				case IDLE:
					new ReaderMiuraIdleScreenDelay(this).start();
					break;
				case FRAME:
					byte[] frame = (byte[]) msg.obj;
					if (job != null) {
						job.onReceiveReaderData(frame);
					} else if (listener != null && frame.length >= 6) {
						listener.onReceiveSW(ReaderST100.toHex(new byte[] { frame[frame.length - 3], frame[frame.length - 2] }));
					}
					break;
				case RECONNECT:
					if (reader.state == MiuraInterfaceListener.STATE_NONE) {
						reader.new ConnectionThread().start();
					}
					break;
			}
		}
	}

	private final class ConnectionThread extends Thread {
		@Override
		public void run() {
			state = MiuraInterfaceListener.STATE_CONNECTING;
			InputStream input;
			BluetoothSocket link = null;
			try {
				device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
				link = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
				link.connect();
				input = link.getInputStream();
				socket = link;
				output = link.getOutputStream();
			} catch (IOException | RuntimeException e) {
				if (link != null) {
					try {
						link.close();
					} catch (IOException closeError) {
						// already closed
					}
				}
				state = MiuraInterfaceListener.STATE_NONE;
				handler.obtainMessage(ScreenHandler.STATUS, MiuraInterfaceListener.STATE_NONE, 0).sendToTarget();
				return;
			}
			state = MiuraInterfaceListener.STATE_CONNECTED;
			handler.obtainMessage(ScreenHandler.STATUS, MiuraInterfaceListener.STATE_CONNECTED, 0).sendToTarget();
			try {
				while (true) {
					byte[] header = new byte[3];
					readFully(input, header, 0, 3);
					byte[] frame = new byte[3 + (header[2] & 0xFF) + 1];
					System.arraycopy(header, 0, frame, 0, 3);
					readFully(input, frame, 3, frame.length - 3);
					handler.obtainMessage(ScreenHandler.FRAME, frame).sendToTarget();
				}
			} catch (IOException e) {
				// the link is gone
			}
			if (socket == link) {
				closeLink();
				handler.obtainMessage(ScreenHandler.STATUS, MiuraInterfaceListener.STATE_NONE, 0).sendToTarget();
			}
		}

		private void readFully(InputStream input, byte[] buffer, int offset, int length) throws IOException {
			while (length > 0) {
				int n = input.read(buffer, offset, length);
				if (n < 0) {
					throw new IOException();
				}
				offset += n;
				length -= n;
			}
		}
	}
}
