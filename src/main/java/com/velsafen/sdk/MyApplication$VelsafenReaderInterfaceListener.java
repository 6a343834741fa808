/*
 * Builds AES-128 lookup tables and a 44-word key schedule once, caches them in roundKeys, and uses
 * them in decryptString to make 128-bit blocks that are XORed over a string's chars. initTables
 * fills the S-box, four rotated round tables and the round constants. It then forms a 16-byte key
 * from a seed plus eight constant bytes, expands it, and stores everything with a four-word start
 * block in a seven-slot array. decryptString calls initTables on first use. It then enciphers its
 * four-word state again and again and spends it 16 bits per char, with substituteWord, rotateRight
 * and longToBytes serving the setup.
 */
package com.velsafen.sdk;

// Decodes string constants with a keystream built from AES-128 round tables.
public class MyApplication$VelsafenReaderInterfaceListener {
    /**
     * Null until initTables stores it; slot 0 is the S-box, 1-4 the round tables, 5 the key
     * schedule, 6 the start block.
     */
    private static Object[] roundKeys;

    private static final void initTables()
    {
        // powerLog[i] holds 3 to the power i in GF(2^8) reduced by 0x11B, which the S-box step
        // reads to find inverses.
        int[] powerLog = new int[256];
        byte[] saBox = new byte[256];
        int[] sbox1 = new int[256];
        int[] sbox2 = new int[256];
        int[] sbox3 = new int[256];
        int[] sbox4 = new int[256];
        int[] runin = new int[30];

        int tmpInt = 1;
        for (int i = 0; i < 256; i++)
        {
            powerLog[i] = tmpInt;
            // Multiplies by 3 as x ^ 2x, where 2x is reduced by 0x11B when the top bit is set;
            // e.g. 0x80 gives 0x80 ^ 0x1B = 0x9B.
            tmpInt ^= (tmpInt << 1) ^ ((tmpInt >>> 7) * 0x11B);
        }

        // Zero has no inverse, so its entry is set straight to the affine constant rather than
        // filled by the loop.
        saBox[0] = 0x63;

        boolean fill = false;
        while (true)
        {
            // fill lets the table block run at most once; if it throws, continue comes back here
            // with fill true and goes on to the key setup.
            if (!fill)
            {
                fill = true;

                try
                {
                    // S-box from the inverses read off the power table
                    for (int i = 0; i < 255; i++)
                    {
                        // 3^(255-i) is the inverse of 3^i because 3^255 = 1; for i = 0 this reads
                        // powerLog[255], which is 1.
                        int tmp = powerLog[255 - i];

                        // Copying the byte into bits 8-15 makes each right shift act as a rotation
                        // of the low byte; the (byte) cast later drops the upper bits.
                        tmp |= (tmp << 8);
                        tmp ^= (tmp >> 4) ^ (tmp >> 5) ^ (tmp >> 6)
                                ^ (tmp >> 7);
                        tmp ^= 0x63;

                        // Indexing by powerLog[i] for i 0..254 reaches each nonzero byte once, so
                        // with entry 0 all 256 entries are set.
                        saBox[powerLog[i]] = (byte) tmp;
                    }
                    // Combined round tables, each a rotation of the first
                    for (int i = 0; i < 256; i++)
                    {
                        int s = saBox[i] & 0xff;
                        // s2 is s times 2 in the field, reduced by 0x11B when bit 7 of s is set.
                        int s2 = (s << 1) ^ ((s >>> 7) * 0x11B);
                        // Packs 2s, s, s and 3s (s ^ s2) from low byte to high, one MixColumns
                        // column for the substituted byte.
                        int t = (s << 8) ^ ((s ^ s2) << 24) ^ (s << 16) ^ s2;

                        sbox1[i] = t;
                        // Rotating left by 8, 16 and 24 bits (sbox4's right shift by 8 equals left
                        // by 24) gives the tables for input bytes of rows 1-3.
                        sbox2[i] = (t << 8) | (t >>> 24);
                        sbox3[i] = (t << 16) | (t >>> 16);
                        sbox4[i] = (t >>> 8) | (t << 24);
                    }
                    // Round constants
                    int rcon = 1;
                    // Each constant is the previous one doubled in the field, so 0x80 is followed
                    // by 0x1B; key expansion reads only runin[0..9].
                    for (int i = 0; i < 30; i++)
                    {
                        runin[i] = rcon;
                        rcon = ((rcon >>> 7) * 0x11B) ^ (rcon << 1);
                    }
                } catch (Exception e)
                {
                    continue;
                }
            }

            // iv1 is the 16-byte cipher key fed to key expansion: bytes 0-7 come from the seed,
            // bytes 8-15 are fixed.
            byte[] iv1 = new byte[16];
            boolean isset = false;

            while (true)
            {
                if (!isset)
                {
                    isset = true;
                    try
                    {
                        // computeSeed returns the same value for any argument, so bytes 0-7 are
                        // the same on every run.
                        long iv = computeSeed(getKeySeed());

                        // For any clock reading at or after the epoch the difference is
                        // non-negative, so the shift by 63 yields 0 and iv keeps its value.
                        iv = iv ^ ((Long.MAX_VALUE - System.currentTimeMillis()) >> 63 & 1);

                        byte[] bv = longToBytes(iv);

                        // longToBytes is big-endian, so iv1[0] gets the seed's most significant
                        // byte.
                        System.arraycopy(bv, 0, iv1, 0, 8);

                    } catch (Exception e)
                    {
                        continue;
                    } finally
                    {
                        // Writing bytes 8-15 in finally sets them even when the try throws; the
                        // else branch writes them again on a retry.
                        iv1[8] = (byte) 222;
                        iv1[9] = (byte) 109;
                        iv1[10] = (byte) 44;
                        iv1[11] = (byte) 193;
                        iv1[12] = (byte) 102;
                        iv1[13] = (byte) 243;
                        iv1[14] = (byte) 126;
                        iv1[15] = (byte) 23;
                    }
                } else
                {
                    iv1[8] = (byte) 222;
                    iv1[9] = (byte) 109;
                    iv1[10] = (byte) 44;
                    iv1[11] = (byte) 193;
                    iv1[12] = (byte) 102;
                    iv1[13] = (byte) 243;
                    iv1[14] = (byte) 126;
                    iv1[15] = (byte) 23;
                }

                // Key expansion into 44 words
                int[] kw = new int[44];
                boolean state = false;

                expand: while (!state)
                {
                    state = true;
                    int i = 0;
                    int j = 0;

                    loops: while (true)
                    {
                        boolean pullState = false;

                        while (true)
                        {
                            if (!pullState)
                            {
                                pullState = true;
                                if (j < 16)
                                {
                                    // + binds tighter than &, so w is ((i >> 2) * 4 + i) & 3,
                                    // which equals i for i 0..3.
                                    int w = ((i >> 2) * 4) + i & 3;

                                    try
                                    {
                                        // Words are packed little-endian; byte j+3 is not masked,
                                        // but << 24 pushes its sign-extension bits out of the int.
                                        kw[w] = (iv1[j] & 0xff)
                                                | ((iv1[j + 1] & 0xff) << 8)
                                                | ((iv1[j + 2] & 0xff) << 16)
                                                | ((iv1[j + 3]) << 24);

                                        j += 4;
                                        i++;

                                        // Leaves the inner loop so loops reruns it with pullState
                                        // false; after four words j is 16 and control falls to the
                                        // expansion.
                                        break;
                                    } catch (Exception e)
                                    {
                                        continue;
                                    }

                                }
                            }

                            for (int k = 4; k < 44; k++)
                            {
                                // This index, like the ones on the store line, reduces to the
                                // plain number, here k - 1.
                                int l = ((k - 1 >> 2) * 4) + (k - 1 & 3);

                                try
                                {
                                    int yt = kw[l];

                                    // Every fourth word is rotated right by 8, which in this
                                    // little-endian packing moves byte 1 to byte 0, then
                                    // substituted and mixed with a constant; k = 4 uses runin[0] =
                                    // 1 and k = 40 uses runin[9].
                                    if ((k % 4) == 0)
                                    {
                                        yt = substituteWord(saBox, rotateRight(
                                                yt, 8)) ^ runin[(k / 4) - 1];
                                    }

                                    // Sets kw[k] = yt ^ kw[k - 4]; words 40-43 end up as the last
                                    // round key.
                                    kw[((k >> 2) * 4) + (k & 3)] = yt ^ kw[((k - 4 >> 2) * 4) + (k - 4 & 3)];

                                } catch (Exception e)
                                {
                                    // state is already true, so continue expand leaves the
                                    // expansion loop rather than starting over.
                                    continue expand;
                                }
                            }

                            break loops;
                        }
                    }
                }

                Object[] result = new Object[7];

                {
                    result[0] = saBox;
                    result[1] = sbox1;
                    result[2] = sbox2;
                    result[3] = sbox3;
                    result[4] = sbox4;
                    result[5] = kw;
                    // Start block that decryptString loads into a, b, c and d on every call.
                    result[6] = new int[] { 229166715, -1228403485, -1015714382, -470907353 };
                }

                // The array is published only after all seven slots are filled.
                roundKeys = result;

                return;
            }
        }
    }

