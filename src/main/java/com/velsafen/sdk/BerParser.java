package com.velsafen.sdk;

import java.util.HashMap;

/** BER-TLV parser: tag (hex) to value (hex), descending into constructed tags. */
final class BerParser {

	static HashMap<String, String> parseMap(byte[] data) {
		HashMap<String, String> map = new HashMap<String, String>();
		parse(data, 0, data.length, map);
		return map;
	}

	private static void parse(byte[] data, int pos, int end, HashMap<String, String> map) {
		while (pos < end) {
			int tagStart = pos;
			if (data[pos] == 0x00 || data[pos] == (byte) 0xFF) { pos++; continue; }
			boolean constructed = (data[pos] & 0x20) != 0;
			if ((data[pos++] & 0x1F) == 0x1F) {
				while (pos < end && (data[pos] & 0x80) != 0) pos++;
				pos++;
			}
			if (pos >= end) return;
			String tag = hex(data, tagStart, pos);
			int len = data[pos++] & 0xFF;
			if (len > 0x80) {
				int count = len & 0x7F;
				len = 0;
				for (int i = 0; i < count && pos < end; i++) len = (len << 8) | (data[pos++] & 0xFF);
			}
			if (len > end - pos) len = end - pos;
			map.put(tag, hex(data, pos, pos + len));
			if (constructed) parse(data, pos, pos + len, map);
			pos += len;
		}
	}

	private static String hex(byte[] data, int from, int to) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < to; i++) sb.append(String.format("%02X", data[i] & 0xFF));
		return sb.toString();
	}
}
