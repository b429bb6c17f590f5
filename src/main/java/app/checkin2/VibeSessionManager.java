/*
 * Wraps the Vibe SDK for check-in work: each suspend operation switches to the dispatcher of a
 * CoroutineHandler resolved lazily from Koin and runs a helper coroutine there through
 * withContext, returning the suspension marker or a result. The checked-in and initialized flags
 * are plain fields written by observer callbacks, and init hands this instance to
 * RegisterObserversJob so the lazily built observers get registered with the SDK. Several public
 * methods just forward to another overload with the same arguments.
 */
package app.checkin2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import app.di3.KoinContext;

import android.location.Location;

import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.place.Poi;
import app.config3.ServerConfig;
import kotlin.jvm.internal.Reflection;
import logging.AppLogger;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import retry.RetryExecutor;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import org.koin.core.Koin;
import app.di3.KoinComponent;
import retry.CoroutineHandler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Holds the SDK check-in and readiness flags, which its observers update. Check-in and registration
 * work is run through the lazily held CoroutineHandler.
 */
public final class VibeSessionManager implements ConstantsHolder, KoinComponent {

    /**
     * Each Koin-backed field is resolved on its first getValue; SYNCHRONIZED mode makes concurrent
     * first calls share one instance.
     */
    public final Lazy coroutineHandler ;
    public final Lazy serverConfig;
    public final long timeoutMillis;
    /**
     * Created by LazyFactory on first access, which RegisterObserversJob triggers when it
     * registers them with the SDK.
     */
    public final Lazy stateObserver;
    public final Lazy checkedInObserver;

    public boolean isCheckedIn;
    public boolean isInitialized;

    public VibeSessionManager() {
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.coroutineHandler = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(CoroutineHandler.class), null, null));
        this.serverConfig = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(ServerConfig.class), null, null));
        LazyKt.lazy(new LazyFactory(this,1));
        // 30 seconds converts to 30000 milliseconds; getTimeoutMillis returns it.
        this.timeoutMillis = TimeUnit.SECONDS.toMillis(30);
        this.stateObserver = LazyKt.lazy(new LazyFactory(this, 2));
        this.checkedInObserver = LazyKt.lazy(new LazyFactory(this,0));
    }

    /**
     * Builds a waypoint at the location from a Poi sourced under "railco" with the given id and
     * the location's latitude and longitude, plus one attribute "_correlationId" holding the
     * UUID's string form.
     */
    public static WaypointRequest createWaypointRequest(String id,Location location,UUID correlationId) {
        AppLogger logger = AppLogger.logger;
        logger.info("[%s] getWayPointRequest()", "-unk-");
        logger.info("[%s] getVibePoi()", "-unk-");
        logger.info("Create VibePoi: Identifier: %s", id);

        // A null location throws NullPointerException here, before any request exists.
        Poi create_Poi = new Poi.Builder().withSource("railco",id).withCoordinates(location.getLatitude(),location.getLongitude()).build();
        logger.debug("Created VibePoi");
        Intrinsics.checkNotNull(create_Poi, "poi");
        // A null correlationId throws NullPointerException here.
        String correlationIdStr = correlationId.toString();
        Map attributes = MapsKt.mapOf(new Pair("_correlationId",correlationIdStr));

        WaypointRequest request = new WaypointRequest.Builder().atLocation(create_Poi, location).withAttributes(attributes).build();
        logger.debug("Created WaypointRequest");
        Intrinsics.checkNotNull(request, "waypointRequest");
        return request;
    }

    /**
     * withContext either finishes or returns COROUTINE_SUSPENDED; the marker is passed up so the
     * caller suspends, while a finished result is discarded and Unit returned.
     */
    public final Object checkInAt(long when, UUID correlationId, Continuation continuation) {

        Object result = BuildersKt.withContext(dispatcher(), (scope, c) -> CheckOutTimeoutCoroutineKt.checkOutTimeoutCoroutine(this, when, correlationId, c), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }



    /**
     * Calls checkInAt with when set to 0 and passes its suspension marker through.
     */
    public final Object checkIn(UUID uuid, Continuation continuation) {
        Object obj = checkInAt(0, uuid, continuation);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }

    public final Object registerObservers(Continuation continuation) {
        Object obj = BuildersKt.withContext(dispatcher(), (scope, c) -> LogoutWithTimeoutKt.logoutWithTimeout(this, c), continuation);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }

    /** The dispatcher of the library's CoroutineHandler, on which the SDK calls run. */
    private CoroutineDispatcher dispatcher() {
        // The handler is cast to RetryExecutor to reach its dispatcher field; a handler of any
        // other type makes this throw ClassCastException.
        return ((RetryExecutor) (CoroutineHandler) this.coroutineHandler.getValue()).dispatcher;
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    /** Whether the SDK reports the user as checked in (set by the checked-in observer). */
    public final boolean isUserCheckedIn() {
        return this.isCheckedIn;
    }

    public final boolean isAxonInitialized() {
        return this.isInitialized;
    }

    /** Registers the SDK state and checked-in observers. */
    public final Object init(Continuation continuation) {
        // The job is made with no completion and run at once against the caller's continuation; it
        // never suspends, so both observers are registered by the time this returns Unit.
        return new RegisterObserversJob(this, null).invoke(continuation);
    }

    /** Logs in to the SDK with the journey JWT; returns the SDK's VID. */
    public final Object login(String jwt, Continuation continuation) {
        // Returns withContext's value unchanged, so the caller gets either the suspension marker
        // or the login result.
        return BuildersKt.withContext(dispatcher(), (scope, c) -> LoginTimeoutCoroutineKt.loginTimeoutCoroutine(this, jwt, c), continuation);
    }

    /** Checks in to the SDK at the station, with the correlation id as waypoint attribute. */
    public final Object checkIn(String stationCode, Location location, UUID correlationId, Continuation continuation) {
        // A new CheckInTimeoutCoroutine is built per call with the station code, location and id,
        // and run with the continuation withContext supplies.
        return BuildersKt.withContext(dispatcher(), (scope, c) -> new CheckInTimeoutCoroutine(this, stationCode, location, correlationId).run(c), continuation);
    }

    public final Object checkOut(UUID correlationId, Continuation continuation) {
        return checkIn(correlationId, continuation);
    }

    public final Object checkOutAt(long when, UUID correlationId, Continuation continuation) {
        return checkInAt(when, correlationId, continuation);
    }

    public final Object logout(Continuation continuation) {
        return registerObservers(continuation);
    }

    public final Koin getKoin() {
        return KoinContext.getKoin();
    }
}
