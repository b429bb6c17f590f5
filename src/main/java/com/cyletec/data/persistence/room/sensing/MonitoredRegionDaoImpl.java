/*
 * Implements the JourneyDao contract on the Room table monitored_region by turning each call into
 * SQL against the shared RoomDatabase. Reads bind their arguments to a pooled RoomSQLiteQuery
 * right away, but map cursor rows into CircularRegion2 objects or id strings only when the
 * returned Single or Flowable is subscribed. Writes are wrapped in Completable.fromCallable, so
 * they touch the database only on subscription. The exception is store, which runs at once on the
 * calling thread. Every write runs inside beginTransaction, setTransactionSuccessful and
 * endTransaction, and the insert, update and delete-all helpers are built once in the constructor
 * and reused.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.JourneyDao;
import com.cyletec.model.domain.place.GeoCoordinates;




import androidx.room.rxjava3.RxRoom;





import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class MonitoredRegionDaoImpl implements JourneyDao {
    /**
     * A compiled DELETE FROM monitored_region that is shared between calls; clear acquires it and
     * releases it around each run.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final RoomDatabase db;
    /**
     * Binds CircularRegion2 rows into an INSERT OR IGNORE, so a row that hits a constraint
     * conflict is skipped and the rest of the batch still goes in.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Binds each CircularRegion2 into an UPDATE OR IGNORE keyed on the row's id.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * All three helpers are built on the same database, so their statements run inside the
     * transactions this class opens.
     */
    public MonitoredRegionDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new MonitoredRegionInsertAdapter(database);
        this.updateAdapter = new MonitoredRegionUpdateAdapter(database);
        this.deleteAllStatement = new MonitoredRegionDeleteAllStatement(database);
    }

    @Override
    public Completable clear() {
        // Nothing runs until subscription; the Callable returns null because a Completable only
        // signals completion or error.
        return Completable.fromCallable(new Callable() {
            @Override
            public Object call() {
                // The finally block releases the shared statement even when the delete throws, so
                // the next clear can acquire it again.
                SupportSQLiteStatement acquire = MonitoredRegionDaoImpl.this.deleteAllStatement.acquire();
                MonitoredRegionDaoImpl.this.db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    MonitoredRegionDaoImpl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached, so an
                    // exception from the delete rolls the transaction back.
                    MonitoredRegionDaoImpl.this.db.endTransaction();
                    MonitoredRegionDaoImpl.this.deleteAllStatement.release(acquire);
                }
            }
        });
    }

    @Override
    public Completable deleteByIds(final Collection<String> collection) {
        return Completable.fromCallable(new Callable() {
            @Override
            public Object call() {
                // The SQL is built at subscribe time because the IN list needs one placeholder per
                // id: for 3 ids appendPlaceholders writes ?,?,? and the statement ends IN (?,?,?).
                StringBuilder newBuilder = new StringBuilder("DELETE FROM monitored_region WHERE id IN (");
                StringUtil.appendPlaceholders(newBuilder, collection.size());
                newBuilder.append(")");
                SupportSQLiteStatement compileStatement = MonitoredRegionDaoImpl.this.db.compileStatement(newBuilder.toString());
                // SQLite parameters are 1-based; a null id binds NULL, which an IN comparison
                // never matches, so it deletes nothing.
                int i = 1;
                for (String str : collection) {
                    if (str == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindString(i, str);
                    }
                    i++;
                }
                // The delete commits only if executeUpdateDelete returns normally; otherwise
                // endTransaction rolls it back.
                MonitoredRegionDaoImpl.this.db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    MonitoredRegionDaoImpl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    MonitoredRegionDaoImpl.this.db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<CircularRegion2>> findByIds(Collection<String> collection) {
        // Unlike the writes, the SQL and its bindings are fixed here at call time, so changing the
        // collection after this call does not change the query.
        StringBuilder newBuilder = new StringBuilder("SELECT * FROM monitored_region WHERE id IN (");
        int size = collection.size();
        StringUtil.appendPlaceholders(newBuilder, size);
        newBuilder.append(")");
        // The second argument is the number of parameters, one per id, so the pooled query has a
        // slot for every binding below.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.toString(), size + 0);
        Iterator it = collection.iterator();
        int i = 1;
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, str);
            }
            i++;
        }
        // The Callable always returns a list, which is empty when no row matches, so the Single
        // succeeds rather than failing on an empty result.
        return RxRoom.createSingle(new Callable() {
            @Override
            public List<CircularRegion2> call() {
                Cursor query = DBUtil.query(MonitoredRegionDaoImpl.this.db, acquire, false);
                try {
                    // Columns are looked up by name because SELECT * does not fix their order; a
                    // missing column throws instead of reading the wrong field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "radius");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "inRegion");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "lat");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "lon");
                    // The list is sized from getCount so it does not need to grow. Id and type may
                    // be null, lat and lon together form the GeoCoordinates, and inRegion counts
                    // as true for any nonzero value.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CircularRegion2(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), new GeoCoordinates(query.getDouble(columnIndexOrThrow6), query.getDouble(columnIndexOrThrow7)), query.getFloat(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3) != 0, query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5)));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor in finally frees it even if mapping a row throws.
                    query.close();
                }
            }

            // The pooled query goes back to the pool only when this Callable is collected, so its
            // bindings stay in place for every subscription to the same Single.
            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Single<List<CircularRegion2>> findByTags(String... strArr) {
        // Works like findByIds but matches the type column against the given tags; a null tag
        // binds NULL and matches no row.
        StringBuilder newBuilder = new StringBuilder("SELECT * FROM monitored_region WHERE type IN (");
        int length = strArr.length;
        StringUtil.appendPlaceholders(newBuilder, length);
        newBuilder.append(")");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.toString(), length + 0);
        int i = 1;
        for (String str : strArr) {
            if (str == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, str);
            }
            i++;
        }
        return RxRoom.createSingle(new Callable() {
            @Override
            public List<CircularRegion2> call() {
                Cursor query = DBUtil.query(MonitoredRegionDaoImpl.this.db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "radius");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "inRegion");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "lat");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "lon");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CircularRegion2(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), new GeoCoordinates(query.getDouble(columnIndexOrThrow6), query.getDouble(columnIndexOrThrow7)), query.getFloat(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3) != 0, query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Single<List<CircularRegion2>> getAll() {
        // The explicit column list fixes the positions, so the mapping below reads columns by
        // index instead of looking them up by name.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `lat`, `lon`, `monitored_region`.`id` AS `id`, `monitored_region`.`radius` AS `radius`, `monitored_region`.`inRegion` AS `inRegion`, `monitored_region`.`type` AS `type`, `monitored_region`.`timestamp` AS `timestamp` FROM monitored_region", 0);
        return RxRoom.createSingle(new Callable() {
            @Override
            public List<CircularRegion2> call() {
                Cursor query = DBUtil.query(MonitoredRegionDaoImpl.this.db, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // Columns: 0 lat, 1 lon, 2 id, 3 radius, 4 inRegion, 5 type, 6 timestamp
                    while (query.moveToNext()) {
                        // As in findByIds, a nonzero inRegion maps to true and a null id or type
                        // stays null.
                        arrayList.add(new CircularRegion2(query.isNull(2) ? null : query.getString(2), new GeoCoordinates(query.getDouble(0), query.getDouble(1)), query.getFloat(3), query.getInt(4) != 0, query.isNull(5) ? null : query.getString(5), query.getLong(6)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Single<List<String>> getAllNames() {
        // Returns the id of every row, whether or not it is marked inside.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM monitored_region", 0);
        return RxRoom.createSingle(new Callable() {
            @Override
            public List<String> call() {
                Cursor query = DBUtil.query(MonitoredRegionDaoImpl.this.db, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Flowable<List<CircularRegion2>> observeAll() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `lat`, `lon`, `monitored_region`.`id` AS `id`, `monitored_region`.`radius` AS `radius`, `monitored_region`.`inRegion` AS `inRegion`, `monitored_region`.`type` AS `type`, `monitored_region`.`timestamp` AS `timestamp` FROM monitored_region", 0);
        // Room reruns the Callable and emits a fresh list whenever a write invalidates
        // monitored_region, so subscribers see inserts, updates, store calls and clear without
        // polling.
        return RxRoom.createFlowable(this.db, new String[]{"monitored_region"}, new Callable() {
            @Override
            public List<CircularRegion2> call() {
                // Uses the same fixed column layout as getAll, so indexes 0 to 6 map the same way.
                Cursor query = DBUtil.query(MonitoredRegionDaoImpl.this.db, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CircularRegion2(query.isNull(2) ? null : query.getString(2), new GeoCoordinates(query.getDouble(0), query.getDouble(1)), query.getFloat(3), query.getInt(4) != 0, query.isNull(5) ? null : query.getString(5), query.getLong(6)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Single<List<String>> getNames() {
        // The adapters and store always write inRegion as 1 or 0, so this returns just the ids
        // currently marked as inside.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM monitored_region WHERE inRegion = 1", 0);
        return RxRoom.createSingle(new Callable() {
            @Override
            public List<String> call() {
                Cursor query = DBUtil.query(MonitoredRegionDaoImpl.this.db, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Completable insertAll(final Collection<CircularRegion2> collection) {
        return Completable.fromCallable(new Callable() {
            @Override
            public Object call() {
                MonitoredRegionDaoImpl.this.db.beginTransaction();
                try {
                    MonitoredRegionDaoImpl.this.insertionAdapter.insert(collection);
                    MonitoredRegionDaoImpl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    MonitoredRegionDaoImpl.this.db.endTransaction();
                }
            }
        });
    }

    /**
     * Runs immediately on the caller's thread instead of on subscription, and sets inRegion and
     * timestamp for every listed id with one statement.
     */
    @Override
    public void store(List list, boolean z, long j) {
        this.db.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE monitored_region SET inRegion = ?, timestamp = ?  WHERE id IN (");
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(")");
        SupportSQLiteStatement compileStatement = this.db.compileStatement(sb.toString());
        // z is written as 1 or 0, matching how the adapters store inRegion. For example, store([a,
        // b], true, 500) binds 1, 500, a, b into SET inRegion = ?, timestamp = ? WHERE id IN
        // (?,?).
        compileStatement.bindLong(1, (long) (z ? 1 : 0));
        compileStatement.bindLong(2, j);
        // The ids follow the two value parameters
        int i = 3;
        // Each element is cast to String, so an element of any other type throws
        // ClassCastException before the statement runs.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        // The update commits only if it completes, so an exception leaves every listed row
        // unchanged.
        this.db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public Completable updateAll(final Collection<CircularRegion2> collection) {
        return Completable.fromCallable(new Callable() {
            @Override
            public Object call() {
                MonitoredRegionDaoImpl.this.db.beginTransaction();
                try {
                    // handleMultiple runs the UPDATE once per entity, matched by that entity's own
                    // id; an entity with no matching row changes nothing, and all changes commit
                    // together.
                    MonitoredRegionDaoImpl.this.updateAdapter.handleMultiple(collection);
                    MonitoredRegionDaoImpl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    MonitoredRegionDaoImpl.this.db.endTransaction();
                }
            }
        });
    }
}
