package transform;

import com.cyletec.data.api.model.sensing.RegionMonitoringLimits;
import com.cyletec.data.persistence.model.sensing.config.SensingConfig;
import com.cyletec.internal.ConfigRepository;
import com.cyletec.internal.MonitorConfig;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps the cached sensing config to the one ConfigRepository.updateConfig writes: new limits,
 * event id and monitors, the version code kept from the cached entry. kind is kept as given.
 */
public final class ConfigUpdateFunction implements Function {
    public final RegionMonitoringLimits limits;
    public final String eventId;
    public final MonitorConfig monitors;
    public final int kind;

    public ConfigUpdateFunction(RegionMonitoringLimits limits, String eventId, MonitorConfig monitors, int kind) {
        this.limits = limits;
        this.eventId = eventId;
        this.monitors = monitors;
        this.kind = kind;
    }

    @Override
    public Object apply(Object cached) {
        return ConfigRepository.buildUpdatedConfigFor(limits, eventId, monitors, (SensingConfig) cached);
    }
}
