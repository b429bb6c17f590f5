package com.cyletec.internal;

import com.cyletec.internal.sensing.monitoring.impl.motion.ActivityRepoFunction;
import com.cyletec.internal.sensing.monitoring.impl.motion.WorkerRunnable;

/**
 * Sensor registered under "significantMotion".
 */
public class SignificantMotionMonitor extends BaseSensor {

    private final pf.b_2 disposables = new pf.b_2();
    private final WakeUpSensor motionSensor;
    private final DataStore motionStore;
    private final ActivityRepository motionRepository;

    public SignificantMotionMonitor(SensingEventDao dao, InstantSupplier clock, WakeUpSensor motionSensor, ActivityRepository motionRepository, DataStore motionStore) {
        super("significantMotion", dao, clock);
        this.motionSensor = motionSensor;
        this.motionRepository = motionRepository;
        this.motionStore = motionStore;
    }

    /**
     * An unavailable sensor triggers onError("unavailable") before yielding false. Otherwise the
     * answer starts from motionStore.getCurrent().
     */
    @Override
    public final of.a0_2<Boolean> enabledSource() {
        if (motionSensor.isEnabled()) {
            return new dg.i_2(motionStore.getCurrent(), new ValueMapper(3), 1)
                    .h(new SignificantMotionFunction(this, 2));
        }
        return onError("unavailable").e(of.a0_2.l(false));
    }

    @Override
    public final boolean isEnabled() {
        return motionSensor.isEnabled();
    }

    @Override
    public final void startCollecting() {
        // stopCollecting acts on the subscription that is kept in disposables.
        of.b_2 saved = new zf.f1_2(motionSensor.observeValue().l(), new SignificantMotionFunction(this, 0), 0)
                .p(new ActivityRepoFunction(motionRepository, 2));
        disposables.a(new yf.b_2(3, saved, new SignificantMotionFunction(this, 1))
                .x(ng.e_2.c)
                .s(new WorkerRunnable(this, 2)));
    }

    /**
     * The throwable is not inspected, and every error is passed on as "unknown".
     */
    private of.f_2 onError(Throwable throwable) {
        return onError("unknown");
    }

    /**
     * The event keeps the timestamp reported by the sensor, not the clock reading.
     */
    private TimestampedFlag toEvent(WakeUpSensor.Timestamp flag) {
        clock.toEpochMillis();
        flag.getTimestamp();
        return new TimestampedFlag(flag.getTimestamp());
    }

    /**
     * False reports "disabled" and then yields false, while true yields true with no report. A
     * null Boolean throws NullPointerException on unboxing.
     */
    private of.e0 setEnabled(Boolean featureEnabled) {
        if (featureEnabled) {
            return of.a0_2.l(true);
        }
        return onError("disabled").e(of.a0_2.l(false));
    }

    private void reset() {
    }

    /**
     * These static bridges let helper objects outside this class reach the private methods.
     */
    public static of.e0 callSetEnabled(SignificantMotionMonitor monitor, Boolean featureEnabled) {
        return monitor.setEnabled(featureEnabled);
    }

    public static void callReset(SignificantMotionMonitor monitor) {
        monitor.reset();
    }

    public static of.f_2 callOnError(SignificantMotionMonitor monitor, Throwable throwable) {
        return monitor.onError(throwable);
    }

    public static TimestampedFlag callToEvent(SignificantMotionMonitor monitor, WakeUpSensor.Timestamp flag) {
        return monitor.toEvent(flag);
    }

    @Override
    public final void stopCollecting() {
        disposables.e();
    }
}
