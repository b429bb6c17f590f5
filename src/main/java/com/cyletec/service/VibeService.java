/*
 * Runs the SDK inside an Android service: it starts the SDK, optionally keeps itself in the
 * foreground, and serves two binder interfaces. onCreate holds a partial wake lock and runs one
 * deferred chain on Schedulers.single(): load the config, setUp (SdkCore.init plus collaborator
 * lookup and creation of vibeManager), apply the config, then ServiceController.startup, which
 * pushes state to any client and subscribes to the state, strategy, notification and change-time
 * streams. ClientBinder answers app calls, mostly by blocking on VibeStateStore; WorkerBinder runs
 * work ids through WorkScheduler once monitoring is ready and reports a WorkResult to each
 * callback. vibeManager is null until setUp and again after onDestroy, and many entry points check
 * it first. The foregroundRunning flag is only read and written while holding the service's own
 * monitor.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.PowerManager;
import android.os.RemoteException;


import com.cyletec.R;
import com.cyletec.context.repo.impl.WaypointRepository;
import com.cyletec.data.model.notification.DeviceNotification;
import com.cyletec.data.model.notification.NotificationContent;
import com.cyletec.data.source.LocationStateMonitor;
import com.cyletec.di.SdkCore;
import com.cyletec.internal.AppBroadcastSender;
import com.cyletec.internal.SessionStore;
import com.cyletec.internal.ConfigStore;
import com.cyletec.internal.DataStore;
import com.cyletec.internal.ErrorReporter;
import com.cyletec.internal.ImageLoader;
import com.cyletec.internal.JourneyNotifier;
import com.cyletec.internal.SdkMonitoringController;
import com.cyletec.internal.SdkSettings;
import com.cyletec.internal.SensingConfig;
import com.cyletec.internal.ServiceContainer;
import com.cyletec.internal.ServiceContainer3;
import com.cyletec.internal.ServiceLocator;
import com.cyletec.internal.ServiceType;
import com.cyletec.internal.StateSensingEvent;
import com.cyletec.internal.AuthSession;
import com.cyletec.internal.StatusProvider;
import com.cyletec.internal.ServiceContainer2;
import com.cyletec.internal.VibeStateStore;
import com.cyletec.internal.WorkScheduler;
import com.cyletec.internal.notification.VibeNotificationManager;
import com.cyletec.internal.work.WorkResult;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.VibeStateWarning;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.api.data.VibeSdkConfigResult;
import com.cyletec.service.source.ActivityVisibilityTracker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.CompletableFuture;

import lombok.SneakyThrows;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import androidx.core.app.NotificationManagerCompat;

/***
 * Android service hosting the SDK's data sources and the bindings used by client apps and workers.
 */
public class VibeService extends Service {

    /**
     * Assigned 0 once in the static block below and then only copied into locals by the nested
     * classes.
     */
    public static final int DEFAULT_FLAGS;

    /**
     * Null until the first setUp in the process; once set, it always ends with a slash, whether it
     * came from the default or from the system property.
     */
    private static String apiBaseUrl;

    /**
     * Holds the init chain, the controller's stream subscriptions, preference commits and
     * locale-driven notification rebuilds; onDestroy clears it, which disposes them all while
     * keeping the container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Created together with the service; onBind chooses between this binder and the worker binder
     * by the intent action.
     */
    private final ClientBinder clientBinder = new ClientBinder();
    private final WorkerBinder workerBinder = new WorkerBinder();
    /**
     * Shared with SdkCore.init and with the monitoring controller; it is the source of the state,
     * strategy and change-time streams and of the warning set.
     */
    private final VibeStateStore workerClient = new VibeStateStore();

    /**
     * This field and the collaborator fields below stay null until setUp fills them from the
     * SdkCore containers on the init thread.
     */
    private WaypointRepository contextRepository;
    /**
     * Built last in setUp and set back to null in onDestroy; callers treat a non-null value as
     * meaning setup has finished.
     */
    private SdkMonitoringController vibeManager;
    private ServiceContainer2 dependencies;

    private StatusProvider locationSource;
    /**
     * Created in onCreate before the init chain starts, so that onBind and the stop hook given to
     * SdkCore.init can use it right away.
     */
    private ServiceController controller;

    private JourneyNotifier monitor;
    private AuthSession sdkState;

    private WorkScheduler commandRouter;

    private ErrorReporter stateRepo;
    private SensingConfig configuration;

    private ConfigStore preferences;
    private LocationStateMonitor dataSource;

    private DataStore strategyRepo;
    private SessionStore vibeRepo;

    private VibeNotificationManager notifier;
    /**
     * Read from a boolean resource in onCreate; when false, publishForegroundState does nothing
     * and the channel-disabled warning is never added.
     */
    private boolean foregroundEnabled;

    /**
     * True between a startForeground call and the matching stopForeground; every read and write
     * holds the service's monitor.
     */
    private boolean foregroundRunning;

    /**
     * Replays the latest DeviceNotification to new subscribers. NotificationForwarder instances
     * feed it from the monitor stream and the locale receiver, and it is consumed by the
     * showNotification subscription and by publishForegroundState through getValue. It is a raw
     * type, so readers cast.
     */
    private final BehaviorSubject eventStream = BehaviorSubject.create();

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The class lock serialises concurrent starts. Nothing starts when SdkCore is already
     * initialised. A visible app gets a plain start with "launch"; otherwise the service is
     * started in the foreground with "launch_background", and onStartCommand must then call
     * startForeground.
     */
    public static void start(Context context) {
        synchronized (VibeService.class) {
            if (SdkCore.isInitialized()) {
                return;
            }
            Intent intent = new Intent(context, VibeService.class);
            int version = Build.VERSION.SDK_INT;
            // Blocks the caller until the tracker emits its first value.
            Boolean isForeground = ActivityVisibilityTracker.isForeground().blockingFirst();
            if (isForeground) {
                intent.setAction("launch");
                context.startService(intent);
            } else if (version < Build.VERSION_CODES.S) {
                intent.setAction("launch_background");
                context.startForegroundService(intent);
            } else {
                try {
                    intent.setAction("launch_background");
                    context.startForegroundService(intent);
                } catch (ForegroundServiceStartNotAllowedException e) {
                    // Starting a foreground service is not allowed at this point, the service is not started
                }
            }
        }
    }