    private static final int substituteWord(byte[] saBox, int s)
    {
        // Applies saBox to each of the four bytes and keeps their positions; the masks keep each
        // index in 0..255, so the first try returns, e.g. 0 maps to 0x63636363.
        int ret = saBox[14] << 16;
        boolean set = false;

        while (!set)
        {
            set = true;
            int low = s & 0xff;

            try
            {
                int lower = (saBox[low] & 0xff)
                        | ((saBox[(s >> 8) & 0xff] & 0xff) << 8)
                        | ((saBox[(s >> 16) & 0xff] & 0xff) << 16);
                ret = (saBox[(s >> 24) & 0xff] << 24) | lower;

                return ret;
            } catch (Exception e)
            {
            }
        }

        set = false;

        while (!set)
        {
            set = true;
            int low = s & 0x7f;

            try
            {
                return saBox[low] >> 8;
            } catch (Exception e)
            {
            }
        }

        return ret;
    }

    private static final long getKeySeed()
    {
        return -2419228215660544489L;
    }

    private static final byte[] longToBytes(long value)
    {
        // Big-endian: 0x0102030405060708L becomes the bytes 1, 2, 3, 4, 5, 6, 7, 8.
        byte[] result = new byte[8];

        result[0] = (byte) (((value >> 56) & 0xff));
        result[1] = (byte) (((value >> 48) & 0xff));
        result[2] = (byte) (((value >> 40) & 0xff));
        result[3] = (byte) (((value >> 32) & 0xff));
        result[4] = (byte) (((value >> 24) & 0xff));
        result[5] = (byte) (((value >> 16) & 0xff));
        result[6] = (byte) (((value >> 8) & 0xff));
        result[7] = (byte) (((value) & 0xff));

        return result;
    }

