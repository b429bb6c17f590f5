package app.storage;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.timepicker2.DeleteAdapter;
import app.timepicker2.InsertAdapter;
import de.db.dbs.traviolib.internal.database.ZalbevikLibDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the key_value table through the given database.
 */
public final class KeyValueDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final DeleteAdapter deleteAdapter;

    public KeyValueDao(ZalbevikLibDatabase zalbevikLibDatabase) {
        this.database = zalbevikLibDatabase;
        this.insertAdapter = new InsertAdapter(this, zalbevikLibDatabase, 9);
        this.deleteAdapter = new DeleteAdapter(this, zalbevikLibDatabase, 5);
    }

    public final Object getValue(String key, Continuation<? super KeyValueEntry> continuationImpl) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM key_value WHERE key_field = ?", 1);
        // In SQL, "= NULL" is never true, so a null key matches no row and the result is null.
        if (key == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, key);
        }
        // queryType 0 yields the first matching entry or null. The result is delivered through the
        // continuation.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new KeyValueQueryCallable(this, sql, 0), continuationImpl);
    }

    /** Writes the entry in one transaction; an entry with the id of a stored row replaces it. */
    public final Object insert(KeyValueEntry entry, Continuation<? super Unit> continuation) {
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