    /**
     * Calls start first so that the service also runs as a started service. The "client" action
     * then makes onBind return clientBinder, and BIND_AUTO_CREATE creates the service if it is
     * missing.
     */
    public static void bindClient(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, VibeService.class);
        start(context);
        intent.setAction("client");
        context.bindService(intent, connection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Creates a fresh connector for every call, because the latch inside a connector opens only
     * once.
     */
    public static Single<VibeWorkerBinding> connectWorker(Context context) {
        return new WorkerConnector().connect(context);
    }

    /**
     * Called from doFinally on the init chain, so it runs whether the chain completes, fails or is
     * disposed.
     */
    private static void releaseWakeLock(PowerManager.WakeLock wakeLock, long start) {
        // A lock whose timeout has lapsed is no longer held, and releasing it again would throw.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        System.nanoTime();
    }

    /**
     * Returns true for every error, so the onErrorComplete in initialize turns any failure during
     * init into a normal completion.
     */
    private static boolean isRecoverable(Throwable error) {
        return true;
    }

    /**
     * Public route to the private release; the same isHeld check applies.
     */
    public static void releaseLock(PowerManager.WakeLock wakeLock, long start) {
        releaseWakeLock(wakeLock, start);
    }

    // Static forwarders: they give the callback classes of this package access to private members.

    public static boolean isRecoverableError(Throwable error) {
        return isRecoverable(error);
    }

    /**
     * The argument order is swapped when forwarding to the instance method.
     */
    public static CompletableSource initializeWithConfigFor(VibeSdkConfigResult config, VibeService service,
                                                            CompletableFuture<ImageLoader> imageLoader) {
        return service.initializeWithConfig(imageLoader, config);
    }

    public static CompletableSource applyConfig(VibeService service, VibeSdkConfigResult config) {
        return service.loadConfig(config);
    }

    /**
     * Forwards to fetchSessionStatus, which is the session clear step at the end of init.
     */
    public static CompletableSource initialize(VibeService service) {
        return service.fetchSessionStatus();
    }

    /**
     * Forwards to the private chain that runs config load, setup and session clear.
     */
    public static CompletableSource configure(VibeService service, ConfigLoader configLoader,
                                              CompletableFuture<ImageLoader> imageLoader) {
        return service.initialize(configLoader, imageLoader);
    }

    /**
     * refreshNotification returns at once until vibeManager exists and its latch is released.
     * After it, the action decides the binder: bindClient sets "client" and WorkerConnector sets
     * "worker". Any other action, including none, throws.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        controller.refreshNotification();
        String action = intent.getAction();
        if ("client".equals(action)) {
            return clientBinder;
        } else if ("worker".equals(action)) {
            return workerBinder;
        } else {
            throw new IllegalArgumentException("Must use one of the start method provided when binding to this service");
        }
    }

    /**
     * onCreate returns before init finishes. The wake lock keeps the CPU awake while the chain
     * runs on Schedulers.single(). The controller and notifier must exist before the chain runs,
     * because setUp hands both to SdkCore.init.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        ActivityVisibilityTracker.init(this);
        long start = System.nanoTime();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VibeService::init");
        // With a 60 000 ms timeout the lock lets go by itself even if init hangs, which is why
        // release first checks isHeld.
        wakeLock.acquire(60_000L);
        controller = new ServiceController();
        NotificationManagerCompat serviceHelper = NotificationManagerCompat.from(this);
        // Left incomplete here; setUp completes it with the session-state source, so the notifier
        // holds the future before that value exists.
        CompletableFuture<ImageLoader> imageLoader = new CompletableFuture<>();
        notifier = new VibeNotificationManager(
            this::getApplicationContext,
            serviceHelper, getResources(), imageLoader);

        foregroundEnabled = getResources().getBoolean(R.bool.cyletec_foreground_service_enabled);

        ConfigLoader configLoader = new ConfigLoader(new AppBroadcastSender(this, getPackageManager()), getResources());
        // defer builds the chain only when it is subscribed, on the single scheduler, so no init
        // work runs on the thread calling onCreate.
        disposables.add(Completable.defer(() -> initialize(configLoader, imageLoader))
            .doFinally(() -> releaseWakeLock(wakeLock, start))
            .subscribeOn(Schedulers.single())
            .subscribe());
        System.nanoTime();
    }

    @Override
    @SuppressFBWarnings(value = "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD",
        justification = "We know there is only one instance of the service")
    public final void onDestroy() {
        try {
            disposables.clear();
            vibeManager = null;
            synchronized (this) {
                if (foregroundRunning) {
                    stopForeground(STOP_FOREGROUND_REMOVE);
                    foregroundRunning = false;
                }
            }
            SdkCore.reset();
        } catch (Exception ignored) {
            // Failures during teardown are ignored
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // Only "launch_background" enters this branch; "launch" and a null intent skip it. For
        // example, a sticky restart delivers a null intent and posts no init notification.
        if (!"launch".equals(action) && "launch_background".equals(action)) {
            String title = getString(R.string.cyletec_notification_init_title);
            String text = getString(R.string.cyletec_notification_init_text);
            int notificationId = R.id.cyletec_foreground_service_id;
            // Removes any earlier notification with the foreground id before the init notification
            // is posted under the same id.
            notifier.cancelNotification(notificationId);
            NotificationContent content = new NotificationContent.Builder(title, text)
                .build();
            DeviceNotification notification = new DeviceNotification.Builder(ServiceType.FOREGROUND_SERVICE, notificationId)
                .setContent(content)
                .setTag("status")
                .setOngoing(true)
                .setSilent()
                .build();
            // Uses the same monitor as showNotification and onDestroy, so the flag and the
            // foreground call change together.
            synchronized (this) {
                startForeground(notificationId, notifier.createNotification(notification, false));
                foregroundRunning = true;
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Returning false means the system will not call onRebind; every later bind goes through
        // onBind again.
        return false;
    }

    /**
     * Runs on the init thread. SdkCore.init receives the base URL, the API key, the shared state
     * store, the notifier and controller::stopAll as its stop hook. The collaborator fields are
     * then read from three containers, and vibeManager is built last from fields assigned just
     * above, so the order of these assignments matters.
     */
    private void setUp(VibeSdkConfigResult config,
                       CompletableFuture<ImageLoader> imageLoader) {
        Thread.currentThread().getName();
        // The base URL is static and set only once per process. Later service instances reuse it.
        // The zalbevik.backend system property, when set, points the SDK at that backend instead
        // (the stand-in server in stubs/backend).
        if (apiBaseUrl == null) {
            String backend = System.getProperty("zalbevik.backend");
            // A property value of "srv" becomes "srv/", and a value that already ends in "/" is
            // kept as it is.
            apiBaseUrl = backend == null ? "https://api.sdk-vendor.example/" : backend.endsWith("/") ? backend : backend + "/";
        }
        SdkCore.init(this::getApplicationContext,
            apiBaseUrl, config.getApiKey(), workerClient, notifier, controller::stopAll);
        ServiceContainer mainService = SdkCore.getInstance().getMainComponents();
        ServiceLocator componentService = SdkCore.getInstance().getComponents();
        ServiceContainer3 featureService = SdkCore.getInstance().getModuleServices();
        // Completes the future the notifier received in onCreate, so its value becomes available
        // from this point on.
        imageLoader.complete(mainService.getDataSources().getSessionState());
        dependencies = mainService.getSensingSources();
        dataSource = dependencies.getDataSource();
        configuration = featureService.getLocationTracker().getSensingConfig();
        sdkState = featureService.getMetricsCollector();
        vibeRepo = mainService.getApiProvider();
        monitor = componentService.getMonitoringService();
        preferences = mainService.getDeviceConfig();
        stateRepo = mainService.getIdGenerator();
        locationSource = featureService.getLocationTracker().getSensingHub();
        strategyRepo = mainService.getNudgeRepository();
        contextRepository = componentService.getRepository();
        commandRouter = featureService.getWorkerRegistry();
        // Assigning this field marks setup as done for the null checks in the binders and the
        // controller.
        vibeManager = new SdkMonitoringController(workerClient,
            preferences,
            sdkState,
            contextRepository,
            locationSource,
            configuration,
            dataSource,
            dependencies.getClock(),
            dependencies.getDeviceStateSource(),
            dependencies.getWakeUpSensor(),
            strategyRepo,
            mainService.getConfig());
    }

    /**
     * Steps run in this order: load the config, then set up and apply it, then clear the session.
     * defer delays reading vibeRepo until setUp has assigned it. Because isRecoverable returns
     * true, any error ends the chain quietly.
     */
    private CompletableSource initialize(ConfigLoader configLoader, CompletableFuture<ImageLoader> imageLoader) {
        Single<VibeSdkConfigResult> config = configLoader.loadConfig(this);
        // Set up the SDK from the loaded config, then fetch the session status
        return config.flatMapCompletable(result -> initializeWithConfig(imageLoader, result))
            .andThen(Completable.defer(() -> fetchSessionStatus()))
            .onErrorComplete(error -> isRecoverable(error));
    }

    /**
     * defer makes loadConfig read vibeManager only after setUp has created it within the same
     * chain.
     */
    private CompletableSource initializeWithConfig(CompletableFuture<ImageLoader> imageLoader,
                                        VibeSdkConfigResult listener) {
        return Completable
            .fromAction(() -> setUp(listener, imageLoader))
            .andThen(Completable.defer(() -> loadConfig(listener)));
    }

    /**
     * Errors from clearing are dropped, so a failed clear never fails init.
     */
    private CompletableSource fetchSessionStatus() {
        return vibeRepo.clearState().onErrorComplete();
    }

    /**
     * controller.startup() is built right away, but its steps are fromAction calls, so they run
     * only after applyConfig completes.
     */
    private CompletableSource loadConfig(VibeSdkConfigResult listener) {
        return vibeManager.applyConfig(listener).andThen(controller.startup());
    }

    /**
     * Called when the strategy stream turns foreground on. The flag is set before showNotification
     * runs so that its check passes; the nested synchronized block in showNotification re-enters
     * the same monitor.
     */
    private void publishForegroundState() {
        synchronized (this) {
            if (!foregroundEnabled) return;
            foregroundRunning = true;
            // Until the monitor has handed over a notification, the eventStream subscription shows
            // the first one as it arrives.
            DeviceNotification status = (DeviceNotification) eventStream.getValue();
            if (status != null) showNotification(status);
        }
    }

    /**
     * Notifications are dropped while foregroundRunning is false. Repeated startForeground calls
     * with the same id replace the notification shown.
     */
    private void showNotification(DeviceNotification status) {
        synchronized (this) {
            if (!foregroundRunning) return;
            startForeground(status.getId(), notifier.createNotification(status, false));
        }
    }

    /**
     * A wake-lock hold for a piece of service work: start acquires the lock for at most a minute,
     * finish and release let it go again.
     */
    public static class Session {

        private final PowerManager.WakeLock wakeLock;

        public Session(PowerManager.WakeLock wakeLock) {
            this.wakeLock = wakeLock;
        }

        /**
         * Lazy: every subscription acquires the lock again, and each acquisition expires by itself
         * after 60 000 ms.
         */
        public final Completable start() {
            return Completable.fromAction(() -> wakeLock.acquire(60_000L));
        }

        /**
         * Behaves the same as release.
         */
        public static void finish(Session session) {
            release(session);
        }

        /**
         * After the timeout the lock is no longer held and releasing it would throw, hence the
         * isHeld check.
         */
        public static void release(Session session) {
            if (session.wakeLock.isHeld()) {
                session.wakeLock.release();
            }
        }
    }

    /**
     * Single-use: bind blocks on a latch of count one until the service connects, disconnects or
     * the Single is disposed, then emits the binding or an error. A second connect on the same
     * instance would not wait for anything.
     */
    public static class WorkerConnector {

        /**
         * The first of onServiceConnected, onServiceDisconnected or unbind to count down wakes
         * bind.
         */
        private final CountDownLatch bindLatch = new CountDownLatch(1);
        private final ServiceConnection connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                int flags = DEFAULT_FLAGS;
                int stubFlags = VibeWorkerBinding.VibeWorkerBindingStub.DEFAULT_FLAGS;
                VibeWorkerBinding binding;
                if (service == null) {
                    binding = null;
                } else {
                    // The local interface is used directly when the binder lives in this process;
                    // otherwise the raw binder is wrapped in a proxy for cross-process calls.
                    IInterface localInterface = service.queryLocalInterface("com.cyletec.service.IVibeWorkerBinding");
                    binding = localInterface instanceof VibeWorkerBinding
                        ? (VibeWorkerBinding) localInterface
                        : new VibeWorkerBinding.VibeWorkerBindingStub.VibeWorkerBindingProxy(service);
                }
                // Written before countDown; countDown happens-before the return from await, so
                // bind sees this value.
                worker = binding;
                bindLatch.countDown();
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                int flags = DEFAULT_FLAGS;
                // Opening the latch on disconnect with worker still null makes bind report a
                // binding failure.
                bindLatch.countDown();
            }
        };

