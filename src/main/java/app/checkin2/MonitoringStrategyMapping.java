/*
 * Builds once, at class load, a table from MonitoringStrategy ordinals to case numbers 1
 * (CHECK_IN) and 2 (CONTINUOUS) for switches over that enum.
 */
package app.checkin2;

import com.cyletec.model.api.data.MonitoringStrategy;

// Ordinal lookup table for switches over MonitoringStrategy.
public abstract class MonitoringStrategyMapping {

    public static final int[] $SwitchMap$com$cyletec$model$api$data$MonitoringStrategy;

    static {
        // Any other constant's slot stays 0 and matches no case.
        int[] mapping = new int[MonitoringStrategy.values().length];
        try {
            mapping[MonitoringStrategy.CHECK_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MonitoringStrategy.CONTINUOUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cyletec$model$api$data$MonitoringStrategy = mapping;
    }
}