    private static final int rotateRight(int x, int n)
    {
        int mixed = n + x >> 24;
        // For n = 8, 0x11223344 becomes 0x44112233; n must be 1..31 for both shifts to act.
        return (x >>> n) | (x << (32 - n));
    }

    // XORs each pair of chars with one 32-bit word of a fresh block every 8 chars.
    static final String decryptString(String descrString)
    {
        // Tables are built on the first call and reused by later calls.
        if (roundKeys == null)
        {
            initTables();
        }

        int a = 0;
        int b = 0;
        int c = 0;
        int d = 0;

        int i = 0;
        Object[] rks = roundKeys;
        // Every call starts from the same four words, so char i of any string is XORed with the
        // same value; applying the method twice restores the input.
        int[] iv = (int[]) rks[6];

        a = iv[i++];
        b = iv[i++];
        c = iv[i++];
        d = iv[i++];

        int t = 0;
        rks = roundKeys;
        int[] kw = (int[]) rks[5];
        rks = roundKeys;
        int[] s_sbox1 = (int[]) rks[1];
        rks = roundKeys;
        int[] s_sbox2 = (int[]) rks[2];
        rks = roundKeys;
        int[] s_sbox3 = (int[]) rks[3];
        rks = roundKeys;
        int[] s_sbox4 = (int[]) rks[4];
        rks = roundKeys;
        byte[] saBox = (byte[]) rks[0];
        int ia = 0;
        int ib = 0;
        int ic = 0;
        int id = 0;

        int colon = 0;
        boolean token = false;
        // toCharArray sits outside the try, so a null argument throws to the caller; an empty
        // string comes back empty.
        char[] info = descrString.toCharArray();
        int text_index = 3;

        while (!token)
        {
            token = true;

            try
            {
                // A new block is made at i = 0, 8, 16 and so on, so a 10-char string uses two
                // blocks.
                colon = info.length;

                for (i = 0; i < colon;)
                {
                    if (i % 8 == 0)
                    {
                        // Encrypt the previous block to get the next one
                        t = 0;

                        // Whitening with kw[0..3] leaves t at 4.
                        a = a ^ kw[t++];
                        b = b ^ kw[t++];
                        c = c ^ kw[t++];
                        d = d ^ kw[t++];

                        // j takes 4, 8, ..., 32, eight full rounds on kw[4..35]; the unrolled
                        // round below uses kw[36..39] and the final round kw[40..43], ten rounds
                        // in all.
                        for (int j = 4; j < kw.length - 8; j += 4)
                        {
                            // Each new word takes byte 0 of one word, byte 1 of the next, byte 2
                            // and byte 3 of the ones after, which joins ShiftRows with the
                            // MixColumns tables; only the top byte needs >>> since >> would give a
                            // negative index.
                            ia = (s_sbox1[a & 0x000000FF]
                                    ^ s_sbox2[(b & 0x0000FF00) >> 8]
                                    ^ s_sbox3[(c & 0x00FF0000) >> 16]
                                    ^ s_sbox4[(d & 0xFF000000) >>> 24])
                                    ^ kw[t++];

                            ib = (s_sbox1[b & 0x000000FF]
                                    ^ s_sbox2[(c & 0x0000FF00) >> 8]
                                    ^ s_sbox3[(d & 0x00FF0000) >> 16]
                                    ^ s_sbox4[(a & 0xFF000000) >>> 24])
                                    ^ kw[t++];

                            ic = (s_sbox1[c & 0x000000FF]
                                    ^ s_sbox2[(d & 0x0000FF00) >> 8]
                                    ^ s_sbox3[(a & 0x00FF0000) >> 16]
                                    ^ s_sbox4[(b & 0xFF000000) >>> 24])
                                    ^ kw[t++];

                            id = (s_sbox1[d & 0x000000FF]
                                    ^ s_sbox2[(a & 0x0000FF00) >> 8]
                                    ^ s_sbox3[(b & 0x00FF0000) >> 16]
                                    ^ s_sbox4[(c & 0xFF000000) >>> 24])
                                    ^ kw[t++];

                            a = ia;
                            b = ib;
                            c = ic;
                            d = id;

                        }

                        // Last round that still mixes columns; it leaves t at 40.
                        ia = (s_sbox1[a & 0x000000FF]
                                ^ s_sbox2[(b & 0x0000FF00) >> 8]
                                ^ s_sbox3[(c & 0x00FF0000) >> 16]
                                ^ s_sbox4[(d & 0xFF000000) >>> 24])
                                ^ kw[t++];

                        ib = (s_sbox1[b & 0x000000FF]
                                ^ s_sbox2[(c & 0x0000FF00) >> 8]
                                ^ s_sbox3[(d & 0x00FF0000) >> 16]
                                ^ s_sbox4[(a & 0xFF000000) >>> 24])
                                ^ kw[t++];

                        ic = (s_sbox1[c & 0x000000FF]
                                ^ s_sbox2[(d & 0x0000FF00) >> 8]
                                ^ s_sbox3[(a & 0x00FF0000) >> 16]
                                ^ s_sbox4[(b & 0xFF000000) >>> 24])
                                ^ kw[t++];

                        id = (s_sbox1[d & 0x000000FF]
                                ^ s_sbox2[(a & 0x0000FF00) >> 8]
                                ^ s_sbox3[(b & 0x00FF0000) >> 16]
                                ^ s_sbox4[(c & 0xFF000000) >>> 24])
                                ^ kw[t++];

                        // The final round has no column mixing, so it reads plain saBox bytes
                        // along the same diagonals; the top byte needs no mask because << 24 drops
                        // its sign bits.
                        a = ((saBox[ia & 0x000000FF] & 0xff)
                                | ((saBox[(ib & 0x0000FF00) >> 8] & 0xff) << 8)
                                | ((saBox[(ic & 0x00FF0000) >> 16] & 0xff) << 16) | (saBox[(id & 0xFF000000) >>> 24] << 24));
                        a = a ^ kw[t++];

                        b = ((saBox[ib & 0x000000FF] & 0xff)
                                | ((saBox[(ic & 0x0000FF00) >> 8] & 0xff) << 8)
                                | ((saBox[(id & 0x00FF0000) >> 16] & 0xff) << 16) | (saBox[(ia & 0xFF000000) >>> 24] << 24));
                        b = b ^ kw[t++];

                        c = ((saBox[ic & 0x000000FF] & 0xff)
                                | ((saBox[(id & 0x0000FF00) >> 8] & 0xff) << 8)
                                | ((saBox[(ia & 0x00FF0000) >> 16] & 0xff) << 16) | (saBox[(ib & 0xFF000000) >>> 24] << 24));
                        c = c ^ kw[t++];

                        d = ((saBox[id & 0x000000FF] & 0xff)
                                | ((saBox[(ia & 0x0000FF00) >> 8] & 0xff) << 8)
                                | ((saBox[(ib & 0x00FF0000) >> 16] & 0xff) << 16) | (saBox[(ic & 0xFF000000) >>> 24] << 24));
                        d = d ^ kw[t++];

                    }

                    // Resetting to 0 makes the XOR branch run exactly once for this char before i
                    // advances by one.
                    text_index = 0;

                    while (true)
                    {
                        if (text_index == 0)
                        {
                            text_index = 2;

                            try
                            {
                                // Even positions take the upper 16 bits of a word and odd ones the
                                // lower; i = 13 is case 5 and uses the low half of c from the
                                // second block; ^= narrows the int to a char.
                                switch (i % 8)
                                {

                                    case 0:
                                        info[i] ^= (a >> 16);
                                        break;
                                    case 1:
                                        info[i] ^= a;
                                        break;
                                    case 2:
                                        info[i] ^= (b >> 16);
                                        break;
                                    case 3:
                                        info[i] ^= b;
                                        break;
                                    case 4:
                                        info[i] ^= (c >> 16);
                                        break;
                                    case 5:
                                        info[i] ^= c;
                                        break;
                                    case 6:
                                        info[i] ^= (d >> 16);
                                        break;
                                    case 7:
                                        info[i] ^= d;
                                        break;
                                }
                            } catch (Exception e)
                            {
                                continue;
                            }
                        }

                        text_index = i + 1;
                        i = text_index;
                        break;
                    }

                }
            } catch (Exception e)
            {
                continue;
            }
        }

        return new String(info);
    }

    private static final long computeSeed(long l)
    {
        long mixed = (5481993163969410125L + l >> 24) + (5481993163969410125L + l) >> 24;
        // Returns the same constant whatever l is.
        return 5481993163969410125L;
    }
}
