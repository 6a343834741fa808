/*
 * Decodes strings by XORing each char with a keystream from an AES-style 128-bit block transform
 * whose tables are built on the first call. initTables makes a GF(2^8) S-box, four 32-bit round
 * tables and a 44-word expanded key, and stores them in the static tables array with a fixed
 * four-word starting block. decrypt reads them back by index. Each run of eight chars uses one
 * freshly transformed block, and that output is the input for the next block.
 */
package com.velsafen.sdk;

public class StringCipher {

	/**
	 * Shifting by -l works like shifting by 32-l, because Java keeps only the low five bits of an
	 * int shift count.
	 */
	private static final int rotateRight(int n, int l) {
		int mixed = l + n >> 24;
		return (n >>> l) | (n << -l);
	}

	private static final long seedConstant() {
		return -3653530477999280652L;
	}

	/**
	 * str must be non-null. The XOR is applied to a copy of its chars, so the argument is
	 * unchanged, and an empty string comes back empty.
	 */
	static final String decrypt(String str) {
		if (tables == null) initTables();
		int[] ks = (int[])tables[6];
		int s0 = ks[0];
		int s1 = ks[1];
		int s2 = ks[2];
		int s3 = ks[3];
		int[] subKey = (int[])tables[5];
		int[] Td0 = (int[])tables[1];
		int[] Td1 = (int[])tables[2];
		int[] Td2 = (int[])tables[3];
		int[] Td3 = (int[])tables[4];
		byte[] iSbox = (byte[])tables[0];
		char[] cArr = str.toCharArray();
		int t0 = 0, t1 = 0, t2 = 0, t3 = 0;
		for (int p = 0; p < cArr.length; ++p) {
			// One 128-bit block gives four words, each split into two 16-bit halves, so a new
			// block is needed every 8 chars; for example, p = 8 starts the second block.
			if (p%8 == 0) {
				t0 = s0 ^ subKey[0];
				t1 = s1 ^ subKey[1];
				t2 = s2 ^ subKey[2];
				t3 = subKey[3] ^ s3;
				int i;
				// two rounds per pass
				for (i = 4; i < 36; i += 4) {
					// i advances by 4 in the body and again in the header, so the loop passes at i
					// = 4, 12, 20 and 28: eight rounds using subkey words 4 to 35.
					int a0 = Td0[t0&0xff] ^ Td1[(t1>>8)&0xff] ^ Td2[(t2>>16)&0xff] ^ Td3[t3>>>24] ^ subKey[i];
					int a1 = Td0[t1&0xff] ^ Td1[(t2>>8)&0xff] ^ Td2[(t3>>16)&0xff] ^ Td3[t0>>>24] ^ subKey[i+1];
					int a2 = Td0[t2&0xff] ^ Td1[(t3>>8)&0xff] ^ Td2[(t0>>16)&0xff] ^ Td3[t1>>>24] ^ subKey[i+2];
					int a3 = Td0[t3&0xff] ^ Td1[(t0>>8)&0xff] ^ Td2[(t1>>16)&0xff] ^ Td3[t2>>>24] ^ subKey[i+3];
					i += 4;
					t0 = Td0[a0&0xff] ^ Td1[(a1>>8)&0xff] ^ Td2[(a2>>16)&0xff] ^ Td3[a3>>>24] ^ subKey[i];
					t1 = Td0[a1&0xff] ^ Td1[(a2>>8)&0xff] ^ Td2[(a3>>16)&0xff] ^ Td3[a0>>>24] ^ subKey[i+1];
					t2 = Td0[a2&0xff] ^ Td1[(a3>>8)&0xff] ^ Td2[(a0>>16)&0xff] ^ Td3[a1>>>24] ^ subKey[i+2];
					t3 = Td0[a3&0xff] ^ Td1[(a0>>8)&0xff] ^ Td2[(a1>>16)&0xff] ^ Td3[a2>>>24] ^ subKey[i+3];
				}
				// i is 36 here, so this round uses subkey words 36 to 39 and the final round uses
				// 40 to 43, the last of the 44.
				int a0 = Td0[t0&0xff] ^ Td1[(t1>>8)&0xff] ^ Td2[(t2>>16)&0xff] ^ Td3[t3>>>24] ^ subKey[i];
				int a1 = Td0[t1&0xff] ^ Td1[(t2>>8)&0xff] ^ Td2[(t3>>16)&0xff] ^ Td3[t0>>>24] ^ subKey[i+1];
				int a2 = Td0[t2&0xff] ^ Td1[(t3>>8)&0xff] ^ Td2[(t0>>16)&0xff] ^ Td3[t1>>>24] ^ subKey[i+2];
				int a3 = Td0[t3&0xff] ^ Td1[(t0>>8)&0xff] ^ Td2[(t1>>16)&0xff] ^ Td3[t2>>>24] ^ subKey[i+3];
				int k = i + 4;
				// final round: S-box only, bytes taken across the four words
				s0 = subKey[k+0] ^ ((iSbox[a0&0xff]&0xff) ^ (iSbox[(a1>>8)&0xff]&0xff)<<8
						^ (iSbox[(a2>>16)&0xff]&0xff)<<16 ^ iSbox[a3>>>24]<<24);
				s1 = subKey[k+1] ^ ((iSbox[a1&0xff]&0xff) ^ (iSbox[(a2>>8)&0xff]&0xff)<<8
						^ (iSbox[(a3>>16)&0xff]&0xff)<<16 ^ iSbox[a0>>>24]<<24);
				s2 = subKey[k+2] ^ ((iSbox[a2&0xff]&0xff) ^ (iSbox[(a3>>8)&0xff]&0xff)<<8
						^ (iSbox[(a0>>16)&0xff]&0xff)<<16 ^ iSbox[a1>>>24]<<24);
				s3 = subKey[k+3] ^ ((iSbox[a3&0xff]&0xff) ^ (iSbox[(a0>>8)&0xff]&0xff)<<8
						^ (iSbox[(a1>>16)&0xff]&0xff)<<16 ^ iSbox[a2>>>24]<<24);
			}
			// Even positions take the high half of a word and odd positions the low half; the
			// compound XOR narrows to char, keeping only 16 bits. For example, p = 3 uses the low
			// half of s1.
			switch (p%8) {
				case 0: cArr[p] ^= s0>>16; break;
				case 1: cArr[p] ^= s0; break;
				case 2: cArr[p] ^= s1>>16; break;
				case 3: cArr[p] ^= s1; break;
				case 4: cArr[p] ^= s2>>16; break;
				case 5: cArr[p] ^= s2; break;
				case 6: cArr[p] ^= s3>>16; break;
				case 7: cArr[p] ^= s3; break;
			}
		}
		return new String(cArr);
	}

