package location;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import app.play.FlowFactory;

import app.ticket.AppContainer;
import app.ticket.TicketScreens;

import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState;

import km.AppLogger;
import km.Logger2;

import qg.Lazy;
import qg.LazyMode;

import ql.KoinScope;

import app.di3.KoinComponent;

import wj.EventChannel;

import z1.ContextLambda;

public final class LocationHandler implements HasTimeConstants, KoinComponent {
    public final Lazy locationClientProvider;
    public LocationCallback locationCallback;
    public final Lazy scopeProvider;
    public final EventChannel updateState;
    public final EventChannel lastLocationUpdateState;

    @Override
    public final KoinScope getKoin() {
        return AppContainer.getKoin();
    }

    /**
     * All lazies use synchronized mode, so concurrent first access builds each value once.
     */
    public LocationHandler(Context context) {
        TicketScreens.checkNotNullParam(context, "context");
        LazyMode lazyMode = LazyMode.SYNCHRONIZED;
        this.locationClientProvider = AppContainer.lazy(lazyMode, new SensorCallback(this, null, 0));
        this.scopeProvider = AppContainer.lazy(lazyMode, new SensorCallback(this, null, 1));
        AppContainer.lazy(lazyMode, new SensorCallback(this, null, 2));
        AppContainer.lazyUnsafe(new ContextLambda(context, 9));
        // The channel starts at NOT_FINISHED until an update state is pushed.
        this.updateState = FlowFactory.createEventChannel(LastLocationUpdateState.NOT_FINISHED);
        // Both fields refer to the same channel, so a read from either sees the same state.
        this.lastLocationUpdateState = this.updateState;
    }

    /**
     * Only unregisters the current callback, if any; with no callback set it just logs.
     */
    public final void restartLocationUpdates() {
        Logger2 logger = AppLogger.logger;
        logger.tag("LocationHandler");
        logger.debug("requestLocationUpdates()");
        LocationCallback callback = this.locationCallback;
        if (callback != null) {
            logger.tag("LocationHandler");
            logger.debug("removeLocationUpdates()");
            LocationClientProvider clientProvider = (LocationClientProvider) this.locationClientProvider.getValue();
            ((FusedLocationProviderClient) clientProvider.locationClient.getValue()).removeLocationUpdates(callback);
            // Cleared so a second call does not remove the same callback again.
            this.locationCallback = null;
        }
    }
}
