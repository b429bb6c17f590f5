/*
 * Owns the fused-location callback registration and the last-location update state. Its
 * collaborators (client provider, scope holder, settings client holder) are fetched from Koin only
 * on first use, so the constructor does no lookups. removeLocationUpdates unregisters the stored
 * callback through the fused client and then clears it.
 */
package location;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState;

import app.di3.KoinComponent;
import app.di3.KoinContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import logging.AppLogger;

import org.koin.core.Koin;

import retry.ScopeHolder;

public final class LocationHandler implements HasTimeConstants, KoinComponent {
    public final Lazy<LocationClientProvider> locationClientProvider;
    /**
     * The callback now registered, or null when there is none; removeLocationUpdates uses null to
     * skip the client call.
     */
    public LocationCallback callback;
    public final Lazy<ScopeHolder> scopeProvider;
    public final Lazy<LocationClientHolder> clientHolder;
    public final MutableStateFlow<LastLocationUpdateState> updateState;
    public final MutableStateFlow<LastLocationUpdateState> lastLocationUpdateState;

    @Override
    public final Koin getKoin() {
        return KoinContext.getKoin();
    }

    public LocationHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // SYNCHRONIZED makes each Koin lookup run at most once, even when several threads read a
        // field for the first time together.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.locationClientProvider = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(LocationClientProvider.class), null, null));
        this.scopeProvider = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(ScopeHolder.class), null, null));
        this.clientHolder = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(LocationClientHolder.class), null, null));
        // The state starts at NOT_FINISHED until an update state is pushed.
        this.updateState = StateFlowKt.MutableStateFlow(LastLocationUpdateState.NOT_FINISHED);
        // Both fields refer to the same flow, so a read from either sees the same state.
        this.lastLocationUpdateState = this.updateState;
    }

    public final void removeLocationUpdates() {
        AppLogger logger = AppLogger.logger;
        logger.tag("LocationHandler");
        logger.debug("requestLocationUpdates()");
        LocationCallback callback = this.callback;
        // With no callback stored, the method only logs and returns, so it does not resolve the
        // client provider and repeat calls do nothing.
        if (callback != null) {
            logger.tag("LocationHandler");
            logger.debug("removeLocationUpdates()");
            LocationClientProvider clientProvider = this.locationClientProvider.getValue();
            clientProvider.locationClient.getValue().removeLocationUpdates(callback);
            // Clearing the field after removal stops a later call from unregistering the same
            // callback again.
            this.callback = null;
        }
    }
}
