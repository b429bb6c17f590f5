package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.Response;
import com.cyletec.data.persistence.model.sensing.config.SensingConfig;

/**
 * Maps values through a {@link SensingConfigurator} step chosen by {@code variant}.
 */
public final class ConfigMapFunction implements Function {
    /**
     * Variants 0, 2 and any value above 3 or below 0 expect a SensingConfig. Variant 1 expects
     * Response and variant 3 expects MonitoringConfig3. Values outside 0 to 3 fall to
     * observeCachedFor.
     */
    public final int variant;
    public final SensingConfigurator sensingConfigurator;

    public ConfigMapFunction(SensingConfigurator sensingConfigurator, int i) {
        this.variant = i;
        this.sensingConfigurator = sensingConfigurator;
    }

    @Override
    public final Object apply(Object obj) {
        int i = variant;
        SensingConfigurator sensingConfigurator = this.sensingConfigurator;
        switch (i) {
            case 0:
                return SensingConfigurator.fetchRemoteFor(sensingConfigurator, (SensingConfig) obj);
            case 1:
                return SensingConfigurator.handleRequestFor(sensingConfigurator, (Response) obj);
            case 2:
                return SensingConfigurator.observeFreshFor(sensingConfigurator, (SensingConfig) obj);
            case 3:
                return SensingConfigurator.observeMappedFor(sensingConfigurator, (MonitoringConfig3) obj);
            default:
                return SensingConfigurator.observeCachedFor(sensingConfigurator, (SensingConfig) obj);
        }
    }
}
