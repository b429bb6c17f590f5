/*
 * Deletes StepSample rows from step_count: Room runs the query from createQuery and fills its one
 * placeholder through bind.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.StepSample;


class StepSampleDeleteAdapter extends EntityDeletionOrUpdateAdapter<StepSample> {
    public StepSampleDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `step_count` WHERE `timestamp` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, StepSample value) {
        // Only the timestamp is bound, so any row with that timestamp is deleted.
        statement.bindLong(1, value.getTimestamp());
    }
}
