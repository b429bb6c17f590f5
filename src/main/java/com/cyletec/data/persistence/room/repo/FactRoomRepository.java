/*
 * Persists user places and fact records through Room and exposes them as RxJava sources behind
 * KeyValueStore. Each write runs inside a database transaction in the callable of a Completable,
 * so nothing touches the database until subscription. Each read binds its query when the method is
 * called, runs it on every subscription, and returns the pooled query to Room only when the
 * callable is finalized. Prepared statements are built once in the constructor and reused: an
 * INSERT OR REPLACE into user_place, an insert/update pair on fact combined into an upsert, an
 * insert into synced, and a delete on fact. Enum columns hold their constant names through the
 * private converters, and the POI category converter is fetched lazily from the database.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;


import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import com.cyletec.internal.DetectionRecord;
import com.cyletec.internal.Radius;
import com.cyletec.internal.InstantMillis;
import com.cyletec.internal.JsonEnumConverter;
import com.cyletec.internal.KeyValueStore;
import com.cyletec.internal.PoiCategoryJsonMapper;
import com.cyletec.internal.RadiusConfig;
import com.cyletec.internal.SqlNullBinder;
import com.cyletec.internal.TimeRange;
import com.cyletec.internal.TravelRestriction;
import com.cyletec.internal.UserPlace2;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.PoiReference;
import com.cyletec.model.domain.place.UserPlaceLabel;
import com.cyletec.model.domain.place.UserPlaceSource;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Apart from the lazily fetched converter, it keeps no per-call state; every statement and adapter
 * is created once in the constructor and shared by all calls.
 */
public final class FactRoomRepository implements KeyValueStore {
    /**
     * Source of every transaction, query, shared statement and type converter used here.
     */
    private final RoomDatabase database;
    /**
     * Null until the first user place with a POI is bound; it is set and read only inside
     * getCategoryConverter under this instance's lock.
     */
    private PoiCategoryJsonMapper categoryConverter;
    /**
     * Writes all twenty user_place columns with INSERT OR REPLACE, so a place that conflicts with
     * an existing row replaces it rather than failing.
     */
    private final EntityInsertionAdapter<UserPlace2> userPlaceInsertAdapter;
    /**
     * Shared statement behind putTimestamp; each acquired instance must be released so later calls
     * can reuse it.
     */
    private final SharedSQLiteStatement syncedUpsertStatement;
    /**
     * Shared statement behind remove, deleting by the label column.
     */
    private final SharedSQLiteStatement factDeleteStatement;
    /**
     * Pairs a plain INSERT on fact with an UPDATE keyed by id; Room's upsert tries the insert
     * first and runs the update when the insert hits a unique-constraint conflict.
     */
    private final EntityUpsertionAdapter<DetectionRecord> factUpsertAdapter;

