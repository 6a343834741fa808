/*
 * Recovers plain strings by XORing each character with 16-bit pieces of an AES-128 keystream run
 * in output-feedback fashion: a fixed starting block is encrypted, and each result is both used as
 * keystream and fed back as the next input. initTables builds the S-box, four column lookup
 * tables, round constants and the expanded key, and stores them in the shared tables array.
 * decrypt fills that array on its first call and afterwards only reads it. Because the keystream
 * restarts from the same block on every call, applying decrypt to its own output gives back the
 * original string.
 */
package com.velsafen.sdk;

public class Decryptor
{
    /**
     * Set once, in a single assignment by initTables, and null until the first decrypt call. Index
     * 0 is the S-box, indices 1 to 4 are the column tables, index 5 holds the 44 round-key words
     * and index 6 the four starting block words.
     */
    private static Object[] tables;

    /**
     * Rotates a 32-bit word right. Java masks shift counts to five bits, so -distance acts as 32 -
     * distance. With distance 8, 0x11223344 becomes 0x44112233; on the little-endian words used
     * here, that is the AES byte rotation used in key expansion.
     */
    private static final int rotateRight(int value, int distance)
    {
        int mixed = distance + value >> 24;
        return value >>> distance | value << -distance;
    }

    /**
     * Passes each of the four bytes of word through sbox and keeps each byte in its position; the
     * first loop returns on its first pass. The top byte needs no mask, because shifting a
     * sign-extended byte left by 24 drops the extended bits.
     */
    private static final int substituteWord(byte[] sbox, int word)
    {
        int secondPass = 0;
        int result = sbox[14] << 16;
        int firstPass = 0;
        while (firstPass == 0)
        {
            firstPass = 3;
            int low = word & 0xff;
            try {
                int lowBytes = sbox[low] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16;
                result = sbox[word >> 24 & 0xff] << 24 | lowBytes;
                return result;
            }
            catch (Exception e)
            {
            }
        }

        while (secondPass == 0)
        {
            secondPass = 2;
            int index = word & 0x7f;
            try {
                return sbox[index] >> 8;
            }
            catch (Exception e)
            {
            }
        }

        return result;
    }

