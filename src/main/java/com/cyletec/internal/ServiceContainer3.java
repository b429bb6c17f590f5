/*
 * Holds the service objects of the SDK. Four are built in the constructor and ten more are created
 * lazily, once, under the instance lock, the first time their getter runs. Lazy getters call each
 * other while holding the lock, which works because synchronized on this is reentrant. initialize
 * chains four deferred Completables so they run strictly in sequence. Each flow method notes its
 * start time with System.nanoTime and turns its own errors into completion.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor;
import com.cyletec.internal.notification.VibeNotificationManager;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public final class ServiceContainer3 {

    private static final String TAG = "z6";
    /**
     * Assigned a MetricsJobManager in the constructor, which casts it back to that type when it
     * registers the metrics worker, so that assignment and that cast must stay in step.
     */
    private final Startable metricsPipeline;
    /**
     * A single ArrivalChecker built in the constructor and shared by the route monitor and the
     * nudge manager.
     */
    private final ArrivalChecker journeyRegistry;
    private final SensingModule locationTracker;
    private final ServiceContainer environment;
    /**
     * Its create2 Completable is what locationFlow runs.
     */
    private final CompletableSupplier deviceInfo;
    private final VibeNotificationManager notifier;
    /**
     * The same instance is passed to SensingModule, MetricsJobManager, NudgeManager and
     * RoutingRepository.
     */
    private final VibeStatusProvider localStore;
    /**
     * These fields are created lazily and are read or written only inside synchronized(this) in
     * their getters, which is why they are not final.
     */
    private Switchable journeyTracker;
    private JourneyBookmarkManager locationStore;
    private AuthSession metricsCollector;
    private CommunityApi stateProbe;
    private JourneyIntentRepository routeMonitor;
    private JourneyStateMonitor journeyMonitor;
    private JourneyPredictionSource poiMonitor;
    private CampaignRepository2 contextSource;
    private PushRegistrationApi notificationRouter;
    private TransportApi2 feedSource;
    /**
     * Built before locationTracker and metricsPipeline because both receive it; the metrics worker
     * handler is registered on it at the end of the constructor.
     */
    private final WorkScheduler workerRegistry;

    // Static entry points used by the lambda classes of this container.

    public static void lambdaSampleStart(long startTime) {
        sampleStart(startTime);
    }

    public static void lambdaSampleResume(long startTime) {
        sampleResume(startTime);
    }

    public static CompletableSource lambdaNetworkFlow(ServiceContainer3 container) {
        return container.networkFlow();
    }

    public static void lambdaSampleStop(long startTime) {
        sampleStop(startTime);
    }

    public static Completable lambdaInitialize(ServiceContainer3 container) {
        return container.initialize();
    }

    public static CompletableSource lambdaSyncFlow(ServiceContainer3 container) {
        return container.syncFlow();
    }

    public static CompletableSource lambdaLocationFlow(ServiceContainer3 container) {
        return container.locationFlow();
    }

    public static void lambdaSamplePause(long startTime) {
        samplePause(startTime);
    }

    public static CompletableSource lambdaMetricsFlow(ServiceContainer3 container) {
        return container.metricsFlow();
    }

    public Switchable getJourneyTracker() {
        synchronized (this) {
            // getSensorHub and getJourneyMonitor are called while this lock is held; both take the
            // same monitor again, which Java allows.
            if (journeyTracker == null) {
                journeyTracker = new ActiveJourneyMonitor(environment.getContextRepository(), getSensorHub(), getJourneyMonitor());
            }
            return journeyTracker;
        }
    }

    public JourneyBookmarkManager getSensorHub() {
        synchronized (this) {
            if (locationStore == null) {
                locationStore = new JourneyBookmarkManager(environment.getResourceProvider(), environment.getBookmarkRepository(), environment.getCoreComponent().getTableChangeObserver(), environment.getSensingSources().getClock());
            }

            return locationStore;
        }
    }

    public AuthSession getMetricsCollector() {
        synchronized (this) {
            if (metricsCollector == null) {
                metricsCollector = new AccountRepository(environment.getAuthService(), environment.getAuthRepository(), environment.getApiProvider(), environment.getDeviceConfig(), new DispatchingCallback(this, 9));
            }

            return metricsCollector;
        }
    }

    public CommunityApi getPresenceTracker() {
        synchronized (this) {
            if (stateProbe == null) {
                stateProbe = new CommunityRepository(environment.getAccountRepository(), environment.getSensingSources().getClock());
            }

            return stateProbe;
        }
    }

    public JourneyIntentRepository getRouteMonitor() {
        synchronized (this) {
            if (routeMonitor == null) {
                routeMonitor = new VibeJourneyIntentSourceImpl(environment.getFactsRepository(), journeyRegistry);
            }

            return routeMonitor;
        }
    }

    public JourneyStateMonitor getJourneyMonitor() {
        synchronized (this) {
            if (journeyMonitor == null) {
                // Receives the same bookmark manager that getJourneyTracker uses, since both
                // obtain it through getSensorHub.
                journeyMonitor = new JourneyStateMonitor(
                        locationTracker.getLocationSensor(),
                        environment.getDeviceRepository(),
                        getSensorHub(),
                        environment.getSensingSources().getClock()
                );
            }

            return journeyMonitor;
        }
    }

    public JourneyPredictionSource getPoiMonitor() {
        synchronized (this) {
            if (poiMonitor == null) {
                poiMonitor = new LocationJourneyPredictions(environment.getLifeGraphRepository(), locationTracker.getLocationSensor());
            }

            return poiMonitor;
        }
    }

    public CampaignRepository2 getContextSource() {
        synchronized (this) {
            if (contextSource == null) {
                contextSource = new NudgeManager(localStore, environment.getCampaignRepository(), environment.getSensingSources().getClock(), journeyRegistry,
                        environment.getIdGenerator(), locationTracker.getLocationSensor());
            }

            return contextSource;
        }
    }

    public PushRegistrationApi getNotificationRouter() {
        synchronized (this) {
            if (notificationRouter == null) {
                NotificationHandler notificationHandler = new NotificationHandler(environment.getSessionStore(), notifier);
                VibeTypeRouter nudgesHandler = new VibeTypeRouter(environment.getCampaignRepository());
                FactLabelUpdater locationHandler = new FactLabelUpdater(environment.getFactsRepository(), environment.getIdGenerator());
                SensingBurstConfig configHandler = new SensingBurstConfig(getLocationTracker().getLocationSensor());
                // Four handlers, in this fixed order, go to PushTokenRepository; List.of gives an
                // unmodifiable list and throws NullPointerException if any handler is null.
                List handlers = List.of(notificationHandler, nudgesHandler, locationHandler, configHandler);
                ConfigStore deviceConfig = environment.getDeviceConfig();
                ObjectMapper mapper = environment.getObjectMapper();

                notificationRouter = new PushTokenRepository(deviceConfig, mapper, handlers);
            }

            return notificationRouter;
        }
    }

    public TransportApi2 getFeedSource() {
        synchronized (this) {
            if (feedSource == null) {
                // Built from localStore, the clock and three repositories taken from environment,
                // on the first call only.
                feedSource = new RoutingRepository(localStore, environment.getSensingSources().getClock(), environment.getRoutingRepository(),
                        environment.getAppRoutingRepository(), environment.getLocationRepository());
            }

            return feedSource;
        }
    }

    public SensingModule getLocationTracker() {
        return locationTracker;
    }

    public ArrivalChecker getJourneyRegistry() {
        return journeyRegistry;
    }

    public ServiceContainer3(ContextProvider contextProvider, VibeStatusProvider localStore, VibeNotificationManager notifier, ServiceContainer environment, CompletableSupplier deviceInfo) {
        this.localStore = localStore;
        this.notifier = notifier;
        this.environment = environment;
        this.deviceInfo = deviceInfo;
        // Created first because getRouteMonitor and getContextSource later depend on it; it reads
        // the location sensor and clock from environment's sensing sources.
        this.journeyRegistry = new ArrivalChecker(environment.getSensingSources().getLocationSensor(), environment.getSensingSources().getClock());
        // WorkManager.getInstance needs the Android context from contextProvider and is called
        // exactly once, here.
        this.workerRegistry = new WorkScheduler(androidx.work.WorkManager.getInstance(contextProvider.getContext()));
        // Needs workerRegistry, so it must come after the line above.
        this.locationTracker = new SensingModule(contextProvider, localStore, environment, this.workerRegistry);
        this.metricsPipeline = new MetricsJobManager(environment.getMetricsRepository(),
                environment.getAppMetricsRepository(),
                environment.getEventMetricsRepository(),
                localStore,
                this.workerRegistry,
                environment.getApiProvider()
        );
        // The cast holds only because metricsPipeline was assigned a MetricsJobManager just above;
        // the handler is keyed by the worker's class name string.
        this.workerRegistry.registerHandler("com.cyletec.jobs.MetricsWorker", new ConditionChecker.Factory((MetricsJobManager) this.metricsPipeline));
    }

    private Completable initialize() {
        // Completable.defer postpones building each step until it is subscribed, and andThen
        // subscribes a step only after the previous one completes, so the steps run one after
        // another; an error from any step ends the chain.
        return
                Completable.defer(new DelegatingSupplier(this, 0))
                        .andThen(Completable.defer(new DelegatingSupplier(this, 1)))
                        .andThen(Completable.defer(new DelegatingSupplier(this, 2)))
                        .andThen(Completable.defer(new DelegatingSupplier(this, 3)));
    }

    private CompletableSource metricsFlow() {
        // start is taken when the flow is built, so the time reaching TimedRunnable covers both
        // the wait for subscription and the run. doOnComplete sits before onErrorComplete, so
        // TimedRunnable runs only on success, while a failure still completes quietly.
        long start = System.nanoTime();
        return metricsPipeline.start().doOnComplete(new TimedRunnable(1, start)).onErrorComplete();
    }

    private CompletableSource networkFlow() {
        long start = System.nanoTime();
        // Same pattern applied to the worker registry's combined workers, with TimedRunnable kind
        // 2.
        return workerRegistry.combineWorkers().doOnComplete(new TimedRunnable(2, start)).onErrorComplete();
    }

    private CompletableSource locationFlow() {
        long start = System.nanoTime();
        // Same pattern applied to deviceInfo's create2 Completable, with TimedRunnable kind 0.
        return deviceInfo.create2().doOnComplete(new TimedRunnable(0, start)).onErrorComplete();
    }

    private CompletableSource syncFlow() {
        long start = System.nanoTime();
        // Same pattern applied to environment.initialize, with TimedRunnable kind 3; an
        // initialization error is turned into completion here.
        return environment.initialize().doOnComplete(new TimedRunnable(3, start)).onErrorComplete();
    }

    private static void sampleStart(long startTime) {
        long start = System.nanoTime();
    }

    private static void samplePause(long startTime) {
        long pause = System.nanoTime();
    }

    private static void sampleResume(long startTime) {
        long resume = System.nanoTime();
    }

    private static void sampleStop(long startTime) {
        long stop = System.nanoTime();
    }

    public WorkScheduler getWorkerRegistry() {
        return workerRegistry;
    }

}
