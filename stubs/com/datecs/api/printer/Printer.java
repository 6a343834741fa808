// Stand-in for the Datecs printer API (com.datecs.api.printer.Printer): a driver writing the tagged
// text, images and paper feeds it is given to the printer's output stream as plain text records, so
// the device at the other end (or a test) can read the receipt back.
package com.datecs.api.printer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class Printer {

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    private InputStream in;
    private OutputStream out;

    public Printer(InputStream in, OutputStream out) throws IOException {
        this.in = in;
        this.out = out;
    }

    /** Sends the information request and reads the one-line identification the printer answers. */
    public PrinterInformation getInformation() throws IOException {
        write("{info}\n");
        out.flush();
        String line = new BufferedReader(new InputStreamReader(in, "ISO-8859-1")).readLine();
        if (line == null) {
            throw new IOException("No printer information");
        }
        return new PrinterInformation(line.trim());
    }

    public void reset() throws IOException {
        write("{reset}");
    }

    public void printTaggedText(String text) throws IOException {
        printTaggedText(text, "ISO-8859-1");
    }

    public void printTaggedText(String text, String encoding) throws IOException {
        out.write(text.getBytes(Charset.forName(encoding)));
    }

    /** Writes the image as a 1-bit raster: a header record, then one row of '#' and '.' per line. */
    public void printImage(int[] argb, int width, int height, int align, boolean dither) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("{image ").append(width).append('x').append(height).append(' ').append(align).append("}\n");
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                int a = (p >>> 24) & 0xff;
                int lum = (((p >> 16) & 0xff) * 30 + ((p >> 8) & 0xff) * 59 + (p & 0xff) * 11) / 100;
                sb.append(a > 127 && lum < 128 ? '#' : '.');
            }
            sb.append('\n');
        }
        write(sb.toString());
    }

    public void feedPaper(int lines) throws IOException {
        write("{feed " + lines + "}\n");
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void release() {
        in = null;
        out = null;
    }

    private void write(String s) throws IOException {
        out.write(s.getBytes("ISO-8859-1"));
    }
}
