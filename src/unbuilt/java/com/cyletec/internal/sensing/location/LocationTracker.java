package com.cyletec.internal.sensing.location;

import ag.a0_2;
import ag.d0_2;
import ag.v_2;

import android.location.Location;

import cg.e0;
import cg.g0_2;
import cg.k_2;
import cg.v0_2;
import cg.z0_2;

import com.cyletec.internal.DataStore;
import com.cyletec.internal.ElapsedListener;
import com.cyletec.internal.LocationSensor;
import com.cyletec.internal.LocationSource;
import com.cyletec.internal.LocationUtils;
import com.cyletec.internal.MonitoringConfig;
import com.cyletec.internal.SensingMode;
import com.cyletec.internal.VibeStatusProvider;

import java.util.concurrent.TimeUnit;

import of.l_2;
import of.m_2;
import of.p_2;
import of.r_2;
import of.s_2;
import of.z_2;

import zf.f0_2;

/**
 * Tracks locations from a {@link LocationSensor} while sensing is active.
 */
public class LocationTracker extends StateAwareSensor implements ElapsedListener {
    private static final String TAG = "b";
    /**
     * 600000 ms is 10 minutes, the cap applied in applyUpdateDelay.
     */
    private static final long MAX_DELAY_MS = 600000L;

    private final pf.b_2 subscriptions = new pf.b_2();
    private final pf.b_2 bufferSubscriptions = new pf.b_2();
    private final og.d_2 locationSubject = new og.d_2();
    private final og.b_2 enabledSubject = og.b_2.D(Boolean.FALSE);
    private final r_2<Location> locationStream;
    private final VibeStatusProvider configRepo;
    private final LocationSensor provider;
    private final LocationSource locationFilter;
    private final DataStore updateSource;
    private boolean paused;
    private pf.c_2 locationSubscription;

    public LocationTracker(
            VibeStatusProvider configR,
            LocationSensor provider,
            LocationSource locationFilter,
            DataStore updateSource
    ) {
        this.configRepo = configR;
        this.provider = provider;
        this.locationFilter = locationFilter;
        this.updateSource = updateSource;
        // locationFlow() runs inside subscribeFiltered when this lambda runs, so isActive() is
        // checked then, not at construction.
        wf.c_2 source = new wf.c_2(emitter -> subscribeFiltered(locationFilter, (s_2) emitter), 3);
        locationStream = new z0_2(source).D();
    }

    public of.b_2 locations() {
        return locationsIfActive(false);
    }

    /**
     * When sensing is not active, neither provider observation is made.
     */
    public of.b_2 locationsIfActive(boolean cachedIfAvailable) {
        if (isActive()) {
            if (cachedIfAvailable) {
                d0_2 source = provider.observeLastLocation()
                    .o(of.b_2.n(() -> {
                    }).z())
                    .n(ng.e_2.e);
                return new a0_2(source);
            }
            d0_2 source = provider.observeLocation()
                .o(of.b_2.n(() -> {
                }).z())
                .n(ng.e_2.e);
            return new a0_2(source);
        }
        return yf.h_2.a;
    }

    public of.h_2<Location> bufferedLocations() {
        return locationStream.t().A(of.a_2.BUFFER);
    }

    public l_2<Location> locationFlow() {
        if (isActive()) {
            l_2<Location> location = provider.observeLocation();
            return new v_2(location, raw -> locationFilter.resolveLocation((Location) raw), 0);
        }
        return ag.k_2.a;
    }

    public of.h_2<Boolean> enabledState() {
        return enabledSubject.t().i().A(of.a_2.LATEST);
    }

    public l_2<Location> locationsWithTimeout(long timeout, TimeUnit unit) {
        return locationFlow().q(timeout, unit);
    }

    /**
     * Each location that reaches here also updates enabledSubject, then goes through the source's
     * resolveLocation.
     */
    private p_2 filteredLocation(LocationSource source, Location raw) {
        return of.b_2.n(() -> publishLocation(raw))
            .d(source.resolveLocation(raw));
    }

    private void pushLocation(Location raw) {
        locationSubject.onNext(raw);
    }

    private void publishLocation(Location location) {
        enabledSubject.onNext(LocationUtils.isMockLocation(location));
    }

    private of.f_2 deferPush(Location location) {
        return of.b_2.n(() -> pushLocation(location));
    }

    @Override
    public void start() {
        // The handle is kept so stop() can dispose it; reset() clears the subscription sets and
        // paused.
        locationSubscription = provider.observeEnabled()
            .p(enabled -> deferEnabledChange((Boolean) enabled))
            .l(this::reset)
            .u();
    }

    @Override
    public void onElapsed(long elapsed) {
        // Passed straight through, with no MAX_DELAY_MS cap as in applyUpdateDelay.
        provider.setMinInterval(elapsed);
    }

    /**
     * The location is ignored; only isActive() decides, so updates arriving after stopSensing()
     * are dropped.
     */
    private boolean shouldEmit(Location location) {
        return isActive();
    }

    private of.f_2 deferEnabledChange(Boolean enabled) {
        return of.b_2.n(() -> applyEnabled(enabled));
    }

