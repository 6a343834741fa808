/*
 * Builds one SVG path element from a start point and a chain of cubic Bezier segments. Each append
 * records its points with the end point and command in effect before it, then advances mLastPoint,
 * so segments must be appended in drawing order. toSvgString shifts the start and every segment by
 * the same offsets.
 */
package com.prirerio.android.sdk.signaturepad.utils;

import java.util.ArrayList;

public class SvgPathBuilder {
  private final Integer mStrokeWidth;
  private final SvgPoint mStartPoint;
  private SvgPoint mLastPoint;
  /**
   * Null until the first append, so the first curve is built with no preceding command.
   */
  private Character mLastSvgCommand;
  private ArrayList<RelativeCubicBezierCurve> relativeCubicBezierCurves = new ArrayList<>();

  public static final Character SVG_MOVE = 'M';
  public static final Character SVG_RELATIVE_CUBIC_BEZIER_CURVE = 'c';

  public SvgPathBuilder(SvgPoint startPoint, Integer strokeWidth) {
    mStrokeWidth = strokeWidth;
    mStartPoint = startPoint;
    mLastPoint = startPoint;
    mLastSvgCommand = null;
  }

  public final Integer getStrokeWidth() {
    return mStrokeWidth;
  }

  public final SvgPoint getLastPoint() {
    return mLastPoint;
  }

  public SvgPathBuilder append(SvgPoint controlPoint1, SvgPoint controlPoint2, SvgPoint endPoint) {
    // The curve is built before mLastPoint is updated, so it receives the previous end point;
    // reversing these steps would hand it its own end point.
    relativeCubicBezierCurves.add(makeRelativeCubicBezierCurve(controlPoint1, controlPoint2, endPoint));
    mLastSvgCommand = SVG_RELATIVE_CUBIC_BEZIER_CURVE;
    mLastPoint = endPoint;
    return this;
  }

  public String toSvgString(int xMin, int yMin) {
    final StringBuilder mStringBuilder = new StringBuilder();
    for (int i = 0; i < relativeCubicBezierCurves.size(); i++) {
      mStringBuilder.append(relativeCubicBezierCurves.get(i).toSvgString(xMin, yMin));
    }

    // Subtracting the minimums moves the path toward the origin, e.g. start (120, 80) with xMin
    // 100 and yMin 50 becomes (20, 30).
    SvgPoint mStartPointShifted = new SvgPoint(mStartPoint.x - xMin, mStartPoint.y - yMin);
    return new StringBuilder()
      .append("<path ")
      .append("fill=\"none\" stroke=\"#000000\" ")
      .append("stroke-width=\"").append(mStrokeWidth).append("\" ")
      .append("d=\"").append(SVG_MOVE).append(mStartPointShifted).append(mStringBuilder).append("\"/>")
      .toString();
  }

  private RelativeCubicBezierCurve makeRelativeCubicBezierCurve(SvgPoint controlPoint1, SvgPoint controlPoint2, SvgPoint endPoint) {
    final RelativeCubicBezierCurve curve = new RelativeCubicBezierCurve(
      controlPoint1,
      controlPoint2,
      endPoint,
      mLastPoint,
      mLastSvgCommand);
    return curve;
  }
}
