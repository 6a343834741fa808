// Stand-in for the BBPOS BBDevice SDK (com.bbpos.bbdevice.BBDeviceController): only the static
// getImageCommand, which turns a bitmap into an ESC/POS "GS v 0" raster image command.
package com.bbpos.bbdevice;

import android.graphics.Bitmap;

public class BBDeviceController {

    public static byte[] getImageCommand(Bitmap bitmap, int dpi) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] cmd = new byte[8 + bytesPerRow * height];
        cmd[0] = 0x1d;
        cmd[1] = 0x76;
        cmd[2] = 0x30;
        cmd[3] = 0x00;
        cmd[4] = (byte) (bytesPerRow & 0xff);
        cmd[5] = (byte) ((bytesPerRow >> 8) & 0xff);
        cmd[6] = (byte) (height & 0xff);
        cmd[7] = (byte) ((height >> 8) & 0xff);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int p = row[x];
                int a = (p >>> 24) & 0xff;
                int lum = (((p >> 16) & 0xff) * 30 + ((p >> 8) & 0xff) * 59 + (p & 0xff) * 11) / 100;
                if (a > 127 && lum < 128) {
                    cmd[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return cmd;
    }
}
