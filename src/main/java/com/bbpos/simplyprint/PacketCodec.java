/*
 * Encodes outgoing command frames into escaped byte sequences and converts between bytes and hex
 * text. buildFrame and buildShortFrame each lay out a header, the body bytes and a checksum, then
 * wrap the result in 0xAA and 0xBB with 0xCC escaping. Each also logs the unescaped bytes in hex
 * through FileLogger and notifies the shared static controller, which must be set before either is
 * called. A static initializer separately prepares silence, sync and tail byte patterns whose
 * lengths depend on the device model.
 */
package com.bbpos.simplyprint;

import android.os.Build;

import java.io.ByteArrayOutputStream;

/**
 * This class provides help methods for encoding frames.
 */
final class PacketCodec {

	/**
	 * The controller being used.
	 */
	protected static SimplyPrintController controller;

	/**
	 * SYNC_FLAG_PATTERN_0 holds zero bytes counted by the first per-model number (16, 25 or 50),
	 * and AFTER_SYNC_FLAG_SILENCE_PATTERN holds zero bytes counted by the second (16, 25, 50 or
	 * 100).
	 */
	private static byte[] SYNC_FLAG_PATTERN_0;
	private static byte[] AFTER_SYNC_FLAG_SILENCE_PATTERN;
	/**
	 * 28 bytes: fourteen 0x05 followed by fourteen 0xFA; TAIL_PATTERN holds the same runs in the
	 * opposite order.
	 */
	private static byte[] SYNC_FLAG_PATTERN;
	private static byte[] TAIL_PATTERN;