    // XORs the characters with an AES keystream; a new block is encrypted every 8 characters.
    final static String decrypt(String encrypted)
    {
        if (tables == null) {
            initTables();
        }
        // The four starting words are copied into locals, so the fed-back blocks never change
        // tables[6] and every call begins from the same keystream.
        int[] counter = (int[]) tables[6];
        int block0 = counter[0];
        int block1 = counter[1];
        int block2 = counter[2];
        int block3 = counter[3];
        int[] roundKeys = (int[]) tables[5];
        int[] table0 = (int[]) tables[1];
        int[] table1 = (int[]) tables[2];
        int[] table2 = (int[]) tables[3];
        int[] table3 = (int[]) tables[4];
        byte[] sbox = (byte[]) tables[0];
        // toCharArray gives a separate array, so the XOR is done in place without touching the
        // argument; an empty input leaves the loop at once and comes back empty.
        char[] chars = encrypted.toCharArray();

        int attempt = 0;
decryptLoop:
        while (attempt == 0)
        {
            attempt += 2;
            int length;
            int index;
            try {
                length = chars.length;
                index = 0;
            } catch (Exception e) {
                continue;
            }
            while (true) {
                int step;
                try {
                    if (index >= length) {
                        break decryptLoop;
                    }
                    // One 128-bit block supplies eight 16-bit characters, so the cipher runs only
                    // at indices 0, 8, 16 and so on, each time encrypting the previous output
                    // block.
                    if (index % 8 == 0) {
                        // Initial key addition with round-key words 0 to 3.
                        int t0 = block0 ^ roundKeys[0];
                        int t1 = block1 ^ roundKeys[1];
                        int t2 = block2 ^ roundKeys[2];
                        int t3 = roundKeys[3] ^ block3;
                        int round;
                        // Each pass does two full rounds, because round is advanced by 4 inside
                        // the body and again by the loop. Passes start at 4, 12, 20 and 28 and use
                        // keys 4 to 35, and the loop leaves round at 36.
                        for (round = 4; round < 36; round += 4) {
                            // Each output word takes one byte from each input word in ShiftRows
                            // order and looks it up in the four column tables, which merge
                            // SubBytes and MixColumns.
                            int u0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff] ^ table3[t3 >>> 24]
                                    ^ roundKeys[round];
                            int u1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff] ^ table3[t0 >>> 24]
                                    ^ roundKeys[round + 1];
                            int u2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff] ^ table3[t1 >>> 24]
                                    ^ roundKeys[round + 2];
                            int u3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff] ^ table3[t2 >>> 24]
                                    ^ roundKeys[round + 3];
                            round += 4;
                            t0 = table0[u0 & 0xff] ^ table1[u1 >> 8 & 0xff] ^ table2[u2 >> 16 & 0xff] ^ table3[u3 >>> 24]
                                    ^ roundKeys[round];
                            int mixed = table0[u1 & 0xff] ^ table1[u2 >> 8 & 0xff] ^ table2[u3 >> 16 & 0xff] ^ table3[u0 >>> 24];
                            t1 = roundKeys[round + 1] ^ mixed;
                            t2 = table0[u2 & 0xff] ^ table1[u3 >> 8 & 0xff] ^ table2[u0 >> 16 & 0xff] ^ table3[u1 >>> 24]
                                    ^ roundKeys[round + 2];
                            t3 = table0[u3 & 0xff] ^ table1[u0 >> 8 & 0xff] ^ table2[u1 >> 16 & 0xff] ^ table3[u2 >>> 24]
                                    ^ roundKeys[round + 3];
                        }
                        // Ninth full round, using keys 36 to 39.
                        int u0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff] ^ table3[t3 >>> 24]
                                ^ roundKeys[round];
                        int u1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff] ^ table3[t0 >>> 24]
                                ^ roundKeys[round + 1];
                        int u2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff] ^ table3[t1 >>> 24]
                                ^ roundKeys[round + 2];
                        int u3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff] ^ table3[t2 >>> 24]
                                ^ roundKeys[round + 3];
                        // The last round has no MixColumns, so the bytes go straight through the
                        // S-box and are XORed with keys 40 to 43. The results replace the block
                        // and become the input for the next eight characters.
                        int last = round + 4;
                        int word0 = sbox[u0 & 0xff] & 0xff ^ (sbox[u1 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[u2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u3 >>> 24] << 24;
                        block0 = roundKeys[last] ^ word0;
                        int word1 = sbox[u1 & 0xff] & 0xff ^ (sbox[u2 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[u3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u0 >>> 24] << 24;
                        block1 = roundKeys[last + 1] ^ word1;
                        int word2 = sbox[u2 & 0xff] & 0xff ^ (sbox[u3 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[u0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u1 >>> 24] << 24;
                        block2 = roundKeys[last + 2] ^ word2;
                        int word3 = sbox[u3 & 0xff] & 0xff ^ (sbox[u0 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[u1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u2 >>> 24] << 24;
                        block3 = roundKeys[last + 3] ^ word3;
                    }
                    step = 0;
                } catch (Exception e) {
                    break;
                }
                while (true) {
                    if (step == 0) {
                        step = 2;
                        try {
                            // Even positions take the high 16 bits of a block word and odd
                            // positions its low 16 bits. For example, index 9 gives 9 % 8 = 1, the
                            // low half of block0 from the second block. The compound ^= narrows
                            // the result back to char, dropping the high half.
                            switch (index % 8) {
                                case 0:
                                    chars[index] = (char) (block0 >> 16 ^ chars[index]);
                                    break;
                                case 1:
                                    chars[index] ^= block0;
                                    break;
                                case 2:
                                    chars[index] = (char) (block1 >> 16 ^ chars[index]);
                                    break;
                                case 3:
                                    chars[index] ^= block1;
                                    break;
                                case 4:
                                    chars[index] = (char) (block2 >> 16 ^ chars[index]);
                                    break;
                                case 5:
                                    chars[index] ^= block2;
                                    break;
                                case 6:
                                    chars[index] = (char) (block3 >> 16 ^ chars[index]);
                                    break;
                                case 7:
                                    chars[index] ^= block3;
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    try {
                        step = index + 1;
                        index = step;
                        break;
                    } catch (Exception e) {
                    }
                }
            }
        }

        return new String(chars);
    }

    private static final byte[] toBytes(long value)
    {
        return new byte[]{};
    }

    // Builds the S-box, the lookup tables and the round keys used by decrypt.
    private static final void initTables()
    {
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] table0 = new int[256];
        int[] table1 = new int[256];
        int[] table2 = new int[256];
        int[] table3 = new int[256];
        int[] roundConstants = new int[30];
        // powers[i] holds 3 to the power i in GF(2^8). Shifting left and XORing with 283 (0x11B,
        // the AES polynomial) when the top bit was set doubles power, and XORing power back in
        // makes it 3 * power. The sequence has period 255, so powers[255] is 1 again.
        int power = 1;
        for (int index = 0; index < 256; index++) {
            powers[index] = power;
            power ^= power << 1 ^ (power >>> 7) * 283;
        }
        // Zero has no inverse, so its S-box entry is set directly to the affine constant 0x63.
        sbox[0] = 99;
        int tablesBuilt = 0;
        while (true)
        {
            if (tablesBuilt == 0) {
                tablesBuilt = 1;
                try {
                    // For x = powers[index], powers[255 - index] is its multiplicative inverse,
                    // since the exponents sum to 255. Copying the byte into bits 8 to 15 lets each
                    // right shift by 4 to 7 act as a left rotation by 4 to 1 in the low byte,
                    // which gives the AES affine transform once the value is cast to byte.
                    for (int index = 0; index < 255; index++) {
                        int inverse = powers[255 - index];
                        int doubled = inverse | inverse << 8;
                        sbox[powers[index]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
                    }
                    // Each entry packs the MixColumns column for S-box value s as the bytes 2s, s,
                    // s, 3s from low to high, where times2 is doubling with reduction. table1 to
                    // table3 are the same word rotated left by 8, 16 and 24 bits, so one lookup
                    // per byte covers all four row positions.
                    for (int index = 0; index < 256; index++) {
                        int value = sbox[index] & 0xff;
                        int times2 = value << 1 ^ (value >>> 7) * 283;
                        int column = (value << 8 ^ ((value ^ times2) << 24 ^ value << 16) ^ times2) & ~0;
                        table0[index] = column;
                        table1[index] = column << 8 | column >>> -8;
                        table2[index] = column << 16 | column >>> -16;
                        table3[index] = column >>> -24 | column << 24;
                    }
                    // The round constants are successive doublings in GF(2^8) starting at 1; the
                    // 44-word expansion reads only entries 0 to 9.
                    int roundConstant = 1;
                    for (int index = 0; index < 30; index++) {
                        roundConstants[index] = roundConstant;
                        roundConstant = (roundConstant >>> 7) * 283 ^ roundConstant << 1;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            // Bytes 8 to 15 are cleared on every path through the following branch, including the
            // one that rethrows.
            byte[] keyBytes = new byte[16];
            int keyCopied = 0;
            while (true)
            {
                if (keyCopied == 0) {
                    keyCopied = 1;
                    try {
                        // If the copy throws an Exception, continue returns to the top with
                        // keyCopied already set, so the else branch runs and the copy is not tried
                        // again.
                        System.arraycopy(toBytes(mixLong(seedValue()) ^ Long.MAX_VALUE - System.currentTimeMillis() >> 63 & 1L), 0, keyBytes, 0,
                                8);
                    } catch (Exception e) {
                        continue;
                    } catch (Throwable e) {
                        keyBytes[8] = 0;
                        keyBytes[9] = 0;
                        keyBytes[10] = 0;
                        keyBytes[11] = 0;
                        keyBytes[12] = 0;
                        keyBytes[13] = 0;
                        keyBytes[14] = 0;
                        keyBytes[15] = 0;
                        throw e;
                    }
                    keyBytes[8] = 0;
                    keyBytes[9] = 0;
                    keyBytes[10] = 0;
                    keyBytes[11] = 0;
                    keyBytes[12] = 0;
                    keyBytes[13] = 0;
                    keyBytes[14] = 0;
                    keyBytes[15] = 0;
                } else {
                    keyBytes[8] = 0;
                    keyBytes[9] = 0;
                    keyBytes[10] = 0;
                    keyBytes[11] = 0;
                    keyBytes[12] = 0;
                    keyBytes[13] = 0;
                    keyBytes[14] = 0;
                    keyBytes[15] = 0;
                }
                int[] roundKeys = new int[44];
                int expanded = 0;
expansion:
                while (expanded == 0) {
                    expanded++;
                    int wordIndex = 0;
                    int byteIndex = 0;
loading:
                    while (true) {
                        int step = 0;
                        while (true) {
                            if (step == 0) {
                                step = 2;
                                // Loads the 16 key bytes as four little-endian words, with byte 0
                                // lowest. After each word the inner loop breaks and the loading
                                // loop starts a fresh step. Once byteIndex reaches 16, control
                                // falls through to the expansion.
                                if (byteIndex < 16) {
                                    // + binds tighter than &, so slot works out to wordIndex for 0
                                    // to 3.
                                    int slot = (wordIndex >> 2) * 4 + wordIndex & 3;
                                    try {
                                        roundKeys[slot] = keyBytes[byteIndex] & 0xff | (keyBytes[byteIndex + 1] & 0xff) << 8
                                                | (keyBytes[byteIndex + 2] & 0xff) << 16 | keyBytes[byteIndex + 3] << 24;
                                        byteIndex += 4;
                                        wordIndex++;
                                        break;
                                    } catch (Exception e) {
                                        continue;
                                    }
                                }
                            }
                            // AES-128 expansion: word i is word i-4 XOR word i-1. Every fourth
                            // word is first rotated, substituted and XORed with roundConstants[i/4
                            // - 1]; for i = 4 that is roundConstants[0] = 1. Each index expression
                            // reduces to the plain word number.
                            int keyIndex = 4;
                            while (keyIndex < 44) {
                                int previous = (keyIndex - 1 >> 2) * 4 + (keyIndex - 1 & 3);
                                try {
                                    int word = roundKeys[previous];
                                    if (keyIndex % 4 == 0) {
                                        word = substituteWord(sbox, rotateRight(word, 8)) ^ roundConstants[keyIndex / 4 - 1];
                                    }
                                    roundKeys[(keyIndex >> 2) * 4 + (keyIndex & 3)] = word ^ roundKeys[(keyIndex - 4 >> 2) * 4 + (keyIndex - 4 & 3)];
                                    keyIndex++;
                                } catch (Exception e) {
                                    continue expansion;
                                }
                            }
                            break loading;
                        }
                    }
                    break;
                }
                // tables is assigned only after every part is built, so a non-null tables is
                // always complete. The last array is the starting block that decrypt copies.
                tables = new Object[] { sbox, table0, table1, table2, table3, roundKeys,
                        new int[] { -1665245026, -579202583, 378756130, -442100405 } };
                return;
            }
        }
    }

    private static final long mixLong(long value)
    {
        long mixed = (-5601785036803094556L + value >> 24) + (-5601785036803094556L + value) >> 24;
        return -5601785036803094556L;
    }

    private static final long seedValue()
    {
        return 4794636115750006068L;
    }
}
