package com.cyletec.internal;

import com.cyletec.model.api.data.MonitoringStrategy;

import java.time.Instant;

public interface MonitoringConfig2
{
    of.a0_2<MonitoringStrategy> getMonitoringStrategy();

    of.l_2<String> getApiKey();

    of.a0_2<String> observeSource();

    of.l_2<Instant> observeLastUpdated();

    of.a0_2<Boolean> observeEnabled();

    Editor edit();

    of.b_2 clear();

    /**
     * Setters return the Editor so calls chain, ending with apply().
     */
    interface Editor
    {

        Editor setMonitoringStrategy(MonitoringStrategy pStrategy);

        Editor setApiKey(String pApiKey);

        Editor setLastUpdated(Instant pTimestamp);

        Editor setEnabled(boolean pIsEnabled);

        of.b_2 apply();
    }
}
