package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.room.util.TableChangeObserver;
import com.cyletec.internal.ActionScheduler;
import com.cyletec.internal.AppComponent2;
import com.cyletec.internal.LongValueSource;
import com.cyletec.internal.RoomTransactions;

public abstract class RepoDatabase extends RoomDatabase implements AppComponent2 {
    
    private RoomTransactions dataAccess;
    private TableChangeObserver utilProvider;
    
    @Override
    public final LongValueSource getTableChangeObserver() {
        // Created on first call and then reused; the same holds for the settings helper, and both
        // receive this database.
        if (utilProvider == null) {
            utilProvider = new TableChangeObserver(this);
        }
        return utilProvider;
    }
    
    @Override
    public final ActionScheduler getTransactions() {
        if (dataAccess == null) {
            dataAccess = new RoomTransactions(this);
        }
        return dataAccess;
    }
}
