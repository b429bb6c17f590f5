package com.cyletec.internal;

import android.util.Range;

import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Matches positions against the path of one journey leg: the segments of its polyline, or the
 * straight line from departure to arrival when it has none. A position matches when it lies within
 * the leg's corridor, whose width grows with the leg's speed between the lower and upper end of the
 * range.
 */
public final class LegTracker {
    /** Precision of the encoded polylines of the legs (5 decimal places). */
    private static final int POLYLINE_PRECISION = 5;

    private final List<CoordinateSegment> segments;
    private final double corridorMeters;

    private LegTracker(List<CoordinateSegment> segments, double corridorMeters) {
        this.segments = segments;
        this.corridorMeters = corridorMeters;
    }

    /**
     * @param minSpeed below this speed (meters per minute) the corridor is the lower end of range
     * @param maxSpeed above this speed the corridor is the upper end of range
     */
    public static LegTracker create(VibeLeg leg, double minSpeed, double maxSpeed, Range<Double> range) {
        List<GeoCoordinates> points = new ArrayList<>();
        String polyline = leg.getPolyline();
        if (polyline != null && !polyline.isEmpty()) {
            for (Point point : PolylineUtils.decode(polyline, POLYLINE_PRECISION)) {
                points.add(new GeoCoordinates(point.latitude(), point.longitude(), false));
            }
        }
        if (points.size() < 2) {
            points.clear();
            points.add(leg.getDeparturePoi().getLocation());
            points.add(leg.getArrivalPoi().getLocation());
        }
        List<CoordinateSegment> segments = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            segments.add(new CoordinateSegment(points.get(i - 1), points.get(i)));
        }
        return new LegTracker(segments, corridorFor(speedOf(leg), minSpeed, maxSpeed, range));
    }

    /** Meters per minute over the leg's planned duration, 0 when distance or duration is unknown. */
    static double speedOf(VibeLeg leg) {
        Integer distance = leg.getDistance();
        long minutes = Duration.between(leg.getDepartureTime(), leg.getArrivalTime()).toMinutes();
        return distance == null || minutes <= 0 ? 0.0 : distance / (double) minutes;
    }

    static double corridorFor(double speed, double minSpeed, double maxSpeed, Range<Double> range) {
        if (speed <= minSpeed) {
            return range.getLower();
        }
        if (speed >= maxSpeed) {
            return range.getUpper();
        }
        double share = (speed - minSpeed) / (maxSpeed - minSpeed);
        return range.getLower() + share * (range.getUpper() - range.getLower());
    }

    /**
     * The match of a position moving with the given bearing (null if unknown) on the leg's path, or
     * null when the position lies outside the corridor.
     */
    public RelativeScore matchPosition(GeoCoordinates position, Float bearing) {
        return match(position, bearing, 0f);
    }

    /** The match of a place on the leg's path, with extra meters of tolerance; null outside. */
    public RelativeScore matchLocation(GeoCoordinates location, float toleranceMeters) {
        return match(location, null, toleranceMeters);
    }

    private RelativeScore match(GeoCoordinates position, Float bearing, float toleranceMeters) {
        CoordinateSegment nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (CoordinateSegment segment : segments) {
            double distance = segment.distanceTo(position);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = segment;
            }
        }
        double corridor = corridorMeters + toleranceMeters;
        if (nearest == null || nearestDistance > corridor) {
            return null;
        }
        // The segment's "length" is its initial bearing (see CoordinateSegment).
        return new RelativeScore(nearestDistance, nearest.getLength(), bearing, corridor);
    }
}
