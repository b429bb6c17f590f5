/*
 * Room database that hands out two helpers through AppComponent, creating each on first request
 * and returning the same instance on later calls.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.room.util.TableChangeObserver;
import com.cyletec.internal.ActionScheduler;
import com.cyletec.internal.AppComponent;
import com.cyletec.internal.LongValueSource;
import com.cyletec.internal.RoomTransactions;

/**
 * Sensing Room database; lazily creates the helpers it exposes through {@link AppComponent}.
 */
public abstract class SensingDatabase
        extends RoomDatabase
        implements AppComponent {

    private RoomTransactions sensingHelper;

    private TableChangeObserver migrationHelper;

    @Override
    public final LongValueSource getUserRepository() {
        // Created with this database on the first call and then cached, so every call returns the
        // same TableChangeObserver as the LongValueSource.
        if (migrationHelper == null) {
            migrationHelper =
                    new TableChangeObserver(this);
        }
        return migrationHelper;
    }

    @Override
    public final ActionScheduler getSyncRepository() {
        // Same lazy pattern: one RoomTransactions is created for this database and reused.
        if (sensingHelper == null) {
            sensingHelper = new RoomTransactions(this);
        }
        return sensingHelper;
    }

}
