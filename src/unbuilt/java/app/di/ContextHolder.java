package app.di;

import android.content.Context;

import app.ticket.TicketScreens;

/**
 * Holds a strong reference, so the context stays reachable while this holder is.
 */
public final class ContextHolder implements ContextAware{
    public final Context context;

    public ContextHolder(Context context){
        TicketScreens.checkNotNullParam(context, "context");
        this.context = context;
    }
}