    public FactRoomRepository(RoomDatabase database) {
        this.database = database;
        this.userPlaceInsertAdapter = new EntityInsertionAdapter<UserPlace2>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The column order here fixes bind indexes 1–20 below, so adding or reordering a
                // column means renumbering every bind in bind().
                return "INSERT OR REPLACE INTO `user_place` (`id`,`name`,`source`,`labels`,`location_lat`,`location_lon`,`address_floor`,`address_street`,`address_streetNumber`,`address_locality`,`address_adminAreaLevel1`,`address_adminAreaLevel2`,`address_country`,`address_countryCode`,`address_postalCode`,`detection_details_radius`,`poi_reference_sourceName`,`poi_reference_sourceId`,`poi_reference_placeType`,`poi_reference_categories`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, UserPlace2 value) {
                // The same prepared statement is reused for each item of a batch, so each slot is
                // set explicitly, NULL included, rather than left as the previous item had it.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDisplayName());
                }
                if (value.getSource() == null) {
                    statement.bindNull(3);
                } else {
                    // Source is stored by constant name through fromUserPlaceSource, so USER
                    // becomes "USER".
                    statement.bindString(3, FactRoomRepository.this.fromUserPlaceSource(value.getSource()));
                }
                // Labels are stored as a comma-separated list with a leading and trailing comma
                String labelsJson = "";
                // A null or empty label list leaves labelsJson as the empty string, so column 4
                // gets an empty string rather than NULL. Two labels A and B give "," then A's
                // JsonEnumConverter string, ",", B's string and a final ",".
                if (value.getLabels() != null && !value.getLabels().isEmpty()) {
                    StringBuilder labelsStringBuilder = new StringBuilder(",");
                    Iterator<UserPlaceLabel> it = value.getLabels().iterator();
                    while (it.hasNext()) {
                        UserPlaceLabel item = it.next();
                        labelsStringBuilder.append(JsonEnumConverter.toJsonString(item)).append(",");
                    }
                    labelsJson = labelsStringBuilder.toString();
                }
                if (labelsJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, labelsJson);
                }
                // Latitude and longitude share one null check: missing coordinates null both
                // columns, and present coordinates write both.
                GeoCoordinates location = value.getCoordinates();
                if (location != null) {
                    statement.bindDouble(5, location.getLat());
                    statement.bindDouble(6, location.getLon());
                } else {
                    statement.bindNull(5);
                    statement.bindNull(6);
                }
                // With an address, slots 7–15 are bound field by field. Without one, the bindNulls
                // calls for 7–14 and bindNull for 15 cover the same nine slots.
                Address address = value.getAddress();
                if (address != null) {
                    if (address.getFloor() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, address.getFloor());
                    }
                    if (address.getStreet() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, address.getStreet());
                    }
                    if (address.getStreetNumber() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, address.getStreetNumber());
                    }
                    if (address.getLocality() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, address.getLocality());
                    }
                    if (address.getAdminAreaLevel1() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, address.getAdminAreaLevel1());
                    }
                    if (address.getAdminAreaLevel2() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, address.getAdminAreaLevel2());
                    }
                    if (address.getCountry() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, address.getCountry());
                    }
                    if (address.getCountryCode() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, address.getCountryCode());
                    }
                    if (address.getPostalCode() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, address.getPostalCode());
                    }
                } else {
                    SqlNullBinder.bindNulls(statement, 7, 8, 9, 10);
                    SqlNullBinder.bindNulls(statement, 11, 12, 13, 14);
                    statement.bindNull(15);
                }
                // Only the radius from the details is persisted, bound as a double, whereas the
                // fact table binds its radius as a long.
                RadiusConfig details = value.getDetails();
                if (details != null) {
                    statement.bindDouble(16, details.getRadius());
                } else {
                    statement.bindNull(16);
                }
                // POI slots 17–20 follow the same pattern: the place type is stored by name
                // through fromPlaceType and the categories through the converter registered with
                // the database.
                PoiReference poi = value.getPoi();
                if (poi != null) {
                    if (poi.getSourceName() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, poi.getSourceName());
                    }
                    if (poi.getSourceId() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, poi.getSourceId());
                    }
                    if (poi.getPlaceType() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, FactRoomRepository.this.fromPlaceType(poi.getPlaceType()));
                    }
                    // The first place with a POI triggers the getTypeConverter lookup here; a null
                    // from toJsonArray binds NULL.
                    String tmp = FactRoomRepository.this.getCategoryConverter().toJsonArray(poi.getCategories());
                    if (tmp == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, tmp);
                    }
                } else {
                    SqlNullBinder.bindNulls(statement, 17, 18, 19, 20);
                }
            }
        };
        // Both shared statements are built once here and reused by every putTimestamp and remove
        // call.
        this.syncedUpsertStatement = new SyncedCacheUpsertStatement(database);
        this.factDeleteStatement = new FactDeleteStatement(database);
        // The insert and update adapters bind the same eleven values into the same slots, so an
        // upserted record lands in the same columns whichever path runs.
        this.factUpsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<DetectionRecord>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // This is a plain INSERT, not INSERT OR REPLACE, so a duplicate key raises the
                // constraint error that makes the upsert fall back to the UPDATE below.
                return "INSERT INTO `fact` (`id`,`childId`,`label`,`type`,`confidence`,`expiration`,`constraint_time_from`,`constraint_time_to`,`constraint_location_radius`,`constraint_location_center_lat`,`constraint_location_center_lon`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, DetectionRecord value) {
                // Getters pair with columns by position: label goes to id, id2 to childId,
                // category to label and source to type. getEntries and getEntry read id, childId,
                // label and type back as the first four constructor arguments.
                if (value.getLabel() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLabel());
                }
                if (value.getId2() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getId2());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCategory());
                }
                if (value.getSource() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSource());
                }
                if (value.getConfidence() == null) {
                    statement.bindNull(5);
                } else {
                    // Confidence is stored by constant name, the form toConfidence expects on
                    // read.
                    statement.bindString(5, FactRoomRepository.this.fromConfidence(value.getConfidence()));
                }
                // The timestamp goes into the expiration column as epoch milliseconds; a null from
                // the converter binds NULL.
                Long _tmp = InstantMillis.toEpochMillis(value.getTimestamp());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp.longValue());
                }
                // The constraint spans slots 7–11: the time range in 7–8 and the radius with its
                // centre in 9–11. With no constraint, all five are nulled at the end.
                TravelRestriction constraint = value.getLocation();
                if (constraint != null) {
                    // An absent time range nulls both time slots. A present one converts each
                    // bound on its own, so an open-ended range stores one value and one NULL.
                    TimeRange _tmpConstraintWithinTimeRange = constraint.getWithinTimeRange();
                    if (_tmpConstraintWithinTimeRange != null) {
                        Long _tmp_1 = InstantMillis.toEpochMillis(_tmpConstraintWithinTimeRange.getFrom());
                        if (_tmp_1 == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindLong(7, _tmp_1.longValue());
                        }
                        Long _tmp_2 = InstantMillis.toEpochMillis(_tmpConstraintWithinTimeRange.getTo());
                        if (_tmp_2 == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindLong(8, _tmp_2.longValue());
                        }
                    } else {
                        statement.bindNull(7);
                        statement.bindNull(8);
                    }
                    Radius _tmpConstraintWithinRadius = constraint.getWithinRadius();
                    if (_tmpConstraintWithinRadius != null) {
                        // The radius is bound as a long here but read back with getInt.
                        statement.bindLong(9, _tmpConstraintWithinRadius.getRadius());
                        GeoCoordinates _tmpRadiusCenter = _tmpConstraintWithinRadius.getCenter();
                        if (_tmpRadiusCenter != null) {
                            statement.bindDouble(10, _tmpRadiusCenter.getLat());
                            statement.bindDouble(11, _tmpRadiusCenter.getLon());
                            return;
                        }
                    } else {
                        statement.bindNull(9);
                    }
                    // Reached when the radius or its centre is null: slot 9 holds the radius or
                    // NULL, and both centre slots get NULL. Only a radius with a centre takes the
                    // early return above.
                    statement.bindNull(10);
                    statement.bindNull(11);
                    return;
                }
                // No constraint: slots 7–11 are covered by bindNulls for 7–10 and bindNull for 11.
                SqlNullBinder.bindNulls(statement, 7, 8, 9, 10);
                statement.bindNull(11);
            }
        }, new EntityDeletionOrUpdateAdapter<DetectionRecord>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // SET rewrites all eleven columns, id included, and the twelfth placeholder
                // selects the row by its current id.
                return "UPDATE `fact` SET `id` = ?,`childId` = ?,`label` = ?,`type` = ?,`confidence` = ?,`expiration` = ?,`constraint_time_from` = ?,`constraint_time_to` = ?,`constraint_location_radius` = ?,`constraint_location_center_lat` = ?,`constraint_location_center_lon` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, DetectionRecord value) {
                // Slots 1–11 mirror the insert binding, so an update writes the same column values
                // an insert would.
                if (value.getLabel() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLabel());
                }
                if (value.getId2() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getId2());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCategory());
                }
                if (value.getSource() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSource());
                }
                if (value.getConfidence() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, FactRoomRepository.this.fromConfidence(value.getConfidence()));
                }
                Long _tmp = InstantMillis.toEpochMillis(value.getTimestamp());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp.longValue());
                }
                TravelRestriction constraint = value.getLocation();
                if (constraint != null) {
                    TimeRange _tmpConstraintWithinTimeRange = constraint.getWithinTimeRange();
                    if (_tmpConstraintWithinTimeRange != null) {
                        Long _tmp_1 = InstantMillis.toEpochMillis(_tmpConstraintWithinTimeRange.getFrom());
                        if (_tmp_1 == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindLong(7, _tmp_1.longValue());
                        }
                        Long _tmp_2 = InstantMillis.toEpochMillis(_tmpConstraintWithinTimeRange.getTo());
                        if (_tmp_2 == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindLong(8, _tmp_2.longValue());
                        }
                    } else {
                        statement.bindNull(7);
                        statement.bindNull(8);
                    }
                    Radius _tmpConstraintWithinRadius = constraint.getWithinRadius();
                    // Nested else branches take the place of the insert's early return and give
                    // the same result for each combination of radius and centre.
                    if (_tmpConstraintWithinRadius != null) {
                        statement.bindLong(9, _tmpConstraintWithinRadius.getRadius());
                        GeoCoordinates _tmpRadiusCenter = _tmpConstraintWithinRadius.getCenter();
                        if (_tmpRadiusCenter != null) {
                            statement.bindDouble(10, _tmpRadiusCenter.getLat());
                            statement.bindDouble(11, _tmpRadiusCenter.getLon());
                        } else {
                            statement.bindNull(10);
                            statement.bindNull(11);
                        }
                    } else {
                        statement.bindNull(9);
                        statement.bindNull(10);
                        statement.bindNull(11);
                    }
                } else {
                    SqlNullBinder.bindNulls(statement, 7, 8, 9, 10);
                    statement.bindNull(11);
                }
                // Slot 12 feeds WHERE id = ? and uses the label value because slot 1 writes that
                // value into id. A null label binds NULL, which SQL equality never matches, so
                // such an update changes no rows.
                if (value.getLabel() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getLabel());
                }
            }
        });
    }

    @Override // com.cyletec.internal.KeyValueStore
    public Maybe<Instant> getTimestamp(String key) {
        // SQL appends '_fact_cache_expiry' to the key, the same suffix SyncedCacheUpsertStatement
        // adds on write, so callers pass the bare key. A null key makes the concatenation NULL,
        // which matches no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT timestamp FROM synced WHERE data = ? || '_fact_cache_expiry'", 1);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        // The query is bound now but runs on each subscription. Maybe.fromCallable completes empty
        // when the callable returns null, which happens when no row matches.
        return Maybe.fromCallable(new Callable<Instant>() {
            @Override // java.util.concurrent.Callable
            public Instant call() throws Exception {
                Instant _result = null;
                Cursor _cursor = DBUtil.query(FactRoomRepository.this.database, _statement, false);
                try {
                    // Only the first row is read; the epoch-millisecond value goes to
                    // fromEpochMillis as a Long that stays null when the column is NULL.
                    if (_cursor.moveToFirst()) {
                        Long _tmp = null;
                        if (!_cursor.isNull(0)) {
                            _tmp = Long.valueOf(_cursor.getLong(0));
                        }
                        _result = InstantMillis.fromEpochMillis(_tmp);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query goes back to Room only when this callable is garbage collected,
            // because any later subscription still needs it bound.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override // com.cyletec.internal.KeyValueStore
    public Completable putTimestamp(final String key, final Instant expiration) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                // The acquired statement is returned in the finally below, after the transaction
                // has ended.
                SupportSQLiteStatement _stmt = FactRoomRepository.this.syncedUpsertStatement.acquire();
                if (key == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, key);
                }
                Long _tmp = InstantMillis.toEpochMillis(expiration);
                // When the converter gives null for the expiration, the timestamp column is bound
                // NULL.
                if (_tmp == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindLong(2, _tmp.longValue());
                }
                // setTransactionSuccessful runs only if executeInsert returns, so a failed insert
                // is rolled back when endTransaction runs.
                FactRoomRepository.this.database.beginTransaction();
                try {
                    _stmt.executeInsert();
                    FactRoomRepository.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    FactRoomRepository.this.database.endTransaction();
                    FactRoomRepository.this.syncedUpsertStatement.release(_stmt);
                }
            }
        });
    }

    @Override // com.cyletec.internal.KeyValueStore
    public Completable putItems(UserPlace2... items) {
        final UserPlace2[] userPlace2Arr = items;
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                FactRoomRepository.this.database.beginTransaction();
                try {
                    FactRoomRepository.this.userPlaceInsertAdapter.insert(userPlace2Arr);
                    FactRoomRepository.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    FactRoomRepository.this.database.endTransaction();
                }
            }
        });
    }

    @Override // com.cyletec.internal.KeyValueStore
    public Completable putEntries(final DetectionRecord... fact) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                FactRoomRepository.this.database.beginTransaction();
                try {
                    FactRoomRepository.this.factUpsertAdapter.upsert(fact);
                    FactRoomRepository.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    FactRoomRepository.this.database.endTransaction();
                }
            }
        });
    }

    @Override // com.cyletec.internal.KeyValueStore
    public Single<List<DetectionRecord>> getEntries(String label) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fact WHERE label = ?", 1);
        if (label == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, label);
        }
        // The Single runs the bound query on each subscription; the query stays pooled until the
        // callable is finalized.
        return RxRoom.createSingle(new Callable<List<DetectionRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DetectionRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(FactRoomRepository.this.database, _statement, false);
                try {
                    // Column indexes are looked up by name once per query, so the cursor's column
                    // order does not matter; a missing column throws before any row is read.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
                    int _cursorIndexOfConstraintWithinTimeRangeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_from");
                    int _cursorIndexOfConstraintWithinTimeRangeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_to");
                    int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_radius");
                    int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lat");
                    int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lon");
                    // Sized from the row count so the list does not have to grow while it fills.
                    List<DetectionRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpExpiration = null;
                        // Local names differ from the columns: _tmpChildId holds the id column and
                        // _tmpId2 holds childId.
                        String _tmpChildId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpId2 = _cursor.isNull(_cursorIndexOfChildId) ? null : _cursor.getString(_cursorIndexOfChildId);
                        String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
                        String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                        // The confidence string goes to toConfidence without an isNull guard;
                        // toConfidence returns null for null and throws for any string other than
                        // the four constant names.
                        Confidence _tmpConfidence = FactRoomRepository.this.toConfidence(_cursor.getString(_cursorIndexOfSource));
                        if (!_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpExpiration = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                        }
                        Instant _tmpTimestamp = InstantMillis.fromEpochMillis(_tmpExpiration);
                        TravelRestriction _tmpConstraint = null;
                        // A constraint is built only if at least one of its five columns is
                        // non-NULL, so a record written without one reads back with a null
                        // constraint. For example, only constraint_time_from = 1000 gives a time
                        // range built from 1000 and null, and no radius.
                        if (!(_cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeFrom) && _cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeTo) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon))) {
                            TimeRange _tmpConstraintWithinTimeRange = null;
                            // A time range exists when either bound is present, and each bound
                            // converts separately, so one side may be null.
                            if (!(_cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeFrom) && _cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeTo))) {
                                _tmpConstraintWithinTimeRange = new TimeRange(InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeFrom) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfConstraintWithinTimeRangeFrom))), InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeTo) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfConstraintWithinTimeRangeTo))));
                            }
                            Radius _tmpConstraintWithinRadius = null;
                            // A radius is built when any of radius, lat or lon is present, with
                            // the radius read as an int.
                            if (!(_cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon))) {
                                _tmpConstraintWithinRadius = new Radius(new GeoCoordinates(_cursor.getDouble(_cursorIndexOfLat), _cursor.getDouble(_cursorIndexOfLon)), _cursor.getInt(_cursorIndexOfRadius));
                            }
                            _tmpConstraint = new TravelRestriction(_tmpConstraintWithinTimeRange, _tmpConstraintWithinRadius);
                        }
                        // Argument order is id, childId, label, type, confidence, constraint, then
                        // the instant from expiration; it must stay aligned with the slot order in
                        // bind.
                        _result.add(new DetectionRecord(_tmpChildId, _tmpId2, _tmpLabel, _tmpCategory, _tmpConfidence, _tmpConstraint, _tmpTimestamp));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override // com.cyletec.internal.KeyValueStore
    public Maybe<DetectionRecord> getEntry(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fact WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return Maybe.fromCallable(new Callable<DetectionRecord>() {
            @Override // java.util.concurrent.Callable
            public DetectionRecord call() throws Exception {
                DetectionRecord _result = null;
                TimeRange _tmpConstraintWithinTimeRange;
                Cursor _cursor = DBUtil.query(FactRoomRepository.this.database, _statement, false);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
                    int _cursorIndexOfConstraintWithinTimeRangeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_from");
                    int _cursorIndexOfConstraintWithinTimeRangeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_to");
                    int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_radius");
                    int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lat");
                    int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lon");
                    // Only the first row is mapped, with the same column mapping as getEntries, so
                    // a change to one must be made in both.
                    if (_cursor.moveToFirst()) {
                        Long _tmpExpiration = null;
                        String _tmpChildId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpId2 = _cursor.isNull(_cursorIndexOfChildId) ? null : _cursor.getString(_cursorIndexOfChildId);
                        String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
                        String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                        Confidence _tmpConfidence = FactRoomRepository.this.toConfidence(_cursor.getString(_cursorIndexOfSource));
                        if (!_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpExpiration = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                        }
                        Instant _tmpTimestamp = InstantMillis.fromEpochMillis(_tmpExpiration);
                        TravelRestriction _tmpConstraint = null;
                        if (!(_cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeFrom) && _cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeTo) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon))) {
                            if (!(_cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeFrom) && _cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeTo))) {
                                _tmpConstraintWithinTimeRange = new TimeRange(InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeFrom) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfConstraintWithinTimeRangeFrom))), InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfConstraintWithinTimeRangeTo) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfConstraintWithinTimeRangeTo))));
                            } else {
                                _tmpConstraintWithinTimeRange = null;
                            }
                            Radius _tmpConstraintWithinRadius = null;
                            if (!(_cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon))) {
                                _tmpConstraintWithinRadius = new Radius(new GeoCoordinates(_cursor.getDouble(_cursorIndexOfLat), _cursor.getDouble(_cursorIndexOfLon)), _cursor.getInt(_cursorIndexOfRadius));
                            }
                            _tmpConstraint = new TravelRestriction(_tmpConstraintWithinTimeRange, _tmpConstraintWithinRadius);
                        }
                        _result = new DetectionRecord(_tmpChildId, _tmpId2, _tmpLabel, _tmpCategory, _tmpConfidence, _tmpConstraint, _tmpTimestamp);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override // com.cyletec.internal.KeyValueStore
    public Completable remove(final String label) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                // The label is bound before the transaction starts, and the shared statement is
                // returned in finally once the transaction has ended.
                SupportSQLiteStatement _stmt = FactRoomRepository.this.factDeleteStatement.acquire();
                if (label == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, label);
                }
                FactRoomRepository.this.database.beginTransaction();
                try {
                    // The deleted-row count is ignored, so removing an absent label completes
                    // normally.
                    _stmt.executeUpdateDelete();
                    FactRoomRepository.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    FactRoomRepository.this.database.endTransaction();
                    FactRoomRepository.this.factDeleteStatement.release(_stmt);
                }
            }
        });
    }

    // Lazily fetches the category type converter registered with the database
    private PoiCategoryJsonMapper getCategoryConverter() {
        // Runs under this instance's lock so that concurrent binds fetch the converter once. A
        // null from getTypeConverter is not cached and is looked up again on the next call.
        synchronized (this) {
            if (this.categoryConverter == null) {
                this.categoryConverter = this.database.getTypeConverter(PoiCategoryJsonMapper.class);
            }
            return this.categoryConverter;
        }
    }

    /**
     * Maps stored names back to constants and null to null; any other string, such as a lowercase
     * "likely", throws IllegalArgumentException and fails the whole read.
     */
    private static Confidence toConfidence(String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "CERTAIN":
                return Confidence.CERTAIN;
            case "LIKELY":
                return Confidence.LIKELY;
            case "UNKNOWN":
                return Confidence.UNKNOWN;
            case "UNLIKELY":
                return Confidence.UNLIKELY;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Produces the names toConfidence accepts; the default branch throws if Confidence gains a
     * constant not listed here.
     */
    private String fromConfidence(Confidence value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case UNKNOWN:
                return "UNKNOWN";
            case UNLIKELY:
                return "UNLIKELY";
            case LIKELY:
                return "LIKELY";
            case CERTAIN:
                return "CERTAIN";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Writes only "SYSTEM" or "USER"; any other constant makes binding a place throw, which skips
     * setTransactionSuccessful and rolls back the whole putItems batch.
     */
    private String fromUserPlaceSource(UserPlaceSource value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case SYSTEM:
                return "SYSTEM";
            case USER:
                return "USER";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Stores each place type by constant name for slot 19. A constant without a case throws during
     * bind, which skips setTransactionSuccessful and rolls back that batch.
     */
    private String fromPlaceType(PlaceType value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case PLACE:
                return "PLACE";
            case USER_PLACE:
                return "USER_PLACE";
            case POI:
                return "POI";
            case BUSINESS_LOCATION:
                return "BUSINESS_LOCATION";
            case MOBILITY_SERVICE_POINT:
                return "MOBILITY_SERVICE_POINT";
            case MOBILITY_STATION:
                return "MOBILITY_STATION";
            case PUBLIC_SPACE:
                return "PUBLIC_SPACE";
            case SHARED_VEHICLE_LOCATION:
                return "SHARED_VEHICLE_LOCATION";
            case CAR_PARK:
                return "CAR_PARK";
            case STOP:
                return "STOP";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }
}
