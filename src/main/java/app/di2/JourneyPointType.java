/*
 * Kinds of point a journey view can show; NONE has ordinal 0.
 */
package app.di2;

public enum JourneyPointType {
    NONE,
    STATION_DEPARTURE,
    STATION_TRANSIT,
    STATION_ARRIVAL,
    DATETIME,
    DETAIL
}
