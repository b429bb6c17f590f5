package app.startup;

import android.content.Context;

import app.navigation2.AppInitLambda;
import app.ticket.TicketScreens;
import app.ticket2.StationLambdas;

import org.koin.core.error.InstanceCreationException;
import org.koin.core.error.KoinAppAlreadyStartedException;

public abstract class KoinBootstrap {
    public static final wl.a_2 koinModule;

    static {
        // The module is filled by StationLambdas once, when this class loads, before it is
        // published in koinModule.
        wl.a_2 module_defaultImpls = new wl.a_2(false, false);
        StationLambdas.INSTANCE.invoke(module_defaultImpls);
        koinModule = module_defaultImpls;
    }

    public static final void start(Context context) throws InstanceCreationException, KoinAppAlreadyStartedException {
        TicketScreens.checkNotNullParam(context, "context");
        km.c_2.a.b("startKoin()");
        AppInitLambda init = new AppInitLambda(context, 1);
        // The already-started check and the assignment to ni.i_2.j happen under one lock, so a
        // second or concurrent start() throws instead of starting again.
        synchronized (ni.i_2.i) {
            ql.b_2 koinApplication = pk.a_2.j();
            if (ni.i_2.j != null) {
                throw new KoinAppAlreadyStartedException();
            }
            ni.i_2.j = koinApplication.a;
            init.invoke(koinApplication);
            koinApplication.a();
        }
    }
}
