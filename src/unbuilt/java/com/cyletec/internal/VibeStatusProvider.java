package com.cyletec.internal;

import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.data.MonitoringStrategy;

/**
 * Every query shares one return type except getMonitoringStrategy, which uses a different one.
 */
public interface VibeStatusProvider {

    of.h_2<Boolean> isMonitoringActive();

    of.h_2<VibeState> getVibeState();

    of.h_2<Boolean> isBeaconMonitoringActive();

    of.h_2<Boolean> isPlaceMonitoringActive();

    of.h_2<Boolean> isJourneyActive();

    of.h_2<Boolean> isPassive();

    of.h_2<Boolean> isSubscribed();

    of.a0_2<MonitoringStrategy> getMonitoringStrategy();
}
