/*
 * Turns encoded string constants back into text by XORing each char with a keystream from a
 * table-driven AES-128 block cipher. initTables runs on the first decrypt call. It builds the
 * substitution table from powers in GF(2^8), then four rotated round lookup tables, the round
 * constants and a 44-word key schedule, and stores them with a starting block in the shared static
 * tables array. decrypt copies the starting block and re-encrypts it every eight chars, feeding
 * each output back as the next input. Each char is XORed with one 16-bit half of a state word, so
 * the same transform both encodes and decodes.
 */
package com.velsafen.sdk;

public class StringDecryptor {
    /**
     * Slot 0 holds the substitution table, slots 1–4 the round lookup tables, slot 5 the key
     * schedule and slot 6 the starting block; the array stays null until decrypt first calls
     * initTables.
     */
    private static Object[] tables;

    private static final byte[] emptyBytes(long seed) {
        return new byte[]{};
    }

    /**
     * The flag variables let each step run once. Their catch-and-continue paths re-enter the loop
     * with the flag already set, so a step that throws is skipped, not retried.
     */
    private static final void initTables() {
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] table0 = new int[256];
        int[] table1 = new int[256];
        int[] table2 = new int[256];
        int[] table3 = new int[256];
        int[] roundConstants = new int[30];
        int value = 1;
        // powers[i] is 3 to the power i in GF(2^8). Each pass XORs value with 2·value, a left
        // shift reduced by 283 (0x11B) when bit 7 was set, giving 1, 3, 5, 15, 17 and so on.
        for (int index = 0; index < 256; index++) {
            powers[index] = value;
            value ^= value << 1 ^ (value >>> 7) * 283;
        }
        // Zero has no multiplicative inverse, so its entry is set directly to the affine constant
        // 0x63.
        sbox[0] = 99;
        int tablesDone = 0;
        while (true) {
            if (tablesDone == 0) {
                tablesDone = 1;
                try {
                    // Because 3^255 is 1, powers[255 - i] is the inverse of powers[i]. Copying
                    // that byte into bits 8–15 makes the right shifts by 4 to 7 act as left
                    // rotations by 4, 3, 2 and 1, which gives the affine transform once XORed with
                    // 0x63.
                    for (int index = 0; index < 255; index++) {
                        int inverse = powers[255 - index];
                        int doubled = inverse | inverse << 8;
                        sbox[powers[index]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
                    }
                    // Each word packs 2s, s, s and 3s from low byte to high, so one lookup covers
                    // both substitution and column mixing for one input byte. table1 to table3 are
                    // that word rotated left by 8, 16 and 24 bits, because a negative shift count
                    // is taken modulo 32.
                    for (int index = 0; index < 256; index++) {
                        int substituted = sbox[index] & 0xff;
                        int times2 = substituted << 1 ^ (substituted >>> 7) * 283;
                        int column = (substituted << 8 ^ ((substituted ^ times2) << 24 ^ substituted << 16) ^ times2) & ~0;
                        table0[index] = column;
                        table1[index] = column << 8 | column >>> -8;
                        table2[index] = column << 16 | column >>> -16;
                        table3[index] = column >>> -24 | column << 24;
                    }
                    int roundConstant = 1;
                    // Each entry is the previous one doubled in GF(2^8): 1, 2, 4 up to 128, then
                    // 256 XOR 283 gives 27 (0x1B). Key expansion reads entries 0 to 9.
                    for (int index = 0; index < 30; index++) {
                        roundConstants[index] = roundConstant;
                        roundConstant = (roundConstant >>> 7) * 283 ^ roundConstant << 1;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            // The key is 16 bytes, as AES-128 needs. Bytes 8 to 15 are cleared on each path out of
            // this block, including just before a Throwable is rethrown.
            byte[] key = new byte[16];
            int keyDone = 0;
            while (true) {
                // upper half of the key
                if (keyDone == 0) {
                    keyDone = 1;
                    try {
                        System.arraycopy(emptyBytes(foldConstant(seedConstant()) ^ Long.MAX_VALUE - System.currentTimeMillis() >> 63 & 1L), 0, key, 0,
                                8);
                    } catch (Exception e) {
                        continue;
                    } catch (Throwable e) {
                        key[8] = 0;
                        key[9] = 0;
                        key[10] = 0;
                        key[11] = 0;
                        key[12] = 0;
                        key[13] = 0;
                        key[14] = 0;
                        key[15] = 0;
                        throw e;
                    }
                    key[8] = 0;
                    key[9] = 0;
                    key[10] = 0;
                    key[11] = 0;
                    key[12] = 0;
                    key[13] = 0;
                    key[14] = 0;
                    key[15] = 0;
                } else {
                    key[8] = 0;
                    key[9] = 0;
                    key[10] = 0;
                    key[11] = 0;
                    key[12] = 0;
                    key[13] = 0;
                    key[14] = 0;
                    key[15] = 0;
                }
                // Four words come from the key and 40 are derived from them, making 11 round keys
                // of four words each.
                int[] roundKeys = new int[44];
                int expandDone = 0;
                expand: while (expandDone == 0) {
                    expandDone++;
                    int word = 0;
                    int offset = 0;
                    load: while (true) {
                        int loadDone = 0;
                        while (true) {
                            if (loadDone == 0) {
                                loadDone = 2;
                                if (offset < 16) {
                                    // Since + binds tighter than &, this is ((word >> 2) * 4 +
                                    // word) & 3, which equals word for words 0 to 3. The top byte
                                    // needs no mask because shifting by 24 drops its
                                    // sign-extension bits.
                                    int slot = (word >> 2) * 4 + word & 3;
                                    try {
                                        roundKeys[slot] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8
                                                | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
                                        offset += 4;
                                        word++;
                                        break;
                                    } catch (Exception e) {
                                        continue;
                                    }
                                }
                            }
                            // Word i is word i−4 XOR word i−1. When i is a multiple of 4, word i−1
                            // is first rotated, substituted and XORed with roundConstants[i/4 −
                            // 1], so i = 4 uses 1. Rotating a little-endian word right by 8 moves
                            // bytes as RotWord does, and the slot formula reduces to i.
                            int index = 4;
                            while (index < 44) {
                                int previousSlot = (index - 1 >> 2) * 4 + (index - 1 & 3);
                                try {
                                    int temp = roundKeys[previousSlot];
                                    if (index % 4 == 0) {
                                        temp = subWord(sbox, rotateRight(temp, 8)) ^ roundConstants[index / 4 - 1];
                                    }
                                    roundKeys[(index >> 2) * 4 + (index & 3)] = temp ^ roundKeys[(index - 4 >> 2) * 4 + (index - 4 & 3)];
                                    index++;
                                } catch (Exception e) {
                                    continue expand;
                                }
                            }
                            break load;
                        }
                    }
                    break;
                }
                // Slot 6 is the block that decrypt encrypts first for every string.
                tables = new Object[]{sbox, table0, table1, table2, table3, roundKeys, new int[]{192498067, 729394311, -1810389411, 1603762644}};
                return;
            }
        }
    }

    /**
     * A negative left-shift count is taken modulo 32, so for distance 8 the word's low byte moves
     * up by 24 bits and the result is a right rotation by 8.
     */
    private static final int rotateRight(int value, int distance) {
        int shifted = distance + value >> 24;
        return value >>> distance | value << -distance;
    }

    private static final long seedConstant() {
        return 1781934035922517546L;
    }

    /**
     * Substitutes each of the four bytes through sbox and returns from the first loop. The top
     * byte needs no mask after lookup because the shift by 24 discards the sign bits of the byte.
     */
    private static final int subWord(byte[] sbox, int word) {
        int fallbackDone = 0;
        int result = sbox[14] << 16;
        int done = 0;
        while (done == 0) {
            done = 3;
            int lowByte = word & 0xff;
            try {
                int lowerBytes = sbox[lowByte] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16;
                result = sbox[word >> 24 & 0xff] << 24 | lowerBytes;
                return result;
            } catch (Exception e) {}
        }
        while (fallbackDone == 0) {
            fallbackDone = 2;
            int masked = word & 0x7f;
            try {
                return sbox[masked] >> 8;
            } catch (Exception e) {}
        }
        return result;
    }

    /**
     * Every call starts from the same block, copied into locals, so equal inputs give equal
     * outputs and tables[6] is never written. The work is done on the copy that toCharArray
     * returns, and a null str throws NullPointerException.
     */
    static final String decrypt(String str) {
        if (tables == null) {
            initTables();
        }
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
        byte[] sbox = (byte[]) tables[0];
        char[] chars = str.toCharArray();
        int started = 0;
        outer: while (started == 0) {
            started += 2;
            int length;
            int index;
            Exception error;
            try {
                length = chars.length;
                index = 0;
            } catch (Exception e1) {
                error = e1;
                continue;
            }
            while (true) {
                int step;
                try {
                    if (index >= length) {
                        break outer;
                    }
                    // a new keystream block every 8 characters
                    if (index % 8 == 0) {
                        int a0 = state0 ^ roundKeys[0];
                        int a1 = state1 ^ roundKeys[1];
                        int a2 = state2 ^ roundKeys[2];
                        int a3 = roundKeys[3] ^ state3;
                        int round;
                        // Each pass does two full rounds, since round grows by 4 inside the loop
                        // and again in the header. Passes at 4, 12, 20 and 28 cover rounds one to
                        // eight, the ninth follows at 36, and the last round skips column mixing
                        // and uses key words 40 to 43.
                        for (round = 4; round < 36; round += 4) {
                            int b0 = table0[a0 & 0xff] ^ table1[a1 >> 8 & 0xff] ^ table2[a2 >> 16 & 0xff] ^ table3[a3 >>> 24]
                                    ^ roundKeys[round];
                            int b1 = table0[a1 & 0xff] ^ table1[a2 >> 8 & 0xff] ^ table2[a3 >> 16 & 0xff] ^ table3[a0 >>> 24]
                                    ^ roundKeys[round + 1];
                            int b2 = table0[a2 & 0xff] ^ table1[a3 >> 8 & 0xff] ^ table2[a0 >> 16 & 0xff] ^ table3[a1 >>> 24]
                                    ^ roundKeys[round + 2];
                            int b3 = table0[a3 & 0xff] ^ table1[a0 >> 8 & 0xff] ^ table2[a1 >> 16 & 0xff] ^ table3[a2 >>> 24]
                                    ^ roundKeys[round + 3];
                            round += 4;
                            a0 = table0[b0 & 0xff] ^ table1[b1 >> 8 & 0xff] ^ table2[b2 >> 16 & 0xff] ^ table3[b3 >>> 24]
                                    ^ roundKeys[round];
                            int mixed = table0[b1 & 0xff] ^ table1[b2 >> 8 & 0xff] ^ table2[b3 >> 16 & 0xff] ^ table3[b0 >>> 24];
                            a1 = roundKeys[round + 1] ^ mixed;
                            a2 = table0[b2 & 0xff] ^ table1[b3 >> 8 & 0xff] ^ table2[b0 >> 16 & 0xff] ^ table3[b1 >>> 24]
                                    ^ roundKeys[round + 2];
                            a3 = table0[b3 & 0xff] ^ table1[b0 >> 8 & 0xff] ^ table2[b1 >> 16 & 0xff] ^ table3[b2 >>> 24]
                                    ^ roundKeys[round + 3];
                        }
                        int b0 = table0[a0 & 0xff] ^ table1[a1 >> 8 & 0xff] ^ table2[a2 >> 16 & 0xff] ^ table3[a3 >>> 24]
                                ^ roundKeys[round];
                        int b1 = table0[a1 & 0xff] ^ table1[a2 >> 8 & 0xff] ^ table2[a3 >> 16 & 0xff] ^ table3[a0 >>> 24]
                                ^ roundKeys[round + 1];
                        int b2 = table0[a2 & 0xff] ^ table1[a3 >> 8 & 0xff] ^ table2[a0 >> 16 & 0xff] ^ table3[a1 >>> 24]
                                ^ roundKeys[round + 2];
                        int b3 = table0[a3 & 0xff] ^ table1[a0 >> 8 & 0xff] ^ table2[a1 >> 16 & 0xff] ^ table3[a2 >>> 24]
                                ^ roundKeys[round + 3];
                        int lastRound = round + 4;
                        // As in subWord, sbox[b3 >>> 24] << 24 needs no mask because the shift
                        // discards the byte's sign bits.
                        int final0 = sbox[b0 & 0xff] & 0xff ^ (sbox[b1 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[b2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[b3 >>> 24] << 24;
                        state0 = roundKeys[lastRound + 0] ^ final0;
                        int final1 = sbox[b1 & 0xff] & 0xff ^ (sbox[b2 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[b3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[b0 >>> 24] << 24;
                        state1 = roundKeys[lastRound + 1] ^ final1;
                        int final2 = sbox[b2 & 0xff] & 0xff ^ (sbox[b3 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[b0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[b1 >>> 24] << 24;
                        state2 = roundKeys[lastRound + 2] ^ final2;
                        int final3 = sbox[b3 & 0xff] & 0xff ^ (sbox[b0 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[b1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[b2 >>> 24] << 24;
                        state3 = roundKeys[lastRound + 3] ^ final3;
                    }
                    step = 0;
                } catch (Exception e1) {
                    error = e1;
                    break;
                }
                while (true) {
                    Exception stepError;
                    if (step == 0) {
                        step = 2;
                        try {
                            // Even positions XOR the high 16 bits of a state word and odd
                            // positions the low 16 bits, which the compound assignment keeps by
                            // narrowing to char. For example, index 9 (9 % 8 = 1) uses the low
                            // half of the second block's state0, and index 10 uses the high half
                            // of state1.
                            switch (index % 8) {
                                case 0:
                                    chars[index] = (char) (state0 >> 16 ^ chars[index]);
                                    break;
                                case 1:
                                    chars[index] ^= state0;
                                    break;
                                case 2:
                                    chars[index] = (char) (state1 >> 16 ^ chars[index]);
                                    break;
                                case 3:
                                    chars[index] ^= state1;
                                    break;
                                case 4:
                                    chars[index] = (char) (state2 >> 16 ^ chars[index]);
                                    break;
                                case 5:
                                    chars[index] ^= state2;
                                    break;
                                case 6:
                                    chars[index] = (char) (state3 >> 16 ^ chars[index]);
                                    break;
                                case 7:
                                    chars[index] ^= state3;
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e2) {
                            stepError = e2;
                            continue;
                        }
                    }
                    try {
                        // Moving to the next index and breaking returns to the outer loop, which
                        // exits once index reaches length and returns the transformed copy.
                        step = index + 1;
                        index = step;
                        break;
                    } catch (Exception e2) {
                        stepError = e2;
                    }
                }
            }
        }
        return new String(chars);
    }

    /**
     * Returns the same constant whatever value is passed.
     */
    private static final long foldConstant(long value) {
        long folded = (7675920910360574020L + value >> 24) + (7675920910360574020L + value) >> 24;
        return 7675920910360574020L;
    }
}