        private VibeWorkerBinding worker;

        /**
         * bind runs on the subscribing thread and blocks it. Android delivers ServiceConnection
         * callbacks on the main thread, so subscribing from the main thread would wait forever.
         */
        public final Single<VibeWorkerBinding> connect(Context context) {
            return Single.create(emitter -> bind(context, emitter));
        }

        private void bind(Context context, SingleEmitter emitter) {
            int flags = DEFAULT_FLAGS;
            Thread.currentThread().getName();
            Context appContext = context.getApplicationContext();
            ServiceConnection listener = connection;
            Intent intent = new Intent(appContext, VibeService.class);
            intent.setAction("worker");
            appContext.bindService(intent, listener, Service.BIND_AUTO_CREATE);
            // Disposing the Single unbinds and also opens the latch, so a blocked bind returns.
            Disposable disposable = Disposable.fromAction(() -> unbind(appContext));
            SingleEmitter sink = emitter;
            sink.setDisposable(disposable);
            try {
                // Waits without a timeout.
                bindLatch.await();
                // worker is null when a null binder arrived or when disconnect or dispose opened
                // the latch first. The error is sent only while the emitter is live, because
                // RxJava routes errors emitted after disposal to its global handler.
                if (worker == null) {
                    if (!sink.isDisposed()) {
                        sink.onError(new IllegalStateException("Failure to bind worker to service"));
                    }
                } else {
                    Thread.currentThread().getName();
                    sink.onSuccess(worker);
                }
            } catch (InterruptedException ignored) {
                // An interrupt after disposal is ignored; otherwise it fails the Single.
                if (sink.isDisposed()) {
                    int errorFlags = DEFAULT_FLAGS;
                } else {
                    sink.onError(new IllegalStateException("Waiting for binding to complete was interrupted"));
                }
            }
        }

