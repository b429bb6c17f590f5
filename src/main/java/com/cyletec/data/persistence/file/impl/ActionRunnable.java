/*
 * Runs one deferred operation, chosen by an int kind, on a single target object, so that callers
 * can pass it as an RxJava Action such as Completable.fromAction. Both fields are fixed at
 * construction, and run() switches on kind, casts the target to the type that branch expects and
 * makes exactly one call. Nothing checks that the target matches the kind, so a mismatch shows up
 * only when run() executes, as a ClassCastException. Inside fromAction that exception reaches the
 * subscriber as onError.
 */
package com.cyletec.data.persistence.file.impl;

import io.reactivex.rxjava3.core.MaybeEmitter;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.functions.Action;

import android.util.LruCache;

import com.cyletec.internal.ActivityMonitor;
import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.ConfigRepository;
import com.cyletec.internal.ConfigRepositoryImpl;
import com.cyletec.internal.EncryptedFileStorage;
import com.cyletec.internal.GeoRegionChecker;
import com.cyletec.internal.GeofenceTracker;
import com.cyletec.internal.ImageDiskCache;
import com.cyletec.internal.JourneyBookmarkManager;
import com.cyletec.internal.MetricsJobManager;
import com.cyletec.internal.ModuleManager;
import com.cyletec.internal.NetworkConnectivitySource;
import com.cyletec.internal.SensingMode;
import com.cyletec.internal.UserStateTracker;
import com.cyletec.internal.VisitMonitor;
import com.cyletec.internal.WalkingActivityMonitor;
import com.cyletec.internal.WorkScheduler;

import java.util.concurrent.CountDownLatch;

import com.google.android.gms.tasks.CancellationTokenSource;


public final class ActionRunnable implements Action {
    /**
     * Picks the switch branch in run(). Values 0 to 28 have their own case, and every other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * The single argument handed to the chosen call. Its runtime type must match the cast of that
     * kind's branch.
     */
    public final Object target;

    /**
     * The target comes first and the kind second. For example, BitmapCache.clear builds (cache, 0)
     * and FileDiskCache.clear builds (this, 1).
     */
    public ActionRunnable(Object obj, int k) {
        kind = k;
        target = obj;
    }

    @Override
    public final void run() {
        int k = kind;
        // obj and target hold the same reference, so branches that read target and branches that
        // read obj act alike. Likewise, break and return both end run(), because nothing follows
        // the switch.
        Object obj = target;
        switch (k) {
            // Used by BitmapCache.clear: it empties the whole LruCache, calling entryRemoved for
            // each entry as LruCache does.
            case 0: {
                ((LruCache) obj).evictAll();
                break;
            }
            // Used by FileDiskCache.clear: it deletes the backing file under the file's lock.
            case 1: {
                FileDiskCache.deleteFile((FileDiskCache) obj);
                break;
            }
            case 2: {
                com.cyletec.data.source.device.BatteryDataSource.pullProperties((com.cyletec.data.source.device.BatteryDataSource) obj);
                break;
            }
            case 3: {
                com.cyletec.data.source.device.ConnectivityDataSource.pullNetwork((com.cyletec.data.source.device.ConnectivityDataSource) obj);
                break;
            }
            case 4: {
                com.cyletec.data.source.device.PowerDataSource.pullProperties((com.cyletec.data.source.device.PowerDataSource) obj);
                break;
            }
            case 5: {
                com.cyletec.data.source.location.gms.GmsLocationMonitor.accessResetCurrentLocation((com.cyletec.data.source.location.gms.GmsLocationMonitor) obj);
                break;
            }
            case 6: {
                com.cyletec.data.source.location.gms.GmsLocationMonitor.accessOnModeChanged((SensingMode) obj);
                break;
            }
            case 7: {
                // Cancels the current-location request that holds this token source.
                ((CancellationTokenSource) obj).cancel();
                break;
            }
            case 8: {
                com.cyletec.di.SdkCore.awaitInit((CountDownLatch) obj);
                break;
            }
            case 9: {
                com.cyletec.feed.nudge.NudgeDetailFragment.triggerLoadNudgeDetails((com.cyletec.feed.nudge.NudgeDetailFragment) obj);
                break;
            }
            case 10: {
                ImageDiskCache.invokeCloseJournal((ImageDiskCache) obj);
                break;
            }
            case 11: {
                ModuleManager.invokeLogModuleNames((ModuleManager) target);
                return;
            }
            case 12: {
                ((EncryptedFileStorage) target).clear();
                return;
            }
            case 13: {
                VisitMonitor.resetMonitor((VisitMonitor) target);
                return;
            }
            case 14: {
                ConfigRepositoryImpl.resetRequestState((ConfigRepositoryImpl) obj);
                break;
            }
            case 15: {
                GeoRegionChecker.resetCacheStatic((GeoRegionChecker) obj);
                break;
            }
            case 16: {
                ConfigRepository.clearTagsFor((ConfigRepository) obj);
                break;
            }
            case 17: {
                JourneyBookmarkManager.resetJourneySessions((JourneyBookmarkManager) obj);
                break;
            }
            case 18: {
                ((UserStateTracker) obj).resetToIdle();
                break;
            }
            case 19: {
                WalkingActivityMonitor.releaseMonitor((WalkingActivityMonitor) target);
                return;
            }
            case 20: {
                ActivityMonitor.stopMonitor((ActivityMonitor) target);
                return;
            }
            case 21: {
                NetworkConnectivitySource.clearStateOf((NetworkConnectivitySource) target);
                return;
            }
            // Completes the Maybe with no value, so the subscriber sees an empty result rather
            // than onSuccess.
            case 22: {
                ((MaybeEmitter) obj).onComplete();
                break;
            }
            // Completes the Completable without an error.
            case 23: {
                ((CompletableEmitter) obj).onComplete();
                break;
            }
            case 24: {
                MetricsJobManager.cancelAllModules((MetricsJobManager) target);
                return;
            }
            // This is the one kind whose target is a String rather than a component object.
            case 25: {
                WorkScheduler.ignoreWorkerName((String) target);
                return;
            }
            case 26: {
                // Kind 26 marks the given CircularRegion2 as seen through GeofenceTracker.
                GeofenceTracker.markRegionSeen((CircularRegion2) obj);
                break;
            }
            case 27: {
                com.cyletec.internal.sensing.monitoring.impl.motion.MotionMonitor.onSubscribedOf((com.cyletec.internal.sensing.monitoring.impl.motion.MotionMonitor) target);
                return;
            }
            case 28: {
                com.cyletec.internal.sensing.monitoring.impl.motion.PedometerMonitor.onSubscribedOf((com.cyletec.internal.sensing.monitoring.impl.motion.PedometerMonitor) target);
                return;
            }
            // Reached for any kind that is not between 0 and 28, including negative values. The
            // target must then be a StepsMonitor, or the cast fails.
            default: {
                com.cyletec.internal.sensing.monitoring.impl.motion.StepsMonitor.onSubscribedOf((com.cyletec.internal.sensing.monitoring.impl.motion.StepsMonitor) target);
                return;
            }
        }
    }
}
