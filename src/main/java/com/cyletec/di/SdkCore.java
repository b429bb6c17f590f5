/*
 * Holds the process-wide SDK singleton. init builds it once under a class lock; construction wires
 * three service containers, installs a global RxJava error handler and registers a job handler.
 * After releasing the lock, init sends an ordered INIT_MODULE broadcast to each component that
 * declares the action, and a background task waits for their replies. Modules register themselves
 * in a concurrent map keyed by class and are read back through getModuleSingle or getModule.
 * getInstance throws until init has run, and reset clears the reference so init can build a new
 * instance.
 */
package com.cyletec.di;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.schedulers.Schedulers;


import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.internal.AvailabilityMonitor;
import com.cyletec.internal.CompletableSupplier;
import com.cyletec.internal.ContextCleanupAction;
import com.cyletec.internal.ContextProvider;
import com.cyletec.internal.IntentResolver;
import com.cyletec.internal.ModuleMarker;
import com.cyletec.internal.ServiceContainer;
import com.cyletec.internal.ServiceContainer3;
import com.cyletec.internal.ServiceFactory;
import com.cyletec.internal.ServiceLocator;
import com.cyletec.internal.ApiError;
import com.cyletec.internal.VibeStatusProvider;
import com.cyletec.internal.notification.VibeNotificationManager;
import com.cyletec.service.IdentifierRotator;


import io.reactivex.rxjava3.exceptions.UndeliverableException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;





public final class SdkCore {
  private static final String TAG = "a";

  public static final String INIT_MODULE_ACTION = "com.cyletec.internal.INIT_MODULE";

  /**
   * The field is volatile so that the unsynchronized first check in init sees an instance written
   * under the lock by another thread.
   */
  private static volatile SdkCore instance;

  /**
   * The key is the module's runtime class, so registering a second module of the same class
   * replaces the first.
   */
  private final Map<Class<? extends ModuleMarker>, ModuleMarker> modules = new ConcurrentHashMap<>();

  private final ServiceContainer internalComponents;

  @Deprecated(forRemoval = true)
  private final ServiceFactory legacyComponents;
  private final ServiceLocator components;
  private final ServiceContainer3 moduleServices;
  private final VibeStatusProvider config;

  public ServiceLocator getComponents() {
    return components;
  }

  /**
   * Throws IllegalStateException before init and after reset.
   */
  public static SdkCore getInstance() {
    synchronized (SdkCore.class) {
      if (instance == null) {
        throw new IllegalStateException("must call init first");
      }
      return instance;
    }
  }

  public <T extends ModuleMarker> Maybe<T> getModuleSingle(Class<T> moduleClass) {
    // The lookup runs at subscription time. Because fromCallable completes empty on a null result,
    // a class with no registered module yields an empty Maybe.
    return Maybe.fromCallable(() -> (T) findModule(moduleClass));
  }

  public ServiceContainer getMainComponents() {
    return internalComponents;
  }

  @Deprecated(forRemoval = true)
  public ServiceFactory getLegacyComponents() {
    return legacyComponents;
  }

  public ServiceContainer3 getModuleServices() {
    return moduleServices;
  }

  private static void initModules(Context context, SdkCore sdk) {
    // Query modules which declare an intent filter on the INIT_MODULE action
    IntentResolver appInfoProvider = sdk.internalComponents.getAppInfoProvider();
    Intent intent = new Intent(INIT_MODULE_ACTION);
    List<ComponentName> modules = appInfoProvider.resolveComponents(intent);
    // When no component declares the action, nothing is sent and the main-thread check is skipped.
    if (modules.isEmpty()) {
      return;
    }

    // Extension modules must not be initialised from the main thread
    if (Looper.getMainLooper() == Looper.myLooper()) {
      throw new IllegalThreadStateException("Cannot init extension module on main thread, will cause"
          + " deadlock");
    }

    // start the modules and wait for them to complete
    final CountDownLatch latch = new CountDownLatch(modules.size());
    // Each reply counts the latch down once, whatever its result code, so the wait ends when every
    // module has answered or the time limit passes.
    final BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override public final void onReceive(Context ctx, Intent intent) {
        String moduleName;
        if (getResultCode() == Activity.RESULT_OK) {
          moduleName = getResultData();
        } else {
          moduleName = null;
        }
        latch.countDown();
      }
    };

    // The same Intent object is re-targeted at each component in turn, since setComponent changes
    // it in place before each send.
    modules.forEach(cn -> sendOrdered(intent, context, receiver, cn));

    // Run latch.await() asynchronously to allow this method to return
    Completable waitCompletable = Completable.fromAction(new ActionRunnable(latch, 8));
    // Because subscribe() has no error handler, an error from the action is routed to the global
    // error handler installed in the constructor.
    Disposable disposable = waitCompletable
        .subscribeOn(Schedulers.computation())
        .subscribe();

