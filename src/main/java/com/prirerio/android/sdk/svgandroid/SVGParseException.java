/*
 * Unchecked wrapper that carries an underlying parse failure as its cause.
 */
package com.prirerio.android.sdk.svgandroid;

public class SVGParseException extends RuntimeException {
    public SVGParseException(Throwable t) {
        super(t);
    }
}
