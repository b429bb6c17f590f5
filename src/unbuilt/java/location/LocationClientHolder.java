package location;

import android.content.Context;

import app.ticket.AppContainer;
import app.ticket.TicketScreens;

import qg.LazyImpl;

import z1.ContextLambda;

public final class LocationClientHolder {
    public final LazyImpl locationClient;

    /**
     * The client is only created from context on first access.
     */
    public LocationClientHolder(Context context) {
        TicketScreens.checkNotNullParam(context, "context");
        this.locationClient = AppContainer.lazyUnsafe(new ContextLambda(context, 10));
    }
}
