package app.timepicker2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.KeyValueEntry;

/**
 * Room insertion of a key_value row for the DAO that owns it; kind 9 is the key_value table. An
 * id of 0 lets SQLite assign one, and an existing id replaces that row.
 */
public final class InsertAdapter extends EntityInsertionAdapter<KeyValueEntry> {
    public final Object dao;
    public final int kind;

    public InsertAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `key_value` (`id`,`key_field`,`value_field`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, KeyValueEntry entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getKey() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getKey());
        }
        if (entity.getValue() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getValue());
        }
    }
}
