package com.velsafen.sdk.print;

/**
 * Sends a receipt to the registered printer device. The device pulls the bytes through a
 * VelsafenPrinterListener and reports back whether printing finished.
 */
public class VelsafenPrinter {

	public enum VelsafenPrinterCommandFormat {
		FORMAT_M361
	}

	public enum VelsafenPrinterDeviceStatus {
		CONNECTED, DISCONNECTED
	}

	public enum VelsafenPrinterState {
		PRINTING, PRINT_DONE, PRINT_FAILED
	}

	/**
	 * What the device tells about itself: the dot width of a line and the command set it reads.
	 */
	public static class VelsafenPrinterInfo {
		public int printerDotWidth;
		public VelsafenPrinterCommandFormat printerFormat;
	}

	private VelsafenPrinterDevice device;

	public VelsafenPrinter() {
	}

	public void registerPrinter(VelsafenPrinterDevice device) {
		this.device = device;
	}

	public void unregisterPrinter() {
		this.device = null;
	}

	public void print(TransactionReceipt receipt) {
		VelsafenPrinterDevice printerDevice = device;
		if (printerDevice == null || printerDevice.getDeviceStatus() != VelsafenPrinterDeviceStatus.CONNECTED) {
			receipt.printerState = VelsafenPrinterState.PRINT_FAILED;
			return;
		}
		receipt.printerState = VelsafenPrinterState.PRINTING;
		printerDevice.startPrintingWithListener(new ReceiptListener(printerDevice, receipt));
	}

	private static final class ReceiptListener implements VelsafenPrinterListener {
		private final VelsafenPrinterDevice device;
		private final TransactionReceipt receipt;

		ReceiptListener(VelsafenPrinterDevice device, TransactionReceipt receipt) {
			this.device = device;
			this.receipt = receipt;
		}

		@Override
		public byte[] getPrintData() {
			return receipt.getPrintData(device.getPrinterInfo());
		}

		@Override
		public void setPrintStatus(boolean printDone) {
			receipt.printerState = printDone ? VelsafenPrinterState.PRINT_DONE : VelsafenPrinterState.PRINT_FAILED;
		}
	}
}
