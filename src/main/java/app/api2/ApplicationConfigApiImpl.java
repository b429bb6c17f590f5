/*
 * Serves the application config for ApplicationConfigApi. An ImageLoader is fetched lazily from
 * the Koin container, and each getApplicationConfig call logs a line, then runs
 * applicationConfigLoader on that loader through RetryKt.fetchOrThrow with the loader's coroutine
 * handler.
 */
package app.api2;

import timber.log.Timber;

import org.koin.core.Koin;

import kotlin.LazyThreadSafetyMode;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.di3.KoinContext;

import app.config2.ApplicationConfigLoaderKt;
import app.config2.ImageLoader;
import kotlin.jvm.JvmClassMappingKt;
import retry.RetryKt;

import de.db.dbs.traviolib.api.v1.ApplicationConfigApi;

import retry.CoroutineHandler;

public final class ApplicationConfigApiImpl implements app.di3.KoinComponent, ApplicationConfigApi {
    /**
     * Resolved on first use under a lock; every later read returns the same ImageLoader instance.
     */
    public final Lazy config = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(JvmClassMappingKt.getKotlinClass(ImageLoader.class), null, null));

    @Override
    public Object getApplicationConfig(kotlin.coroutines.Continuation continuation) {
        Timber.Forest.d("ApplicationConfig wird geladen");
        ImageLoader imageLoader = (ImageLoader) this.config.getValue();
        // The caller's continuation is handed through, so the loaded config or the suspension
        // marker comes straight back to the caller.
        return RetryKt.fetchOrThrow(imageLoader.coroutineHandler.getValue(), (kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super de.db.dbs.traviolib.api.v1.model.ApplicationConfig>, Object>) c -> ApplicationConfigLoaderKt.applicationConfigLoader(imageLoader, c), continuation);
    }

    @Override
    public Koin getKoin() {
        return KoinContext.getKoin();
    }
}
