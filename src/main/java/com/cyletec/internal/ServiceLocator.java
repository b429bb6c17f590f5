/*
 * Builds the monitoring object graph once, in the constructor, from a Context and two service
 * containers. It creates the waypoint repository, a session state repository, a journey
 * notification factory and a place monitor, then the JourneyNotifier that depends on them. It then
 * registers two work handler factories with the shared scheduler. getUserStateService adds a
 * UserStateTracker and an AvailabilityMonitor the first time it is called, and returns the cached
 * monitor on later calls.
 */
package com.cyletec.internal;

import android.content.Context;

import com.cyletec.context.monitoring.intent.JourneyNotificationFactory;
import com.cyletec.context.monitoring.intent.journey.JourneyMonitor;
import com.cyletec.context.monitoring.place.PlaceMonitor;
import com.cyletec.context.repo.impl.WaypointRepository;

public final class ServiceLocator {

    private final JourneyNotifier notifier;
    /**
     * Both of these fields stay null until the first call to getUserStateService fills them.
     */
    private AvailabilityMonitor availabilityMonitor;
    private UserStateTracker userStateTracker;
    private final WaypointRepository waypointRepository;
    private final VibeStatusProvider statusProvider;
    private final ServiceContainer container;
    private final ServiceContainer3 services;

    public ServiceLocator(
        Context context,
        VibeStatusProvider statusProvider,
        ServiceContainer container,
        ServiceContainer3 services) {
        this.statusProvider = statusProvider;
        this.container = container;
        this.services = services;

        // This one scheduler instance goes to the waypoint repository and to the notification
        // factory, and also receives both handler registrations at the end of the constructor.
        final WorkScheduler workScheduler = services.getWorkerRegistry();
        this.waypointRepository = new WaypointRepository(
            container.getDataSources().getUserState(),
            container.getCoreComponent().getWaypointRepository(),
            container.getWaypointRepository(),
            container.getSensingSources().getClock(),
            services.getLocationTracker().getLocationSensor(),
            container.getNudgeRepository(),
            container.getConfig(),
            statusProvider,
            workScheduler);

        // The same SessionStateRepository instance is given both to the factory and to the
        // JourneyMonitor created inside it.
        final SessionStateRepository stateRepository = new SessionStateRepository(
            container.getDataSources().getIntentMetadata(),
            container.getSensingSources().getClock());
        // This JourneyMonitor is built here for the factory. It is a separate object from
        // services.getJourneyMonitor(), which goes to the notifier.
        final JourneyNotificationFactory intentFactory = new JourneyNotificationFactory(
            stateRepository,
            new JourneyMonitor(
                new IntentMonitorConfig(context.getResources()),
                stateRepository,
                container.getUserRepository(),
                services.getRouteMonitor(),
                container.getUserPlaceRepository(),
                services.getLocationTracker().getLocationSensor(),
                container.getLocationRepository()),
            workScheduler,
            context.getResources(),
            context.getPackageName());

        final PlaceMonitor placeMonitor = new PlaceMonitor(
            services.getLocationTracker().getLocationSensor(),
                container.getSensingSources().getClock(),
            container.getSensingSources().getTimeZone(),
            container.getUserPlaceRepository(),
            container.getFactsRepository());
        // The notifier needs the waypoint repository, the intent factory and the place monitor, so
        // it has to be constructed after all three.
        this.notifier = new JourneyNotifier(
                statusProvider,
            services.getJourneyTracker(),
            container.getNudgeRepository(),
            this.waypointRepository,
            container.getUserRepository(),
            services.getSensorHub(),
            services.getJourneyMonitor(),
            intentFactory,
            placeMonitor,
            context,
            container.getSensingSources().getClock());

        // Handlers are registered under worker class-name strings. The second factory takes the
        // waypoint repository, so these registrations must come after it exists.
        workScheduler.registerHandler(
            "com.cyletec.jobs.JourneyIntentFactSyncWorker",
            new JourneyIntentsCheck.JourneyIntentsCheckFactory(container.getFactsRepository()));

        workScheduler.registerHandler(
            "com.cyletec.jobs.CheckInStateSyncWorker",
            new EnabledCheck.Factory(this.waypointRepository));
    }

    public final JourneyNotifier getMonitoringService() {
        return this.notifier;
    }

    /**
     * The first call builds a UserStateTracker from the waypoint repository, notifier, route
     * monitor and clock, then wraps it in an AvailabilityMonitor with the status provider. Later
     * calls return that same monitor.
     */
    public final SessionHolder getUserStateService() {
        if (this.availabilityMonitor == null) {
            var statusProviderService = this.statusProvider;
            // A tracker that already exists is reused rather than replaced.
            if (this.userStateTracker == null) {
                var stateTracker = new UserStateTracker(
                        this.waypointRepository,
                        this.notifier,
                    services.getRouteMonitor(),
                    container.getSensingSources().getClock());
                this.userStateTracker = stateTracker;
            }
            var userStatePublishService = this.userStateTracker;
            this.availabilityMonitor = new AvailabilityMonitor(
                statusProviderService,
                userStatePublishService);
        }
        return this.availabilityMonitor;
    }

    public final WaypointRepository getRepository() {
        return this.waypointRepository;
    }
}
