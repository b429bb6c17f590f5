package com.cyletec.internal;

public class PressureMonitor extends BaseSensor {
    private final PressureSensorReader sensor;
    private final SensingRecordDao settings;
    private final pf.b_2 disposables;

    public PressureMonitor(SensingEventDao sensingEventDao,
                           InstantSupplier instantSupplier,
                           PressureSensorReader sensor,
                           SensingRecordDao settings) {
        super("pressure", sensingEventDao, instantSupplier);
        this.disposables = new pf.b_2();
        this.sensor = sensor;
        this.settings = settings;
    }

    /**
     * The throwable is ignored. Every collection failure goes to loadOnDemand under the same
     * "unknown" key.
     */
    private of.f_2 unknownError(Throwable throwable) {
        return loadOnDemand("unknown");
    }

    // Intentionally empty.
    private void onCollectingDone() {
    }

    @Override
    public final boolean isAvailable() {
        return sensor.isEnabled();
    }

    @Override
    public final of.a0_2<Boolean> enabledSource() {
        // Availability is read on each call rather than cached, so the result follows the sensor's
        // current state.
        if (sensor.isEnabled()) {
            return of.a0_2.l(Boolean.TRUE);
        }
        return loadOnDemand("unavailable").e(of.a0_2.l(Boolean.FALSE));
    }

    @Override
    public final void startCollecting() {
        // The check is repeated here, so starting with the sensor off goes through the
        // "unavailable" path instead of observing values.
        if (sensor.isEnabled()) {
            of.b_2 saving = sensor.observeValue().p(settings::insertSensingSnapshot);
            disposables.a(new yf.b_2(3, saving, throwable -> unknownError((Throwable) throwable))
                    .x(ng.e_2.c)
                    .s(this::onCollectingDone));
        } else {
            loadOnDemand("unavailable").g();
        }
    }

    @Override
    public final void stopCollecting() {
        disposables.e();
    }
}