    new CompositeDisposable().add(disposable);
  }

  private static void sendOrdered(Intent intent, Context context, BroadcastReceiver receiver,
      ComponentName cn) {
    Intent initModuleIntent = intent.setComponent(cn);
    context.sendOrderedBroadcast(initModuleIntent,
        /* receiverPermission= */
        null,

        // Result receiver
        receiver,

        // Scheduler, use the main thread handler
        null,

        /* initialCode= */
        0,

        /* initialData= */
        null,

        /* initialExtras= */
        null
    );
    String className = cn.getClassName();
  }

  /**
   * Returns null when nothing is registered under exactly that class; a subclass or superclass key
   * does not match.
   */
  private ModuleMarker findModule(Class moduleClass) {
    return modules.get(moduleClass);
  }

  public static void init(ContextProvider contextProvider, String appId, String serviceUrl,
      VibeStatusProvider config, VibeNotificationManager notificationManager,
      CompletableSupplier permissionCompletable) {
    // Double-checked locking: the outer check skips the lock once an instance exists, and the
    // inner check lets only the first of several racing callers build it.
    if (instance == null) {
      SdkCore created = null;
      // Guard against threads trying to enter the method
      synchronized (SdkCore.class) {
        if (instance == null) {
          created = new SdkCore(contextProvider, appId, serviceUrl, config, notificationManager,
              permissionCompletable);
          instance = created;
        }
      }

      // Only the thread that created the instance starts module initialisation, and it does so
      // after releasing the lock.
      if (created != null) {
        Context context = contextProvider.getContext();
        initModules(context, created);
      }
    }
  }

  // Registers a module under its class
  public void registerModule(ModuleMarker module) {
    Objects.requireNonNull(module);
    modules.put(module.getClass(), module);
  }

  /**
   * Order matters here. internalComponents must exist before moduleServices, components and
   * legacyComponents, which all take it as an argument, and the IdentifierRotator reads services
   * from all three containers. The user state service must be an AvailabilityMonitor, or the cast
   * throws.
   */
  private SdkCore(
      ContextProvider context, String secret, String serviceUrl, VibeStatusProvider config,
      VibeNotificationManager notificationManager, CompletableSupplier permissionCompletable) {
    this.config = config;
    // Create components, also uses the config for creating stuff
    this.internalComponents = new ServiceContainer(context, secret, serviceUrl, config);

    // Install the global error handler of the reactive library
    RxJavaPlugins.setErrorHandler(this::handleError);

    Context actualContext = context.getContext();
    this.moduleServices = new ServiceContainer3(context, config, notificationManager,
        internalComponents, permissionCompletable);

    this.components = new ServiceLocator(actualContext, config, internalComponents, moduleServices);
    this.legacyComponents = new ServiceFactory(internalComponents, moduleServices);

    // Register plugins
    final IdentifierRotator plugin =
        new IdentifierRotator(moduleServices.getMetricsCollector(), internalComponents.getAuthRepository(),
      internalComponents.getAppInfoProvider(), ((AvailabilityMonitor) components.getUserStateService()).getSession(), components.getRepository(),
      moduleServices.getLocationTracker().getSensingService());
    // The single rotator instance is wrapped in a factory and registered with the worker registry
    // under the job name.
    ContextCleanupAction.ContextCleanupActionFactory rotatorFactory = new ContextCleanupAction.ContextCleanupActionFactory(plugin);
    moduleServices
        .getWorkerRegistry()
        .registerHandler("com.cyletec.jobs.JwtRotationInitiator", rotatorFactory);
  }

  private void handleError(Throwable throwable) {
    // An undeliverable wrapper is unwrapped so that its cause is reported; a wrapper with no cause
    // ends handling without recording anything.
    if (throwable instanceof UndeliverableException) {
      throwable = throwable.getCause();
    }
    if (throwable == null) {
      return;
    }

    ApiError.UnclassifiedErrorBuilder builder = (ApiError.UnclassifiedErrorBuilder)
        new ApiError.UnclassifiedErrorBuilder(throwable).withMessage("Unhandled exception");
    // Every non-null throwable is recorded before the type checks below. Only
    // NullPointerException, IllegalArgumentException and IllegalStateException then go further, to
    // the current thread's uncaught-exception handler.
    internalComponents.getIdGenerator().record(builder.build());

    if (throwable instanceof IOException) {
    } else if (throwable instanceof InterruptedException) {
    } else if (throwable instanceof NullPointerException
        || throwable instanceof IllegalArgumentException
        || throwable instanceof IllegalStateException) {
      final Thread currentThread = Thread.currentThread();
      // When a thread has no handler of its own, getUncaughtExceptionHandler returns its
      // ThreadGroup, so a live thread always has a target.
      currentThread.getUncaughtExceptionHandler()
          .uncaughtException(currentThread, throwable);
    }
  }

  private static void awaitLatch(CountDownLatch latch) {
    try {
      // Waits at most 30 seconds, and await's boolean result is not checked, so a timeout returns
      // the same way as a full count.
      latch.await(30L, TimeUnit.SECONDS);
    } catch (InterruptedException exc) {
    }
  }

  public VibeStatusProvider getConfig() {
    return this.config;
  }

  public static boolean isInitialized() {
    synchronized (SdkCore.class) {
      return instance != null;
    }
  }

  /**
   * Resets the SDK so that it can be initialised again.
   */
  public static void reset() {
    // Only the static reference is cleared. A later init builds a new SdkCore, whose constructor
    // installs its own error handler.
    synchronized (SdkCore.class) {
      instance = null;
    }
  }

  /**
   * This method and the static methods below give outside callers access to the private
   * handleError, findModule, awaitLatch and sendOrdered.
   */
  public static void reportError(SdkCore sdk, Throwable event) {
    sdk.handleError(event);
  }

  public static ModuleMarker getModule(SdkCore sdk, Class key) {
    return sdk.findModule(key);
  }

  public static void awaitInit(CountDownLatch latch) {
    awaitLatch(latch);
  }

  public static void sendOrderedIntent(Intent initModuleIntent, Context context,
      BroadcastReceiver receiver, ComponentName cn) {
    sendOrdered(initModuleIntent, context, receiver, cn);
  }

}
