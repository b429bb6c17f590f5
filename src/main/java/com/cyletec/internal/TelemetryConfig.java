/*
 * Telemetry settings: a master enabled flag, the set of report types to record and a minimum
 * network latency. `DEFAULT` is disabled, with 5000 ms and every report type. The builder starts
 * from a copy of an existing config, lets only the flag be changed, and `build` creates a new
 * config. In JSON, class-level `NON_DEFAULT` leaves out values equal to the no-arg instance, while
 * `enabledMetrics` has its own `NON_ABSENT` rule.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class TelemetryConfig {
    /**
     * Built at class load from the private no-arg constructor; the no-arg builder copies it.
     */
    public static final TelemetryConfig DEFAULT = new TelemetryConfig();
    @JsonProperty("enabled")
    private final boolean enabled;

    @JsonInclude(JsonInclude.Include.NON_ABSENT)
    @JsonProperty("enabledMetrics")
    private final Set<IssueReport.ReportType> enabledMetrics;

    @JsonProperty("minNetworkLatency")
    private final Duration minNetworkLatency;

    private TelemetryConfig() {
        // These values are also the defaults that `NON_DEFAULT` compares against when writing
        // JSON.
        this(false, Duration.ofMillis(5000L), (Collection) allTypes());
    }

    // Unmodifiable set of every metric type; rejects null and duplicate entries.
    private static Set<IssueReport.ReportType> allTypes() {
        IssueReport.ReportType[] types = IssueReport.ReportType.values();
        Set<IssueReport.ReportType> set = new HashSet<>(types.length);
        for (IssueReport.ReportType type : types) {
            Objects.requireNonNull(type);
            if (!set.add(type)) {
                throw new IllegalArgumentException("duplicate element: " + type);
            }
        }
        return Collections.unmodifiableSet(set);
    }

    /**
     * Static readers of the private fields, used by the builder's copy constructor.
     */
    public static boolean getEnabled(TelemetryConfig config) {
        return config.enabled;
    }

    public static Set getEnabledMetrics(TelemetryConfig config) {
        return config.enabledMetrics;
    }

    public static Duration getMinNetworkLatency(TelemetryConfig config) {
        return config.minNetworkLatency;
    }

    private TelemetryConfig(
            boolean enabled,
            Duration minNetworkLatency,
            Collection<IssueReport.ReportType> enabledMetrics) {
        // A null collection leaves the set empty, and `isMetricEnabled` then returns false for
        // every type.
        this.enabledMetrics = new HashSet<>();
        this.enabled = enabled;
        // A negative duration is stored as positive, e.g. -200 ms becomes 200 ms; a null duration
        // throws `NullPointerException`.
        this.minNetworkLatency = minNetworkLatency.abs();
        if (enabledMetrics != null) {
            this.enabledMetrics.addAll(enabledMetrics);
        }
    }

    public final Duration getMinNetworkLatency() {
        return this.minNetworkLatency;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final TelemetryConfigBuilder toBuilder() {
        // The 0 argument is not read; this builds from this config's values.
        return new TelemetryConfigBuilder(this, 0);
    }

    public TelemetryConfig(boolean enabled, Duration minNetworkLatency, Set enabledMetrics) {
        this(enabled, minNetworkLatency, (Collection) enabledMetrics);
    }


    public final boolean isMetricEnabled(IssueReport.ReportType type) {
        // A null type is reported as not enabled rather than failing.
        if (type == null) {
            return false;
        }
        return this.enabledMetrics.contains(type);
    }

    public static class TelemetryConfigBuilder {
        private boolean enabled;

        private Duration minNetworkLatency;

        private Set enabledMetrics;

        public TelemetryConfigBuilder() {
            // Starts from `DEFAULT`, so a built config is disabled with 5000 ms and all types
            // unless changed.
            this(TelemetryConfig.DEFAULT);
        }

        public final TelemetryConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        private TelemetryConfigBuilder(TelemetryConfig config) {
            super();
            this.enabled = TelemetryConfig.getEnabled(config);
            this.minNetworkLatency = TelemetryConfig.getMinNetworkLatency(config);
            Collection metrics = TelemetryConfig.getEnabledMetrics(config);
            // Copies the metrics, throwing `NullPointerException` on any null element.
            HashSet copy = new HashSet<>(metrics.size());
            for (Object metric : metrics) {
                Objects.requireNonNull(metric);
                copy.add(metric);
            }
            this.enabledMetrics = Collections.unmodifiableSet(copy);
        }

        public final TelemetryConfig build() {
            // The constructor copies the unmodifiable set into a fresh HashSet.
            return new TelemetryConfig(this.enabled, this.minNetworkLatency, (Collection<IssueReport.ReportType>) this.enabledMetrics);
        }


        public TelemetryConfigBuilder(TelemetryConfig config, int unused) {
            this(config);
        }
    }
}
