package app.runtime;

import androidx.room.RoomDatabase;

import app.executors.ExecutorScheduler;
import app.flow.FlowableTimer;
import app.flow.MappedFlow;
import app.flow.SubscribedFlow;
import app.maybe.CallableMaybe;
import app.navkey.ActionDispatcher;
import app.reactive.BackpressureStrategy;
import app.reactive.Flowable;
import app.reactive.Scheduler;
import app.schedulers.Schedulers;
import app.single.CallableSingle;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public abstract class RoomRx {
    // Item emitted by the flowable of createFlowable
    public static final Object LOCK = new Object();

    public static MappedFlow createFlowable(
            RoomDatabase db,
            String[] tables,
            Callable callable) {
        Executor queryExecutor = db.getQueryExecutor();
        // Read but not used
        Scheduler defaultScheduler = Schedulers.DEFAULT;
        // This one scheduler, backed by Room's query executor, is used for subscribing, for the
        // timer stage and for observing.
        ExecutorScheduler scheduler = new ExecutorScheduler(queryExecutor, false, false);
        CallableMaybe maybeNotifier = new CallableMaybe(callable);

        // With LATEST, only the newest pending LOCK is kept while downstream is busy, so a burst
        // of table changes collapses into one item.
        SubscribedFlow subscribed = Flowable.create(new ActionSubscriber(0, tables, db), BackpressureStrategy.LATEST)
                .subscribeOn(scheduler);
        return new FlowableTimer(subscribed, scheduler, 4)
                .observeOn(scheduler)
                .flatMapMaybe(
                        new DispatchFunction(maybeNotifier, 0));
    }

    public static CallableSingle createSingle(Callable callable) {
        return new CallableSingle(
                new ActionDispatcher(callable, 2), 0);
    }
}
