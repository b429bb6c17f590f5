/*
 * Room access object for the key_value table, whose rows carry an id, a key and a value. Reads
 * bind a RoomSQLiteQuery and hand it to a KeyValueQueryCallable, whose type code picks single-row
 * or list mapping and which releases the query. Writes run inside database transactions. Every
 * method suspends through CoroutinesRoom and returns either the result or the coroutine suspension
 * marker.
 */
package app.storage;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.timepicker2.DeleteAdapter;
import app.timepicker2.InsertAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class KeyValueDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final DeleteAdapter deleteAdapter;

    public KeyValueDao(RoomDatabase zalbevikLibDatabase) {
        this.database = zalbevikLibDatabase;
        this.insertAdapter = new InsertAdapter(this, zalbevikLibDatabase, 9);
        this.deleteAdapter = new DeleteAdapter(this, zalbevikLibDatabase, 5);
    }

    /**
     * Resolves to the first row whose key matches, or null when there is none; because SQL "=
     * NULL" is never true, a null key also yields null.
     */
    public final Object getValue(String key, Continuation<? super KeyValueEntry> continuationImpl) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM key_value WHERE key_field = ?", 1);
        if (key == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, key);
        }
        // false runs the read outside a transaction; type 0 tells the callable to build a single
        // entry, and the callable closes the cursor and releases the query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new KeyValueQueryCallable(this, sql, 0), continuationImpl);
    }

    /** All stored entries, as a list that is empty when none are stored. */
    public final Object getAll(Continuation<? super List<KeyValueEntry>> continuation) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM key_value", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new KeyValueQueryCallable(this, sql, 1), continuation);
    }

    /** Deletes the rows stored under the given key, in one transaction. */
    public final Object deleteKey(String key, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            SupportSQLiteStatement statement = database.compileStatement("DELETE FROM key_value WHERE key_field = ?");
            if (key == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, key);
            }
            // The key is bound before the transaction starts. The finally ends the transaction,
            // which rolls back unless setTransactionSuccessful was reached, and closes the
            // compiled statement even when the delete throws.
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                statement.close();
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    /** Writes the entry in one transaction; an entry with the id of a stored row replaces it. */
    public final Object insert(KeyValueEntry entry, Continuation<? super Unit> continuation) {
        // true runs the block on Room's transaction executor; if the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        return CoroutinesRoom.execute(this.database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(entry);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}