        private void unbind(Context context) {
            // Counts down before unbinding so that a waiting bind is released even if
            // unbindService throws.
            bindLatch.countDown();
            context.unbindService(connection);
        }

        public static void bindFor(WorkerConnector connector, Context context, SingleEmitter emitter) {
            connector.bind(context, emitter);
        }

        public static void unbindFor(WorkerConnector connector, Context context) {
            connector.unbind(context);
        }
    }

    /**
     * An inner class, so it reaches the service's fields directly; most of its calls block the
     * binder thread on Rx results.
     */
    public class ClientBinder extends VibeServiceBinding.VibeServiceBindingStub {

        /**
         * Holds the single registered client callback; a new registration replaces it and null
         * clears it. reloadState and deliverState read it.
         */
        private VibeServiceCallback service;

        private ClientBinder() {
        }

        /**
         * reportStartState runs first so that the store is up to date, then blockingFirst returns
         * the state currently held in the store.
         */
        @Override
        public final VibeState getState() {
            int flags = DEFAULT_FLAGS;
            Thread.currentThread().getName();
            // Until setUp has created the manager, the state stays INITIALIZING.
            if (vibeManager != null) vibeManager.reportStartState(VibeService.this);
            return workerClient.observeState()
                .blockingFirst();
        }

        /**
         * The callback is stored even when null. It gets state immediately only once the manager's
         * latch is released; otherwise it receives state later through deliverState. A
         * RemoteException, such as one raised when the client process has died, is dropped.
         */
        @Override
        public final void registerCallback(VibeServiceCallback client) {
            this.service = client;
            int flags = DEFAULT_FLAGS;
            if (client != null && vibeManager != null && vibeManager.isLatchReleased()) {
                try {
                    client.onStateUpdated(getState());
                } catch (RemoteException ignored) {
                    int errorFlags = DEFAULT_FLAGS;
                }
            }
        }

        /**
         * Checks run in order: registration, then strategy, then check-in. For example, with
         * strategy CHECK_IN the call throws even when registered, and an active state with
         * tracking on throws even when enabling. Otherwise the call blocks until monitorNow
         * completes.
         */
        @Override
        public final void setVibeEnabled(boolean enabled) {
            VibeState state = getState();
            if (!state.isRegistered()) {
                throw new IllegalStateException("Not registered");
            }
            int flags = DEFAULT_FLAGS;
            MonitoringStrategy strategy = workerClient.getMonitoringStrategy()
                .blockingGet();
            if (MonitoringStrategy.NO_MONITORING == strategy || MonitoringStrategy.CHECK_IN == strategy) {
                throw new IllegalStateException("Current monitoring strategy prevents update of the active state directly");
            } else if (state.isActive() && contextRepository.isTracking()) {
                throw new IllegalStateException("Unable to pause SDK while checked-in");
            }
            vibeManager.monitorNow(enabled)
                .blockingAwait();
        }

        /**
         * Only reports the start state once the manager exists; nothing is stopped here.
         */
        @Override
        public final void stop() {
            int flags = DEFAULT_FLAGS;
            if (vibeManager != null) vibeManager.reportStartState(VibeService.this);
        }

        /**
         * Blocks until sdkState yields the value.
         */
        @Deprecated
        @Override
        public final String getVid() {
            return sdkState.getVid().blockingGet();
        }

        @Deprecated
        @Override
        public final boolean isContextProcessingEnabled() {
            // Blocks on the user settings and maps them to the one flag.
            Single config = preferences.observeUser();
            return (Boolean) config.map(settings -> ((SdkSettings) settings).isContextProcessingEnabled())
                .blockingGet();
        }

        @Deprecated
        @Override
        public final void setContextProcessingEnabled(boolean enabled) {
            // Returns before the commit runs on the io scheduler; the subscription is kept in
            // disposables, so onDestroy cancels a commit that is still pending.
            disposables.add(preferences.edit()
                .withEnabled(enabled)
                .commit()
                .subscribeOn(Schedulers.io())
                .subscribe());
        }
    }

    /**
     * Keys both maps by workId. pendingSubscriptions holds the running chain, and callbacks holds
     * the callback once dispatch starts; doFinally removes both. A duplicate workId overwrites the
     * earlier entries.
     */
    public class WorkerBinder extends VibeWorkerBinding.VibeWorkerBindingStub {

        private final ConcurrentHashMap<String, Disposable>
            pendingSubscriptions = new ConcurrentHashMap<>();

        private final ConcurrentHashMap<String, VibeWorkerCallback>
            callbacks = new ConcurrentHashMap<>();

        private WorkerBinder() {
        }

        /**
         * Returns at once and the work runs on the io scheduler. The chain waits for monitoring to
         * be ready, dispatches, then maps the Boolean to a result. For example, with vibeManager
         * null the InterruptedException becomes false, so the callback gets FAILURE; any other
         * error goes through WorkResult.fromError.
         */
        @Override
        public final void enqueueWork(String workId, VibeWorkerCallback callback, Bundle parameters) {
            int flags = DEFAULT_FLAGS;
            // Before setUp has created the manager, the work ends as when the wait for setup
            // times out.
            Completable ready = vibeManager == null ? Completable.error(new InterruptedException())
                : vibeManager.timeoutMonitoring(TimeUnit.SECONDS);
            Single command = ready
                .andThen(Single.defer(() -> dispatchCommand(workId, callback, parameters)));
            Single result = command.onErrorResumeNext(error -> toErrorResult((Throwable) error))
                .subscribeOn(Schedulers.io());
            pendingSubscriptions.put(workId, result.doFinally(() -> removeCallback(workId))
                .subscribe(value -> notifyResult(callback, (Boolean) value),
                    error -> notifyError(callback, (Throwable) error)));
        }

        /**
         * A callback exists only once dispatch has begun, so work still waiting for readiness gets
         * no result here. FAILURE is sent before disposal, and disposal triggers doFinally, which
         * clears both maps. Exceptions from the callback are dropped.
         */
        @Override
        public final void cancelWork(String workId) {
            int flags = DEFAULT_FLAGS;
            VibeWorkerCallback callback = callbacks.get(workId);
            if (callback != null) {
                try {
                    callback.onResult(WorkResult.FAILURE);
                } catch (Exception e) {
                    int errorFlags = DEFAULT_FLAGS;
                }
            }
            Disposable disposable = pendingSubscriptions.remove(workId);
            if (disposable != null) {
                disposable.dispose();
            }
        }

        /**
         * Runs only after readiness. It registers the callback so cancelWork can reach it, then
         * hands the work to WorkScheduler with this service as context.
         */
        private SingleSource dispatchCommand(String workId, VibeWorkerCallback callback, Bundle parameters) {
            int flags = DEFAULT_FLAGS;
            Thread.currentThread().getName();
            vibeManager.reportStartState(VibeService.this);
            callbacks.put(workId, callback);
            return commandRouter.runForService(VibeService.this, workId, parameters);
        }

        /**
         * An interruption, including the one used when the manager is missing, ends the work as a
         * plain false instead of an error.
         */
        private static SingleSource toErrorResult(Throwable t) {
            if (t instanceof InterruptedException) {
                // This was the result of an interruption
                return Single.just(Boolean.FALSE);
            } else {
                return Single.error(t);
            }
        }

        /**
         * true becomes SUCCESS and false becomes FAILURE.
         */
        private static void notifyResult(VibeWorkerCallback callback, Boolean result) throws RemoteException {
            callback.onResult(result ? WorkResult.SUCCESS : WorkResult.FAILURE);
        }

        private static void notifyError(VibeWorkerCallback callback, Throwable error) throws RemoteException {
            int flags = DEFAULT_FLAGS;
            callback.onResult(WorkResult.fromError(error));
        }

        /**
         * Runs from doFinally, so after success, error or disposal.
         */
        private void removeCallback(String workId) {
            callbacks.remove(workId);
            pendingSubscriptions.remove(workId);
        }

        public static SingleSource invokeToErrorResult(Throwable t) {
            return toErrorResult(t);
        }

        /**
         * Lombok's SneakyThrows rethrows the checked RemoteException without declaring it.
         */
        @SneakyThrows
        public static void invokeNotifyResult(VibeWorkerCallback callback, Boolean result) {
            notifyResult(callback, result);
        }

        @SneakyThrows
        public static void invokeNotifyError(VibeWorkerCallback callback, Throwable error) {
            notifyError(callback, error);
        }

        public static void invokeRemoveCallback(WorkerBinder binder, String workId) {
            binder.removeCallback(workId);
        }
    }

    /**
     * An inner helper that reacts to the SDK streams; startup is its entry point from the init
     * chain.
     */
    public class ServiceController {

        private ServiceController() {
        }

        /**
         * Does nothing until setup has finished and the latch is released. The location flag
         * follows monitoringEnabledFlow, and errors are dropped because isRetryableError returns
         * true. The channel warning is added only when foreground is enabled and the channel is
         * disabled; for example, with foregroundEnabled false the warning is always removed.
         */
        public final void refreshNotification() {
            if (vibeManager == null || !vibeManager.isLatchReleased()) return;
            vibeManager.reportStartState(VibeService.this);
            Single<Boolean> monitoringEnabled = vibeManager.monitoringEnabledFlow();
            disposables.add(monitoringEnabled.flatMapCompletable(enabled -> setActive(enabled))
                .onErrorComplete(error -> isRetryableError(error))
                .subscribeOn(Schedulers.io())
                .subscribe());
            if (foregroundEnabled) {
                if (!notifier.isChannelEnabled(ServiceType.FOREGROUND_SERVICE)) {
                    workerClient.addWarning(VibeStateWarning.NOTIFICATION_CHANNEL_DISABLED);
                    return;
                }
            }
            workerClient.removeWarning(VibeStateWarning.NOTIFICATION_CHANNEL_DISABLED);
        }

        /**
         * Passed to SdkCore.init as its stop hook. Both stops run at the same time and it
         * completes when both have completed; vibeManager is read when the method is called.
         */
        public final Completable stopAll() {
            return Completable.mergeArray(locationSource.observeByFlag(false), vibeManager.monitorNow(false));
        }

        /**
         * Always refreshes; when a client is registered it also pushes the current state, dropping
         * a RemoteException.
         */
        private void reloadState() {
            int flags = DEFAULT_FLAGS;
            if (clientBinder.service == null) {
                refreshNotification();
                return;
            }
            try {
                refreshNotification();
                VibeState state = workerClient.observeState()
                    .blockingFirst();
                clientBinder.service
                    .onStateUpdated(state);
            } catch (RemoteException ignored) {
                // Unable to inform client on update
                int errorFlags = DEFAULT_FLAGS;
            }
        }

        /**
         * Makes seven subscriptions and registers one receiver. State goes to the client. Strategy
         * toggles the foreground and separately updates the boot receiver and the state event. The
         * enabled config resumes sensing. Monitor notifications and change ticks each feed their
         * own path, and eventStream drives showNotification.
         */
        private void registerCallbacks() {
            disposables.add(workerClient.observeState()
                .flatMapCompletable(state -> publishState(state))
                .subscribe(() -> logStart(), error -> logWarning(error)));
            disposables.add(workerClient.observeStrategy()
                .flatMapCompletable(active -> scheduleActive(active))
                .subscribe());
            Scheduler scheduler = Schedulers.io();
            disposables.add(configuration.observeEnabled()
                .flatMapCompletable(active -> subscribeActive(active))
                .subscribeOn(scheduler)
                .subscribe(() -> logRunning(), error -> logIgnored(error)));
            // Each content item becomes a non-ongoing foreground notification and is fed into
            // eventStream through a NotificationForwarder.
            Observable<NotificationContent> notifications = monitor.notificationStream();
            Observable foregroundNotifications = notifications.map(
                content -> buildForegroundNotification(VibeService.this, content))
                .observeOn(scheduler)
                .subscribeOn(scheduler);
            disposables.add(foregroundNotifications
                .subscribe(new NotificationForwarder(eventStream, 0), error -> logStartError((Throwable) error)));
            disposables.add(workerClient.observeStrategy()
                .observeOn(scheduler)
                .flatMapCompletable(active -> combineActive(active))
                .subscribe(() -> logStop(), error -> logRecordError(error)));
            // Every change-time emission polls monitoringEnabledFlow on the computation scheduler.
            disposables.add(workerClient.observeChangeTime()
                .observeOn(Schedulers.computation())
                .flatMapCompletable(time -> pollInterval(time))
                .subscribe(() -> logStartStatic()));
            // Because eventStream replays its latest value, a notification emitted before this
            // subscription is still shown.
            disposables.add(eventStream.observeOn(scheduler)
                .subscribe(notification -> showNotification((DeviceNotification) notification),
                    error -> logFailure((Throwable) error)));

            LocaleChangeReceiver languageChangeReceiver = new LocaleChangeReceiver();
            IntentFilter languageIntentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(languageChangeReceiver, languageIntentFilter);
        }

        /**
         * Records ACTIVE or INACTIVE through stateRepo.
         */
        private void recordActive(Boolean active) {
            StateSensingEvent sensingEvent = new StateSensingEvent.Builder(
                active ? StateSensingEvent.StateType.ACTIVE : StateSensingEvent.StateType.INACTIVE).build();
            stateRepo.record(sensingEvent);
        }

        /**
         * isRetryable returns true, so a failed toggle never ends the strategy subscription.
         */
        private CompletableSource scheduleActive(Boolean active) {
            return Completable.fromAction(() -> toggleForeground(active))
                .onErrorComplete(error -> isRetryable(error));
        }

        private CompletableSource setActive(Boolean inTr) {
            return locationSource.observeByFlag(inTr.booleanValue());
        }

        private CompletableSource subscribeActive(Boolean state) {
            return Completable.defer(() -> resumeIfActive(state));
        }

        /**
         * Both actions run on subscription and are merged; errors are dropped so that the strategy
         * subscription keeps running.
         */
        private CompletableSource combineActive(Boolean active) {
            CompletableSource[] actions = {
                Completable.fromAction(() -> setComponentEnabled(active)),
                Completable.fromAction(() -> recordActive(active))
            };
            return Completable.mergeArray(actions).onErrorComplete();
        }

        private CompletableSource applyActiveState(Boolean referenceId) {
            return Completable.defer(() -> startWhenActive(referenceId));
        }

        /**
         * The time value is ignored. The location flag is set from monitoringEnabledFlow and then,
         * when enabled, sensing resumes by context.
         */
        private CompletableSource pollInterval(Long ignored) {
            return vibeManager.monitoringEnabledFlow()
                .flatMapCompletable(enabled -> Completable.wrap(setActive(enabled)).andThen(applyActiveState(enabled)));
        }

        /**
         * Deferred through subscribeActive, so observeByContext is called only on subscription and
         * only when the value is true.
         */
        private CompletableSource resumeIfActive(Boolean isActive) {
            if (isActive) {
                int flags = DEFAULT_FLAGS;
                return locationSource.observeByContext(VibeService.this);
            }
            int flags = DEFAULT_FLAGS;
            return Completable.complete();
        }

        /**
         * Same rule as resumeIfActive; it is reached through applyActiveState inside pollInterval.
         */
        private CompletableSource startWhenActive(Boolean shouldResume) {
            if (shouldResume) {
                int flags = DEFAULT_FLAGS;
                return locationSource.observeByContext(VibeService.this);
            }
            int flags = DEFAULT_FLAGS;
            return Completable.complete();
        }

        private CompletableSource publishState(VibeState state) {
            return Completable.fromAction(() -> deliverState(state));
        }

        /**
         * Does nothing when no client is registered; a RemoteException from a dead client is
         * dropped.
         */
        private void deliverState(VibeState state) {
            int flags = DEFAULT_FLAGS;
            VibeServiceCallback callback = clientBinder.service;
            if (callback != null) {
                try {
                    callback.onStateChanged(state);
                } catch (RemoteException ignored) {
                    int errorFlags = DEFAULT_FLAGS;
                }
            }
        }

        /**
         * true hands over to publishForegroundState; false stops the foreground under the same
         * monitor as the other foreground changes.
         */
        private void toggleForeground(Boolean visible) {
            int flags = DEFAULT_FLAGS;
            if (visible) {
                publishForegroundState();
            } else {
                synchronized (VibeService.this) {
                    if (foregroundRunning) {
                        stopForeground(STOP_FOREGROUND_REMOVE);
                        foregroundRunning = false;
                    }
                }
            }
        }

        /**
         * reloadState runs before registerCallbacks, so the client gets current state before the
         * stream subscriptions start; both run on the init thread after applyConfig.
         */
        public final Completable startup() {
            return Completable
                .fromAction(() -> reloadState())
                .andThen(Completable.fromAction(() -> registerCallbacks()));
        }

        /**
         * Enables or disables the boot receiver component; DONT_KILL_APP stops the change from
         * killing the app's process.
         */
        private void setComponentEnabled(Boolean value) {
            Context context = VibeService.this;
            boolean bootReceiverEnabled = value;
            int receiverFlags = BootBroadcastReceiver.DEFAULT_FLAGS;
            ComponentName receiver = new ComponentName(context, BootBroadcastReceiver.class);
            PackageManager pm = context.getPackageManager();
            int enabledFlag = bootReceiverEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            pm.setComponentEnabledSetting(receiver, enabledFlag, PackageManager.DONT_KILL_APP);
        }

        private static void logRecordError(Throwable error) {
            int flags = DEFAULT_FLAGS;
        }

        private static void logFailure(Throwable error) {
            int flags = DEFAULT_FLAGS;
        }

        /**
         * Returns true for every error, so scheduleActive swallows all failures.
         */
        private static boolean isRetryable(Throwable error) {
            int flags = DEFAULT_FLAGS;
            return true;
        }

        private static void logWarning(Throwable error) {
            int flags = DEFAULT_FLAGS;
        }

        private static void logIgnored(Throwable error) {
            int flags = DEFAULT_FLAGS;
        }

        private static void logStop() {
            int flags = DEFAULT_FLAGS;
        }

        private static void logStartStatic() {
            int flags = DEFAULT_FLAGS;
        }

        private static void logStartError(Throwable error) {
            int flags = DEFAULT_FLAGS;
        }

        private static void logStart() {
            int flags = DEFAULT_FLAGS;
        }

        private static void logRunning() {
            int flags = DEFAULT_FLAGS;
        }

        /**
         * Returns true for every error, so the subscription in refreshNotification completes on
         * any failure.
         */
        private static boolean isRetryableError(Throwable t) {
            int flags = DEFAULT_FLAGS;
            return true;
        }

        /**
         * Uses the same id as the init notification, so startForeground replaces it; unlike the
         * init notification, it is not marked ongoing.
         */
        private static DeviceNotification buildForegroundNotification(VibeService service, NotificationContent content) {
            return new DeviceNotification.Builder(ServiceType.FOREGROUND_SERVICE, R.id.cyletec_foreground_service_id)
                .setContent(content)
                .setTag("status")
                .setOngoing(false)
                .setSilent()
                .build();
        }

        /**
         * Each forwarder below takes its controller or service explicitly and only calls the
         * matching private member; invokeBuildStatusNotification reaches the locale receiver's
         * builder.
         */
        public static void invokeSetComponentEnabled(ServiceController controller, Boolean value) {
            controller.setComponentEnabled(value);
        }

        public static void invokeRecordActive(ServiceController controller, Boolean active) {
            controller.recordActive(active);
        }

        public static void invokeToggleForeground(ServiceController controller, Boolean visible) {
            controller.toggleForeground(visible);
        }

        public static CompletableSource invokeResumeIfActive(ServiceController controller, Boolean active) {
            return controller.resumeIfActive(active);
        }

        public static CompletableSource invokeStartWhenActive(ServiceController controller, Boolean active) {
            return controller.startWhenActive(active);
        }

        public static CompletableSource invokePublishState(ServiceController controller, VibeState state) {
            return controller.publishState(state);
        }

        public static CompletableSource invokeSetActive(ServiceController controller, Boolean active) {
            return controller.setActive(active);
        }

        public static CompletableSource invokeApplyActiveState(ServiceController controller, Boolean active) {
            return controller.applyActiveState(active);
        }

        public static CompletableSource invokeCombineActive(ServiceController controller, Boolean active) {
            return controller.combineActive(active);
        }

        public static CompletableSource invokePollInterval(ServiceController controller, Long time) {
            return controller.pollInterval(time);
        }

        public static CompletableSource invokeSubscribeActive(ServiceController controller, Boolean active) {
            return controller.subscribeActive(active);
        }

        public static CompletableSource invokeScheduleActive(ServiceController controller, Boolean active) {
            return controller.scheduleActive(active);
        }

        public static void invokeDeliverState(ServiceController controller, VibeState state) {
            controller.deliverState(state);
        }

        public static void invokePushNotification(VibeService service, DeviceNotification notification) {
            service.showNotification(notification);
        }

        public static DeviceNotification invokeBuildForegroundNotification(VibeService service, NotificationContent content) {
            return buildForegroundNotification(service, content);
        }

        public static DeviceNotification invokeBuildStatusNotification(VibeService service, NotificationContent content) {
            return LocaleChangeReceiver.buildStatusNotification(service, content);
        }

        public static void invokePlaceholder() {
            logStartStatic();
        }

        public static void invokeLogRunning() {
            logRunning();
        }

        public static void invokeLogStop() {
            logStop();
        }

        public static void invokeLogStart() {
            logStart();
        }

        public static void invokeLogError(Throwable error) {
            logStartError(error);
        }

        public static void invokeLogWarning(Throwable error) {
            logWarning(error);
        }

        public static void invokeLogFailure(Throwable error) {
            logFailure(error);
        }

        public static void invokeLogIgnored(Throwable error) {
            logIgnored(error);
        }

        public static void invokeReportError(Throwable error) {
            logRecordError(error);
        }

        public static void invokeLocaleLogError(Throwable error) {
            LocaleChangeReceiver.logError(error);
        }

        public static boolean invokeIsListenerException(Throwable error) {
            return isRetryableError(error);
        }

        public static boolean invokeIsRetryable(Throwable error) {
            return isRetryable(error);
        }
    }

    /**
     * An inner receiver: on a locale change it fetches the monitor's current content, rebuilds the
     * status notification and feeds it into eventStream, which then reposts it through
     * showNotification.
     */
    private class LocaleChangeReceiver extends BroadcastReceiver {

        private LocaleChangeReceiver() {
        }

        /**
         * Builds the same notification as buildForegroundNotification: the same id and tag, not
         * ongoing, and silent.
         */
        private static DeviceNotification buildStatusNotification(VibeService service, NotificationContent content) {
            return new DeviceNotification.Builder(ServiceType.FOREGROUND_SERVICE, R.id.cyletec_foreground_service_id)
                .setContent(content)
                .setTag("status")
                .setOngoing(false)
                .setSilent()
                .build();
        }

        private static void logError(Throwable error) {
            int flags = DEFAULT_FLAGS;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null intent or any other action is ignored.
            String action = intent == null ? null : intent.getAction();
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                Single<NotificationContent> content = monitor.getCurrentNotification();
                Single notification = content.map(
                    item -> buildStatusNotification(VibeService.this, item));
                Scheduler scheduler = Schedulers.io();
                Single scheduled = notification.subscribeOn(scheduler).observeOn(scheduler);
                // Kept in disposables so that onDestroy cancels a rebuild still in flight; errors
                // go to logError.
                disposables.add(scheduled.subscribe(new NotificationForwarder(eventStream, 1),
                    error -> logError((Throwable) error)));
            }
        }
    }
}
