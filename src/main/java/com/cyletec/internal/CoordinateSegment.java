package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

/**
 * A coordinate segment which provides the distance to a position.
 */
public final class CoordinateSegment {

  private final GeoCoordinates start;
  private final GeoCoordinates end;
  private final double slope;
  private final double perpendicularSlope;
  private final double intercept;
  private final float length;

  /**
   * Instantiates coordinate segment.
   *
   * @param start start coordinates of the segment
   * @param end end coordinates of the segment
   */
  public CoordinateSegment(GeoCoordinates start, GeoCoordinates end) {
    this.start = start;
    this.end = end;
    // Equal end points would give 0/0 = NaN, so the slope is forced to 0 instead.
    if (start.equals(end)) {
      slope = 0;
    } else {
      // Latitude is treated as y and longitude as x. Equal longitudes give an infinite slope.
      slope = start.getLat() < end.getLat()
          ? (start.getLat() - end.getLat()) / (start.getLon() - end.getLon())
          : (end.getLat() - start.getLat()) / (end.getLon() - start.getLon());
    }
    perpendicularSlope = -(1.0 / slope);
    // For a constant-latitude segment the intercept holds that latitude. For a constant-longitude
    // segment it holds that longitude, otherwise the latitude at longitude 0.
    intercept = slope == 0
        ? start.getLat()
        : (Double.compare(slope, Double.NEGATIVE_INFINITY) == 0
          || Double.compare(slope, Double.POSITIVE_INFINITY) == 0)
        ? start.getLon()
        : start.getLat() - (slope * start.getLon());
    // Despite the field name, this stores the initial bearing from start to end, not a distance.
    length = LocationUtils.initialBearing(start, end);
  }

  /**
   * Gets distance to given coordinates.
   *
   * @param position position to get distance to
   * @return distance from the segment to the position
   */
  public double distanceTo(GeoCoordinates position) {
    var nearestPoint = GeoCoordinates.MISSING;
    if (!GeoCoordinates.MISSING.equals(position)
        && !GeoCoordinates.MISSING.equals(start)
        && !GeoCoordinates.MISSING.equals(end)) {
      if (slope == 0) {
        // the segment has a constant latitude
        nearestPoint = new GeoCoordinates(intercept, position.getLon());
      } else if (Double.isInfinite(slope)) {
        // the segment has a constant longitude
        nearestPoint = new GeoCoordinates(position.getLat(), intercept);
      } else {
        // intersect the segment's line with the perpendicular line through the position
        var newIntercept = position.getLat() - (perpendicularSlope * position.getLon());
        var diffLon = newIntercept - intercept;
        var diffLat = slope - perpendicularSlope;
        // Example: segment (lat 0, lon 0) to (lat 2, lon 2) has slope 1, intercept 0 and
        // perpendicular slope -1. For position (lat 0, lon 2): newIntercept 2, diffLon 2, diffLat
        // 2, giving nearestLat 1. That value is a longitude, so the point is (1, 1).
        var nearestLat = diffLon / diffLat;
        nearestPoint = new GeoCoordinates((slope * nearestLat) + intercept, nearestLat);
      }
    }
    // Use the projected point if it lies within the segment's bounds, else the nearer end point
    if (Double.isInfinite(slope)
        ? ((start.getLat() < end.getLat()
        && nearestPoint.getLat() >= start.getLat() && nearestPoint.getLat() <= end.getLat())
        || (start.getLat() > end.getLat()
        && nearestPoint.getLat() >= end.getLat() && nearestPoint.getLat() <= start.getLat()))
        : ((start.getLon() < end.getLon()
        && nearestPoint.getLon() >= start.getLon() && nearestPoint.getLon() <= end.getLon())
        || (start.getLon() > end.getLon()
        && nearestPoint.getLon() >= end.getLon() && nearestPoint.getLon() <= start.getLon()))) {
      return LocationUtils.distanceMeters(position, nearestPoint);
    } else {
      // A segment whose two ends are equal never passes the strict bounds check and lands here.
      return Math.min(LocationUtils.distanceMeters(position, start),
          LocationUtils.distanceMeters(position, end));
    }
  }

  /**
   * Provides the initial bearing from the start to the end of the segment.
   *
   * @return initial bearing from start to end
   */
  public float getLength() {
    return length;
  }

  public GeoCoordinates getEnd() {
    return end;
  }

  public GeoCoordinates getStart() {
    return start;
  }
}
