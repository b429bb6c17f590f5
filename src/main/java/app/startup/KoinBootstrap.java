package app.startup;

import android.content.Context;

import app.navigation2.AppInitLambda;
import app.ticket2.StationLambdas;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.context.GlobalContext;
import org.koin.core.error.InstanceCreationException;
import org.koin.core.error.KoinAppAlreadyStartedException;
import org.koin.core.module.Module;

import timber.log.Timber;

public abstract class KoinBootstrap {
    public static final Module koinModule;

    static {
        // The module is filled by StationLambdas once, when this class loads, before it is
        // published in koinModule.
        Module module_defaultImpls = new Module(false);
        StationLambdas.Companion.getAPP_MODULE().invoke(module_defaultImpls);
        koinModule = module_defaultImpls;
    }

    public static final void start(Context context) throws InstanceCreationException, KoinAppAlreadyStartedException {
        Intrinsics.checkNotNullParameter(context, "context");
        Timber.Forest.d("startKoin()", new Object[0]);
        AppInitLambda init = new AppInitLambda(context, 1);
        // startKoin checks for a running instance and registers the new one under one lock, so a
        // second or concurrent start() throws instead of starting again.
        GlobalContext.INSTANCE.startKoin((Function1) init);
    }
}
