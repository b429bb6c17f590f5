/*
 * Packs a single-target call into one RxJava Supplier object, so the work runs only when get() is
 * invoked. The constructor stores one untyped target and a case number. get() casts the target to
 * the type its case needs and either calls a method on it or returns it as a reactive source. Both
 * fields are final, so every get() on one instance repeats the same call.
 */
package com.cyletec.context.repo.impl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Supplier;

import android.app.Activity;

import com.cyletec.data.source.location.gms.FusedLocationSource;
import com.cyletec.internal.AccountRepository;
import com.cyletec.internal.AuthManager;
import com.cyletec.internal.CompletableSupplier;
import com.cyletec.internal.ConfigRepository;
import com.cyletec.internal.ConfigStore;
import com.cyletec.internal.FactLabelUpdater;
import com.cyletec.internal.FileCache;
import com.cyletec.internal.IssueReport;
import com.cyletec.internal.JourneyBookmarkManager;
import com.cyletec.internal.JourneyNotifier;
import com.cyletec.internal.LocalDataRepository;
import com.cyletec.internal.MetricsJobManager;
import com.cyletec.internal.ModuleManager;
import com.cyletec.internal.NudgeManager;
import com.cyletec.internal.SampleSyncService;
import com.cyletec.internal.SensingSessionRepo;
import com.cyletec.internal.SessionStateRepository;
import com.cyletec.internal.TableKind;
import com.cyletec.internal.WaypointStore;
import com.cyletec.internal.WorkScheduler;
import com.cyletec.internal.sensing.monitoring.impl.motion.ActivityMonitor;
import com.cyletec.internal.sensing.monitoring.impl.motion.MotionMonitor;
import com.cyletec.internal.sensing.monitoring.impl.motion.StepsMonitor;



public final class UnaryCallSupplier implements Supplier {
    public final int caseId;
    /**
     * Its runtime type must match the cast in the chosen case. Depending on the case it is a
     * repository, a manager, a Boolean, a Throwable, an Activity or a ready-made reactive source.
     */
    public final Object target;

    public UnaryCallSupplier(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    // Dispatches to the call selected by caseId.
    @Override
    public final Object get() {
        // Ids with no case of their own, such as 6 and 14, fall through to the default branch and
        // cast target to Activity.
        int id = this.caseId;
        Object target = this.target;
        switch (id) {
            case 0:
                // Cases 0 to 3 and 11 call an instance method on target. Most others pass target
                // to a static helper of its class.
                return ((WorkScheduler) target).enqueueCheckInStateSync();
            case 1:
                return ((FusedLocationSource) target).requestCurrentLocation();
            case 2:
                return ((LocalDataRepository) target).clearAll();
            case 3:
                return ((FileCache) target).prepare();
            case 4:
                return ModuleManager.invokeShutdownModules((ModuleManager) target);
            case 5:
                return SensingSessionRepo.callClearAll((SensingSessionRepo) target);
            /* kind 6: ConfigStore has no fetchAndStore; no caller selects it
            case 6:
                return ((ConfigStore) target).fetchAndStore();
            */
            case 7:
                return AccountRepository.callResetRegistry((CompletableSupplier) target);
            case 8:
                // Here the target is a Boolean flag, not a repository, so the constructor gets the
                // value itself.
                return AccountRepository.callFailIfRegistered((Boolean) target);
            case 9:
                return FactLabelUpdater.callFactPayloadStatic((TableKind) target);
            case 10:
                return SampleSyncService.loadSamplesOf((SampleSyncService) target);
            case 11:
                return ((ConfigRepository) target).flush();
            case 12:
                return JourneyBookmarkManager.allBookmarksOf((JourneyBookmarkManager) target);
            case 13:
                return JourneyNotifier.notifyAfterJourneysOf((JourneyNotifier) target);
            /* kind 14: WaypointStore has no observe; no caller selects it
            case 14:
                return ((WaypointStore) target).observe();
            */
            case 15:
                // Wraps a report that already exists when the supplier is built. Each get() gives
                // a new Single that emits that same object.
                return Single.just((IssueReport) target);
            case 16:
                // AsyncProxyFuture defers the source itself (unwrapBuffered).
                return (Flowable) target;
            // Cases 16 to 19 return the stored source unchanged after the cast. Every get()
            // therefore hands back the same instance, and each subscriber subscribes to that one
            // source.
            case 17:
                return (Observable) target;
            case 18:
                return (Maybe) target;
            case 19:
                return (Single) target;
            case 20:
                // Cases 20 to 25 and 27 pass the target to a static helper on its own class.
                return MetricsJobManager.gpsAccuracyFromUri((MetricsJobManager) target);
            case 21:
                return MotionMonitor.fallbackStateOf((MotionMonitor) target);
            case 22:
                return StepsMonitor.fallbackStateOf((StepsMonitor) target);
            case 23:
                return ActivityMonitor.fallbackStateOf((ActivityMonitor) target);
            case 24:
                return SessionStateRepository.getDefaultState((SessionStateRepository) target);
            case 25:
                return AuthManager.notifyOnSubscribeOf((AuthManager) target);
            case 26:
                // Here the target is the error itself, which the helper turns into its result.
                return NudgeManager.toErrorEventOf((Throwable) target);
            case 27:
                return NudgeManager.awaitLocationOf((NudgeManager) target);
            default:
                // Reached by id 28 and by every id without a case, with target cast to Activity.
                return NudgeManager.asFragmentActivityOf((Activity) target);
        }
    }
}
