/*
 * Wires up the sensing layer. The constructor registers a worker handler whose factory reaches the
 * monitor through getMonitor. getMonitor and getSensors each build their object on the first call
 * under the instance lock and return that same instance afterwards. Each private builder passes
 * the notification repository and the clock first, then a source from the sensing sources
 * container and one or more repositories. getSensors gathers all fourteen builders' results into
 * one list and hands it to ModuleManager together with the sensing data source.
 */
package com.cyletec.internal;

import com.cyletec.internal.sensing.monitoring.impl.BeaconSensor;
import com.cyletec.internal.sensing.monitoring.impl.location.OnNextConsumer;
import com.cyletec.internal.sensing.monitoring.impl.location.LocationSensor;
import com.cyletec.internal.sensing.monitoring.impl.motion.ActivityMonitor;
import com.cyletec.internal.sensing.monitoring.impl.motion.MotionMonitor;
import com.cyletec.internal.sensing.monitoring.impl.motion.PedometerMonitor;
import com.cyletec.internal.sensing.monitoring.impl.motion.StepsMonitor;

import java.util.List;

/**
 * Lazily creates the sensing monitor and the list of sensing sources, and registers the handler
 * for the sensing daemon worker.
 */
public class SensingComponent {
    /**
     * Passed only to the location-package BeaconSensor built by newLocationSensor.
     */
    private final ContextProvider context;
    /**
     * Status provider, given to the monitor as its first argument.
     */
    private final VibeStatusProvider jobs;
    /**
     * Container that every builder draws from: it supplies the mobility component, the sensing
     * sources and several repositories.
     */
    private final ServiceContainer config;
    /**
     * Null until the first getSensors call, which sets it under the instance lock.
     */
    private LocalDataRepository sensors;
    /**
     * Null until the first getMonitor call. It holds the imported impl.BeaconSensor, typed here as
     * SensingConfig.
     */
    private SensingConfig monitor;

    /**
     * Combines the location source with the route repository.
     */
    private OnNextConsumer newLocationMonitor(final AppComponent mobilityComponent,
                                               final ServiceContainer2 userSession) {
        return new OnNextConsumer(mobilityComponent.getNotificationRepository(),
            userSession.getClock(), userSession.getLocationSource(),
            mobilityComponent.getRouteRepository());
    }

