/*
 * Station backends a config selects: Nrw configs pick RIS_STATIONS, the rest
 * ZALBEVIK_STATION_SERVICE.
 */
package app.config3;

public enum StationSource {
    RIS_STATIONS,
    PUBLIC_TRANSPORT_STATIONS,
    ZALBEVIK_STATION_SERVICE
}
