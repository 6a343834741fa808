package com.bbpos.simplyprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

/**
 * Drives a SimplyPrint printer over Bluetooth (SPP). Frames built by PayloadFrame/SimpleFrame are
 * written to the printer; every frame read back (AA ... BB, CC escapes undone, checksum checked)
 * goes to the ResponseHandler, whose results reach the listener on the main thread.
 */
public class SimplyPrintController {

	public enum PrinterResult {
		SUCCESS, NO_PAPER, WRONG_CMD, OVERHEAT
	}

	public enum Error {
		FAIL_TO_START_BTV2, COMM_ERROR, INVALID_CHECKSUM, RESPONSE_ERROR, PRINT_COUNT_MISMATCH, DEVICE_NOT_CONNECTED
	}

	public enum BatteryStatus {
		LOW, CRITICALLY_LOW
	}

	public interface SimplyPrintControllerListener {
		void onBTv2Connected(BluetoothDevice device);

		void onBTv2Detected();

		void onBTv2DeviceListRefresh(List<BluetoothDevice> devices);

		void onBTv2DeviceNotFound();

		void onBTv2Disconnected();

		void onBTv2ScanStopped();

		void onBTv2ScanTimeout();

		void onBTv4Connected();

		void onBatteryLow(BatteryStatus batteryStatus);

		void onError(Error error);

		void onPrinterOperationEnd();

		void onRequestPrinterData(int index, boolean isReprint);

		void onReturnDeviceInfo(Hashtable<String, String> deviceInfo);

		void onReturnGetDarknessResult(int value);

		void onReturnPrinterResult(PrinterResult result);

		void onReturnSetDarknessResult(boolean isSuccess);
	}

	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	static final byte CMD_DEVICE_INFO = 0x08;
	static final byte CMD_PRINT_STATUS = 0x58;
	static final byte CMD_PRINT_DATA = 0x5A;
	/** Battery readings under this voltage are reported through onBatteryLow. */
	static final double LOW_BATTERY_VOLTS = 3.5;
	static final double CRITICAL_BATTERY_VOLTS = 3.3;

	private final Context context;
	private final SimplyPrintControllerListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ResponseHandler responseHandler;
	BluetoothSocket socket;
	private OutputStream out;
	private Thread readerThread;
	private volatile boolean connected;
	private int framesSent;
	private BroadcastReceiver scanReceiver;
	private final List<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();

	public SimplyPrintController(Context context, SimplyPrintControllerListener listener) {
		this.context = context;
		this.listener = listener;
		this.responseHandler = new ResponseHandler(this);
		PacketCodec.controller = this;
	}

	public boolean isDevicePresent() {
		return connected;
	}

