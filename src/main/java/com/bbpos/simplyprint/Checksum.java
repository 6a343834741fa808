package com.bbpos.simplyprint;

/**
 * The one-byte frame checksum: the XOR of every byte it covers.
 */
final class Checksum {

	protected static byte calculate(byte[] data) {
		byte sum = 0;
		for (int i = 0; i < data.length; i++) {
			sum ^= data[i];
		}
		return sum;
	}
}