	static {
		// Every branch below overwrites these start values, so the matching branch alone decides
		// both counts.
		int numberOfSilentAndLowBytesToBeginningOfSync = 16;
		int numberOfSyncFlagsToBeginningOfSync = 50;

		// pattern lengths depend on the device model
		if (Build.MODEL.equalsIgnoreCase("Q10") || Build.MODEL.equalsIgnoreCase("GT-I8250")
				|| Build.MODEL.equalsIgnoreCase("Lenovo P700i") || Build.MODEL.equalsIgnoreCase("5860E")
				|| Build.MODEL.equalsIgnoreCase("HYUNDAI H6") || Build.MODEL.equalsIgnoreCase("Lenovo A798t")
				|| Build.MODEL.equalsIgnoreCase("Lenovo A690") || Build.MODEL.equalsIgnoreCase("TOOKY T85")
				|| Build.MODEL.equalsIgnoreCase("L39H") || Build.MODEL.equalsIgnoreCase("C6902")
				|| Build.MODEL.equalsIgnoreCase("C6903") || Build.MODEL.equalsIgnoreCase("C6906")
				|| Build.MODEL.equalsIgnoreCase("T-Mobile G2") || Build.MODEL.equalsIgnoreCase("GHONG W100")
				|| Build.MODEL.equalsIgnoreCase("Lenovo A65") || Build.MODEL.equalsIgnoreCase("GT-S7508")) {
			numberOfSilentAndLowBytesToBeginningOfSync = 16;
			numberOfSyncFlagsToBeginningOfSync = 50;
		} else if (Build.MODEL.equalsIgnoreCase("8150") || Build.MODEL.equalsIgnoreCase("Lenovo K860")
				|| Build.MODEL.equalsIgnoreCase("R801") || Build.MODEL.equalsIgnoreCase("P-07C")
				|| Build.MODEL.equalsIgnoreCase("SCH-I400") || Build.MODEL.equalsIgnoreCase("SPH-M910")) {
			numberOfSilentAndLowBytesToBeginningOfSync = 16;
			numberOfSyncFlagsToBeginningOfSync = 100;
		} else if (Build.MODEL.equalsIgnoreCase("GT-N7005") || Build.MODEL.equalsIgnoreCase("LG-P769")
				|| Build.MODEL.equalsIgnoreCase("SAMSUNG-SGH-I717") || Build.MODEL.equalsIgnoreCase("SPH-M830")
				|| Build.MODEL.equalsIgnoreCase("SPH-M950") || Build.MODEL.equalsIgnoreCase("Lenovo A366t")
				|| Build.MODEL.equalsIgnoreCase("Lenovo A520") || Build.MODEL.equalsIgnoreCase("Lenovo A500")
				|| Build.MODEL.equalsIgnoreCase("MT620") || Build.MODEL.toUpperCase().contains("SM-N750")
				|| Build.MODEL.toUpperCase().contains("SM-N9000") || Build.MODEL.toUpperCase().contains("SM-N9002")
				|| Build.MODEL.toUpperCase().contains("SM-N9005") || Build.MODEL.toUpperCase().contains("SM-N9009")
				|| Build.MODEL.toUpperCase().contains("GT-I9500") || Build.MODEL.toUpperCase().contains("GT-I9502")
				|| Build.MODEL.toUpperCase().contains("GT-I9505") || Build.MODEL.toUpperCase().contains("GT-I9506")
				|| Build.MODEL.toUpperCase().contains("GT-I9508") || Build.MODEL.toUpperCase().contains("SHV-E300")
				|| Build.MODEL.toUpperCase().contains("SGH-I337") || Build.MODEL.toUpperCase().contains("SGH-I537")
				|| Build.MODEL.toUpperCase().contains("SGH-M919") || Build.MODEL.toUpperCase().contains("SGH-N045")
				|| Build.MODEL.toUpperCase().contains("SCH-R970") || Build.MODEL.toUpperCase().contains("SCH-I545")
				|| Build.MODEL.toUpperCase().contains("SCH-I959") || Build.MODEL.toUpperCase().contains("SC-04E")
				|| Build.MODEL.toUpperCase().contains("SPH-L720")
				|| Build.MANUFACTURER.toUpperCase().contains("SAMSUNG")) {
			numberOfSilentAndLowBytesToBeginningOfSync = 16;
			numberOfSyncFlagsToBeginningOfSync = 25;
		} else if (Build.MODEL.equalsIgnoreCase("M9") || Build.MODEL.equalsIgnoreCase("R821T")
				|| Build.MODEL.equalsIgnoreCase("HTC One") || Build.MODEL.equalsIgnoreCase("HTC 802d")) {
			numberOfSilentAndLowBytesToBeginningOfSync = 50;
			numberOfSyncFlagsToBeginningOfSync = 50;
		} else if (Build.MODEL.equalsIgnoreCase("SGH-T769")) {
			numberOfSilentAndLowBytesToBeginningOfSync = 25;
			numberOfSyncFlagsToBeginningOfSync = 16;
		} else if (Build.MODEL.equalsIgnoreCase("HTC 603e")) {
			numberOfSilentAndLowBytesToBeginningOfSync = 50;
			numberOfSyncFlagsToBeginningOfSync = 16;
		} else {
			// Branches are tried in order and the first match wins; a model named nowhere ends
			// here with 16 and 16. The third branch also matches by substring and by manufacturer,
			// so a model string containing one of its names lands there unless an earlier branch
			// matched.
			numberOfSilentAndLowBytesToBeginningOfSync = 16;
			numberOfSyncFlagsToBeginningOfSync = 16;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		for (int i = 0; i < numberOfSilentAndLowBytesToBeginningOfSync; i++) {
			baos.write(0x00);
		}

		SYNC_FLAG_PATTERN_0 = baos.toByteArray();
		// toByteArray returns a copy, so resetting between patterns leaves each array holding only
		// its own bytes.
		baos.reset();

		for (int i = 0; i < numberOfSyncFlagsToBeginningOfSync; i++) {
			baos.write(0x00);
		}

		AFTER_SYNC_FLAG_SILENCE_PATTERN = baos.toByteArray();
		baos.reset();

		for (int i = 0; i < 7; i++) {
			baos.write(0x05);
			baos.write(0x05);
		}

		for (int i = 0; i < 7; i++) {
			baos.write(0xFA);
			baos.write(0xFA);
		}

		SYNC_FLAG_PATTERN = baos.toByteArray();
		baos.reset();

		for (int i = 0; i < 7; i++) {
			baos.write(0xFA);
			baos.write(0xFA);
		}

		for (int i = 0; i < 7; i++) {
			baos.write(0x05);
			baos.write(0x05);
		}

		TAIL_PATTERN = baos.toByteArray();
		baos.reset();
	}

	/**
	 * Builds a frame with payload.
	 * 
	 * @param command
	 *            command
	 * @param sub
	 *            subcommand
	 * @param payload
	 *            payload
	 * @return a frame with payload.
	 */
	protected static byte[] buildFrame(byte command, byte sub, byte[] payload) {
		// The top bit is set before the frame and the checksum input are written, so both carry
		// it; for example 0x01 becomes 0x81.
		sub = (byte) (sub | 0x80);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(command);
		baos.write(sub);
		// Only the low 16 bits of the length are written, high byte first, so 300 bytes gives 0x01
		// 0x2C; a null payload is sent as length 0x0000 with no body.
		baos.write((payload == null) ? (byte) 0x00 : (byte) (payload.length >> 8)); // MSB
		baos.write((payload == null) ? (byte) 0x00 : (byte) payload.length); // LSB
		if (payload != null) {
			baos.write(payload, 0, payload.length);
		}

		// calculate checksum
		ByteArrayOutputStream baosCheckSum = new ByteArrayOutputStream();
		// The checksum input repeats the header and payload bytes written above, so the checksum
		// covers everything before it in the frame.
		baosCheckSum.write(command);
		baosCheckSum.write(sub);
		baosCheckSum.write((payload == null) ? (byte) 0x00 : (byte) (payload.length >> 8)); // MSB
		baosCheckSum.write((payload == null) ? (byte) 0x00 : (byte) payload.length); // LSB
		if (payload != null) {
			baosCheckSum.write(payload, 0, payload.length);
		}

		baos.write(Checksum.calculate(baosCheckSum.toByteArray())); // checksum

		ByteArrayOutputStream baosToPrint = new ByteArrayOutputStream();
		// Unescaped copy of header, body and checksum, used only for the hex log line.
		baosToPrint.write(baosCheckSum.toByteArray(), 0, baosCheckSum.size());
		baosToPrint.write(Checksum.calculate(baosCheckSum.toByteArray()));

		byte[] frame = baos.toByteArray();
		baos.reset();

		// wrap in AA ... BB and escape AA, BB, CC with CC
		baos.write(0xAA);
		// Escaping also covers the checksum byte. Example: frame bytes 01 AA 02 go out as AA 01 CC
		// AA 02 BB, leaving only the outer 0xAA and 0xBB unescaped.
		for (int i = 0; i < frame.length; i++) {
			if (frame[i] == (byte) 0xAA || frame[i] == (byte) 0xBB || frame[i] == (byte) 0xCC) {
				baos.write(0xCC);
			}
			baos.write(frame[i]);
		}
		baos.write(0xBB);

		FileLogger.writeLog("out: " + toHex(baosToPrint.toByteArray()));
		// The callback fires before the encoded bytes are returned to the caller.
		controller.onFrameSent();

		return baos.toByteArray();
	}

	/**
	 * Builds a short frame.
	 * 
	 * @param command
	 *            command
	 * @param bytePair
	 *            bytePair
	 * @return a short frame.
	 */
	protected static byte[] buildShortFrame(byte command, byte bytePair) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Short frames begin with a fixed 0xF1 marker in place of a length, and that marker is
		// included in the checksum.
		baos.write((byte) 0xF1);
		baos.write(command);
		// Written unchanged; unlike buildFrame, no top bit is set here.
		baos.write(bytePair);

		ByteArrayOutputStream baosCheckSum = new ByteArrayOutputStream();
		baosCheckSum.write((byte) 0xF1);
		baosCheckSum.write(command);
		baosCheckSum.write(bytePair);
		baos.write(Checksum.calculate(baosCheckSum.toByteArray())); // checksum

		ByteArrayOutputStream baosToPrint = new ByteArrayOutputStream();
		baosToPrint.write(baosCheckSum.toByteArray(), 0, baosCheckSum.size());
		baosToPrint.write(Checksum.calculate(baosCheckSum.toByteArray()));

		byte[] frame = baos.toByteArray();
		baos.reset();

		// wrap in AA ... BB and escape AA, BB, CC with CC
		baos.write(0xAA);
		for (int i = 0; i < frame.length; i++) {
			if (frame[i] == (byte) 0xAA || frame[i] == (byte) 0xBB || frame[i] == (byte) 0xCC) {
				baos.write(0xCC);
			}
			baos.write(frame[i]);
		}
		baos.write(0xBB);

		FileLogger.writeLog("out: " + toHex(baosToPrint.toByteArray()));
		controller.onFrameSent();

		return baos.toByteArray();
	}

	/**
	 * Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so 0x0A gives
	 * "10a" then "0a"; output is lowercase, two digits per byte.
	 */
	protected static String toHex(byte[] input) {
		if (input == null) {
			return "null";
		}

		String s = "";
		for (int i = 0; i < input.length; i++) {
			s += Integer.toString((input[i] & 0xff) + 0x100, 16).substring(1);
		}
		return s;
	}

	/**
	 * Reads two characters per byte and ignores an odd trailing character, so "abc" gives the
	 * single byte 0xAB; non-hex pairs throw NumberFormatException.
	 */
	protected static byte[] fromHex(String input) {
		if (input == null) {
			input = "";
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int i = 0; i < input.length() - 1; i += 2) {
			baos.write(Integer.parseInt(input.substring(i, i + 2), 16));
		}

		return baos.toByteArray();
	}

}