    /**
     * The fully qualified name picks the location-package BeaconSensor, not the imported one that
     * getMonitor builds. This builder alone takes the context provider, and it takes more
     * repositories than any other: terms, subscription, sync and nudge.
     */
    private com.cyletec.internal.sensing.monitoring.impl.location.BeaconSensor newLocationSensor(final ContextProvider contextProvider,
                                           final ServiceContainer vibeApi,
                                           final AppComponent mobilityComponent,
                                           final ServiceContainer2 userSession) {
        return new com.cyletec.internal.sensing.monitoring.impl.location.BeaconSensor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getBeaconSource(),
            mobilityComponent.getTermsRepository(),
            mobilityComponent.getSubscriptionRepository(),
            mobilityComponent.getSyncRepository(),
            vibeApi.getNudgeRepository(), contextProvider);
    }

    /**
     * Pairs the wake-up sensor with the analytics repository and vibeApi's nudge repository.
     */
    private SignificantMotionMonitor newProximitySensor(final ServiceContainer vibeApi,
                                                                        final AppComponent mobilityComponent,
                                                                        final ServiceContainer2 userSession) {
        return new SignificantMotionMonitor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getWakeUpSensor(),
            mobilityComponent.getAnalyticsRepository(),
            vibeApi.getNudgeRepository());
    }

    /**
     * Takes the same arguments as newMotionDetector but yields a MotionMonitor instead of an
     * ActivityMonitor.
     */
    private MotionMonitor newMotionSensor(final AppComponent mobilityComponent,
                                                              final ServiceContainer2 userSession) {
        return new MotionMonitor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getActivityTracker(),
            mobilityComponent.getAnalyticsRepository());
    }

    /**
     * Pairs the motion source with the profile repository; newMotionTracker reads the same
     * getMotionSource call but uses vibeApi's mobility repository.
     */
    private StepsMonitor newGyroscopeSensor(final AppComponent mobilityComponent,
                                                      final ServiceContainer2 userSession) {
        return new StepsMonitor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getMotionSource(),
            mobilityComponent.getProfileRepository());
    }

    /**
     * Pairs the pressure source with the location repository.
     */
    private PressureMonitor newWifiSensor(final AppComponent mobilityComponent,
                                                         final ServiceContainer2 userSession) {
        return new PressureMonitor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getPressureSource(),
            mobilityComponent.getLocationRepository());
    }

    /**
     * Pairs the connectivity source with the media repository.
     */
    private NetworkConnectivitySource newHeartbeatSensor(final AppComponent mobilityComponent,
                                                         final ServiceContainer2 userSession) {
        return new NetworkConnectivitySource(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getConnectivitySource(),
            mobilityComponent.getMediaRepository());
    }

    private ActivityMonitor newMotionDetector(final AppComponent mobilityComponent,
                                                           final ServiceContainer2 userSession) {
        return new ActivityMonitor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getActivityTracker(),
            mobilityComponent.getAnalyticsRepository());
    }

    /**
     * Pairs the visit event source with vibeApi's route repository; here mobilityComponent
     * supplies only the notification repository.
     */
    private VisitMonitor newVisitDetector(final ServiceContainer vibeApi,
                                                               final AppComponent mobilityComponent,
                                                               final ServiceContainer2 userSession) {
        return new VisitMonitor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getEventSource(),
            vibeApi.getRouteRepository());
    }

    /**
     * Uses the session's motion monitor rather than its motion source, together with the analytics
     * repository.
     */
    private WalkingActivityMonitor newStepCounter(final AppComponent mobilityComponent,
                                                   final ServiceContainer2 userSession) {
        return new WalkingActivityMonitor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getMotionMonitor(),
            mobilityComponent.getAnalyticsRepository());
    }

    private PedometerMonitor newMotionTracker(ServiceContainer vibeApi,
                                                     AppComponent mobilityComponent,
                                                     ServiceContainer2 userSession) {
        return new PedometerMonitor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getMotionSource(),
            vibeApi.getMobilityRepository());
    }

    /**
     * Pairs the battery source with the timeline repository, whereas newBatterySensor uses the
     * device state source.
     */
    private BatterySensor newAccelerometerSensor(final AppComponent mobilityComponent,
                                                           final ServiceContainer2 userSession) {
        return new BatterySensor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getBatterySource(),
            mobilityComponent.getTimelineRepository());
    }

    /**
     * The only source given the data source of vibeApi's sensing sources, the same one ModuleManager
     * receives.
     */
    private LocationSensor newLocationTracker(ServiceContainer vibeApi,
                                                                AppComponent mobilityComponent,
                                                                ServiceContainer2 userSession) {
        return new LocationSensor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getLocationSensor(),
            mobilityComponent.getContextRepository(),
            vibeApi.getSensingFeedRepository(),
            vibeApi.getSensingSources().getDataSource());
    }

    /**
     * Pairs the device state source with the subscription repository.
     */
    private BatteryMonitor newBatterySensor(final AppComponent mobilityComponent,
                                                 final ServiceContainer2 userSession) {
        return new BatteryMonitor(mobilityComponent.getNotificationRepository(),
            userSession.getClock(),
            userSession.getDeviceStateSource(),
            mobilityComponent.getSubscriptionRepository());
    }

    /**
     * The fields are set before the handler is registered, so a handler that calls getMonitor
     * straight away finds them. The handler receives a getMonitor reference rather than a monitor,
     * so registering does not build the monitor.
     */
    public SensingComponent(final ContextProvider contextProvider, final VibeStatusProvider config, final ServiceContainer vibeApi, final WorkScheduler workScheduler) {
        this.context = contextProvider;
        this.jobs = config;
        this.config = vibeApi;
        workScheduler.registerHandler("com.cyletec.jobs.SensingDaemonWorker", new ContextCheck.Factory(this::getMonitor));
    }

    public SensingConfig getMonitor() {
        synchronized (this) {
            // The check and the creation run under the lock, so concurrent callers share one
            // monitor.
            if (monitor == null) {
                monitor = new BeaconSensor(jobs, config.getSensingSources().getClock(),
                    config.getTripRepository(), config.getMobilityComponent().getSubscriptionRepository(),
                    config.getSensingSources().getWakeUpSensor(), config.getNudgeRepository());
            }
            return monitor;
        }
    }

    public LocalDataRepository getSensors() {
        synchronized (this) {
            if (sensors == null) {
                final AppComponent mobilityComponent = config.getMobilityComponent();
                final ServiceContainer2 userSession = config.getSensingSources();
                // List.of makes the list immutable and rejects null elements, so a builder that
                // returned null would fail here with a NullPointerException.
                final List<SyncJob> sources = List.of(newAccelerometerSensor(mobilityComponent, userSession), newLocationSensor(context, config, mobilityComponent, userSession), newLocationTracker(config, mobilityComponent, userSession), newMotionSensor(mobilityComponent, userSession), newHeartbeatSensor(mobilityComponent, userSession), newMotionTracker(config, mobilityComponent, userSession), newBatterySensor(mobilityComponent, userSession), newWifiSensor(mobilityComponent, userSession), newLocationMonitor(mobilityComponent, userSession), newProximitySensor(config, mobilityComponent, userSession), newGyroscopeSensor(mobilityComponent, userSession), newMotionDetector(mobilityComponent, userSession), newVisitDetector(config, mobilityComponent, userSession), newStepCounter(mobilityComponent, userSession));
                // The manager is cached, so later calls return it without rebuilding any of the
                // fourteen sources.
                sensors = new ModuleManager(config.getSensingSources().getDataSource(), sources);
            }
            return sensors;
        }
    }
}
