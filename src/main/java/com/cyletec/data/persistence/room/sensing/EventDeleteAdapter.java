/*
 * Room adapter that deletes application_event rows by timestamp. bind puts a record's timestamp
 * into the single placeholder, so every row with that timestamp goes. ApplicationEventDao runs it
 * inside its own transaction.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.EventRecord;


class EventDeleteAdapter extends EntityDeletionOrUpdateAdapter<EventRecord> {

    public EventDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, EventRecord entity) {
        statement.bindLong(1, entity.getTimestamp());
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `application_event` WHERE `timestamp` = ?";
    }
}
