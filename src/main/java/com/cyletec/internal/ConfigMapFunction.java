package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.Response;
import com.cyletec.data.persistence.model.sensing.config.SensingConfig;

/**
 * Maps values through a {@link ConfigRepository} step chosen by {@code variant}.
 */
public final class ConfigMapFunction implements Function {
    /**
     * Variants 0, 2 and any value above 3 or below 0 expect a SensingConfig. Variant 1 expects
     * Response and variant 3 expects MonitoringConfig3. Values outside 0 to 3 fall to
     * observeCachedFor.
     */
    public final int variant;
    public final ConfigRepository sensingConfigurator;

    public ConfigMapFunction(ConfigRepository sensingConfigurator, int i) {
        this.variant = i;
        this.sensingConfigurator = sensingConfigurator;
    }

    @Override
    public final Object apply(Object obj) {
        int i = variant;
        ConfigRepository sensingConfigurator = this.sensingConfigurator;
        switch (i) {
            case 0:
                return ConfigRepository.fetchRemoteFor(sensingConfigurator, (SensingConfig) obj);
            case 1:
                return ConfigRepository.handleRequestFor(sensingConfigurator, (Response) obj);
            case 2:
                return ConfigRepository.observeConfigFor(sensingConfigurator, (SensingConfig) obj);
            case 3:
                return ConfigRepository.observeMappedFor(sensingConfigurator, (MonitoringConfig3) obj);
            default:
                return ConfigRepository.observeCachedStatic(sensingConfigurator, (SensingConfig) obj);
        }
    }
}
