/*
 * Runs one prepared key_value query and maps cursor rows to KeyValueEntry objects: one entry or a
 * whole list, depending on the type code it was built with. Column positions are looked up by
 * name, so the query must return id, key_field and value_field. Both branches close the cursor and
 * release the query in finally, so each instance must be run only once.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class KeyValueQueryCallable implements Callable {
    /**
     * 0 selects the single-entry mapping; KeyValueDao passes 0 for getValue and 1 for getAll.
     */
    public final int queryType;
    public final KeyValueDao dao;
    public final RoomSQLiteQuery roomStatement;

    public KeyValueQueryCallable(KeyValueDao keyValueDao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.queryType = i;
        this.dao = keyValueDao;
        this.roomStatement = roomSQLiteQuery;
    }

    // Type 0 reads the first matching entry, any other type reads all matching entries.
    @Override
    public final Object call() {
        int queryType = this.queryType;
        String value = null;
        Object result = null;
        RoomSQLiteQuery statement = this.roomStatement;
        KeyValueDao dao = this.dao;
        switch (queryType) {
            case 0:
                {
                    Cursor cursor = DBUtil.query(dao.database, statement, false, null);
                    try {
                        // Throws IllegalArgumentException if a column is missing, before any row
                        // is read.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key_field");
                        int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value_field");
                        // On an empty result, moveToFirst is false and the method returns null;
                        // rows after the first are ignored.
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(idIndex);
                            String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                            if (!cursor.isNull(valueIndex)) {
                                value = cursor.getString(valueIndex);
                            }
                            result = new KeyValueEntry(key, value, id);
                        }
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                    return result;
                }
            default:
                {
                    Cursor cursor = DBUtil.query(dao.database, statement, false, null);
                    ArrayList list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key_field");
                        int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value_field");
                        // Presizes the list to the row count; an empty result gives an empty list,
                        // never null.
                        list = new ArrayList<>(cursor.getCount());
                        // The cursor starts before the first row, so moveToNext visits every row
                        // in order.
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                            String entryValue = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                            list.add(new KeyValueEntry(key, entryValue, id));
                        }
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                    return list;
                }
        }
    }
}
