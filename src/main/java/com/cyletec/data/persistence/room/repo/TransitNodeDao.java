/*
 * Maps Geofence objects to and from rows of the transit_node table for Room, and returns each
 * operation as an RxJava type whose database work runs only when subscribed. Writes go through a
 * shared insertion adapter or a cached DELETE statement, each inside its own transaction. Every
 * read builds a pooled RoomSQLiteQuery when the method is called, binds its arguments at once and
 * rebuilds Geofence objects from the cursor with one column-to-field mapping. One StringSets
 * converter turns the two ';'-joined text columns back into sets. Each pooled query is released
 * only when the callable holding it is finalized.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;


import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import com.cyletec.internal.Geofence;
import com.cyletec.internal.RegionDao;
import com.cyletec.internal.StringSets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;



/**
 * The database and statement fields are final and are set once in the constructor, so every stream
 * returned later reuses the same adapter and DELETE statement instead of compiling new ones.
 */
public final class TransitNodeDao implements RegionDao {

    private final RoomDatabase __db;
    /**
     * One converter instance serves every read path, turning the stored connected_nodes and
     * connected_regions strings back into sets. The write path joins with ';' itself, so both
     * sides must agree on that separator for a set to round-trip.
     */
    private final StringSets __stringSetsConverter = new StringSets();
    /**
     * Binds a Geofence into the seven-placeholder INSERT OR REPLACE below. Room reuses its
     * compiled statement across rows and calls, so saveAll does not recompile SQL per Geofence.
     */
    private final EntityInsertionAdapter<Geofence> __insertionAdapterOfGeofence;
    /**
     * Cached statement that empties transit_node. It is acquired and released around each run of
     * clear().
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Nothing touches the database here. The adapter and the DELETE statement compile their SQL
     * only when first acquired.
     */
    public TransitNodeDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGeofence = new EntityInsertionAdapter<Geofence>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind: id=1,
                // region=2, latitude=3, longitude=4, radius=5, connected_nodes=6,
                // connected_regions=7. A row that conflicts on a unique key is replaced rather
                // than making the insert fail.
                return "INSERT OR REPLACE INTO `transit_node` (`id`,`region`,`latitude`,`longitude`,`radius`,`connected_nodes`,`connected_regions`) VALUES (?,?,?,?,?,?,?)";
            }

            // Called once per Geofence. The getName value lands in the region column, and every
            // read maps region back to the name argument of the Geofence constructor.
            @Override
            public void bind(SupportSQLiteStatement stmt, Geofence value) {
                // A null id is stored as SQL NULL. It reads back as a null id, because every read
                // path checks isNull before calling getString.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // Latitude and longitude are bound as doubles at positions 3 and 4. Radius is also
                // bound as a double at 5, but every read path takes it back with getFloat, so it
                // round-trips at float precision.
                stmt.bindDouble(3, value.getLatitude());
                stmt.bindDouble(4, value.getLongitude());
                stmt.bindDouble(5, value.getRadius());
                // Sets are stored as ";"-joined strings; a missing or empty set becomes ""
                final String _tmp;
                // Example: nodes {"a","b"} are stored as "a;b", in the set's iteration order.
                // Because null and an empty set both store "", the two cannot be told apart when
                // the row is read back.
                final Set<String> _connectedNodes = value.getConnectedNodes();
                if (_connectedNodes != null && !_connectedNodes.isEmpty()) {
                    _tmp = TextUtils.join(";", _connectedNodes);
                } else {
                    _tmp = "";
                }
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                final String _tmp_1;
                // The connected geohashes go into the column named connected_regions at position
                // 7. Reads map that column back to the last constructor argument.
                final Set<String> _connectedGeohashes = value.getConnectedGeohashes();
                if (_connectedGeohashes != null && !_connectedGeohashes.isEmpty()) {
                    _tmp_1 = TextUtils.join(";", _connectedGeohashes);
                } else {
                    _tmp_1 = "";
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }
            }
        };
        // Built from the same database, so clear() can acquire a prepared DELETE instead of
        // compiling one on every call.
        this.__preparedStmtOfClear = new ClearTransitNodesStatement(__db);
    }

    /**
     * Nothing runs until the Completable is subscribed, and each subscription repeats the whole
     * insert. An empty collection opens and commits a transaction that writes no rows.
     */
    @Override
    public Completable saveAll(final Collection<Geofence> geofences) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // One transaction covers the whole batch, so the rows become visible together. A
                // failure on any row leaves none of them written.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfGeofence.insert(geofences);
                    // This is reached only if every insert returned. When an exception propagates
                    // it is skipped, so endTransaction in finally rolls the batch back and the
                    // exception errors the Completable.
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Deletes all transit_node rows when subscribed. On an empty table it simply commits a delete
     * of nothing.
     */
    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is acquired before the transaction and released in finally after
                // it ends. That way it returns to the shared slot even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClear.release(_stmt);
                }
            }
        });
    }

    /**
     * Emits the whole table as a list. Because the table name is passed to createFlowable, it
     * queries again and emits a new list whenever Room reports transit_node as changed, for
     * example after saveAll or clear.
     */
    @Override
    public Flowable<List<Geofence>> getAll() {
        // The columns are listed by name in this order so the reader below can use the fixed
        // indexes 0 to 6 without looking them up. Reordering them here means changing those
        // indexes too.
        final String _sql = "SELECT `transit_node`.`id` AS `id`, `transit_node`.`region` AS `region`, `transit_node`.`latitude` AS `latitude`, `transit_node`.`longitude` AS `longitude`, `transit_node`.`radius` AS `radius`, `transit_node`.`connected_nodes` AS `connected_nodes`, `transit_node`.`connected_regions` AS `connected_regions` FROM transit_node";
        // Takes no arguments. This one pooled query is reused by every re-run of the Flowable and
        // is released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, new String[]{"transit_node"}, new Callable<List<Geofence>>() {
            @Override
            public List<Geofence> call() throws Exception {
                // Runs on each emission. The cursor is closed in finally even if building a
                // Geofence throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfName = 1;
                    final int _cursorIndexOfLatitude = 2;
                    final int _cursorIndexOfLongitude = 3;
                    final int _cursorIndexOfRadius = 4;
                    final int _cursorIndexOfConnectedNodes = 5;
                    final int _cursorIndexOfConnectedRegions = 6;
                    // The capacity comes from the row count so the list never has to grow. An
                    // empty table gives an empty list, not an error.
                    final List<Geofence> _result = new ArrayList<Geofence>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Geofence _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        // Read with getFloat because the Geofence constructor takes radius as a
                        // float. The stored double is narrowed here.
                        final float _tmpRadius;
                        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                        final Set<String> _tmpConnectedNodes;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfConnectedNodes)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfConnectedNodes);
                        }
                        // A NULL column passes null to splitToSet, and whatever splitToSet returns
                        // is what the Geofence receives. Its results for null and for "" therefore
                        // decide how missing and empty sets look to callers.
                        _tmpConnectedNodes = __stringSetsConverter.splitToSet(_tmp);
                        final Set<String> _tmpConnectedGeohashes;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfConnectedRegions)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfConnectedRegions);
                        }
                        _tmpConnectedGeohashes = __stringSetsConverter.splitToSet(_tmp_1);
                        // The arguments follow the constructor's order: id, name from region,
                        // latitude, longitude, radius, then nodes and geohashes from the two set
                        // columns.
                        _item = new Geofence(_tmpId, _tmpName, _tmpLatitude, _tmpLongitude, _tmpRadius, _tmpConnectedNodes, _tmpConnectedGeohashes);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // This is Object.finalize on the anonymous Callable, so the pooled query goes back to
            // Room's pool only when the garbage collector reclaims the callable. The same holds in
            // every read method below.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the nodes strictly inside the box lat±latDiff by lon±lonDiff. Example: lat 52.0,
     * latDiff 0.1, lon 13.0 and lonDiff 0.2 keep latitudes in (51.9, 52.1) and longitudes in
     * (12.8, 13.2). A node at exactly 52.1 is excluded because both bounds use strict comparisons.
     * A zero or negative diff always yields an empty list.
     */
    @Override
    public Single<List<Geofence>> getInBounds(final double lat, final double lon, final double latDiff,
            final double lonDiff) {
        final String _sql = "SELECT * FROM transit_node  WHERE ( ? - ? < latitude AND ? + ? > latitude AND ? - ? < longitude AND ? + ? > longitude)";
        // The eight placeholders are filled in the order they appear in the SQL: lat, latDiff,
        // lat, latDiff, lon, lonDiff, lon, lonDiff. Swapping any pair changes which bound a
        // comparison uses.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        _statement.bindDouble(_argIndex, lat);
        _argIndex = 2;
        _statement.bindDouble(_argIndex, latDiff);
        _argIndex = 3;
        _statement.bindDouble(_argIndex, lat);
        _argIndex = 4;
        _statement.bindDouble(_argIndex, latDiff);
        _argIndex = 5;
        _statement.bindDouble(_argIndex, lon);
        _argIndex = 6;
        _statement.bindDouble(_argIndex, lonDiff);
        _argIndex = 7;
        _statement.bindDouble(_argIndex, lon);
        _argIndex = 8;
        _statement.bindDouble(_argIndex, lonDiff);
        // The arguments were bound when the method was called, so every subscription to this
        // Single runs the query again with these same values.
        return RxRoom.createSingle(new Callable<List<Geofence>>() {
            @Override
            public List<Geofence> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // SELECT * leaves the column order to the table definition, so indexes are
                    // looked up by name. A missing column throws instead of reading the wrong
                    // field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
                    final int _cursorIndexOfConnectedNodes = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_nodes");
                    final int _cursorIndexOfConnectedRegions = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_regions");
                    // The loop and the row mapping match getAll; only the source of the column
                    // indexes differs.
                    final List<Geofence> _result = new ArrayList<Geofence>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Geofence _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final float _tmpRadius;
                        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                        final Set<String> _tmpConnectedNodes;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfConnectedNodes)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfConnectedNodes);
                        }
                        _tmpConnectedNodes = __stringSetsConverter.splitToSet(_tmp);
                        final Set<String> _tmpConnectedGeohashes;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfConnectedRegions)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfConnectedRegions);
                        }
                        _tmpConnectedGeohashes = __stringSetsConverter.splitToSet(_tmp_1);
                        _item = new Geofence(_tmpId, _tmpName, _tmpLatitude, _tmpLongitude, _tmpRadius, _tmpConnectedNodes, _tmpConnectedGeohashes);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the nodes whose region column equals tag. A null tag binds SQL NULL, and region =
     * NULL is never true in SQL, so the result is an empty list rather than the nodes that have no
     * region.
     */
    @Override
    public Single<List<Geofence>> getByTag(final String tag) {
        final String _sql = "SELECT * FROM transit_node WHERE region = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (tag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tag);
        }
        // As in the other Single reads, the query runs on each subscription, and a query that
        // matches nothing yields an empty list, not an error.
        return RxRoom.createSingle(new Callable<List<Geofence>>() {
            @Override
            public List<Geofence> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
                    final int _cursorIndexOfConnectedNodes = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_nodes");
                    final int _cursorIndexOfConnectedRegions = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_regions");
                    final List<Geofence> _result = new ArrayList<Geofence>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Geofence _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final float _tmpRadius;
                        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                        final Set<String> _tmpConnectedNodes;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfConnectedNodes)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfConnectedNodes);
                        }
                        _tmpConnectedNodes = __stringSetsConverter.splitToSet(_tmp);
                        final Set<String> _tmpConnectedGeohashes;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfConnectedRegions)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfConnectedRegions);
                        }
                        _tmpConnectedGeohashes = __stringSetsConverter.splitToSet(_tmp_1);
                        _item = new Geofence(_tmpId, _tmpName, _tmpLatitude, _tmpLongitude, _tmpRadius, _tmpConnectedNodes, _tmpConnectedGeohashes);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the matching node or completes empty. Maybe.fromCallable treats the null returned for
     * no row as completion without a value. A null id binds NULL, so that call always completes
     * empty.
     */
    @Override
    public Maybe<Geofence> getById(final String id) {
        final String _sql = "SELECT * FROM transit_node WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Maybe.fromCallable is used directly here rather than RxRoom, but the query still runs
        // only on subscription. It runs on whichever thread subscribes.
        return Maybe.fromCallable(new Callable<Geofence>() {
            @Override
            public Geofence call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
                    final int _cursorIndexOfConnectedNodes = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_nodes");
                    final int _cursorIndexOfConnectedRegions = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_regions");
                    final Geofence _result;
                    // Only the first row is read; any further rows the cursor holds are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final float _tmpRadius;
                        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                        final Set<String> _tmpConnectedNodes;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfConnectedNodes)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfConnectedNodes);
                        }
                        _tmpConnectedNodes = __stringSetsConverter.splitToSet(_tmp);
                        final Set<String> _tmpConnectedGeohashes;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfConnectedRegions)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfConnectedRegions);
                        }
                        _tmpConnectedGeohashes = __stringSetsConverter.splitToSet(_tmp_1);
                        _result = new Geofence(_tmpId, _tmpName, _tmpLatitude, _tmpLongitude, _tmpRadius, _tmpConnectedNodes, _tmpConnectedGeohashes);
                    } else {
                        // Returning null here makes the Maybe complete empty instead of emitting
                        // or erroring.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the nodes whose id is in ids. Example: three ids build "WHERE id IN (?,?,?)" and
     * bind them to positions 1, 2 and 3 in iteration order. The result order follows the database,
     * not the order of ids. A duplicate id adds a placeholder but the row still comes back once. A
     * null collection throws NullPointerException at size() when this method is called, before any
     * Single exists.
     */
    @Override
    public Single<List<Geofence>> getByIds(final Collection<String> ids) {
        final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM transit_node WHERE id IN (");
        final int _inputSize = ids.size();
        // Appends a comma-separated run of '?' whose length is _inputSize. That length must match
        // the number of values bound in the loop below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // No fixed arguments come before the list, hence the zero. The count sizes the query's
        // binding slots.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null element binds NULL, which matches no id in an IN comparison, so it adds nothing
        // to the result.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new Callable<List<Geofence>>() {
            @Override
            public List<Geofence> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
                    final int _cursorIndexOfConnectedNodes = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_nodes");
                    final int _cursorIndexOfConnectedRegions = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_regions");
                    final List<Geofence> _result = new ArrayList<Geofence>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Geofence _item_1;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final float _tmpRadius;
                        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                        final Set<String> _tmpConnectedNodes;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfConnectedNodes)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfConnectedNodes);
                        }
                        _tmpConnectedNodes = __stringSetsConverter.splitToSet(_tmp);
                        final Set<String> _tmpConnectedGeohashes;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfConnectedRegions)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfConnectedRegions);
                        }
                        _tmpConnectedGeohashes = __stringSetsConverter.splitToSet(_tmp_1);
                        _item_1 = new Geofence(_tmpId, _tmpName, _tmpLatitude, _tmpLongitude, _tmpRadius, _tmpConnectedNodes, _tmpConnectedGeohashes);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
