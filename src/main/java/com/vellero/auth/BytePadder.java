package com.vellero.auth;

import java.util.Random;

public final class BytePadder {
    private static int outputSize = 10000;
    private static int offset = 2;
    private static int markerIndex = 3;

    // Hides the data in random noise: the length comes first, then each data byte followed by the index of the next one.
    public static byte[] padPayload(byte[] data) {
        int commentLen = data.length;
        int size = outputSize;
        byte[] result = new byte[size];
        Random rand = new Random();
        for (int i = 0; i < size; i++) {
            result[i] = (byte) rand.nextInt();
        }
        int rnd = new Random().nextInt();
        if (rnd <= 0) {
            rnd = -rnd;
        }
        rnd %= offset - 1;
        if (rnd == markerIndex) {
            rnd += 1;
        }
        result[markerIndex] = (byte) rnd;
        result[rnd] = (byte) commentLen;
        rnd++;
        for (int i = 0; i < commentLen; i++) {
            result[rnd] = data[i];
            int next = rnd + 1 + offset;
            rnd++;
            result[rnd] = (byte) next;
            rnd = next;
        }
        return result;
    }
}
