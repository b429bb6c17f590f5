/*
 * A Room database base class that also serves as AppComponent2, giving out a table-change observer
 * and a transaction helper; each one wraps this database and is created on first request.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.room.util.TableChangeObserver;
import com.cyletec.internal.ActionScheduler;
import com.cyletec.internal.AppComponent2;
import com.cyletec.internal.LongValueSource;
import com.cyletec.internal.RoomTransactions;

public abstract class RepoDatabase extends RoomDatabase implements AppComponent2 {
    
    /**
     * Both start null and are assigned only inside their getters.
     */
    private RoomTransactions transactions;
    private TableChangeObserver tableChangeObserver;
    
    @Override
    public final LongValueSource getTableChangeObserver() {
        // Created on first call and then reused; the same holds for the transactions helper, and both
        // receive this database.
        if (tableChangeObserver == null) {
            tableChangeObserver = new TableChangeObserver(this);
        }
        return tableChangeObserver;
    }
    
    @Override
    public final ActionScheduler getTransactions() {
        if (transactions == null) {
            // Exposed through the ActionScheduler type that the interface method returns.
            transactions = new RoomTransactions(this);
        }
        return transactions;
    }
}
