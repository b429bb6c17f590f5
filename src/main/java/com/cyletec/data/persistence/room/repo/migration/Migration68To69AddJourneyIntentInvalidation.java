package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


/**
 * Moves the database from version 68 to 69 by adding invalidation fields to `journey_intent`.
 */
class Migration68To69AddJourneyIntentInvalidation extends Migration {

    public Migration68To69AddJourneyIntentInvalidation() {
        super(68, 69);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        // SQLite adds one column per ALTER statement. Here existing rows get 0 from the default,
        // and below `last_invalidated` starts as NULL.
        database.execSQL("ALTER TABLE `journey_intent` ADD COLUMN invalidated INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `journey_intent` ADD COLUMN last_invalidated TEXT");
    }
}
