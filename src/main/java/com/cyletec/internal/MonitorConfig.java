/*
 * Holds the monitor names read from a JSON "monitors" field, ignoring other fields; the
 * constructor copies its argument, treating null as empty, and getMonitors returns a read-only
 * view.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class MonitorConfig {
    @JsonProperty("monitors")
    private final Set<String> monitors;

    private MonitorConfig() {
        this(null);
    }

    public MonitorConfig(Set set) {
        this.monitors = new HashSet();
        if (set != null) {
            this.monitors.addAll(set);
        }
    }

    public final Set<String> getMonitors() {
        return Collections.unmodifiableSet(this.monitors);
    }
}
