package com.cyletec.internal;

import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * Runs scripts on subscription: a Runnable inside one transaction of the given database.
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

    /**
     * The script supplies a CompletableSource, subscribed without holding a transaction: its steps
     * may go to the network and write to the database from other threads (a new intent bookmark is
     * created through the server and then stored), which a transaction held here would block.
     */
    @Override
    public Completable schedule(Supplier script) {
        return Completable.defer(() -> supply(script));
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
