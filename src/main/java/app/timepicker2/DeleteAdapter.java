package app.timepicker2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.KeyValueEntry;

/** Room deletion of a key_value row by id for the DAO that owns it; kind 5 is the key_value table. */
public final class DeleteAdapter extends EntityDeletionOrUpdateAdapter<KeyValueEntry> {
    public final Object dao;
    public final int kind;

    public DeleteAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM `key_value` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, KeyValueEntry entity) {
        statement.bindLong(1, entity.getId());
    }
}
