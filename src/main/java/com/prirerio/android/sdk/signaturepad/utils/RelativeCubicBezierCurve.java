package com.prirerio.android.sdk.signaturepad.utils;

/**
 * One cubic curve of a signature path, written relative to the point where it starts.
 */
public class RelativeCubicBezierCurve {
    private final SvgPoint mControlPoint1;
    private final SvgPoint mControlPoint2;
    private final SvgPoint mEndPoint;
    private final SvgPoint mStartPoint;
    private final Character mLastSvgCommand;

    public RelativeCubicBezierCurve(SvgPoint controlPoint1, SvgPoint controlPoint2, SvgPoint endPoint,
                                    SvgPoint startPoint, Character lastSvgCommand) {
        mControlPoint1 = controlPoint1;
        mControlPoint2 = controlPoint2;
        mEndPoint = endPoint;
        mStartPoint = startPoint;
        mLastSvgCommand = lastSvgCommand;
    }

    /**
     * Relative coordinates do not depend on the shift, so xMin and yMin are not applied. The "c"
     * is left out when the previous command was already a relative curve.
     */
    public String toSvgString(int xMin, int yMin) {
        StringBuilder builder = new StringBuilder();
        if (!SvgPathBuilder.SVG_RELATIVE_CUBIC_BEZIER_CURVE.equals(mLastSvgCommand)) {
            builder.append(SvgPathBuilder.SVG_RELATIVE_CUBIC_BEZIER_CURVE);
        } else {
            builder.append(' ');
        }
        builder.append(relative(mControlPoint1)).append(' ')
                .append(relative(mControlPoint2)).append(' ')
                .append(relative(mEndPoint));
        return builder.toString();
    }

    private String relative(SvgPoint point) {
        return (point.x - mStartPoint.x) + "," + (point.y - mStartPoint.y);
    }
}
