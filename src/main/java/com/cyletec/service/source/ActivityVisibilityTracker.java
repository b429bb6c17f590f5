/*
 * Tracks which activities of the app exist and whether each is resumed, and publishes foreground
 * changes. init creates the single instance, which registers an inner lifecycle callback on the
 * Application. That callback writes each activity's resumed flag into a map, and pushes TRUE on
 * resume and FALSE on pause into a static BehaviorSubject. isForeground smooths that subject into
 * a Flowable, and activityObservable looks up a matching activity in the map.
 */
package com.cyletec.service.source;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;


import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cyletec.model.domain.context.CheckPredicate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;



public class ActivityVisibilityTracker {
    private static ActivityVisibilityTracker instance = null;
    /**
     * Keys are live Activity objects and values are their resumed flags. Entries are removed on
     * destroy, so destroyed activities are not kept reachable here.
     */
    private final ConcurrentHashMap activityStates;
    /**
     * Static and seeded with FALSE, so a new subscriber gets FALSE at once, both before any
     * activity resumes and before init has run.
     */
    private static final BehaviorSubject visibilitySubject = BehaviorSubject.createDefault(Boolean.FALSE);
    public static final int initialValue = 0;

    public static Maybe<Activity> activityObservable() {
        // Before init, the callable returns null, so fromCallable completes empty and the flatMap
        // is never reached.
        return Maybe.fromCallable(new ActivityTrackerCallable(0))
                .flatMap(tracker -> getActivityPresence((ActivityVisibilityTracker) tracker));
    }

    public static Flowable<Boolean> isForeground() {
        // Debounce emits a value only after 100 ms with no newer one. Switching screens, which
        // pauses one activity (FALSE) and then resumes another (TRUE) within that window,
        // therefore yields just TRUE, and distinctUntilChanged drops it if TRUE was the last
        // emission. LATEST keeps only the newest value for a slow consumer.
        return visibilitySubject
                .subscribeOn(Schedulers.io())
                .debounce(100L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.LATEST);
    }

    private ActivityVisibilityTracker(Context context) {
        // The callback object is created here but registered only after activityStates is
        // assigned, so no lifecycle event can reach an unset map.
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(0);
        this.activityStates = new ConcurrentHashMap(4);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(tracker);
    }

    private static ActivityVisibilityTracker currentInstance() {
        return instance;
    }

    public static ActivityVisibilityTracker getInstance() {
        return currentInstance();
    }

    public static void init(Context context) {
        // Locking on the class ensures concurrent first calls create only one instance. Later
        // calls are ignored, along with their contexts.
        synchronized (ActivityVisibilityTracker.class) {
            if (instance == null) {
                instance = new ActivityVisibilityTracker(context);
            }
        }
    }


    public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        private ActivityLifecycleTracker() {
        }

        public ActivityLifecycleTracker(int ignored) {
            this();
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            int initial = initialValue;
            activity.getClass();
            // A newly created activity starts out as not resumed.
            ActivityVisibilityTracker.getActivities(ActivityVisibilityTracker.this).put(activity, Boolean.FALSE);
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            int initial = initialValue;
            activity.getClass();
            // Removing the entry on destroy keeps the map limited to activities that still exist.
            ActivityVisibilityTracker.getActivities(ActivityVisibilityTracker.this).remove(activity);
        }

        @Override
        public final void onActivityPaused(Activity activity) {

            int initial = initialValue;
            activity.getClass();
            ActivityVisibilityTracker.getActivities(ActivityVisibilityTracker.this).put(activity,
                    Boolean.FALSE);
            // FALSE is pushed on every pause, even if another activity is still resumed; the
            // debounce in isForeground absorbs a pause followed at once by a resume.
            ActivityVisibilityTracker.getVisibilitySubject().onNext(Boolean.FALSE);

        }

        @Override
        public final void onActivityResumed(Activity activity) {
            int initial = initialValue;

            activity.getClass();
            ActivityVisibilityTracker.getActivities(ActivityVisibilityTracker.this).put(activity,
                    Boolean.TRUE);
            ActivityVisibilityTracker.getVisibilitySubject().onNext(Boolean.TRUE);
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            int initial = initialValue;
            activity.getClass();
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            int initial = initialValue;
            activity.getClass();
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            int initial = initialValue;
            activity.getClass();
        }
    }


    // First tracked activity whose entry matches the filter, if any.
    private static MaybeSource findForegroundActivity(ActivityVisibilityTracker tracker) {
        return Maybe.fromOptional(tracker.activityStates.entrySet().stream()
                .filter(new CheckPredicate(4))
                .findFirst()
                .map(entry -> (Activity) ((Map.Entry) entry).getKey()));
    }

    public static MaybeSource getActivityPresence(ActivityVisibilityTracker tracker) {
        return findForegroundActivity(tracker);
    }

    public static ConcurrentHashMap getActivities(ActivityVisibilityTracker tracker) {
        return tracker.activityStates;
    }

    public static BehaviorSubject getVisibilitySubject() {
        return visibilitySubject;
    }
}
