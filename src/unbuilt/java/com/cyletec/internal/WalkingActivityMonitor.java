package com.cyletec.internal;

/**
 * Records only walking and running events as activity transitions.
 */
public class WalkingActivityMonitor extends BaseSensor {

    private final pf.b_2 disposables = new pf.b_2();
    private final SensorSource2 sensor;
    private final ActivityRepository activityRepository;

    public WalkingActivityMonitor(SensingEventDao dao,
                                  InstantSupplier clock,
                                  SensorSource2 sensor,
                                  ActivityRepository activityRepository) {
        super("walking", dao, clock);
        this.sensor = sensor;
        this.activityRepository = activityRepository;
    }

    /**
     * True only for WALKING and RUNNING; every other type returns false.
     */
    private static boolean isWalkingOrRunning(TimedEvent event) {
        return DetectedActivityType.WALKING == event.getType() ||
               DetectedActivityType.RUNNING == event.getType();
    }

    /**
     * Copies the event's timestamp, type and transition. isMoving stays false.
     */
    private of.b_2 recordTransition(TimedEvent event) {
        var transition = new ActivityTransition2(event.getTimestamp(), event.getType(), event.getEvent());
        return activityRepository.saveTransition(transition);
    }

    private void noop() {}

    @Override
    public final boolean isAvailable() {
        return sensor.isAvailable();
    }

    /**
     * When the sensor is unavailable, loadOnDemand("unavailable") runs before FALSE is given.
     */
    @Override
    public final of.a0_2<Boolean> enabledSource() {
        if (sensor.isAvailable()) {
            return of.a0_2.l(Boolean.TRUE);
        } else {
            return loadOnDemand("unavailable")
                .e(of.a0_2.l(Boolean.FALSE));
        }
    }

    @Override
    public final void startCollecting() {
        pf.b_2 disposables = this.disposables;
        of.h_2<TimedEvent> events = sensor.observeEvents();
        of.b_2 transitions = new zf.f0_2(events, WalkingActivityMonitor::isWalkingOrRunning, 0)
                                   .p(this::recordTransition);
        disposables.a(new yf.b_2(3, transitions, this::unknownError)
                                   .x(ng.e_2.c)
                                   .s(this::noop));

    }

    /**
     * The throwable is not inspected; every error maps to loadOnDemand("unknown").
     */
    private of.f_2 unknownError(Throwable throwable) {
        return loadOnDemand("unknown");
    }

    @Override
    public final void stopCollecting() {
        this.disposables.e();
    }
}