	public void startBTv2(final BluetoothDevice device) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BluetoothSocket s = null;
				try {
					s = device.createRfcommSocketToServiceRecord(SPP_UUID);
					s.connect();
					socket = s;
					out = s.getOutputStream();
					connected = true;
					responseHandler.reset();
					readerThread = new Thread(new FrameReader(s.getInputStream()), "SimplyPrintReader");
					readerThread.start();
					post(new Runnable() {
						public void run() {
							listener.onBTv2Connected(device);
						}
					});
				} catch (IOException e) {
					if (s != null) {
						try {
							s.close();
						} catch (IOException ignored) {
						}
					}
					postError(Error.FAIL_TO_START_BTV2);
				}
			}
		}, "SimplyPrintConnect").start();
	}

	public void stopBTv2() {
		boolean wasConnected = connected;
		connected = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		socket = null;
		if (wasConnected) {
			post(new Runnable() {
				public void run() {
					listener.onBTv2Disconnected();
				}
			});
		}
	}

	public void scanBTv2(final String[] prefixes, int timeoutSec) {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		stopScanReceiver();
		foundDevices.clear();
		scanReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String name = device == null ? null : device.getName();
				if (name == null || foundDevices.contains(device)) {
					return;
				}
				for (String prefix : prefixes) {
					if (prefix != null && name.startsWith(prefix)) {
						foundDevices.add(device);
						listener.onBTv2DeviceListRefresh(new ArrayList<BluetoothDevice>(foundDevices));
						return;
					}
				}
			}
		};
		context.registerReceiver(scanReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		adapter.startDiscovery();
		final BroadcastReceiver current = scanReceiver;
		mainHandler.postDelayed(new Runnable() {
			public void run() {
				if (scanReceiver != current) {
					return;
				}
				stopScanReceiver();
				adapter.cancelDiscovery();
				if (foundDevices.isEmpty()) {
					listener.onBTv2DeviceNotFound();
				}
				listener.onBTv2ScanTimeout();
			}
		}, timeoutSec * 1000L);
	}

	public void stopScanBTv2() {
		if (scanReceiver != null) {
			stopScanReceiver();
			BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
			listener.onBTv2ScanStopped();
		}
	}

	/**
	 * Asks the printer to start a job of numberOfReceipts receipts; the printer then requests each
	 * receipt through onRequestPrinterData.
	 */
	public void startPrinting(int numberOfReceipts, int reprintOption, int timeout) {
		send(new PayloadFrame(CMD_PRINT_STATUS, new byte[] { 0x01, (byte) 0xE0, (byte) numberOfReceipts,
				(byte) reprintOption, (byte) timeout }));
	}

	public void sendPrinterData(byte[] data) {
		send(new PayloadFrame(CMD_PRINT_DATA, data));
	}

	public void getDeviceInfo() {
		send(new SimpleFrame(CMD_DEVICE_INFO, (byte) 0x00));
	}

	private void send(Frame frame) {
		if (!connected) {
			postError(Error.DEVICE_NOT_CONNECTED);
			return;
		}
		try {
			synchronized (this) {
				out.write(frame.encode());
				out.flush();
			}
		} catch (IOException e) {
			postError(Error.COMM_ERROR);
		}
	}

	private void stopScanReceiver() {
		if (scanReceiver != null) {
			context.unregisterReceiver(scanReceiver);
			scanReceiver = null;
		}
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}

	private void postError(final Error error) {
		post(new Runnable() {
			public void run() {
				listener.onError(error);
			}
		});
	}

	/**
	 * Undoes the framing of one received frame (between AA and BB, escapes removed) and checks it:
	 * cmd, sub, length (2 bytes), payload, checksum. Returns null when it does not hold together.
	 */
	static PayloadFrame decodeFrame(byte[] body) {
		if (body.length < 5) {
			return null;
		}
		int len = ((body[2] & 0xFF) << 8) | (body[3] & 0xFF);
		if (body.length != len + 5) {
			return null;
		}
		byte[] covered = new byte[body.length - 1];
		System.arraycopy(body, 0, covered, 0, covered.length);
		if (Checksum.calculate(covered) != body[body.length - 1]) {
			return null;
		}
		byte[] payload = new byte[len];
		System.arraycopy(body, 4, payload, 0, len);
		return new PayloadFrame(body[0], (byte) (body[1] & 0x7F), payload);
	}

	private final class FrameReader implements Runnable {
		private final InputStream in;

		FrameReader(InputStream in) {
			this.in = in;
		}

		public void run() {
			ByteArrayOutputStream body = null;
			boolean escaped = false;
			try {
				int b;
				while ((b = in.read()) != -1) {
					if (escaped) {
						if (body != null) {
							body.write(b);
						}
						escaped = false;
					} else if (b == 0xCC) {
						escaped = true;
					} else if (b == 0xAA) {
						body = new ByteArrayOutputStream();
					} else if (b == 0xBB) {
						if (body != null) {
							FileLogger.writeLog("in: " + PacketCodec.toHex(body.toByteArray()));
							final PayloadFrame frame = decodeFrame(body.toByteArray());
							if (frame == null) {
								postError(Error.INVALID_CHECKSUM);
							} else {
								post(new Runnable() {
									public void run() {
										responseHandler.handle(frame);
									}
								});
							}
						}
						body = null;
					} else if (body != null) {
						body.write(b);
					}
				}
			} catch (IOException e) {
				// the socket was closed
			}
			if (connected) {
				stopBTv2();
			}
		}
	}

	// Called by PacketCodec for every frame it encodes.
	void onFrameSent() {
		framesSent++;
	}

	int getFramesSent() {
		return framesSent;
	}

	// Called by ResponseHandler.

	void onDeviceInfoReceived(Hashtable<String, String> data) {
		listener.onReturnDeviceInfo(data);
		String level = data.get("batteryLevel");
		if (level != null && level.length() > 0) {
			double volts = Double.parseDouble(level);
			if (volts < CRITICAL_BATTERY_VOLTS) {
				listener.onBatteryLow(BatteryStatus.CRITICALLY_LOW);
			} else if (volts < LOW_BATTERY_VOLTS) {
				listener.onBatteryLow(BatteryStatus.LOW);
			}
		}
	}

	void onPrintCountMismatch() {
		listener.onError(Error.PRINT_COUNT_MISMATCH);
		listener.onPrinterOperationEnd();
	}

	void onPrinterResult(PrinterResult result) {
		listener.onReturnPrinterResult(result);
		listener.onPrinterOperationEnd();
	}

	void onPrintStatus(int index, boolean isReprint) {
		listener.onRequestPrinterData(index, isReprint);
	}

	void onResponseError(byte command) {
		listener.onError(Error.RESPONSE_ERROR);
	}

	void onAcknowledged() {
		FileLogger.writeLog("ack");
	}

	void onStatusFlag(boolean flag) {
		listener.onReturnSetDarknessResult(flag);
	}

	void onValueReceived(int value) {
		listener.onReturnGetDarknessResult(value);
	}

	void onFlaggedResponse(byte command) {
		FileLogger.writeLog("flagged response " + PacketCodec.toHex(new byte[] { command }));
	}
}
