/*
 * Coordinates a fixed list of SyncJob modules. removeKeys starts the modules whose names are in
 * the set, stops the rest and records the started ones in activeModules. initialize observes each
 * active module's feed: on an ERROR state it refreshes the LocationStateMonitor and restarts the
 * module if enabled, then cancels the module. clearAll flushes the active modules, and
 * getLastUpdate merges every module's duration stream. The Completable operations are deferred, so
 * nothing runs until subscription. activeModules is guarded by its own monitor and copied before
 * it is iterated.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import android.content.Context;

import com.cyletec.data.source.LocationStateMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ModuleManager implements LocalDataRepository {

    /**
     * Holds every module from the constructor; a null list leaves it empty.
     */
    private final ArrayList<SyncJob> modules = new ArrayList<>();
    /**
     * Holds the modules started by the last restartModules call. It is read and written only
     * inside synchronized (activeModules).
     */
    private final ArrayList<SyncJob> activeModules = new ArrayList<>();
    private final LocationStateMonitor dataSource;

    public ModuleManager(LocationStateMonitor dataSource, List<SyncJob> modules) {
        this.dataSource = dataSource;
        if (modules != null) this.modules.addAll(modules);
    }

    @Override
    public final Completable initialize(Context context) {
        // The defer means the active set is read at subscription, not when initialize is called.
        return Completable.defer(() -> stopActiveModules(context));
    }

    @Override
    public final Completable clearAll() {
        return Completable.defer(() -> shutdownModules());
    }

    @Override
    public final Completable removeKeys(Set<String> keys) {
        return Completable.defer(() -> restartModules(keys));
    }

    /**
     * Merges the last-update streams of all modules.
     */
    @Override
    public final Flowable<Long> getLastUpdate() {
        // The flatMap's maxConcurrency is Integer.MAX_VALUE, so it subscribes to every module's
        // stream at once. distinctUntilChanged then drops consecutive equal values even when they
        // come from different modules, and LATEST keeps only the newest value under backpressure.
        return Observable.fromIterable((Iterable) modules.stream()
                .map(SyncJob::observeDuration)
                .collect(Collectors.toList())
        ).flatMap(Functions.identity(), Integer.MAX_VALUE).distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Observes the state of a module and handles every change of it.
     *
     * @param context passed on to the state handling.
     * @param module  to observe.
     * @return the source completing when the state handling is done.
     */
    private CompletableSource startModule(Context context, SyncJob module) {
        return module.observeFeed()
                .flatMapCompletable(state -> handleModuleState(context, module, state));
    }

    private CompletableSource handleModuleState(Context context, SyncJob module, ServiceState state) {
        // Error handling runs before cancel, and cancel follows for every state, not only ERROR.
        // onErrorComplete with ignoreStopError turns a failed cancel into completion.
        return Completable.defer(() -> handleErrorState(state, context, module))
                .andThen(module.cancel().onErrorComplete(t -> ignoreStopError(module, t)));
    }

    /**
     * If the state is {@link ServiceState#ERROR}, the {@link LocationStateMonitor} is refreshed and an enabled module is restarted.
     *
     * @param state   of the services of the module.
     * @param context of the module.
     * @param module  about which the callback refers.
     * @return the restart of the module or an empty source.
     */
    private CompletableSource handleErrorState(ServiceState state, Context context, SyncJob module) {
        if (ServiceState.ERROR == state) {
            // refresh the monitor's properties
            dataSource.refreshStates(context);
            // Only an enabled module is restarted, with stop completing before start. A disabled
            // one gets only the monitor refresh.
            if (module.isEnabled()) return module.stop().andThen(module.start());
        }
        return Completable.complete();
    }

    private static boolean isModuleEnabled(SyncJob module) {
        // blockingGet waits on the calling thread for the feed's value. Any state other than
        // DISABLED counts as enabled.
        return ServiceState.DISABLED != module.observeFeed().blockingGet();
    }

    private static CompletableSource flushModule(SyncJob module) {
        // Swallowing flush errors keeps one failing module from failing the merged clearAll.
        return module.flush().onErrorComplete(t -> ignoreStartError(module, t));
    }

    /**
     * Both predicates return true for every throwable, so onErrorComplete completes on any error.
     */
    static boolean ignoreStartError(SyncJob module, Throwable t) {
        module.getName();
        return true;
    }

    static boolean ignoreStopError(SyncJob module, Throwable t) {
        module.getName();
        return true;
    }

    /**
     * Builds the sorted names of the enabled modules.
     */
    private void logModuleNames() {
        // Each filter step performs a blocking read of that module's feed through isModuleEnabled.
        Arrays.toString(modules.stream()
                .filter(ModuleManager::isModuleEnabled)
                .map(SyncJob::getName)
                .distinct()
                .sorted()
                .toArray(ModuleManager::createStringArray));
    }

    private static String[] createStringArray(int size) {
        return new String[size];
    }

    private static Completable[] createStateArray(int size) {
        return new Completable[size];
    }

    /**
     * Subscribes every active module to its state changes.
     */
    private CompletableSource stopActiveModules(Context context) {
        synchronized (activeModules) {
            activeModules.size();
            // The copy is taken under the lock, so a concurrent restartModules that clears and
            // refills the list cannot disturb this iteration.
            var source = Observable.fromIterable(new ArrayList<>(activeModules));
            return source.flatMapCompletable(module -> startModule(context, module));
        }
    }

    private CompletableSource shutdownModules() {
        synchronized (activeModules) {
            activeModules.size();
            var source = Observable.fromIterable(new ArrayList<>(activeModules));
            return source.flatMapCompletable(module -> flushModule(module));
        }
    }

    /**
     * Starts the modules named in the set and stops all others.
     */
    private CompletableSource restartModules(Set<String> moduleNames) {
        Arrays.toString(moduleNames.stream().sorted().toArray());
        Completable[] jobs;
        synchronized (activeModules) {
            // Clearing and refilling happen in one locked block, so readers see either the old
            // active set or the complete new one. For modules A, B and C with names {A, C}, A and
            // C become active and are started, and B is stopped. Modules join the set before their
            // start completes.
            activeModules.clear();
            jobs = modules.stream()
                    .map(module -> startModuleIfSelected(moduleNames, module))
                    .toArray(ModuleManager::createStateArray);
        }
        // All start and stop jobs run concurrently. The module names are built only after every
        // one of them completes.
        return Completable.mergeArray(jobs).doOnComplete(this::logModuleNames);
    }

    private Completable startModuleIfSelected(Set<String> moduleNames, SyncJob m) {
        // Names match exactly through Set.contains. This method adds to activeModules, so it must
        // be called while holding that lock, as restartModules does.
        if (moduleNames.contains(m.getName())) {
            activeModules.add(m);
            return m.start();
        } else {
            return m.stop();
        }
    }

    /**
     * These static methods forward unchanged to the private members they call. startModules
     * forwards to handleErrorState.
     */
    public static void invokeLogModuleNames(final ModuleManager manager) {
        manager.logModuleNames();
    }

    public static CompletableSource invokeShutdownModules(final ModuleManager manager) {
        return manager.shutdownModules();
    }

    public static String[] invokeCreateStringArray(final int size) {
        return createStringArray(size);
    }

    public static Completable[] newStateArray(final int size) {
        return createStateArray(size);
    }

    public static boolean invokeIsModuleEnabled(final SyncJob module) {
        return isModuleEnabled(module);
    }

    public static CompletableSource handleSet(final ModuleManager manager, final Set<String> moduleNames) {
        return manager.restartModules(moduleNames);
    }

    public static CompletableSource initWithContext(final ModuleManager manager, final Context context) {
        return manager.stopActiveModules(context);
    }

    public static CompletableSource startModules(final Context context, final ModuleManager manager,
                                                 final ServiceState state, final SyncJob module) {
        return manager.handleErrorState(state, context, module);
    }
}