    private void applyEnabled(Boolean enabled) {
        if (enabled) {
            of.h_2<Location> updates = provider.observeUpdates();
            of.b_2 pushes = new f0_2(updates, location -> shouldEmit((Location) location), 0)
                .p(location -> deferPush((Location) location));
            // On error the provider is marked inactive, as for OFF.
            subscriptions.a(new yf.b_2(3, pushes, error -> fallbackToOff((Throwable) error)).s(() -> {
            }));
            of.h_2<Boolean> activity = configRepo.observeActivity();
            z_2 scheduler = ng.e_2.c;
            subscriptions.a(activity.v(scheduler).p(this::onActivityChanged).t(() -> {
            }, error -> {
            }));
            subscriptions.a(configRepo.observeChanges().v(scheduler).p(this::onStatusChanged).t(() -> {
            }, error -> {
            }));
            v0_2 modes = stateSubject.i().u(scheduler);
            subscriptions.a(new g0_2(modes, mode -> deferActivityUpdate((SensingMode) mode))
                .r(error -> true)
                .s(() -> {
                }));
            // Marked active only after every subscription above has been added.
            provider.setActive(true);
        } else {
            provider.setActive(false);
            provider.setEnabled(false);
            // The provider is switched off before the subscriptions are cleared.
            subscriptions.e();
        }
    }

    /**
     * Inactive always stops bursting; active asks the current config whether to burst.
     */
    private of.b_2 onActivityChanged(boolean active) {
        if (active) {
            return updateSource.getCurrent().i(this::updateBursting);
        }
        return stopBursting();
    }

    private of.b_2 onStatusChanged(boolean changed) {
        // The flag is ignored; every status change reapplies the buffer setting.
        return updateSource.getCurrent().i(this::deferBufferSetting);
    }

    private of.f_2 updateBursting(MonitoringConfig config) {
        if (config.isForegroundBurstingEnabled()) {
            return startBursting();
        }
        return stopBursting();
    }

    private of.b_2 startBursting() {
        // emitInverse emits only while paused is false, so bursting is started only when not
        // already on.
        ag.e_2 pending = new ag.e_2(this::emitInverse, 0);
        return new yf.b_2(4, pending, this::enableBursting);
    }

    private of.b_2 stopBursting() {
        // emitStatus emits only while paused is true, so bursting is stopped only when it is on.
        ag.e_2 pending = new ag.e_2(this::emitStatus, 0);
        return new yf.b_2(4, pending, this::disableBursting);
    }

    private of.f_2 enableBursting(Object ignored) {
        of.a0_2<MonitoringConfig> config = updateSource.getCurrent();
        return new yf.b_2(5, config, value -> deferUpdateDelay((MonitoringConfig) value))
            .q()
            .f(of.b_2.n(this::enable));
    }

    private of.f_2 disableBursting(Object ignored) {
        return of.b_2.n(this::disable);
    }

    private of.f_2 deferUpdateDelay(MonitoringConfig config) {
        return of.b_2.n(() -> applyUpdateDelay(config));
    }

    private of.f_2 deferBufferSetting(MonitoringConfig config) {
        return of.b_2.n(() -> applyBufferSetting(config));
    }

    private void applyUpdateDelay(MonitoringConfig config) {
        if (config.isForegroundBurstingEnabled()) {
            long fastestInterval = config.getForegroundBurstingContinuationInterval();
            if (fastestInterval > 0L) {
                // Example: an interval of 900000 ms becomes 600000; zero or negative leaves the
                // interval as it was.
                provider.setMinInterval(Math.min(fastestInterval, MAX_DELAY_MS));
            }
        }
    }

    private void applyBufferSetting(MonitoringConfig config) {
        if (config.isCheckedInBurstingEnabled()) {
            // No cap here, and nothing is set when checked-in bursting is off.
            provider.setMaxInterval(config.getSingleShotBurstingContinuationInterval());
        }
    }

    @Override
    public void stop() {
        // The null check makes stop() before start() or a second stop() do nothing.
        if (locationSubscription != null) {
            locationSubscription.dispose();
            locationSubscription = null;
        }
    }

    private void updateActivity(SensingMode mode) {
        // Only ACTIVE and BURSTING mark the provider active; OFF and every other mode mark it
        // inactive.
        provider.setActive(switch (mode) {
            case ACTIVE, BURSTING -> true;
            default -> false;
        });
    }

    private of.b_2 deferActivityUpdate(SensingMode mode) {
        return of.b_2.n(() -> updateActivity(mode));
    }

    private of.f_2 fallbackToOff(Throwable error) {
        return deferActivityUpdate(SensingMode.OFF);
    }

    private void reset() {
        subscriptions.e();
        bufferSubscriptions.e();
        synchronized (this) {
            // paused is reset under the lock together with both cleared subscription sets.
            paused = false;
        }
    }

    private void enable() {
        // paused stays true until disable() or reset(); emitStatus and emitInverse read it.
        paused = true;
        provider.setEnabled(true);
    }

    private void disable() {
        provider.setEnabled(false);
        paused = false;
    }

    // Emits only while bursting is enabled, otherwise completes empty.
    private void emitStatus(m_2 emitter) {
        if (paused) {
            ((yf.e_2) emitter).e(Boolean.TRUE);
        } else {
            ((yf.e_2) emitter).b();
        }
    }

    // Emits only while bursting is not yet enabled, otherwise completes empty.
    private void emitInverse(m_2 emitter) {
        if (paused) {
            ((yf.e_2) emitter).b();
        } else {
            ((yf.e_2) emitter).e(Boolean.TRUE);
        }
    }

    private void subscribeFiltered(LocationSource filter, s_2 subscriber) {
        // Combines the provider's filtered flow with locations pushed through locationSubject by
        // the update subscription.
        r_2 merged = r_2.g(locationFlow().s(), locationSubject.t());
        r_2 filtered = new e0(merged, location -> filteredLocation(filter, (Location) location), false, 1);
        pf.c_2 disposable = filtered.j(subscriber::onComplete).x(subscriber::onNext, subscriber::onError);
        tf.a_2.set((k_2) subscriber, disposable);
    }
}
