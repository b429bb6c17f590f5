package com.cyletec.internal;

import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * Runs scripts inside one transaction of the given database, each on subscription.
 */
public final class RoomTransactions implements ActionScheduler {

    private final RoomDatabase database;

    public RoomTransactions(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public Completable schedule(Runnable script) {
        return Completable.fromAction(() -> database.runInTransaction(script));
    }

    /** The script supplies a CompletableSource; it is awaited inside the transaction. */
    @Override
    public Completable schedule(Supplier script) {
        return Completable.fromAction(() -> database.runInTransaction(
                () -> Completable.wrap(supply(script)).blockingAwait()));
    }

    /** RunnableDispatch 9: runs the script in one transaction. */
    public static void execute(RoomTransactions transactions, Runnable script) {
        transactions.database.runInTransaction(script);
    }

    private static CompletableSource supply(Supplier script) {
        try {
            return (CompletableSource) script.get();
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
