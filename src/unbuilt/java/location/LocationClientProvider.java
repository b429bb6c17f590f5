package location;

import android.content.Context;

import app.ticket.AppContainer;
import app.ticket.TicketScreens;

import qg.LazyImpl;

import z1.ContextLambda;

public final class LocationClientProvider {
    public final LazyImpl locationClient;

    /**
     * The location client is built from context only on first access, not here.
     */
    public LocationClientProvider(Context context) {
        TicketScreens.checkNotNullParam(context, "context");
        this.locationClient = AppContainer.lazyUnsafe(new ContextLambda(context, 8));
    }
}
