/*
 * Resolves five services from the Koin container on first use and caches each one. Every field is
 * a lazy whose initializer asks getKoin() for the service's class, and each getter only unwraps
 * its lazy, so the first call to a getter performs the lookup and later calls return the same
 * instance. Nothing is resolved in the constructor, so building this object does not touch the
 * container; each lookup happens when its getter is first called.
 */
package injection;

import api.errors.ErrorFactory;

import app.di3.KoinComponent;
import app.di3.KoinContext;
import app.di4.ApiProducer;
import app.storage2.ProfileStore;

import auth.AuthService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;

import retry.CoroutineHandler;

/** What submitting a survey needs (SubmitSurveyCoroutine): the APIs, the coroutine handler, auth, the store and the error mapper. */
public final class ComponentDependencies implements KoinComponent {
    public final Lazy<ApiProducer> apiProducer$delegate;
    public final Lazy<CoroutineHandler> coroutineHandler$delegate;
    public final Lazy<AuthService> authService$delegate;
    public final Lazy<ProfileStore> profileStore$delegate;
    public final Lazy<ErrorFactory> errorFactory$delegate;

    public ComponentDependencies() {
        // SYNCHRONIZED means concurrent first calls to a getter run the lookup once and all
        // receive the same result.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        // The two null arguments are the qualifier and the parameters, so the unqualified
        // definition for the class is resolved.
        this.apiProducer$delegate = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(ApiProducer.class), null, null));
        this.coroutineHandler$delegate = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(CoroutineHandler.class), null, null));
        this.authService$delegate = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(AuthService.class), null, null));
        this.profileStore$delegate = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(ProfileStore.class), null, null));
        this.errorFactory$delegate = LazyKt.lazy(lazyMode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(ErrorFactory.class), null, null));
    }

    public final ApiProducer getApiProducer() {
        return this.apiProducer$delegate.getValue();
    }

    public final CoroutineHandler getCoroutineHandler() {
        return this.coroutineHandler$delegate.getValue();
    }

    public final AuthService getAuthService() {
        return this.authService$delegate.getValue();
    }

    public final ProfileStore getProfileStore() {
        return this.profileStore$delegate.getValue();
    }

    public final ErrorFactory getErrorFactory() {
        return this.errorFactory$delegate.getValue();
    }

    /**
     * All lookups go through the library's Koin instance.
     */
    @Override
    public final Koin getKoin() {
        return KoinContext.getKoin();
    }
}
