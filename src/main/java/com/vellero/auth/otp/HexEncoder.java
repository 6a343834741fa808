package com.vellero.auth.otp;

// Base32 variant with its own alphabet.
public final class HexEncoder {
    private static final int[] decodeTable = new int[]{21, 15, 0, 1, 2, 3, 4, 5, 6, 7, 255, 255, 255, 255, 255, 255, 255, 8, 9, 10, 11, 12, 13, 255, 14, 255, 16, 17, 18, 19, 20, 255, 22, 23, 24, 25, 26, 27, 255, 28, 29, 30, 31, 255, 255, 255, 255, 255, 255, 8, 9, 10, 11, 12, 13, 255, 14, 255, 16, 17, 18, 19, 20, 255, 22, 23, 24, 25, 26, 27, 255, 28, 29, 30, 31, 255, 255, 255, 255, 255};

    public static String encode(byte[] inBuf) {
        int bitsRemaining = 0;
        StringBuffer encodedString = new StringBuffer(((inBuf.length + 7) << 3) / 5);
        int byteIndex = 0;
        while (byteIndex < inBuf.length) {
            int buff;
            if (inBuf[byteIndex] >= (byte) 0) {
                buff = inBuf[byteIndex];
            } else {
                buff = inBuf[byteIndex] + 256;
            }
            int index;
            if (bitsRemaining > 3) {
                int nextByte;
                if (byteIndex + 1 < inBuf.length) {
                    if (inBuf[byteIndex + 1] >= (byte) 0) {
                        nextByte = inBuf[byteIndex + 1];
                    } else {
                        nextByte = inBuf[byteIndex + 1] + 256;
                    }
                } else {
                    nextByte = 0;
                }
                buff = buff & (255 >> bitsRemaining);
                bitsRemaining += 5;
                bitsRemaining %= 8;
                byteIndex++;
                index = (buff << bitsRemaining) | (nextByte >> (8 - bitsRemaining));
            } else {
                index = (buff >> (8 - (bitsRemaining + 5))) & 31;
                bitsRemaining += 5;
                bitsRemaining %= 8;
                if (bitsRemaining == 0) {
                    byteIndex++;
                }
            }
            encodedString.append("23456789ABCDEFH1JKLMN0PQRSTUWXYZ".charAt(index));
        }
        return encodedString.toString();
    }

    public static byte[] decode(String inputString) {
        int bitsRemaining = 0;
        int outputIndex = 0;
        int index = 0;
        byte[] outputBuffer = new byte[((inputString.length() * 5) / 8)];
        while (index < inputString.length()) {
            int j = inputString.charAt(index) - 48;
            if (j < 0 || j >= decodeTable.length || decodeTable[j] == 255) {
                index++;
            } else {
                int lookup = decodeTable[j];
                if (bitsRemaining <= 3) {
                    bitsRemaining += 5;
                    bitsRemaining %= 8;
                    if (bitsRemaining == 0) {
                        outputBuffer[outputIndex] = (byte) (outputBuffer[outputIndex] | lookup);
                        outputIndex++;
                        if (outputIndex >= outputBuffer.length) {
                            return outputBuffer;
                        }
                    } else {
                        outputBuffer[outputIndex] = (byte) ((lookup << (8 - bitsRemaining)) | outputBuffer[outputIndex]);
                    }
                } else {
                    bitsRemaining += 5;
                    bitsRemaining %= 8;
                    outputBuffer[outputIndex] = (byte) (outputBuffer[outputIndex] | (lookup >>> bitsRemaining));
                    outputIndex++;
                    if (outputIndex >= outputBuffer.length) {
                        return outputBuffer;
                    }
                    outputBuffer[outputIndex] = (byte) ((lookup << (8 - bitsRemaining)) | outputBuffer[outputIndex]);
                }
                index++;
            }
        }
        return outputBuffer;
    }
}
