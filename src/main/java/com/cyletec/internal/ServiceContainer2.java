/*
 * Builds every sensing data source once, in the constructor, from the Context that ContextProvider
 * supplies, and hands them out through getters. Many sources share one LocationStateMonitor, one
 * SensorDataSource and the clock taken from clockHolder, so these are created before anything that
 * uses them. The clock, the location sensor and the place service sit in ReflectiveInvoker holders
 * whose targets the update methods can replace. getClock, getLocationSensor and getLocationSource
 * read through those holders, while every other getter returns a field fixed at construction.
 */
package com.cyletec.internal;

import android.content.Context;
import android.hardware.SensorManager;

import com.cyletec.common.api.ReflectiveInvoker;
import com.cyletec.data.source.LocationStateMonitor;
import com.cyletec.data.source.SensorDataSource;
import com.cyletec.data.source.device.BatteryDataSource;
import com.cyletec.data.source.device.ConnectivityDataSource;
import com.cyletec.data.source.device.PowerDataSource;
import com.cyletec.data.source.location.basic.BeaconScanner;
import com.cyletec.data.source.location.gms.FusedLocationSource;
import com.cyletec.data.source.location.gms.GeofenceLocationSource;
import com.cyletec.data.source.location.gms.GmsLocationMonitor;
import com.cyletec.data.source.motion.StepCounterSource;
import com.cyletec.service.source.FusedLocationBroadcastReceiver;
import com.cyletec.service.source.GeofenceRegionEventBroadcastReceiver;
import com.cyletec.service.source.GmsActivityRecognitionBroadcastReceiver;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public class ServiceContainer2 {
    private static final String LOG_TAG = "g3";
    private final SensorSource activityTracker;
    private final BatteryDataSource sensorHubSource;
    private final AccelerometerSource accelerometerSource;
    private final LocationStateMonitor dataSource;
    /**
     * Starts with a SystemInstantSupplier; updateConfig sets a new target and getClock reads it
     * back.
     */
    private final ReflectiveInvoker<InstantSupplier> clockHolder;
    private final ConnectivityDataSource deviceSource;
    private final PowerDataSource deviceStateSource;
    private final PressureSensorReader sensorHub;
    private final StepCounterSource motionSource;
    private final WakeUpSensor geofenceSource;
    /**
     * Starts holding the GmsLocationMonitor; updateDeviceState sets a new target and
     * getLocationSensor reads it.
     */
    private final ReflectiveInvoker<LocationSensor> locationCache;
    /**
     * Starts holding either the GeofenceLocationSource or a GeofenceTracker, chosen in the
     * constructor; updateLocation sets a new target and getLocationSource reads it.
     */
    private final ReflectiveInvoker<UserPlaceService> locationSource;
    private final ActivityTransitionSource motionMonitor;
    private final SensorSampleSource sensingStrategy;
    private final StateStore stateStore;
    private final ConfigSource deviceConfigSource;

    public SensorSampleSource getSensingStrategy() {
        return this.sensingStrategy;
    }

    /**
     * Only the holder's target changes; the sources built earlier were given
     * clockHolder.getResult() at construction.
     */
    public void updateConfig(InstantSupplier clock) {
        this.clockHolder.setTarget(clock);
    }

    public void updateLocation(UserPlaceService locationSource) {
        this.locationSource.setTarget(locationSource);
    }

    /**
     * Replaces the location sensor that getLocationSensor returns, despite the parameter name.
     */
    public void updateDeviceState(LocationSensor deviceState) {
        this.locationCache.setTarget(deviceState);
    }

    public ServiceContainer2(ContextProvider contextAccessor, VibeStatusProvider vibeStatusProvider, AppComponent componentProvider) {
        // Every system service client and PendingIntent built here comes from this one Context.
        Context context = contextAccessor.getContext();
        this.dataSource = new LocationStateMonitor(context);
        SystemInstantSupplier clock = new SystemInstantSupplier(1);
        this.clockHolder = new ReflectiveInvoker<>(clock);
        // Context.getSystemService with "sensor" yields the SensorManager. This one
        // SensorDataSource is then shared by the sample, accelerometer, pressure, step-counter and
        // wake-up sources.
        SensorDataSource eventSource = new SensorDataSource((SensorManager) context.getSystemService("sensor"), this.clockHolder.getResult());
        this.sensingStrategy = new SensorSampleSource(eventSource);
        // One ActivityMonitor2 feeds both the activity tracker and the transition monitor.
        ActivityMonitor2 activityMonitor = new ActivityMonitor2(ActivityRecognition.getClient(context), GmsActivityRecognitionBroadcastReceiver.getPendingIntent(context));
        this.activityTracker = new ActivityRecognitionProvider(activityMonitor, this.dataSource);
        this.motionMonitor = new ActivityTransitionMonitor(activityMonitor, this.clockHolder.getResult(), this.dataSource);
        this.motionMonitor.isEnabled();
        this.sensorHubSource = new BatteryDataSource(contextAccessor, this.clockHolder.getResult());
        BeaconScanner beaconScanner = new BeaconScanner(context);
        this.stateStore = new BeaconRangingSource(beaconScanner, this.clockHolder.getResult(), this.dataSource);
        this.stateStore.isEnabled();
        this.accelerometerSource = new AccelerometerSource(eventSource);
        this.deviceSource = new ConnectivityDataSource(contextAccessor, this.clockHolder.getResult());
        this.sensorHub = new PressureSensorReader(eventSource);
        this.deviceStateSource = new PowerDataSource(contextAccessor, this.clockHolder.getResult());
        // Unlike its neighbours, the step counter gets the SystemInstantSupplier itself, not
        // clockHolder's result; GeofenceLocationSource below does the same.
        this.motionSource = new StepCounterSource(eventSource, clock, this.dataSource);
        FusedLocationProviderClient fusedClient = LocationServices.getFusedLocationProviderClient(context);
        // The GmsLocationMonitor goes both into the locationCache holder and straight into
        // GeofenceLocationSource, so that source is handed this instance rather than the holder.
        GmsLocationMonitor gmsLocationMonitor = new GmsLocationMonitor(new FusedLocationSource(fusedClient, FusedLocationBroadcastReceiver.getPendingIntent(context)), vibeStatusProvider, this.clockHolder.getResult(), this.dataSource);
        ReflectiveInvoker<LocationSensor> locationCache = new ReflectiveInvoker<>(gmsLocationMonitor);
        this.locationCache = locationCache;
        this.geofenceSource = new WakeUpSensor(eventSource, this.clockHolder.getResult());
        GeofenceClient geofenceClient = new GeofenceClient(LocationServices.getGeofencingClient(context), GeofenceRegionEventBroadcastReceiver.getPendingIntent(context));
        GeofenceLocationSource geofenceLocationSource = new GeofenceLocationSource(componentProvider.getPlaceStore(), geofenceClient, clock, gmsLocationMonitor, this.dataSource);
        // Prefer geofencing when it can be set up, otherwise track places from location updates.
        if (geofenceLocationSource.isEnabled()) {
            this.locationSource = new ReflectiveInvoker<>(geofenceLocationSource);
        } else {
            // The fallback tracker takes the location sensor from locationCache and a place store
            // from componentProvider, as the geofence source does.
            GeofenceTracker locationTracker = new GeofenceTracker(this.clockHolder.getResult(), locationCache.getResult(), componentProvider.getPlaceStore());
            this.locationSource = new ReflectiveInvoker<>(locationTracker);
        }
        // Built last because it needs the place service chosen just above and the location sensor.
        // It gets their holder results at this point, so it is built with whichever branch was
        // taken.
        this.deviceConfigSource = new RegionTracker(this.clockHolder.getResult(), this.locationSource.getResult(), locationCache.getResult());
    }

    public SensorSource getActivityTracker() {
        return this.activityTracker;
    }

    public ActivityTransitionSource getMotionMonitor() {
        return this.motionMonitor;
    }

    public BatteryDataSource getBatterySource() {
        return this.sensorHubSource;
    }

    public StateStore getBeaconSource() {
        return this.stateStore;
    }

    public AccelerometerSource getAccelerometerSource() {
        return this.accelerometerSource;
    }

    public LocationSensor getLocationSensor() {
        return this.locationCache.getResult();
    }

    public ConnectivityDataSource getConnectivitySource() {
        return this.deviceSource;
    }

    public PowerDataSource getDeviceStateSource() {
        return this.deviceStateSource;
    }

    public LocationStateMonitor getDataSource() {
        return this.dataSource;
    }

    public PressureSensorReader getPressureSource() {
        return this.sensorHub;
    }

    public UserPlaceService getLocationSource() {
        return this.locationSource.getResult();
    }

    public WakeUpSensor getWakeUpSensor() {
        return this.geofenceSource;
    }

    public ConfigSource getEventSource() {
        return this.deviceConfigSource;
    }

    public StepCounterSource getMotionSource() {
        return this.motionSource;
    }

    public InstantSupplier getClock() {
        return this.clockHolder.getResult();
    }

    /**
     * The device's zone, the one the clock's local times use.
     */
    public java.time.ZoneId getTimeZone() {
        // Reads the JVM default zone on each call, so a later change to that default is seen at
        // once.
        return java.time.ZoneId.systemDefault();
    }
}
