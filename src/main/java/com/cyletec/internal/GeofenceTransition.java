/*
 * Three transition kinds, each read from and written to JSON under its own upper-case name.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Geofence transition kinds.
 */
public enum GeofenceTransition {
    @JsonProperty("ENTRY")
    ENTRY,
    @JsonProperty("EXIT")
    EXIT,
    @JsonProperty("DWELL")
    DWELL
}