	/**
	 * Looks up each of the four bytes of word in s and keeps each result in its original byte
	 * position; key expansion uses this.
	 */
	private static final int substituteWord(byte[] s, int word) {
		int w = 0;
		w = w | ((s[14]) << 16);
		w = (s[word     & 0xff] & 0xff) |
			((s[(word>> 8) & 0xff] & 0xff) << 8) |
			((s[(word>>16) & 0xff] & 0xff) << 16) |
			((s[(word>>24) & 0xff]) << 24);
		return w;
	}

	private static final long mixLong(long n) {
		long a = (((n+788504590018758432L)>>24) + (n+788504590018758432L))>>24;
		return 788504590018758432L;
	}

	/**
	 * Splits l into eight bytes, most significant first.
	 */
	private static final byte[] toBytes(long l) {
		return new byte[]{(byte)((l>>56) & 0xff), (byte)((l>>48) & 0xff),
		(byte)((l>>40) & 0xff), (byte)((l>>32) & 0xff),
		(byte)((l>>24) & 0xff), (byte)((l>>16) & 0xff),
		(byte)((l>> 8) & 0xff), (byte)(l & 0xff)};
	}

	/** Initialize the system tables */
	private static final void initTables() {
        int[] exps = new int[256];
        byte[] Sbox = new byte[256];
        int[] Te0 = new int[256], Te1 = new int[256], Te2 = new int[256], Te3 = new int[256];
        int[] rcon = new int[30];
        /*
         *  Powers of 3 in GF(2^8)
         */
        int g = 1;
		int a;
        // Fills exps with successive powers of 3 in GF(2^8); the 0x11b term reduces values that
        // overflow bit 7. The sequence starts 1, 3, 5, 15.
        for (int i = 0; i < 256; ++i) {
			exps[i] = g;
			g ^= g << 1 ^ (g >>> 7) * 0x11b;
        }
		// Zero has no inverse, so its entry is set directly and the loop covers the other 255
		// values.
		Sbox[0] = 0x63;
        for (int i = 0; i < 255; ++i) {
			// The powers repeat every 255 steps, so exps[255-i] is the inverse of exps[i]. The
			// shifted XORs on the doubled byte apply the affine transform.
			int inv = exps[255 - i];
			int x = inv | inv << 8;
			Sbox[exps[i]] = (byte)(x^((x>>4)^(x>>5)^(x>>6)^(x>>7))^0x63);
        }
        /*
         *  Te0[x] = S[x].[02, 01, 01, 03] (lowest byte first);
         *  Te1..Te3 are its rotations by 8, 16 and 24 bits
         */
        for (int i = 0; i < 256; ++i) {
			g = (Sbox[i] & 0xff);
			/*
			 * Rijndael's Galois field 
			 */
			a = (g<<1)^(((g>>>7) & 1) * 0x11b);
			int word = (g<<8)^(((g^a)<<24)^(g<<16))^a;
			Te0[i] = word = word & -1;
			Te1[i] = word<<8 | word>>>-8;
			Te2[i] = word<<16 | word>>>-16;
			Te3[i] = word>>>-24 | word<<24;
        }
        int r = 1;
        // Each step doubles in GF(2^8). Key expansion reads only the first ten entries, because
        // i/4-1 runs from 0 to 9.
        for (int i = 0; i < 30; ++i) {
			rcon[i] = r;
			r = (r>>>7) * 0x11b ^ r<<1;
        }
		byte[] key = new byte[16];
		long tx = seedConstant();
		long t1 = mixLong(tx);
		// For any non-negative clock value this difference is non-negative, so the sign bit
		// shifted down is 0 and the first eight key bytes are those of t1.
		long t0 = Long.MAX_VALUE - System.currentTimeMillis();
		t0 = t0>>63 & 1L;
		System.arraycopy(toBytes(t1 ^ t0), 0, key, 0, 8);
		key[8] = -51;
		key[9] = 76;
		key[10] = 13;
		key[11] = 99;
		key[12] = 50;
		key[13] = -54;
		key[14] = 45;
		key[15] = -12;
		int[] AA = new int[44];
		int t = 0;
		// Loads the 16 key bytes into AA[0..3] as four little-endian words; for t below 4 the
		// index expression reduces to t.
		for (int i = 0; i < 16; i += 4) {
			AA[(((t>>2)*4+t)&0x3)] = 
				key[i]&0xff | (key[i+1]&0xff)<<8 | (key[i+2]&0xff)<<16 |
				key[i+3]<<24;
			t++;
		}
		/*
		 *  Key expansion
		 */
		for (int i = 4; i < 44; i++) {
			// The index expression equals i. Every fourth word is rotated, substituted and XORed
			// with a round constant, then each word is XORed with the word four places back.
			int w = AA[(((i-1)>>2)*4+((i-1)&0x3))];
			if ((i%4) == 0) {
				w = substituteWord(Sbox, rotateRight(w, 8)) ^ rcon[(i/4)-1];
			}
			AA[((i>>2)*4+(i&0x3))] = w ^ AA[(((i-4)>>2)*4+((i-4)&0x3))];
		}
		// decrypt depends on this order: 0 S-box, 1 to 4 round tables, 5 expanded key, 6 starting
		// state.
		tables = new Object[]{Sbox, Te0, Te1, Te2, Te3, AA,
				new int[]{780409555, -796846557, 1126075610, -2098884966}};
	}

	private static Object[] tables = null;
}
