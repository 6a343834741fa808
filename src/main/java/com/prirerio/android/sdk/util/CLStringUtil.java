package com.prirerio.android.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers of the SDK.
 */
public class CLStringUtil {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        inputStream.close();
        return out.toString("UTF-8");
    }

    /**
     * Upper-cases the first letter and lower-cases the rest.
     */
    public static String capitalizeSentence(String value) {
        if (isNullOrEmpty(value)) {
            return value;
        }
        return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
    }

    private static final Pattern PATH_DATA = Pattern.compile("d=\"([^\"]*)\"");
    private static final Pattern STROKE_WIDTH = Pattern.compile("stroke-width=\"([0-9.]+)\"");
    private static final Pattern COMMAND = Pattern.compile("([MmCcLl])([^MmCcLl]*)");

    /**
     * Draws the signature paths of an SVG (the move and relative cubic curve paths that
     * SvgPathBuilder writes) into a square bitmap of the given size, scaled to fit. Null for no SVG.
     */
    public static Bitmap resizedVector(String svg, float size) {
        if (isNullOrEmpty(svg)) {
            return null;
        }
        Path path = new Path();
        float strokeWidth = 3f;
        Matcher widthMatcher = STROKE_WIDTH.matcher(svg);
        if (widthMatcher.find()) {
            strokeWidth = Float.parseFloat(widthMatcher.group(1));
        }
        Matcher pathMatcher = PATH_DATA.matcher(svg);
        while (pathMatcher.find()) {
            addPathData(path, pathMatcher.group(1));
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        int pixels = Math.max(1, Math.round(size));
        Bitmap bitmap = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float extent = Math.max(bounds.width(), bounds.height()) + strokeWidth;
        if (extent > 0) {
            float scale = size / extent;
            canvas.scale(scale, scale);
            canvas.translate(strokeWidth / 2 - bounds.left, strokeWidth / 2 - bounds.top);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    private static void addPathData(Path path, String data) {
        Matcher matcher = COMMAND.matcher(data);
        while (matcher.find()) {
            char command = matcher.group(1).charAt(0);
            String[] parts = matcher.group(2).trim().split("[\\s,]+");
            if (parts.length == 0 || parts[0].isEmpty()) {
                continue;
            }
            float[] v = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                v[i] = Float.parseFloat(parts[i]);
            }
            switch (command) {
                case 'M':
                    path.moveTo(v[0], v[1]);
                    break;
                case 'm':
                    path.rMoveTo(v[0], v[1]);
                    break;
                case 'L':
                    path.lineTo(v[0], v[1]);
                    break;
                case 'l':
                    path.rLineTo(v[0], v[1]);
                    break;
                case 'C':
                    for (int i = 0; i + 5 < v.length; i += 6) {
                        path.cubicTo(v[i], v[i + 1], v[i + 2], v[i + 3], v[i + 4], v[i + 5]);
                    }
                    break;
                default:
                    for (int i = 0; i + 5 < v.length; i += 6) {
                        path.rCubicTo(v[i], v[i + 1], v[i + 2], v[i + 3], v[i + 4], v[i + 5]);
                    }
                    break;
            }
        }
    }
}
