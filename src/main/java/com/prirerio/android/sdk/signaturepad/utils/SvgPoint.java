package com.prirerio.android.sdk.signaturepad.utils;

/**
 * A point of a signature path, printed as SVG coordinates "x,y".
 */
public class SvgPoint {
    public final int x;
    public final int y;

    public SvgPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
