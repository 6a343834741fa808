/*
 * Turns an encoded string back into plain text by XORing its chars with a keystream made by
 * AES-128 run in output-feedback fashion. On the first call to decrypt, initTables builds the
 * S-box and four round lookup tables, assembles a 16-byte key, expands it into 44 round-key words
 * and stores them with a starting block in the shared tables array. decrypt copies the starting
 * block and encrypts it with ten table-driven rounds to get 128 bits, which cover eight chars. It
 * then encrypts that result again for the next eight. The keystream restarts from the same block
 * on every call, so applying decrypt to its own output gives back the input.
 */
package com.velsafen.sdk.print;

/**
 * Decodes obfuscated string constants with a table-based AES keystream.
 */
public class VelsafenPrinterCommands$VelsafenPrinterDevice
{
    // sBox, four round tables, expanded key and initial counter block
    private static Object[] tables;

    /**
     * Applies the S-box to each of the four bytes of word and keeps every byte in its position,
     * the SubWord step of key expansion; for example, a low byte of 0x00 becomes sBox[0] in the
     * low byte of the result.
     */
    private static final int substituteWord(byte[] sBox, int word) {
        int fallbackGuard = 0;
        int result = sBox[14] << 16;
        int guard = 0;
        while (guard == 0) {
            guard = 3;
            int lowIndex = word & 0xff;
            try {
                // The three lower bytes are masked with 0xff so sign extension from the byte array
                // cannot spill into higher bytes; the top byte needs no mask because shifting by
                // 24 pushes the extra sign bits out.
                int lowBytes = sBox[lowIndex] & 0xff | (sBox[word >> 8 & 0xff] & 0xff) << 8 | (sBox[word >> 16 & 0xff] & 0xff) << 16;
                result = sBox[word >> 24 & 0xff] << 24 | lowBytes;
                return result;
            } catch (Exception ex) {}
        }
        while (fallbackGuard == 0) {
            fallbackGuard = 2;
            int index = word & 0x7f;
            try {
                return sBox[index] >> 8;
            } catch (Exception ex) {}
        }
        return result;
    }

