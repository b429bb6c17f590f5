// Stand-in for room-rxjava3's RxRoom (androidx.room:room-rxjava3 is not served): the Rx entry
// points that the Room DAOs call. A flowable query re-runs on Room's query executor each time
// Room's InvalidationTracker reports a change to one of its tables; a single query runs once.
package androidx.room.rxjava3;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

public abstract class RxRoom {
    // Item emitted by the flowable of createFlowable
    public static final Object LOCK = new Object();

    public static <T> Flowable<T> createFlowable(
            RoomDatabase db,
            String[] tables,
            Callable<T> callable) {
        // This one scheduler, backed by Room's query executor, is used for subscribing, for
        // unsubscribing and for observing.
        Scheduler scheduler = Schedulers.from(db.getQueryExecutor());
        Maybe<T> maybeNotifier = Maybe.fromCallable(callable);

        // With LATEST, only the newest pending LOCK is kept while downstream is busy, so a burst
        // of table changes collapses into one item.
        Flowable<Object> subscribed = Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tables) {
                @Override
                public void onInvalidated(Set<String> changed) {
                    emitter.onNext(LOCK);
                }
            };
            db.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> db.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(LOCK);
        }, BackpressureStrategy.LATEST);
        return subscribed.subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(lock -> maybeNotifier);
    }

    public static <T> Single<T> createSingle(Callable<? extends T> callable) {
        // Only EmptyResultSetException is turned into a failure by tryOnError, as the emitter may
        // already be finished; Single.create hands any other exception to onError itself.
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
