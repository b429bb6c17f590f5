/*
 * Inserts StepSample rows into step_count: Room runs the query from createQuery and fills its
 * three placeholders through bind for each sample.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.StepSample;


class StepSampleInsertAdapter extends EntityInsertionAdapter<StepSample> {
    public StepSampleInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint instead of failing.
        return "INSERT OR IGNORE INTO `step_count` (`timestamp`,`steps`,`upload`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, StepSample value) {
        statement.bindLong(1, value.getTimestamp());
        statement.bindLong(2, value.getSteps());
        // The processed flag is stored in upload as 1 or 0.
        statement.bindLong(3, value.isProcessed() ? 1L : 0L);
    }
}