    private static final void initTables() {
        int[] powers = new int[256];
        byte[] sBox = new byte[256];
        int[] table0 = new int[256];
        int[] table1 = new int[256];
        int[] table2 = new int[256];
        int[] table3 = new int[256];
        int[] roundConstants = new int[30];
        int power = 1;
        // Multiplying by 3 in GF(2^8), power ^ (power * 2) reduced by the AES polynomial 283
        // (0x11B), walks a generator, so powers[i] holds 3^i and every nonzero byte appears once
        // in the first 255 entries.
        for (int index = 0; index < 256; index++) {
            powers[index] = power;
            power ^= power << 1 ^ (power >>> 7) * 283;
        }
        // Zero has no multiplicative inverse, so its S-box entry is set directly to the affine
        // constant instead of being produced by the loop below.
        sBox[0] = 99;
        int tablesGuard = 0;
        while (true) {
            if (tablesGuard == 0) {
                tablesGuard = 1;
                try {
                    for (int index = 0; index < 255; index++) {
                        // powers[255 - index] is the inverse of powers[index], since 3^255 is 1;
                        // doubling the value into 16 bits lets the right shifts act as byte
                        // rotations for the affine transform.
                        int inverse = powers[255 - index];
                        int doubled = inverse | inverse << 8;
                        sBox[powers[index]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
                    }
                    // Each table entry is one MixColumns column of the substituted byte, packed
                    // little-endian as bytes 2s, s, s, 3s; table1 to table3 are the same word
                    // rotated left by 8, 16 and 24 bits, because a negative shift distance uses
                    // only its low five bits.
                    for (int index = 0; index < 256; index++) {
                        int value = sBox[index] & 0xff;
                        int times2 = value << 1 ^ (value >>> 7) * 283;
                        int column = (value << 8 ^ ((value ^ times2) << 24 ^ value << 16) ^ times2) & ~0;
                        table0[index] = column;
                        table1[index] = column << 8 | column >>> -8;
                        table2[index] = column << 16 | column >>> -16;
                        table3[index] = column >>> -24 | column << 24;
                    }
                    int roundConstant = 1;
                    // Each constant is the previous one doubled in GF(2^8), giving 1, 2, 4, ...
                    // 0x80, 0x1B; the 44-word expansion reads only indices 0 to 9.
                    for (int index = 0; index < 30; index++) {
                        roundConstants[index] = roundConstant;
                        roundConstant = (roundConstant >>> 7) * 283 ^ roundConstant << 1;
                    }
                } catch (Exception ex) {
                    continue;
                }
            }
            byte[] key = new byte[16];
            int seedGuard = 0;
            while (true) {
                if (seedGuard == 0) {
                    seedGuard = 1;
                    try {
                        // Long.MAX_VALUE minus a non-negative millisecond count stays
                        // non-negative, so shifting it right by 63 gives 0 and the first eight key
                        // bytes come from mixSeed alone, stored big-endian by longToBytes.
                        System.arraycopy(longToBytes(mixSeed(seedValue()) ^ Long.MAX_VALUE - System.currentTimeMillis() >> 63 & 1L), 0, key, 0,
                                8);
                    } catch (Exception ex) {
                        continue;
                    } catch (Throwable ex) {
                        key[8] = -92;
                        key[9] = 39;
                        key[10] = 126;
                        key[11] = 127;
                        key[12] = -118;
                        key[13] = 111;
                        key[14] = -28;
                        key[15] = -15;
                        throw ex;
                    }
                    // Key bytes 8 to 15 are fixed, and each path through the try block, whether it
                    // completes, catches an Exception or rethrows a Throwable, writes the same
                    // values.
                    key[8] = -92;
                    key[9] = 39;
                    key[10] = 126;
                    key[11] = 127;
                    key[12] = -118;
                    key[13] = 111;
                    key[14] = -28;
                    key[15] = -15;
                } else {
                    key[8] = -92;
                    key[9] = 39;
                    key[10] = 126;
                    key[11] = 127;
                    key[12] = -118;
                    key[13] = 111;
                    key[14] = -28;
                    key[15] = -15;
                }
                // 44 words make eleven 4-word round keys, one for the initial whitening and one
                // for each of the ten rounds of AES-128.
                int[] roundKeys = new int[44];
                int expandGuard = 0;
                expansion: while (expandGuard == 0) {
                    expandGuard++;
                    int wordIndex = 0;
                    int byteOffset = 0;
                    loading: while (true) {
                        int loadGuard = 0;
                        while (true) {
                            if (loadGuard == 0) {
                                loadGuard = 2;
                                if (byteOffset < 16) {
                                    // Addition binds tighter than &, so for wordIndex 0 to 3 this
                                    // reduces to wordIndex itself and the four key words fill
                                    // roundKeys[0..3].
                                    int target = (wordIndex >> 2) * 4 + wordIndex & 3;
                                    try {
                                        // Bytes are read little-endian, key[byteOffset] going into
                                        // the low byte, to match the byte order used by the lookup
                                        // tables.
                                        roundKeys[target] = key[byteOffset] & 0xff | (key[byteOffset + 1] & 0xff) << 8
                                                | (key[byteOffset + 2] & 0xff) << 16 | key[byteOffset + 3] << 24;
                                        byteOffset += 4;
                                        wordIndex++;
                                        break;
                                    } catch (Exception ex) {
                                        continue;
                                    }
                                }
                            }
                            int word = 4;
                            while (word < 44) {
                                int previous = (word - 1 >> 2) * 4 + (word - 1 & 3);
                                try {
                                    int temp = roundKeys[previous];
                                    // Every fourth word is rotated by one byte, substituted and
                                    // XORed with the round constant; rotateRight(temp, 8) moves
                                    // the low byte to the top, which is RotWord in this
                                    // little-endian packing.
                                    if (word % 4 == 0) {
                                        temp = substituteWord(sBox, rotateRight(temp, 8)) ^ roundConstants[word / 4 - 1];
                                    }
                                    // Each word is the previous word, possibly transformed, XORed
                                    // with the word four places back; the index formula equals
                                    // word itself, so word 4 is built from words 3 and 0.
                                    roundKeys[(word >> 2) * 4 + (word & 3)] = temp ^ roundKeys[(word - 4 >> 2) * 4 + (word - 4 & 3)];
                                    word++;
                                } catch (Exception ex) {
                                    continue expansion;
                                }
                            }
                            break loading;
                        }
                    }
                    break;
                }
                // Index layout read by decrypt: 0 the S-box, 1 to 4 the round tables, 5 the round
                // keys, 6 the four-word starting block.
                tables = new Object[]{sBox, table0, table1, table2, table3, roundKeys, new int[]{-1733619618, 170365229, 974811650, -1943926768}};
                return;
            }
        }
    }

    private static final byte[] longToBytes(final long n) {
        // Big-endian split: for n = 0x0102030405060708 the result is {1, 2, 3, 4, 5, 6, 7, 8}.
        return new byte[] { (byte)(n >> 56 & 0xFFL), (byte)(n >> 48 & 0xFFL), (byte)(n >> 40 & 0xFFL), (byte)(n >> 32 & 0xFFL), (byte)(n >> 24 & 0xFFL), (byte)(n >> 16 & 0xFFL), (byte)(n >> 8 & 0xFFL), (byte)(n & 0xFFL) };
    }

    static final String decrypt(String encoded) {
        // Tables are built once, on first use, and reused by every later call.
        if (tables == null) {
            initTables();
        }
        // The starting block is copied into locals, so the shared array is never changed and each
        // call begins its keystream at the same block.
        int[] counter = (int[]) tables[6];
        int state0 = counter[0];
        int state1 = counter[1];
        int state2 = counter[2];
        int state3 = counter[3];
        int[] roundKeys = (int[]) tables[5];
        int[] table0 = (int[]) tables[1];
        int[] table1 = (int[]) tables[2];
        int[] table2 = (int[]) tables[3];
        int[] table3 = (int[]) tables[4];
        byte[] sBox = (byte[]) tables[0];
        // The input string is left untouched; chars is decoded in place and turned into a new
        // String at the end, and an empty input returns an empty string.
        char[] chars = encoded.toCharArray();
        int outerGuard = 0;
        decoding: while (outerGuard == 0) {
            outerGuard += 2;
            int length;
            int position;
            Exception failure;
            try {
                length = chars.length;
                position = 0;
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            while (true) {
                int stepGuard;
                try {
                    if (position >= length) {
                        break decoding;
                    }
                    // every 8 chars the counter block is encrypted once more
                    if (position % 8 == 0) {
                        // Initial AddRoundKey with words 0 to 3 of the expanded key.
                        int block0 = state0 ^ roundKeys[0];
                        int block1 = state1 ^ roundKeys[1];
                        int block2 = state2 ^ roundKeys[2];
                        int block3 = roundKeys[3] ^ state3;
                        int keyIndex;
                        // Each pass runs two full rounds because keyIndex also grows by 4 inside
                        // the body: passes start at 4, 12, 20 and 28 and cover rounds 1 to 8,
                        // leaving keyIndex at 36 when the loop ends.
                        for (keyIndex = 4; keyIndex < 36; keyIndex += 4) {
                            int next0 = table0[block0 & 0xff] ^ table1[block1 >> 8 & 0xff] ^ table2[block2 >> 16 & 0xff] ^ table3[block3 >>> 24]
                                    ^ roundKeys[keyIndex];
                            int next1 = table0[block1 & 0xff] ^ table1[block2 >> 8 & 0xff] ^ table2[block3 >> 16 & 0xff] ^ table3[block0 >>> 24]
                                    ^ roundKeys[keyIndex + 1];
                            int next2 = table0[block2 & 0xff] ^ table1[block3 >> 8 & 0xff] ^ table2[block0 >> 16 & 0xff] ^ table3[block1 >>> 24]
                                    ^ roundKeys[keyIndex + 2];
                            int next3 = table0[block3 & 0xff] ^ table1[block0 >> 8 & 0xff] ^ table2[block1 >> 16 & 0xff] ^ table3[block2 >>> 24]
                                    ^ roundKeys[keyIndex + 3];
                            keyIndex += 4;
                            block0 = table0[next0 & 0xff] ^ table1[next1 >> 8 & 0xff] ^ table2[next2 >> 16 & 0xff] ^ table3[next3 >>> 24]
                                    ^ roundKeys[keyIndex];
                            int mixed = table0[next1 & 0xff] ^ table1[next2 >> 8 & 0xff] ^ table2[next3 >> 16 & 0xff] ^ table3[next0 >>> 24];
                            block1 = roundKeys[keyIndex + 1] ^ mixed;
                            block2 = table0[next2 & 0xff] ^ table1[next3 >> 8 & 0xff] ^ table2[next0 >> 16 & 0xff] ^ table3[next1 >>> 24]
                                    ^ roundKeys[keyIndex + 2];
                            block3 = table0[next3 & 0xff] ^ table1[next0 >> 8 & 0xff] ^ table2[next1 >> 16 & 0xff] ^ table3[next2 >>> 24]
                                    ^ roundKeys[keyIndex + 3];
                        }
                        // Round 9 uses round key words 36 to 39.
                        int next0 = table0[block0 & 0xff] ^ table1[block1 >> 8 & 0xff] ^ table2[block2 >> 16 & 0xff] ^ table3[block3 >>> 24]
                                ^ roundKeys[keyIndex];
                        int next1 = table0[block1 & 0xff] ^ table1[block2 >> 8 & 0xff] ^ table2[block3 >> 16 & 0xff] ^ table3[block0 >>> 24]
                                ^ roundKeys[keyIndex + 1];
                        int next2 = table0[block2 & 0xff] ^ table1[block3 >> 8 & 0xff] ^ table2[block0 >> 16 & 0xff] ^ table3[block1 >>> 24]
                                ^ roundKeys[keyIndex + 2];
                        int next3 = table0[block3 & 0xff] ^ table1[block0 >> 8 & 0xff] ^ table2[block1 >> 16 & 0xff] ^ table3[block2 >>> 24]
                                ^ roundKeys[keyIndex + 3];
                        // The last round uses words 40 to 43 and plain S-box lookups, because AES
                        // skips MixColumns in its final round.
                        int lastKeyIndex = keyIndex + 4;
                        int last0 = sBox[next0 & 0xff] & 0xff ^ (sBox[next1 >> 8 & 0xff] & 0xff) << 8
                                ^ (sBox[next2 >> 16 & 0xff] & 0xff) << 16 ^ sBox[next3 >>> 24] << 24;
                        // The encrypted block replaces the state, so the next eight chars use the
                        // encryption of this output rather than of a counter.
                        state0 = roundKeys[lastKeyIndex + 0] ^ last0;
                        int last1 = sBox[next1 & 0xff] & 0xff ^ (sBox[next2 >> 8 & 0xff] & 0xff) << 8
                                ^ (sBox[next3 >> 16 & 0xff] & 0xff) << 16 ^ sBox[next0 >>> 24] << 24;
                        state1 = roundKeys[lastKeyIndex + 1] ^ last1;
                        int last2 = sBox[next2 & 0xff] & 0xff ^ (sBox[next3 >> 8 & 0xff] & 0xff) << 8
                                ^ (sBox[next0 >> 16 & 0xff] & 0xff) << 16 ^ sBox[next1 >>> 24] << 24;
                        state2 = roundKeys[lastKeyIndex + 2] ^ last2;
                        int last3 = sBox[next3 & 0xff] & 0xff ^ (sBox[next0 >> 8 & 0xff] & 0xff) << 8
                                ^ (sBox[next1 >> 16 & 0xff] & 0xff) << 16 ^ sBox[next2 >>> 24] << 24;
                        state3 = roundKeys[lastKeyIndex + 3] ^ last3;
                    }
                    stepGuard = 0;
                } catch (Exception ex) {
                    failure = ex;
                    break;
                }
                while (true) {
                    Exception stepFailure;
                    if (stepGuard == 0) {
                        stepGuard = 2;
                        try {
                            // Each 32-bit state word serves two chars, the high half first:
                            // position 9 gives 9 % 8 = 1 and is XORed with the low 16 bits of
                            // state0 from the second block.
                            switch (position % 8) {
                                case 0:
                                    chars[position] = (char) (state0 >> 16 ^ chars[position]);
                                    break;
                                case 1:
                                    // The compound assignment narrows the int result to char, so
                                    // only the low 16 bits of state0 take effect.
                                    chars[position] ^= state0;
                                    break;
                                case 2:
                                    chars[position] = (char) (state1 >> 16 ^ chars[position]);
                                    break;
                                case 3:
                                    chars[position] ^= state1;
                                    break;
                                case 4:
                                    chars[position] = (char) (state2 >> 16 ^ chars[position]);
                                    break;
                                case 5:
                                    chars[position] ^= state2;
                                    break;
                                case 6:
                                    chars[position] = (char) (state3 >> 16 ^ chars[position]);
                                    break;
                                case 7:
                                    chars[position] ^= state3;
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception ex) {
                            stepFailure = ex;
                            continue;
                        }
                    }
                    try {
                        // Advancing here sends control back to the outer loop, which checks the
                        // length and refreshes the block when position reaches a multiple of 8.
                        stepGuard = position + 1;
                        position = stepGuard;
                        break;
                    } catch (Exception ex) {
                        stepFailure = ex;
                    }
                }
            }
        }
        return new String(chars);
    }

    /**
     * A negative shift distance keeps only its low five bits, so value << -8 shifts by 24;
     * rotateRight(0x11223344, 8) gives 0x44112233.
     */
    private static final int rotateRight(int value, int distance) {
        int mixed = distance + value >> 24;
        return value >>> distance | value << -distance;
    }

    private static final long seedValue() {
        // Fixed input to mixSeed when the key is built.
        return -6618182041149119247L;
    }

    private static final long mixSeed(long seed) {
        // The returned constant does not depend on seed, so the first half of the key is the same
        // on every run.
        long mixed = (-5166055065738003253L + seed >> 24) + (-5166055065738003253L + seed) >> 24;
        return -5166055065738003253L;
    }
}
