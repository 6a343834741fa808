/*
 * Decodes printer response frames and reports their contents to the controller through callbacks
 * chosen by the command byte. Each handled payload starts with a byte whose low nibble counts the
 * flag bytes that follow and whose high nibble marks the response as flagged. Optional fields then
 * follow in order of the first flag byte's bits, from bit 7 down, with a cursor moved past each
 * present field. Any exception inside the dispatch is reported as onResponseError for that
 * command.
 */
package com.bbpos.simplyprint;

import java.util.Hashtable;

/**
 * This class handles responses from the printer.
 */
final class ResponseHandler {

	private SimplyPrintController controller;
	/**
	 * Command of the latest response that reached updateState; unknown commands and responses that
	 * throw earlier leave it unchanged.
	 */
	private byte lastCommand;

	/**
	 * Constructor.
	 * 
	 * @param controller
	 *            controller
	 */
	protected ResponseHandler(SimplyPrintController controller) {
		this.controller = controller;
	}

	/**
	 * Handles a response frame.
	 * 
	 * @param frame
	 *            response frame
	 */
	protected final synchronized void handle(PayloadFrame frame) {
		// Commands other than the six tested below get no callback and no state change.
		byte cmd = frame.getCommand();

		try {
			if (cmd == 0x09) {
				byte[] payload = frame.getPayload();

				// Only flags[0] is ever tested; further flag bytes are skipped by the cursor. A
				// null or empty payload throws here and ends in onResponseError.
				int flagsLength = payload[0] & 0x0F;

				byte[] flags = new byte[flagsLength];
				System.arraycopy(payload, 1, flags, 0, flags.length);
				int i = 1 + flags.length;
				// bit 7
				String isUsbConnected = "";
				if ((flags.length > 0) && (flags[0] & 0x80) != 0) {
					// Booleans become the strings "true" or "false", and absent fields stay empty.
					// Example: payload 01 C0 01 00 gives isUsbConnected "true" and isCharging
					// "false".
					isUsbConnected += (payload[i] == 0x01);
					i++;
				}
				// bit 6
				String isCharging = "";
				if ((flags.length > 0) && (flags[0] & 0x40) != 0) {
					isCharging += (payload[i] == 0x01);
					i++;
				}
				// bit 5
				String batteryLevel = "";
				if ((flags.length > 0) && (flags[0] & 0x20) != 0) {
					byte[] result = new byte[2];
					// Two bytes are read big-endian through hex text, then scaled and rounded to
					// three decimals: 0x0FA0 = 4000 gives 4000/47*69/5*3.3/4.096 ≈ 946.2, rounded
					// to 946, so "0.946".
					System.arraycopy(payload, i, result, 0, result.length);
					// scale the raw 2-byte reading to a voltage with three decimals
					batteryLevel = Math.round(Integer.parseInt(PacketCodec.toHex(result), 16) / (double) 47 * 69
							/ 5.0 * 3.3 / 4.096)
							/ 1000.0 + "";
					i += 2;
				}
				// bit 4
				String bootloaderVersion = "";
				if ((flags.length > 0) && (flags[0] & 0x10) != 0) {
					// The length byte is signed, so a value above 127 makes the allocation throw
					// and the response ends in onResponseError.
					int versionLength = payload[i];
					i++;
					byte[] version = new byte[versionLength];
					System.arraycopy(payload, i, version, 0, version.length);
					bootloaderVersion = new String(version);
					i = i + versionLength;
				}
				// bit 3
				String firmwareVersion = "";
				if ((flags.length > 0) && (flags[0] & 0x08) != 0) {
					// firmware
					int versionLength = payload[i];
					i++;
					byte[] version = new byte[versionLength];
					System.arraycopy(payload, i, version, 0, version.length);
					firmwareVersion = new String(version);
					i = i + versionLength;
				}
				// bit 2
				String hardwareVersion = "";
				if ((flags.length > 0) && (flags[0] & 0x04) != 0) {
					// hardware
					int versionLength = payload[i];
					i++;
					byte[] version = new byte[versionLength];
					System.arraycopy(payload, i, version, 0, version.length);
					hardwareVersion = new String(version);
					i = i + versionLength;
				}
				// bit 1
				String productId = "";
				if ((flags.length > 0) && (flags[0] & 0x02) != 0) {
					// product ID
					int versionLength = payload[i];
					i++;
					byte[] version = new byte[versionLength];
					System.arraycopy(payload, i, version, 0, version.length);
					// Unlike the version fields, this one is reported as hex text, not decoded
					// characters.
					productId = PacketCodec.toHex(version);
					i = i + versionLength;
				}

				Hashtable<String, String> data = new Hashtable<String, String>();

				data.put("productId", productId);
				data.put("firmwareVersion", firmwareVersion);
				data.put("bootloaderVersion", bootloaderVersion);
				data.put("hardwareVersion", hardwareVersion);
				data.put("isUsbConnected", isUsbConnected);
				data.put("isCharging", isCharging);
				data.put("batteryLevel", batteryLevel);

				// Runs only after every field has parsed, so a parse failure neither records the
				// command nor raises the flagged callback.
				updateState(frame, (payload[0] & 0xF0) != 0);
				controller.onDeviceInfoReceived(data);
			} else if (cmd == 0x5F) {
				byte[] payload = frame.getPayload();

				int flagsLength = (payload[0]) & 0x0F;
				byte[] flags = new byte[flagsLength];
				System.arraycopy(payload, 1, flags, 0, flags.length);
				int i = 1 + flags.length;
				// bit 7
				int printCount = -1;
				if ((flags.length > 0) && (flags[0] & 0x80) != 0) {
					printCount = payload[i] & 0xFF;
					i++;
				}
				// bit 6
				int sentCount = -1;
				if ((flags.length > 0) && (flags[0] & 0x40) != 0) {
					sentCount = payload[i] & 0xFF;
					i++;
				}
				// bit 5
				int result = -1;
				if ((flags.length > 0) && (flags[0] & 0x20) != 0) {
					// Read signed and without moving the cursor, as it is the last field read.
					result = payload[i];
				}

				updateState(frame, (payload[0] & 0xF0) != 0);

				// A result of 0 reports success only when the counts match, which includes both
				// being absent (-1 and -1); results outside 0 to 3, or an absent one, give no
				// result callback.
				if (result == 0) {
					if (printCount != sentCount) {
						controller.onPrintCountMismatch();
					} else {
						controller.onPrinterResult(SimplyPrintController.PrinterResult.SUCCESS);
					}
				} else if (result == 1) {
					controller.onPrinterResult(SimplyPrintController.PrinterResult.NO_PAPER);
				} else if (result == 2) {
					controller.onPrinterResult(SimplyPrintController.PrinterResult.WRONG_CMD);
				} else if (result == 3) {
					controller.onPrinterResult(SimplyPrintController.PrinterResult.OVERHEAT);
				}

			} else if (cmd == 0x59) {
				byte[] payload = frame.getPayload();

				int flagsLength = payload[0] & 0x0F;
				byte[] flags = new byte[flagsLength];
				System.arraycopy(payload, 1, flags, 0, flags.length);
				int i = 1 + flags.length;
				// bit 7
				int resultCode = -1;
				if ((flags.length > 0) && (flags[0] & 0x80) != 0) {
					resultCode = payload[i] & 0xFF;
					i++;
				}
				// bit 6
				boolean checkPaper = false;
				if ((flags.length > 0) && (flags[0] & 0x40) != 0) {
					checkPaper = payload[i] != 0;
					i++;
				}

				// An absent result code skips updateState and reports an error; otherwise the code
				// is passed minus one, so a raw 1 reaches onPrintStatus as 0.
				if (resultCode >= 0) {
					updateState(frame, (payload[0] & 0xF0) != 0);
					controller.onPrintStatus(resultCode - 1, checkPaper);
				} else {
					controller.onResponseError(cmd);
				}
			} else if (cmd == 0x5B) {
				byte[] payload = frame.getPayload();

				int flagsLength = payload[0] & 0x0F;
				byte[] flags = new byte[flagsLength];
				// Copied but never read; the copy still throws on a payload shorter than its
				// declared flags, which reaches onResponseError instead of onAcknowledged.
				System.arraycopy(payload, 1, flags, 0, flags.length);

				updateState(frame, (payload[0] & 0xF0) != 0);

				controller.onAcknowledged();
			} else if (cmd == 0x63) {
				byte[] payload = frame.getPayload();

				int flagsLength = payload[0] & 0x0F;
				byte[] flags = new byte[flagsLength];
				System.arraycopy(payload, 1, flags, 0, flags.length);
				int i = 1 + flags.length;
				// bit 7
				boolean result = false;
				if ((flags.length > 0) && (flags[0] & 0x80) != 0) {
					// A zero byte means true; an absent field reports false.
					result = payload[i] == 0 ? true : false;
					i++;
				}

				updateState(frame, (payload[0] & 0xF0) != 0);

				controller.onStatusFlag(result);
			} else if (cmd == 0x65) {
				byte[] payload = frame.getPayload();

				int flagsLength = payload[0] & 0x0F;
				byte[] flags = new byte[flagsLength];
				System.arraycopy(payload, 1, flags, 0, flags.length);
				int i = 1 + flags.length;
				// bit 7
				int value = -1;
				if ((flags.length > 0) && (flags[0] & 0x80) != 0) {
					value = payload[i] & 0xFF;
					i++;
				}

				updateState(frame, (payload[0] & 0xF0) != 0);

				controller.onValueReceived(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			controller.onResponseError(cmd);
		}
	}

	protected final void reset() {
		lastCommand = 0x00;
	}

	protected final byte getLastCommand() {
		return lastCommand;
	}

	/**
	 * The flag passed in is whether the payload's high nibble is nonzero.
	 */
	private void updateState(PayloadFrame frame, boolean isEncypted) {
		lastCommand = frame.getCommand();

		if (isEncypted) {
			controller.onFlaggedResponse(lastCommand);
		}
	}

}
