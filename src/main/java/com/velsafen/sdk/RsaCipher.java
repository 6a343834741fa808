package com.velsafen.sdk;

import java.math.BigInteger;

/** Raw RSA with the public exponent: mode 1 wraps a request, mode 2 recovers a signed reply. */
final class RsaCipher {

	static byte[] rsaCrypt(byte[] modulus, int e, byte[] data, int mode) {
		BigInteger n = new BigInteger(1, modulus);
		BigInteger result = new BigInteger(1, data).modPow(BigInteger.valueOf(e), n);
		byte[] raw = result.toByteArray();
		byte[] out = new byte[modulus.length];
		int copy = Math.min(raw.length, out.length);
		System.arraycopy(raw, raw.length - copy, out, out.length - copy, copy);
		return out;
	}
}
