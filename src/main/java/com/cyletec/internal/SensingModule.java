/*
 * Builds and wires the sensing objects in one constructor: a SensingComponent hub, a
 * LocationTracker, a TransitNodeSensor, an IntentExpiryController and a SensingManager, drawing
 * their repositories, clock and sensors from the service container and its sensing-source
 * sub-container. The location tracker and the hub's sensors are each shared by several of these
 * objects, and the controller is handed to the manager as well. Finally a handler factory is
 * registered with the work scheduler under a job name and reaches the controller through a method
 * reference.
 */
package com.cyletec.internal;

public final class SensingModule {

    private final SensingComponent sensorHub;
    private final com.cyletec.internal.sensing.location.LocationTracker locationSensor;
    private final StateSource sensingService;
    private final StatusProvider sensingHub;

    /**
     * Private accessor used as the supplier given to the handler factory.
     */
    private StateSource getSensingServiceHandle() {
        return sensingService;
    }

    public com.cyletec.internal.sensing.location.LocationTracker getLocationSensor() {
        return locationSensor;
    }

    public SensingModule(ContextProvider contextProvider,
                         VibeStatusProvider vibeStatusProvider,
                         ServiceContainer serviceContainer,
                         WorkScheduler threadFactory) {
        // The sensing-source container supplies the location sensor, clock and place service used
        // below.
        ServiceContainer2 serviceContainer2 = serviceContainer.getSensingSources();

        // The hub is built first because its getSensors and getMonitor results feed the controller
        // and manager below.
        this.sensorHub = new SensingComponent(contextProvider, vibeStatusProvider, serviceContainer, threadFactory);
        this.locationSensor = new com.cyletec.internal.sensing.location.LocationTracker(
                vibeStatusProvider,
                serviceContainer2.getLocationSensor(),
                serviceContainer.getSensingFeedRepository(),
                serviceContainer.getNudgeRepository()
        );
        // The transit node sensor is kept only in a local, so afterwards it is reachable only
        // through the SensingManager.
        com.cyletec.internal.sensing.location.TransitNodeSensor transitNodeSensor = new com.cyletec.internal.sensing.location.TransitNodeSensor(
                serviceContainer.getScheduleRepository(),
                this.locationSensor,
                serviceContainer2.getClock(),
                serviceContainer2.getLocationSource(),
                serviceContainer.getNudgeRepository()
        );
        // Stored under the StateSource type but built as IntentExpiryController, which the manager
        // construction below depends on through its cast.
        this.sensingService = new IntentExpiryController(
                serviceContainer.getSensingRepository(),
                serviceContainer.getNudgeRepository(),
                this.sensorHub.getSensors(),
                threadFactory,
                serviceContainer2.getClock()
        );
        this.sensingHub = new com.cyletec.internal.sensing.impl.SensingManager(
                serviceContainer.getConfig(),
                this.locationSensor,
                transitNodeSensor,
                this.sensorHub.getSensors(),
                this.sensorHub.getMonitor(),
                (IntentExpiryController) this.sensingService,
                serviceContainer.getNudgeRepository(),
                serviceContainer.getUserActivityRepository(),
                threadFactory
        );

        // The factory receives a supplier that reads sensingService each time it is called;
        // sensingService is already assigned by this point.
        threadFactory.registerHandler("com.cyletec.jobs.UploadWorker", new ForcedRefreshHandler.Factory(
                this::getSensingServiceHandle
        ));
    }

    public SensingComponent getSensorHub() {
        return this.sensorHub;
    }

    public StatusProvider getSensingHub() {
        return this.sensingHub;
    }

    public StateSource getSensingService() {
        return this.sensingService;
    }

    /**
     * The sensing monitor, built once by the sensor hub.
     */
    public SensingConfig getSensingConfig() {
        return this.sensorHub.getMonitor();
    }
}
