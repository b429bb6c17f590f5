/*
 * A Function bound to one sensing mode. It pairs that mode with each input, either a monitoring
 * strategy or a state-aware sensor, and delegates to a static helper.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.SensingMode;
import com.cyletec.internal.sensing.impl.SensingManager;
import com.cyletec.internal.sensing.location.StateAwareSensor;
import com.cyletec.model.api.data.MonitoringStrategy;

public final class MonitoringFunction implements Function {
    public final int mode;
    public final SensingMode target;

    @Override
    public final Object apply(Object obj) {
        // Mode 0 expects a MonitoringStrategy. Every other mode expects a StateAwareSensor and
        // goes to the sensing manager.
        switch (this.mode) {
            case 0:
                return GmsLocationMonitor.createStrategyEmitterOf(this.target, (MonitoringStrategy) obj);
            default:
                return SensingManager.applyActivityState(this.target, (StateAwareSensor) obj);
        }
    }

    public MonitoringFunction(SensingMode sensingMode, int i) {
        this.mode = i;
        this.target = sensingMode;
    }
}
