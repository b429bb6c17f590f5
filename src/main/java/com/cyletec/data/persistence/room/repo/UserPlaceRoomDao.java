/*
 * Maps user places, their block details and their per-place state rows between Room tables and
 * domain objects, and returns every operation as a lazy RxJava Completable, Single, Flowable or
 * Maybe that runs its SQL only when subscribed. Writes go through upsert adapters or shared delete
 * statements, each inside a transaction that rolls back when a step throws. Reads open a cursor
 * and rebuild each UserPlace2 from flattened columns, treating an all-NULL group of address or
 * point-of-interest columns as an absent object. Category lists pass through a
 * PoiCategoryJsonMapper that is fetched once from the database and then cached.
 */
package com.cyletec.data.persistence.room.repo;

import io.reactivex.rxjava3.core.Maybe;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;


import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.rxjava3.RxRoom;

import com.cyletec.internal.BlockDetail;
import com.cyletec.internal.PlaceDao;
import com.cyletec.internal.PoiCategoryJsonMapper;
import com.cyletec.internal.RadiusConfig;
import com.cyletec.internal.SqlNullBinder;
import com.cyletec.internal.JsonEnumConverter;
import com.cyletec.internal.UserPlace2;
import com.cyletec.internal.UserPlaceLabelParser;
import com.cyletec.internal.PlaceLabelEntity;
import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.PoiCategory;
import com.cyletec.model.domain.place.PoiReference;
import com.cyletec.model.domain.place.UserPlaceLabel;
import com.cyletec.model.domain.place.UserPlaceSource;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;


import io.reactivex.rxjava3.core.Maybe;



/**
 * Each method builds a new Rx source, so subscribing twice to the same returned Completable or
 * Single runs its SQL twice. Apart from the category converter, nothing is cached between calls.
 */
public final class UserPlaceRoomDao implements PlaceDao {
    /**
     * Provides the transactions, cursors and invalidation tracking for every method, and the
     * adapters and statements below are all created against this same instance.
     */
    private final RoomDatabase database;
    /**
     * Declared with a raw type, but it holds the anonymous UserPlace2 upsert built in the
     * constructor, whose bind method writes the twenty user_place columns.
     */
    private final EntityInsertionAdapter userPlaceInsertionAdapter;
    /**
     * Upserts BlockDetail rows for deletePlaces. The ids it writes are the ones that
     * observePlaces, findInBounds and findByLabel exclude through their subqueries.
     */
    private final EntityInsertionAdapter blockDetailInsertionAdapter;
    /**
     * Upserts PlaceLabelEntity rows into user_place_state for updateLabels.
     */
    private final EntityInsertionAdapter placeStateInsertionAdapter;
    /**
     * Deletes one user_place row by id, and deleteById binds the id into slot 1 before each
     * execution.
     */
    private final SharedSQLiteStatement deleteUserPlaceStatement;
    /**
     * Used by clearCache to empty user_place.
     */
    private final SharedSQLiteStatement deleteAllUserPlacesStatement;
    /**
     * Used by deleteAll to empty user_place_state, and it leaves user_place and
     * user_place_block_details as they are.
     */
    private final SharedSQLiteStatement deleteAllPlaceStatesStatement;
    /**
     * Stays null until lazyCategoryConverter first runs. It is read and written only inside that
     * synchronized method, so insert binding and cursor mapping on different threads share one
     * instance.
     */
    private PoiCategoryJsonMapper categoryConverter;

    /**
     * Creates every adapter and shared statement against the one database passed in, so all writes
     * take part in that database's transactions.
     */
    public UserPlaceRoomDao(final RoomDatabase database) {
        this.database = database;
        // Anonymous upsert for user_place that flattens the nested GeoCoordinates, Address,
        // RadiusConfig and PoiReference values into prefixed columns. The read methods rebuild the
        // nested objects from these same columns.
        this.userPlaceInsertionAdapter = new EntityInsertionAdapter<UserPlace2>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a write with an existing id replaces that row. The
                // twenty placeholders are numbered left to right, so bind must use index 1 for id
                // through index 20 for poi_reference_categories, and adding a column shifts every
                // later index.
                return "INSERT OR REPLACE INTO `user_place` (`id`,`name`,`source`,`labels`,`location_lat`,`location_lon`,`address_floor`,`address_street`,`address_streetNumber`,`address_locality`,`address_adminAreaLevel1`,`address_adminAreaLevel2`,`address_country`,`address_countryCode`,`address_postalCode`,`detection_details_radius`,`poi_reference_sourceName`,`poi_reference_sourceId`,`poi_reference_placeType`,`poi_reference_categories`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final UserPlace2 value) {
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
                // Source is written as its enum name through __UserPlaceSource_enumToString, the
                // mirror of the parser the read methods use, so the stored text has to stay one of
                // the names listed there.
                final UserPlaceSource _tmp = value.getSource();
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, __UserPlaceSource_enumToString(value.getSource()));
                }
                // Labels are packed into one text column. A null or empty list becomes the empty
                // string; otherwise the text is a leading comma followed by each label's JSON
                // string and a comma. For two labels whose JSON strings are a and b, the column
                // holds ",a,b,", which findByLabel searches with LIKE.
                final List<UserPlaceLabel> _tmp_1 = value.getLabels();
                final String _tmp_2;
                if (_tmp_1 == null || _tmp_1.isEmpty()) {
                    _tmp_2 = "";
                } else {
                    StringBuilder sb = new StringBuilder(",");
                    for (UserPlaceLabel label : _tmp_1) {
                        sb.append(JsonEnumConverter.toJsonString(label));
                        sb.append(",");
                    }
                    _tmp_2 = sb.toString();
                }
                if (_tmp_2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_2);
                }
                // Missing coordinates store NULL in both location columns. The read methods always
                // construct a GeoCoordinates from these two columns rather than returning null.
                final GeoCoordinates _tmp_3 = value.getCoordinates();
                if (_tmp_3 != null) {
                    statement.bindDouble(5, _tmp_3.getLat());
                    statement.bindDouble(6, _tmp_3.getLon());
                } else {
                    statement.bindNull(5);
                    statement.bindNull(6);
                }
                // Each of the nine address parts goes into its own nullable column, slots 7 to 15,
                // in the order the Address constructor takes them when a row is read back.
                final Address _tmp_4 = value.getAddress();
                if (_tmp_4 != null) {
                    if (_tmp_4.getFloor() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, _tmp_4.getFloor());
                    }
                    if (_tmp_4.getStreet() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, _tmp_4.getStreet());
                    }
                    if (_tmp_4.getStreetNumber() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, _tmp_4.getStreetNumber());
                    }
                    if (_tmp_4.getLocality() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, _tmp_4.getLocality());
                    }
                    if (_tmp_4.getAdminAreaLevel1() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, _tmp_4.getAdminAreaLevel1());
                    }
                    if (_tmp_4.getAdminAreaLevel2() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, _tmp_4.getAdminAreaLevel2());
                    }
                    if (_tmp_4.getCountry() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, _tmp_4.getCountry());
                    }
                    if (_tmp_4.getCountryCode() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, _tmp_4.getCountryCode());
                    }
                    if (_tmp_4.getPostalCode() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, _tmp_4.getPostalCode());
                    }
                } else {
                    // With no address, slots 7 to 14 go through SqlNullBinder.bindNulls in two
                    // groups of four and slot 15 is set to NULL directly, which covers all nine
                    // address columns. On read, a row whose nine address columns are all NULL gets
                    // a null Address.
                    SqlNullBinder.bindNulls(statement, 7, 8, 9, 10);
                    SqlNullBinder.bindNulls(statement, 11, 12, 13, 14);
                    statement.bindNull(15);
                }
                // Only the radius of RadiusConfig is stored. A missing config stores NULL and is
                // read back as a null RadiusConfig.
                final RadiusConfig _tmp_5 = value.getDetails();
                if (_tmp_5 != null) {
                    statement.bindDouble(16, _tmp_5.getRadius());
                } else {
                    statement.bindNull(16);
                }
                // Point-of-interest data fills slots 17 to 20. The place type goes through
                // __PlaceType_enumToString and the category list through the shared converter.
                final PoiReference _tmp_6 = value.getPoi();
                if (_tmp_6 != null) {
                    if (_tmp_6.getSourceName() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmp_6.getSourceName());
                    }
                    if (_tmp_6.getSourceId() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, _tmp_6.getSourceId());
                    }
                    if (_tmp_6.getPlaceType() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, __PlaceType_enumToString(_tmp_6.getPlaceType()));
                    }
                    // The converter is reached through the enclosing DAO because this adapter is
                    // an inner class. The JSON array text it returns is bound unchanged, and a
                    // null result becomes NULL.
                    final String _tmp_7 = UserPlaceRoomDao.this.lazyCategoryConverter().toJsonArray(_tmp_6.getCategories());
                    if (_tmp_7 == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, _tmp_7);
                    }
                } else {
                    // With no point of interest, slots 17 to 20 are passed to
                    // SqlNullBinder.bindNulls. On read, a PoiReference is rebuilt only when at
                    // least one of these four columns is non-NULL.
                    SqlNullBinder.bindNulls(statement, 17, 18, 19, 20);
                }
            }
        };
        // The remaining writers are separate classes in this package that keep the database
        // reference and their fixed SQL.
        this.blockDetailInsertionAdapter = new BlockDetailInsertionAdapter(database);
        this.placeStateInsertionAdapter = new PlaceStateInsertionAdapter(database);
        this.deleteUserPlaceStatement = new DeleteUserPlaceStatement(database);
        this.deleteAllUserPlacesStatement = new DeleteAllUserPlacesStatement(database);
        this.deleteAllPlaceStatesStatement = new DeleteAllPlaceStatesStatement(database);
    }

    /**
     * Asks Room for the registered PoiCategoryJsonMapper on first use and caches it. The method is
     * synchronized because insert binding and the cursor mapping in every place query call it,
     * possibly on different scheduler threads; without the lock, two threads could both see null
     * and fetch the converter separately.
     */
    private synchronized PoiCategoryJsonMapper lazyCategoryConverter() {
        if (this.categoryConverter == null) {
            this.categoryConverter = this.database.getTypeConverter(PoiCategoryJsonMapper.class);
        }
        return this.categoryConverter;
    }

    @Override
    public final Completable insertPlaces(final UserPlace2... places) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // These calls must stay in this order. endTransaction in finally commits only if
                // setTransactionSuccessful has run, so an exception from insert skips that call
                // and the work is rolled back.
                UserPlaceRoomDao.this.database.beginTransaction();
                try {
                    // When one call holds two places with the same id, the later place replaces
                    // the earlier one, because each row is an INSERT OR REPLACE.
                    UserPlaceRoomDao.this.userPlaceInsertionAdapter.insert(places);
                    UserPlaceRoomDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    UserPlaceRoomDao.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public final Completable deleteAll() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // The shared statement is acquired before the transaction and released in finally
                // after the transaction ends, so it goes back for reuse even when the delete
                // throws.
                final SupportSQLiteStatement stmt = UserPlaceRoomDao.this.deleteAllPlaceStatesStatement.acquire();
                UserPlaceRoomDao.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    UserPlaceRoomDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    UserPlaceRoomDao.this.database.endTransaction();
                    UserPlaceRoomDao.this.deleteAllPlaceStatesStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public final Completable clearCache() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement stmt = UserPlaceRoomDao.this.deleteAllUserPlacesStatement.acquire();
                UserPlaceRoomDao.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    UserPlaceRoomDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    UserPlaceRoomDao.this.database.endTransaction();
                    UserPlaceRoomDao.this.deleteAllUserPlacesStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public final Completable deletePlaces(final BlockDetail... details) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                UserPlaceRoomDao.this.database.beginTransaction();
                try {
                    // Writing the same id twice keeps only the later reason and timestamp, because
                    // the adapter uses INSERT OR REPLACE.
                    UserPlaceRoomDao.this.blockDetailInsertionAdapter.insert(details);
                    UserPlaceRoomDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    UserPlaceRoomDao.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public final Completable deleteById(final String id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement stmt = UserPlaceRoomDao.this.deleteUserPlaceStatement.acquire();
                // The id is bound inside call, so each subscription binds it again before running
                // the shared statement.
                if (id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, id);
                }
                UserPlaceRoomDao.this.database.beginTransaction();
                try {
                    // The count of removed rows that executeUpdateDelete returns is ignored, so
                    // deleting an id that does not exist still completes normally.
                    stmt.executeUpdateDelete();
                    UserPlaceRoomDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    UserPlaceRoomDao.this.database.endTransaction();
                    UserPlaceRoomDao.this.deleteUserPlaceStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public final Completable deleteByIds(final Collection<String> ids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // The IN list gets one placeholder per id, so three ids produce "DELETE FROM
                // user_place_state WHERE id IN (?,?,?)".
                StringBuilder _stringBuilder = new StringBuilder("DELETE FROM user_place_state WHERE id IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // The SQL text changes with the id count, so it is compiled on each run instead of
                // using a SharedSQLiteStatement.
                final SupportSQLiteStatement _stmt = UserPlaceRoomDao.this.database.compileStatement(_sql);
                int _argIndex = 1;
                // Placeholders are bound from 1 in the collection's iteration order. A null
                // element binds NULL, which matches no row because id IN (NULL) is never true.
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                UserPlaceRoomDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    UserPlaceRoomDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    UserPlaceRoomDao.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public final Flowable<List<UserPlace2>> observePlaces() {
        // The SELECT list is fixed: the sixteen embedded columns come first at positions 0 to 15,
        // then id, name, source and labels at 16 to 19, and the cursor indexes in call depend on
        // this order. The subquery filters out places whose id appears in
        // user_place_block_details.
        final String _sql = "SELECT `location_lat`, `location_lon`, `address_floor`, `address_street`, `address_streetNumber`, `address_locality`, `address_adminAreaLevel1`, `address_adminAreaLevel2`, `address_country`, `address_countryCode`, `address_postalCode`, `detection_details_radius`, `poi_reference_sourceName`, `poi_reference_sourceId`, `poi_reference_placeType`, `poi_reference_categories`, `user_place`.`id` AS `id`, `user_place`.`name` AS `name`, `user_place`.`source` AS `source`, `user_place`.`labels` AS `labels` FROM user_place WHERE id NOT IN (SELECT id FROM user_place_block_details)";
        // Acquired once with zero bind arguments and reused by every run of the callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both tables must be listed. A new block detail has to trigger a new list without the
        // blocked place, so leaving out user_place_block_details would keep stale results on
        // screen.
        return RxRoom.createFlowable(database, new String[] {"user_place",
                "user_place_block_details"}, new Callable<List<UserPlace2>>() {
            @Override
            public List<UserPlace2> call() {
                // Each run opens a new cursor over the shared query, and the finally below closes
                // it even when mapping a row throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // The indexes are fixed numbers rather than name lookups, matching positions
                    // in the explicit SELECT list above. For example, id is the seventeenth
                    // column, so its index is 16.
                    final int _cursorIndexOfId = 16;
                    final int _cursorIndexOfName = 17;
                    final int _cursorIndexOfSource = 18;
                    final int _cursorIndexOfLabels = 19;
                    final int _cursorIndexOfCoordinatesLat = 0;
                    final int _cursorIndexOfCoordinatesLon = 1;
                    final int _cursorIndexOfAddressFloor = 2;
                    final int _cursorIndexOfAddressStreet = 3;
                    final int _cursorIndexOfAddressStreetNumber = 4;
                    final int _cursorIndexOfAddressLocality = 5;
                    final int _cursorIndexOfAddressAdminAreaLevel1 = 6;
                    final int _cursorIndexOfAddressAdminAreaLevel2 = 7;
                    final int _cursorIndexOfAddressCountry = 8;
                    final int _cursorIndexOfAddressCountryCode = 9;
                    final int _cursorIndexOfAddressPostalCode = 10;
                    final int _cursorIndexOfDetailsRadius = 11;
                    final int _cursorIndexOfPoiSourceName = 12;
                    final int _cursorIndexOfPoiSourceId = 13;
                    final int _cursorIndexOfPoiPlaceType = 14;
                    final int _cursorIndexOfPoiCategories = 15;
                    // The list is pre-sized from the row count, and an empty table yields an empty
                    // list, not an error.
                    final List<UserPlace2> _result = new ArrayList<UserPlace2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        final UserPlaceSource _tmpSource;
                        // Non-null stored text must be USER or SYSTEM. Any other text throws
                        // IllegalArgumentException, which ends this Flowable with an error instead
                        // of skipping the row.
                        _tmpSource = __UserPlaceSource_stringToEnum(_cursor.getString(_cursorIndexOfSource));
                        final List<UserPlaceLabel> _tmpLabels;
                        // The packed label text, or null for a NULL column, goes to
                        // UserPlaceLabelParser.parseLabels, which has to accept the comma-wrapped
                        // format the insert adapter writes.
                        _tmpLabels = UserPlaceLabelParser.parseLabels(_cursor.isNull(_cursorIndexOfLabels) ? null : _cursor.getString(_cursorIndexOfLabels));
                        final GeoCoordinates _tmpCoordinates;
                        // Builds a GeoCoordinates from the two location columns on every row, even
                        // when they hold NULL, so every returned place has a coordinates object.
                        _tmpCoordinates = new GeoCoordinates(_cursor.getDouble(_cursorIndexOfCoordinatesLat), _cursor.getDouble(_cursorIndexOfCoordinatesLon));
                        final Address _tmpAddress;
                        // An Address is created only if at least one of its nine columns is
                        // non-NULL. For example, a row with only address_country set yields an
                        // Address with eight null parts, while a row with none set yields a null
                        // address.
                        if (((((((_cursor.isNull(_cursorIndexOfAddressFloor) && _cursor.isNull(_cursorIndexOfAddressStreet)) && _cursor.isNull(_cursorIndexOfAddressStreetNumber)) && _cursor.isNull(_cursorIndexOfAddressLocality)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) && _cursor.isNull(_cursorIndexOfAddressCountry)) && _cursor.isNull(_cursorIndexOfAddressCountryCode) && _cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                            _tmpAddress = null;
                        } else {
                            final String _tmpFloor;
                            if (_cursor.isNull(_cursorIndexOfAddressFloor)) {
                                _tmpFloor = null;
                            } else {
                                _tmpFloor = _cursor.getString(_cursorIndexOfAddressFloor);
                            }
                            final String _tmpStreet;
                            if (_cursor.isNull(_cursorIndexOfAddressStreet)) {
                                _tmpStreet = null;
                            } else {
                                _tmpStreet = _cursor.getString(_cursorIndexOfAddressStreet);
                            }
                            final String _tmpStreetNumber;
                            if (_cursor.isNull(_cursorIndexOfAddressStreetNumber)) {
                                _tmpStreetNumber = null;
                            } else {
                                _tmpStreetNumber = _cursor.getString(_cursorIndexOfAddressStreetNumber);
                            }
                            final String _tmpLocality;
                            if (_cursor.isNull(_cursorIndexOfAddressLocality)) {
                                _tmpLocality = null;
                            } else {
                                _tmpLocality = _cursor.getString(_cursorIndexOfAddressLocality);
                            }
                            final String _tmpAdminAreaLevel1;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) {
                                _tmpAdminAreaLevel1 = null;
                            } else {
                                _tmpAdminAreaLevel1 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel1);
                            }
                            final String _tmpAdminAreaLevel2;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) {
                                _tmpAdminAreaLevel2 = null;
                            } else {
                                _tmpAdminAreaLevel2 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel2);
                            }
                            final String _tmpCountry;
                            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
                                _tmpCountry = null;
                            } else {
                                _tmpCountry = _cursor.getString(_cursorIndexOfAddressCountry);
                            }
                            final String _tmpCountryCode;
                            if (_cursor.isNull(_cursorIndexOfAddressCountryCode)) {
                                _tmpCountryCode = null;
                            } else {
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfAddressCountryCode);
                            }
                            final String _tmpPostalCode;
                            if (_cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                                _tmpPostalCode = null;
                            } else {
                                _tmpPostalCode = _cursor.getString(_cursorIndexOfAddressPostalCode);
                            }
                            // Parts are passed in column order: floor, street, street number,
                            // locality, the two admin levels, country, country code and postal
                            // code.
                            _tmpAddress = new Address(_tmpFloor, _tmpStreet, _tmpStreetNumber, _tmpLocality, _tmpAdminAreaLevel1, _tmpAdminAreaLevel2, _tmpCountry, _tmpCountryCode, _tmpPostalCode);
                        }
                        final RadiusConfig _tmpDetails;
                        // Whether a RadiusConfig exists depends on this one column, and NULL means
                        // no RadiusConfig.
                        if (!_cursor.isNull(_cursorIndexOfDetailsRadius)) {
                            _tmpDetails = new RadiusConfig(_cursor.getDouble(_cursorIndexOfDetailsRadius));
                        } else {
                            _tmpDetails = null;
                        }
                        final PoiReference _tmpPoi;
                        // The point of interest follows the same rule: when all four poi columns
                        // are NULL there is no PoiReference. A row with only categories set still
                        // produces a PoiReference with a null name, id and type.
                        if (((_cursor.isNull(_cursorIndexOfPoiSourceName) && _cursor.isNull(_cursorIndexOfPoiSourceId)) && _cursor.isNull(_cursorIndexOfPoiPlaceType)) && _cursor.isNull(_cursorIndexOfPoiCategories)) {
                            _tmpPoi = null;
                        } else {
                            final String _tmpSourceName;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceName)) {
                                _tmpSourceName = null;
                            } else {
                                _tmpSourceName = _cursor.getString(_cursorIndexOfPoiSourceName);
                            }
                            final String _tmpSourceId;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceId)) {
                                _tmpSourceId = null;
                            } else {
                                _tmpSourceId = _cursor.getString(_cursorIndexOfPoiSourceId);
                            }
                            final PlaceType _tmpPlaceType;
                            // Non-null place-type text must be one of the ten names in
                            // __PlaceType_stringToEnum, and an unknown name throws and fails the
                            // emission.
                            _tmpPlaceType = __PlaceType_stringToEnum(_cursor.getString(_cursorIndexOfPoiPlaceType));
                            final List<PoiCategory> _tmpCategories;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfPoiCategories)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfPoiCategories);
                            }
                            // Categories go through the cached converter even when the column is
                            // NULL, in which case fromJsonArray receives null.
                            _tmpCategories = lazyCategoryConverter().fromJsonArray(_tmp);
                            _tmpPoi = new PoiReference(_tmpSourceName, _tmpSourceId, _tmpPlaceType, _tmpCategories);
                        }
                        // The constructor order differs from the column order: id, coordinates,
                        // name, source, address, details, poi, then labels.
                        final UserPlace2 _item = new UserPlace2(_tmpId, _tmpCoordinates, _tmpName, _tmpSource, _tmpAddress, _tmpDetails, _tmpPoi, _tmpLabels);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public final Single<List<UserPlace2>> findAllPlaces() {
        // Uses the same explicit column order as observePlaces, so the same fixed indexes 0 to 19
        // apply, and only the WHERE clause differs.
        final String _sql = "SELECT `location_lat`, `location_lon`, `address_floor`, `address_street`, `address_streetNumber`, `address_locality`, `address_adminAreaLevel1`, `address_adminAreaLevel2`, `address_country`, `address_countryCode`, `address_postalCode`, `detection_details_radius`, `poi_reference_sourceName`, `poi_reference_sourceId`, `poi_reference_placeType`, `poi_reference_categories`, `user_place`.`id` AS `id`, `user_place`.`name` AS `name`, `user_place`.`source` AS `source`, `user_place`.`labels` AS `labels` FROM user_place WHERE id IN (SELECT id FROM user_place_state WHERE atUserPlace = 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createSingle runs the query once per subscription and watches no table, unlike the
        // Flowable in observePlaces.
        return RxRoom.createSingle(new Callable<List<UserPlace2>>() {
            @Override
            public List<UserPlace2> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfId = 16;
                    final int _cursorIndexOfName = 17;
                    final int _cursorIndexOfSource = 18;
                    final int _cursorIndexOfLabels = 19;
                    final int _cursorIndexOfCoordinatesLat = 0;
                    final int _cursorIndexOfCoordinatesLon = 1;
                    final int _cursorIndexOfAddressFloor = 2;
                    final int _cursorIndexOfAddressStreet = 3;
                    final int _cursorIndexOfAddressStreetNumber = 4;
                    final int _cursorIndexOfAddressLocality = 5;
                    final int _cursorIndexOfAddressAdminAreaLevel1 = 6;
                    final int _cursorIndexOfAddressAdminAreaLevel2 = 7;
                    final int _cursorIndexOfAddressCountry = 8;
                    final int _cursorIndexOfAddressCountryCode = 9;
                    final int _cursorIndexOfAddressPostalCode = 10;
                    final int _cursorIndexOfDetailsRadius = 11;
                    final int _cursorIndexOfPoiSourceName = 12;
                    final int _cursorIndexOfPoiSourceId = 13;
                    final int _cursorIndexOfPoiPlaceType = 14;
                    final int _cursorIndexOfPoiCategories = 15;
                    // An empty result, for example when no state row has atUserPlace = 1, yields
                    // an empty list rather than an error.
                    final List<UserPlace2> _result = new ArrayList<UserPlace2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        final UserPlaceSource _tmpSource;
                        _tmpSource = __UserPlaceSource_stringToEnum(_cursor.getString(_cursorIndexOfSource));
                        final List<UserPlaceLabel> _tmpLabels;
                        _tmpLabels = UserPlaceLabelParser.parseLabels(_cursor.isNull(_cursorIndexOfLabels) ? null : _cursor.getString(_cursorIndexOfLabels));
                        final GeoCoordinates _tmpCoordinates;
                        _tmpCoordinates = new GeoCoordinates(_cursor.getDouble(_cursorIndexOfCoordinatesLat), _cursor.getDouble(_cursorIndexOfCoordinatesLon));
                        final Address _tmpAddress;
                        if (((((((_cursor.isNull(_cursorIndexOfAddressFloor) && _cursor.isNull(_cursorIndexOfAddressStreet)) && _cursor.isNull(_cursorIndexOfAddressStreetNumber)) && _cursor.isNull(_cursorIndexOfAddressLocality)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) && _cursor.isNull(_cursorIndexOfAddressCountry)) && _cursor.isNull(_cursorIndexOfAddressCountryCode) && _cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                            _tmpAddress = null;
                        } else {
                            final String _tmpFloor;
                            if (_cursor.isNull(_cursorIndexOfAddressFloor)) {
                                _tmpFloor = null;
                            } else {
                                _tmpFloor = _cursor.getString(_cursorIndexOfAddressFloor);
                            }
                            final String _tmpStreet;
                            if (_cursor.isNull(_cursorIndexOfAddressStreet)) {
                                _tmpStreet = null;
                            } else {
                                _tmpStreet = _cursor.getString(_cursorIndexOfAddressStreet);
                            }
                            final String _tmpStreetNumber;
                            if (_cursor.isNull(_cursorIndexOfAddressStreetNumber)) {
                                _tmpStreetNumber = null;
                            } else {
                                _tmpStreetNumber = _cursor.getString(_cursorIndexOfAddressStreetNumber);
                            }
                            final String _tmpLocality;
                            if (_cursor.isNull(_cursorIndexOfAddressLocality)) {
                                _tmpLocality = null;
                            } else {
                                _tmpLocality = _cursor.getString(_cursorIndexOfAddressLocality);
                            }
                            final String _tmpAdminAreaLevel1;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) {
                                _tmpAdminAreaLevel1 = null;
                            } else {
                                _tmpAdminAreaLevel1 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel1);
                            }
                            final String _tmpAdminAreaLevel2;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) {
                                _tmpAdminAreaLevel2 = null;
                            } else {
                                _tmpAdminAreaLevel2 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel2);
                            }
                            final String _tmpCountry;
                            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
                                _tmpCountry = null;
                            } else {
                                _tmpCountry = _cursor.getString(_cursorIndexOfAddressCountry);
                            }
                            final String _tmpCountryCode;
                            if (_cursor.isNull(_cursorIndexOfAddressCountryCode)) {
                                _tmpCountryCode = null;
                            } else {
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfAddressCountryCode);
                            }
                            final String _tmpPostalCode;
                            if (_cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                                _tmpPostalCode = null;
                            } else {
                                _tmpPostalCode = _cursor.getString(_cursorIndexOfAddressPostalCode);
                            }
                            _tmpAddress = new Address(_tmpFloor, _tmpStreet, _tmpStreetNumber, _tmpLocality, _tmpAdminAreaLevel1, _tmpAdminAreaLevel2, _tmpCountry, _tmpCountryCode, _tmpPostalCode);
                        }
                        final RadiusConfig _tmpDetails;
                        if (!_cursor.isNull(_cursorIndexOfDetailsRadius)) {
                            _tmpDetails = new RadiusConfig(_cursor.getDouble(_cursorIndexOfDetailsRadius));
                        } else {
                            _tmpDetails = null;
                        }
                        final PoiReference _tmpPoi;
                        if (((_cursor.isNull(_cursorIndexOfPoiSourceName) && _cursor.isNull(_cursorIndexOfPoiSourceId)) && _cursor.isNull(_cursorIndexOfPoiPlaceType)) && _cursor.isNull(_cursorIndexOfPoiCategories)) {
                            _tmpPoi = null;
                        } else {
                            final String _tmpSourceName;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceName)) {
                                _tmpSourceName = null;
                            } else {
                                _tmpSourceName = _cursor.getString(_cursorIndexOfPoiSourceName);
                            }
                            final String _tmpSourceId;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceId)) {
                                _tmpSourceId = null;
                            } else {
                                _tmpSourceId = _cursor.getString(_cursorIndexOfPoiSourceId);
                            }
                            final PlaceType _tmpPlaceType;
                            _tmpPlaceType = __PlaceType_stringToEnum(_cursor.getString(_cursorIndexOfPoiPlaceType));
                            final List<PoiCategory> _tmpCategories;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfPoiCategories)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfPoiCategories);
                            }
                            // fromJsonArray is reached through lazyCategoryConverter, so if no
                            // insert has run yet, the first query that maps a PoiReference also
                            // performs the one-time converter lookup.
                            _tmpCategories = lazyCategoryConverter().fromJsonArray(_tmp);
                            _tmpPoi = new PoiReference(_tmpSourceName, _tmpSourceId, _tmpPlaceType, _tmpCategories);
                        }
                        final UserPlace2 _item = new UserPlace2(_tmpId, _tmpCoordinates, _tmpName, _tmpSource, _tmpAddress, _tmpDetails, _tmpPoi, _tmpLabels);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // Released on finalization, as in observePlaces, because the query is bound once
                // and reused by each subscription to this Single.
                _statement.release();
            }
        });
    }

    @Override
    public final Flowable<List<PlaceLabelEntity>> observeLabels() {
        final String _sql = "SELECT `user_place_state`.`id` AS `id`, `user_place_state`.`score` AS `score`, `user_place_state`.`atUserPlace` AS `atUserPlace`, `user_place_state`.`timestamp` AS `timestamp` FROM user_place_state";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only user_place_state is watched, so changes to places or block details cause no new
        // emission.
        return RxRoom.createFlowable(database, new String[] {"user_place_state"}, new Callable<List<PlaceLabelEntity>>() {
            @Override
            public List<PlaceLabelEntity> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Indexes 0 to 3 follow the aliased SELECT list: id, score, atUserPlace,
                    // timestamp.
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfScore = 1;
                    final int _cursorIndexOfAtUserPlace = 2;
                    final int _cursorIndexOfTimestamp = 3;
                    final List<PlaceLabelEntity> _result = new ArrayList<PlaceLabelEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final double _tmpScore;
                        // Score and timestamp are read straight into a double and a long with no
                        // NULL check.
                        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                        final boolean _tmpAtUserPlace;
                        final int _tmp;
                        // PlaceStateInsertionAdapter stores atUserPlace as 1 or 0, and any
                        // non-zero value reads back as true, so a stored 2 would also mean true.
                        _tmp = _cursor.getInt(_cursorIndexOfAtUserPlace);
                        _tmpAtUserPlace = _tmp != 0;
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final PlaceLabelEntity _item = new PlaceLabelEntity(_tmpId, _tmpScore, _tmpAtUserPlace, _tmpTimestamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public final Completable updateLabels(final Collection<PlaceLabelEntity> states) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                UserPlaceRoomDao.this.database.beginTransaction();
                try {
                    // The Collection overload of insert writes the states in iteration order, so
                    // when one batch has duplicate ids, the last one written is kept.
                    UserPlaceRoomDao.this.placeStateInsertionAdapter.insert(states);
                    UserPlaceRoomDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    UserPlaceRoomDao.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public final Maybe<PlaceLabelEntity> findLabelById(final String id) {
        final String _sql = "SELECT * FROM user_place_state WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, and since id = NULL is never true in SQL, the Maybe then completes
        // empty.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // Maybe.fromCallable turns the null returned for a missing row into an empty completion
        // instead of an error.
        return Maybe.fromCallable(new Callable<PlaceLabelEntity>() {
            @Override
            public PlaceLabelEntity call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // SELECT * leaves the column order to the table definition, so each index is
                    // looked up by name, and a missing column throws IllegalArgumentException.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
                    final int _cursorIndexOfAtUserPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "atUserPlace");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final PlaceLabelEntity _result;
                    // Only the first row is mapped, and any further rows in the cursor are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final double _tmpScore;
                        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                        final boolean _tmpAtUserPlace;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfAtUserPlace);
                        _tmpAtUserPlace = _tmp != 0;
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _result = new PlaceLabelEntity(_tmpId, _tmpScore, _tmpAtUserPlace, _tmpTimestamp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public final Maybe<UserPlace2> findPlaceById(final String id) {
        final String _sql = "SELECT * FROM user_place WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return Maybe.fromCallable(new Callable<UserPlace2>() {
            @Override
            public UserPlace2 call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Indexes are resolved by name on each run because SELECT * gives the table's
                    // own column order, not the order used in observePlaces.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
                    final int _cursorIndexOfCoordinatesLat = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lat");
                    final int _cursorIndexOfCoordinatesLon = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lon");
                    final int _cursorIndexOfAddressFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "address_floor");
                    final int _cursorIndexOfAddressStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "address_street");
                    final int _cursorIndexOfAddressStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_streetNumber");
                    final int _cursorIndexOfAddressLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "address_locality");
                    final int _cursorIndexOfAddressAdminAreaLevel1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_adminAreaLevel1");
                    final int _cursorIndexOfAddressAdminAreaLevel2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_adminAreaLevel2");
                    final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "address_country");
                    final int _cursorIndexOfAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_countryCode");
                    final int _cursorIndexOfAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_postalCode");
                    final int _cursorIndexOfDetailsRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "detection_details_radius");
                    final int _cursorIndexOfPoiSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_sourceName");
                    final int _cursorIndexOfPoiSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_sourceId");
                    final int _cursorIndexOfPoiPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_placeType");
                    final int _cursorIndexOfPoiCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_categories");
                    final UserPlace2 _result;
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
                        final UserPlaceSource _tmpSource;
                        _tmpSource = __UserPlaceSource_stringToEnum(_cursor.getString(_cursorIndexOfSource));
                        final List<UserPlaceLabel> _tmpLabels;
                        _tmpLabels = UserPlaceLabelParser.parseLabels(_cursor.isNull(_cursorIndexOfLabels) ? null : _cursor.getString(_cursorIndexOfLabels));
                        final GeoCoordinates _tmpCoordinates;
                        _tmpCoordinates = new GeoCoordinates(_cursor.getDouble(_cursorIndexOfCoordinatesLat), _cursor.getDouble(_cursorIndexOfCoordinatesLon));
                        final Address _tmpAddress;
                        // Address and poi presence follow the same all-NULL rules as the list
                        // queries, so a stored place comes back the same way whichever read method
                        // loads it.
                        if ((((((((_cursor.isNull(_cursorIndexOfAddressFloor) && _cursor.isNull(_cursorIndexOfAddressStreet)) && _cursor.isNull(_cursorIndexOfAddressStreetNumber)) && _cursor.isNull(_cursorIndexOfAddressLocality)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) && _cursor.isNull(_cursorIndexOfAddressCountry)) && _cursor.isNull(_cursorIndexOfAddressCountryCode)) && _cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                            _tmpAddress = null;
                        } else {
                            final String _tmpFloor;
                            if (_cursor.isNull(_cursorIndexOfAddressFloor)) {
                                _tmpFloor = null;
                            } else {
                                _tmpFloor = _cursor.getString(_cursorIndexOfAddressFloor);
                            }
                            final String _tmpStreet;
                            if (_cursor.isNull(_cursorIndexOfAddressStreet)) {
                                _tmpStreet = null;
                            } else {
                                _tmpStreet = _cursor.getString(_cursorIndexOfAddressStreet);
                            }
                            final String _tmpStreetNumber;
                            if (_cursor.isNull(_cursorIndexOfAddressStreetNumber)) {
                                _tmpStreetNumber = null;
                            } else {
                                _tmpStreetNumber = _cursor.getString(_cursorIndexOfAddressStreetNumber);
                            }
                            final String _tmpLocality;
                            if (_cursor.isNull(_cursorIndexOfAddressLocality)) {
                                _tmpLocality = null;
                            } else {
                                _tmpLocality = _cursor.getString(_cursorIndexOfAddressLocality);
                            }
                            final String _tmpAdminAreaLevel1;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) {
                                _tmpAdminAreaLevel1 = null;
                            } else {
                                _tmpAdminAreaLevel1 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel1);
                            }
                            final String _tmpAdminAreaLevel2;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) {
                                _tmpAdminAreaLevel2 = null;
                            } else {
                                _tmpAdminAreaLevel2 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel2);
                            }
                            final String _tmpCountry;
                            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
                                _tmpCountry = null;
                            } else {
                                _tmpCountry = _cursor.getString(_cursorIndexOfAddressCountry);
                            }
                            final String _tmpCountryCode;
                            if (_cursor.isNull(_cursorIndexOfAddressCountryCode)) {
                                _tmpCountryCode = null;
                            } else {
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfAddressCountryCode);
                            }
                            final String _tmpPostalCode;
                            if (_cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                                _tmpPostalCode = null;
                            } else {
                                _tmpPostalCode = _cursor.getString(_cursorIndexOfAddressPostalCode);
                            }
                            _tmpAddress = new Address(_tmpFloor, _tmpStreet, _tmpStreetNumber, _tmpLocality, _tmpAdminAreaLevel1, _tmpAdminAreaLevel2, _tmpCountry, _tmpCountryCode, _tmpPostalCode);
                        }
                        final RadiusConfig _tmpDetails;
                        if (!_cursor.isNull(_cursorIndexOfDetailsRadius)) {
                            _tmpDetails = new RadiusConfig(_cursor.getDouble(_cursorIndexOfDetailsRadius));
                        } else {
                            _tmpDetails = null;
                        }
                        final PoiReference _tmpPoi;
                        if ((((_cursor.isNull(_cursorIndexOfPoiSourceName) && _cursor.isNull(_cursorIndexOfPoiSourceId)) && _cursor.isNull(_cursorIndexOfPoiPlaceType)) && _cursor.isNull(_cursorIndexOfPoiCategories))) {
                            _tmpPoi = null;
                        } else {
                            final String _tmpSourceName;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceName)) {
                                _tmpSourceName = null;
                            } else {
                                _tmpSourceName = _cursor.getString(_cursorIndexOfPoiSourceName);
                            }
                            final String _tmpSourceId;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceId)) {
                                _tmpSourceId = null;
                            } else {
                                _tmpSourceId = _cursor.getString(_cursorIndexOfPoiSourceId);
                            }
                            final PlaceType _tmpPlaceType;
                            _tmpPlaceType = __PlaceType_stringToEnum(_cursor.getString(_cursorIndexOfPoiPlaceType));
                            final List<PoiCategory> _tmpCategories;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfPoiCategories)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfPoiCategories);
                            }
                            _tmpCategories = lazyCategoryConverter().fromJsonArray(_tmp);
                            _tmpPoi = new PoiReference(_tmpSourceName, _tmpSourceId, _tmpPlaceType, _tmpCategories);
                        }
                        _result = new UserPlace2(_tmpId, _tmpCoordinates, _tmpName, _tmpSource, _tmpAddress, _tmpDetails, _tmpPoi, _tmpLabels);
                    } else {
                        // When there is no row, the callable returns null and the Maybe completes
                        // without a value.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // The bound query is kept for later subscriptions and goes back to Room's pool
                // only when the callable is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public final Single<List<UserPlace2>> findInBounds(final double southWestLat, final double southWestLon, final double northEastLat, final double northEastLon) {
        final String _sql = "SELECT * FROM user_place WHERE location_lat BETWEEN ? AND ? AND location_lon BETWEEN ? AND ? AND id NOT IN (SELECT id FROM user_place_block_details)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Slots follow the SQL text, not the parameter order. Slots 1 and 2 are the latitude range
        // from southWestLat to northEastLat, and slots 3 and 4 are the longitude range from
        // southWestLon to northEastLon, so swapped corners give an empty list.
        int _argIndex = 1;
        _statement.bindDouble(_argIndex, southWestLat);
        _argIndex = 2;
        _statement.bindDouble(_argIndex, northEastLat);
        _argIndex = 3;
        _statement.bindDouble(_argIndex, southWestLon);
        _argIndex = 4;
        _statement.bindDouble(_argIndex, northEastLon);
        // The four bounds are bound once above, and every subscription reuses them.
        return RxRoom.createSingle(new Callable<List<UserPlace2>>() {
            @Override
            public List<UserPlace2> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
                    final int _cursorIndexOfCoordinatesLat = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lat");
                    final int _cursorIndexOfCoordinatesLon = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lon");
                    final int _cursorIndexOfAddressFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "address_floor");
                    final int _cursorIndexOfAddressStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "address_street");
                    final int _cursorIndexOfAddressStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_streetNumber");
                    final int _cursorIndexOfAddressLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "address_locality");
                    final int _cursorIndexOfAddressAdminAreaLevel1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_adminAreaLevel1");
                    final int _cursorIndexOfAddressAdminAreaLevel2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_adminAreaLevel2");
                    final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "address_country");
                    final int _cursorIndexOfAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_countryCode");
                    final int _cursorIndexOfAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_postalCode");
                    final int _cursorIndexOfDetailsRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "detection_details_radius");
                    final int _cursorIndexOfPoiSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_sourceName");
                    final int _cursorIndexOfPoiSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_sourceId");
                    final int _cursorIndexOfPoiPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_placeType");
                    final int _cursorIndexOfPoiCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_categories");
                    final List<UserPlace2> _result = new ArrayList<UserPlace2>(_cursor.getCount());
                    // Rows arrive in whatever order SQLite returns them, because the query has no
                    // ORDER BY.
                    while (_cursor.moveToNext()) {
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
                        final UserPlaceSource _tmpSource;
                        // Source parsing throws on unknown text here too, and the Single then
                        // fails instead of emitting the rows already mapped.
                        _tmpSource = __UserPlaceSource_stringToEnum(_cursor.getString(_cursorIndexOfSource));
                        final List<UserPlaceLabel> _tmpLabels;
                        _tmpLabels = UserPlaceLabelParser.parseLabels(_cursor.isNull(_cursorIndexOfLabels) ? null : _cursor.getString(_cursorIndexOfLabels));
                        final GeoCoordinates _tmpCoordinates;
                        // Coordinates for returned rows are never NULL here, because a NULL
                        // location fails the BETWEEN test and the row is filtered out.
                        _tmpCoordinates = new GeoCoordinates(_cursor.getDouble(_cursorIndexOfCoordinatesLat), _cursor.getDouble(_cursorIndexOfCoordinatesLon));
                        final Address _tmpAddress;
                        if ((((((((_cursor.isNull(_cursorIndexOfAddressFloor) && _cursor.isNull(_cursorIndexOfAddressStreet)) && _cursor.isNull(_cursorIndexOfAddressStreetNumber)) && _cursor.isNull(_cursorIndexOfAddressLocality)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) && _cursor.isNull(_cursorIndexOfAddressCountry)) && _cursor.isNull(_cursorIndexOfAddressCountryCode)) && _cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                            _tmpAddress = null;
                        } else {
                            final String _tmpFloor;
                            if (_cursor.isNull(_cursorIndexOfAddressFloor)) {
                                _tmpFloor = null;
                            } else {
                                _tmpFloor = _cursor.getString(_cursorIndexOfAddressFloor);
                            }
                            final String _tmpStreet;
                            if (_cursor.isNull(_cursorIndexOfAddressStreet)) {
                                _tmpStreet = null;
                            } else {
                                _tmpStreet = _cursor.getString(_cursorIndexOfAddressStreet);
                            }
                            final String _tmpStreetNumber;
                            if (_cursor.isNull(_cursorIndexOfAddressStreetNumber)) {
                                _tmpStreetNumber = null;
                            } else {
                                _tmpStreetNumber = _cursor.getString(_cursorIndexOfAddressStreetNumber);
                            }
                            final String _tmpLocality;
                            if (_cursor.isNull(_cursorIndexOfAddressLocality)) {
                                _tmpLocality = null;
                            } else {
                                _tmpLocality = _cursor.getString(_cursorIndexOfAddressLocality);
                            }
                            final String _tmpAdminAreaLevel1;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) {
                                _tmpAdminAreaLevel1 = null;
                            } else {
                                _tmpAdminAreaLevel1 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel1);
                            }
                            final String _tmpAdminAreaLevel2;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) {
                                _tmpAdminAreaLevel2 = null;
                            } else {
                                _tmpAdminAreaLevel2 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel2);
                            }
                            final String _tmpCountry;
                            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
                                _tmpCountry = null;
                            } else {
                                _tmpCountry = _cursor.getString(_cursorIndexOfAddressCountry);
                            }
                            final String _tmpCountryCode;
                            if (_cursor.isNull(_cursorIndexOfAddressCountryCode)) {
                                _tmpCountryCode = null;
                            } else {
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfAddressCountryCode);
                            }
                            final String _tmpPostalCode;
                            if (_cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                                _tmpPostalCode = null;
                            } else {
                                _tmpPostalCode = _cursor.getString(_cursorIndexOfAddressPostalCode);
                            }
                            _tmpAddress = new Address(_tmpFloor, _tmpStreet, _tmpStreetNumber, _tmpLocality, _tmpAdminAreaLevel1, _tmpAdminAreaLevel2, _tmpCountry, _tmpCountryCode, _tmpPostalCode);
                        }
                        final RadiusConfig _tmpDetails;
                        if (!_cursor.isNull(_cursorIndexOfDetailsRadius)) {
                            _tmpDetails = new RadiusConfig(_cursor.getDouble(_cursorIndexOfDetailsRadius));
                        } else {
                            _tmpDetails = null;
                        }
                        final PoiReference _tmpPoi;
                        if ((((_cursor.isNull(_cursorIndexOfPoiSourceName) && _cursor.isNull(_cursorIndexOfPoiSourceId)) && _cursor.isNull(_cursorIndexOfPoiPlaceType)) && _cursor.isNull(_cursorIndexOfPoiCategories))) {
                            _tmpPoi = null;
                        } else {
                            final String _tmpSourceName;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceName)) {
                                _tmpSourceName = null;
                            } else {
                                _tmpSourceName = _cursor.getString(_cursorIndexOfPoiSourceName);
                            }
                            final String _tmpSourceId;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceId)) {
                                _tmpSourceId = null;
                            } else {
                                _tmpSourceId = _cursor.getString(_cursorIndexOfPoiSourceId);
                            }
                            final PlaceType _tmpPlaceType;
                            _tmpPlaceType = __PlaceType_stringToEnum(_cursor.getString(_cursorIndexOfPoiPlaceType));
                            final List<PoiCategory> _tmpCategories;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfPoiCategories)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfPoiCategories);
                            }
                            _tmpCategories = lazyCategoryConverter().fromJsonArray(_tmp);
                            _tmpPoi = new PoiReference(_tmpSourceName, _tmpSourceId, _tmpPlaceType, _tmpCategories);
                        }
                        final UserPlace2 _item = new UserPlace2(_tmpId, _tmpCoordinates, _tmpName, _tmpSource, _tmpAddress, _tmpDetails, _tmpPoi, _tmpLabels);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public final Single<List<UserPlace2>> findByLabel(final UserPlaceLabel label) {
        // The pattern is built in SQL as '%' || label || '%', so the label's JSON string can match
        // anywhere in the comma-packed column, such as the second entry of ",a,b,". By default,
        // SQLite's LIKE ignores case for ASCII letters.
        final String _sql = "SELECT * FROM user_place WHERE labels LIKE '%' || ? || '%' AND id NOT IN (SELECT id FROM user_place_block_details)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The label is encoded with the same JsonEnumConverter.toJsonString used when writing. A
        // null label binds NULL, and concatenating NULL makes the whole pattern NULL, so no row
        // matches and the list is empty.
        final String _tmp = label == null ? null : JsonEnumConverter.toJsonString(label);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        // createSingle runs the LIKE query once per subscription, so later label changes are not
        // pushed to subscribers.
        return RxRoom.createSingle(new Callable<List<UserPlace2>>() {
            @Override
            public List<UserPlace2> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
                    final int _cursorIndexOfCoordinatesLat = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lat");
                    final int _cursorIndexOfCoordinatesLon = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lon");
                    final int _cursorIndexOfAddressFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "address_floor");
                    final int _cursorIndexOfAddressStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "address_street");
                    final int _cursorIndexOfAddressStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_streetNumber");
                    final int _cursorIndexOfAddressLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "address_locality");
                    final int _cursorIndexOfAddressAdminAreaLevel1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_adminAreaLevel1");
                    final int _cursorIndexOfAddressAdminAreaLevel2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_adminAreaLevel2");
                    final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "address_country");
                    final int _cursorIndexOfAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_countryCode");
                    final int _cursorIndexOfAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_postalCode");
                    final int _cursorIndexOfDetailsRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "detection_details_radius");
                    final int _cursorIndexOfPoiSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_sourceName");
                    final int _cursorIndexOfPoiSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_sourceId");
                    final int _cursorIndexOfPoiPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_placeType");
                    final int _cursorIndexOfPoiCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_categories");
                    // An empty list, not an error, results when no label matches or every match is
                    // blocked.
                    final List<UserPlace2> _result = new ArrayList<UserPlace2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        final UserPlaceSource _tmpSource;
                        _tmpSource = __UserPlaceSource_stringToEnum(_cursor.getString(_cursorIndexOfSource));
                        final List<UserPlaceLabel> _tmpLabels;
                        // Labels are decoded from the full packed column, so each returned place
                        // carries all of its labels, not only the one searched for.
                        _tmpLabels = UserPlaceLabelParser.parseLabels(_cursor.isNull(_cursorIndexOfLabels) ? null : _cursor.getString(_cursorIndexOfLabels));
                        final GeoCoordinates _tmpCoordinates;
                        _tmpCoordinates = new GeoCoordinates(_cursor.getDouble(_cursorIndexOfCoordinatesLat), _cursor.getDouble(_cursorIndexOfCoordinatesLon));
                        final Address _tmpAddress;
                        if ((((((((_cursor.isNull(_cursorIndexOfAddressFloor) && _cursor.isNull(_cursorIndexOfAddressStreet)) && _cursor.isNull(_cursorIndexOfAddressStreetNumber)) && _cursor.isNull(_cursorIndexOfAddressLocality)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) && _cursor.isNull(_cursorIndexOfAddressCountry)) && _cursor.isNull(_cursorIndexOfAddressCountryCode)) && _cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                            _tmpAddress = null;
                        } else {
                            final String _tmpFloor;
                            if (_cursor.isNull(_cursorIndexOfAddressFloor)) {
                                _tmpFloor = null;
                            } else {
                                _tmpFloor = _cursor.getString(_cursorIndexOfAddressFloor);
                            }
                            final String _tmpStreet;
                            if (_cursor.isNull(_cursorIndexOfAddressStreet)) {
                                _tmpStreet = null;
                            } else {
                                _tmpStreet = _cursor.getString(_cursorIndexOfAddressStreet);
                            }
                            final String _tmpStreetNumber;
                            if (_cursor.isNull(_cursorIndexOfAddressStreetNumber)) {
                                _tmpStreetNumber = null;
                            } else {
                                _tmpStreetNumber = _cursor.getString(_cursorIndexOfAddressStreetNumber);
                            }
                            final String _tmpLocality;
                            if (_cursor.isNull(_cursorIndexOfAddressLocality)) {
                                _tmpLocality = null;
                            } else {
                                _tmpLocality = _cursor.getString(_cursorIndexOfAddressLocality);
                            }
                            final String _tmpAdminAreaLevel1;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) {
                                _tmpAdminAreaLevel1 = null;
                            } else {
                                _tmpAdminAreaLevel1 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel1);
                            }
                            final String _tmpAdminAreaLevel2;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) {
                                _tmpAdminAreaLevel2 = null;
                            } else {
                                _tmpAdminAreaLevel2 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel2);
                            }
                            final String _tmpCountry;
                            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
                                _tmpCountry = null;
                            } else {
                                _tmpCountry = _cursor.getString(_cursorIndexOfAddressCountry);
                            }
                            final String _tmpCountryCode;
                            if (_cursor.isNull(_cursorIndexOfAddressCountryCode)) {
                                _tmpCountryCode = null;
                            } else {
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfAddressCountryCode);
                            }
                            final String _tmpPostalCode;
                            if (_cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                                _tmpPostalCode = null;
                            } else {
                                _tmpPostalCode = _cursor.getString(_cursorIndexOfAddressPostalCode);
                            }
                            _tmpAddress = new Address(_tmpFloor, _tmpStreet, _tmpStreetNumber, _tmpLocality, _tmpAdminAreaLevel1, _tmpAdminAreaLevel2, _tmpCountry, _tmpCountryCode, _tmpPostalCode);
                        }
                        final RadiusConfig _tmpDetails;
                        if (!_cursor.isNull(_cursorIndexOfDetailsRadius)) {
                            _tmpDetails = new RadiusConfig(_cursor.getDouble(_cursorIndexOfDetailsRadius));
                        } else {
                            _tmpDetails = null;
                        }
                        final PoiReference _tmpPoi;
                        if ((((_cursor.isNull(_cursorIndexOfPoiSourceName) && _cursor.isNull(_cursorIndexOfPoiSourceId)) && _cursor.isNull(_cursorIndexOfPoiPlaceType)) && _cursor.isNull(_cursorIndexOfPoiCategories))) {
                            _tmpPoi = null;
                        } else {
                            final String _tmpSourceName;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceName)) {
                                _tmpSourceName = null;
                            } else {
                                _tmpSourceName = _cursor.getString(_cursorIndexOfPoiSourceName);
                            }
                            final String _tmpSourceId;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceId)) {
                                _tmpSourceId = null;
                            } else {
                                _tmpSourceId = _cursor.getString(_cursorIndexOfPoiSourceId);
                            }
                            final PlaceType _tmpPlaceType;
                            _tmpPlaceType = __PlaceType_stringToEnum(_cursor.getString(_cursorIndexOfPoiPlaceType));
                            final List<PoiCategory> _tmpCategories;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfPoiCategories)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfPoiCategories);
                            }
                            _tmpCategories = lazyCategoryConverter().fromJsonArray(_tmp);
                            _tmpPoi = new PoiReference(_tmpSourceName, _tmpSourceId, _tmpPlaceType, _tmpCategories);
                        }
                        final UserPlace2 _item = new UserPlace2(_tmpId, _tmpCoordinates, _tmpName, _tmpSource, _tmpAddress, _tmpDetails, _tmpPoi, _tmpLabels);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // The bound label pattern stays with the pooled query until this callable is
                // finalized, so repeated subscriptions search the same label.
                _statement.release();
            }
        });
    }

    @Override
    public final Single<List<UserPlace2>> findByIds(final Collection<String> ids) {
        StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM user_place WHERE id IN (");
        // Size and bindings are taken now, when this method is called. Ids added to the collection
        // afterwards do not affect the query, and a null collection throws before any Single
        // exists.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count given to acquire must equal the number of placeholders appended, so
        // three ids give "IN (?,?,?)" and three bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        // A null element binds NULL and adds no row. A duplicate id still returns the matching
        // place once, because IN tests membership for each row.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The query object, with its bound ids, is reused by every subscription and freed only
        // when the callable is finalized.
        return RxRoom.createSingle(new Callable<List<UserPlace2>>() {
            @Override
            public List<UserPlace2> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
                    final int _cursorIndexOfCoordinatesLat = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lat");
                    final int _cursorIndexOfCoordinatesLon = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lon");
                    final int _cursorIndexOfAddressFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "address_floor");
                    final int _cursorIndexOfAddressStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "address_street");
                    final int _cursorIndexOfAddressStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_streetNumber");
                    final int _cursorIndexOfAddressLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "address_locality");
                    final int _cursorIndexOfAddressAdminAreaLevel1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_adminAreaLevel1");
                    final int _cursorIndexOfAddressAdminAreaLevel2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_adminAreaLevel2");
                    final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "address_country");
                    final int _cursorIndexOfAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_countryCode");
                    final int _cursorIndexOfAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_postalCode");
                    final int _cursorIndexOfDetailsRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "detection_details_radius");
                    final int _cursorIndexOfPoiSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_sourceName");
                    final int _cursorIndexOfPoiSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_sourceId");
                    final int _cursorIndexOfPoiPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_placeType");
                    final int _cursorIndexOfPoiCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_reference_categories");
                    // The result can be shorter than the input when ids are unknown or null, and
                    // its order follows SQLite's row order, not the collection's order.
                    final List<UserPlace2> _result = new ArrayList<UserPlace2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        final UserPlaceSource _tmpSource;
                        _tmpSource = __UserPlaceSource_stringToEnum(_cursor.getString(_cursorIndexOfSource));
                        final List<UserPlaceLabel> _tmpLabels;
                        _tmpLabels = UserPlaceLabelParser.parseLabels(_cursor.isNull(_cursorIndexOfLabels) ? null : _cursor.getString(_cursorIndexOfLabels));
                        final GeoCoordinates _tmpCoordinates;
                        _tmpCoordinates = new GeoCoordinates(_cursor.getDouble(_cursorIndexOfCoordinatesLat), _cursor.getDouble(_cursorIndexOfCoordinatesLon));
                        final Address _tmpAddress;
                        if ((((((((_cursor.isNull(_cursorIndexOfAddressFloor) && _cursor.isNull(_cursorIndexOfAddressStreet)) && _cursor.isNull(_cursorIndexOfAddressStreetNumber)) && _cursor.isNull(_cursorIndexOfAddressLocality)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) && _cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) && _cursor.isNull(_cursorIndexOfAddressCountry)) && _cursor.isNull(_cursorIndexOfAddressCountryCode)) && _cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                            _tmpAddress = null;
                        } else {
                            final String _tmpFloor;
                            if (_cursor.isNull(_cursorIndexOfAddressFloor)) {
                                _tmpFloor = null;
                            } else {
                                _tmpFloor = _cursor.getString(_cursorIndexOfAddressFloor);
                            }
                            final String _tmpStreet;
                            if (_cursor.isNull(_cursorIndexOfAddressStreet)) {
                                _tmpStreet = null;
                            } else {
                                _tmpStreet = _cursor.getString(_cursorIndexOfAddressStreet);
                            }
                            final String _tmpStreetNumber;
                            if (_cursor.isNull(_cursorIndexOfAddressStreetNumber)) {
                                _tmpStreetNumber = null;
                            } else {
                                _tmpStreetNumber = _cursor.getString(_cursorIndexOfAddressStreetNumber);
                            }
                            final String _tmpLocality;
                            if (_cursor.isNull(_cursorIndexOfAddressLocality)) {
                                _tmpLocality = null;
                            } else {
                                _tmpLocality = _cursor.getString(_cursorIndexOfAddressLocality);
                            }
                            final String _tmpAdminAreaLevel1;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel1)) {
                                _tmpAdminAreaLevel1 = null;
                            } else {
                                _tmpAdminAreaLevel1 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel1);
                            }
                            final String _tmpAdminAreaLevel2;
                            if (_cursor.isNull(_cursorIndexOfAddressAdminAreaLevel2)) {
                                _tmpAdminAreaLevel2 = null;
                            } else {
                                _tmpAdminAreaLevel2 = _cursor.getString(_cursorIndexOfAddressAdminAreaLevel2);
                            }
                            final String _tmpCountry;
                            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
                                _tmpCountry = null;
                            } else {
                                _tmpCountry = _cursor.getString(_cursorIndexOfAddressCountry);
                            }
                            final String _tmpCountryCode;
                            if (_cursor.isNull(_cursorIndexOfAddressCountryCode)) {
                                _tmpCountryCode = null;
                            } else {
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfAddressCountryCode);
                            }
                            final String _tmpPostalCode;
                            if (_cursor.isNull(_cursorIndexOfAddressPostalCode)) {
                                _tmpPostalCode = null;
                            } else {
                                _tmpPostalCode = _cursor.getString(_cursorIndexOfAddressPostalCode);
                            }
                            _tmpAddress = new Address(_tmpFloor, _tmpStreet, _tmpStreetNumber, _tmpLocality, _tmpAdminAreaLevel1, _tmpAdminAreaLevel2, _tmpCountry, _tmpCountryCode, _tmpPostalCode);
                        }
                        final RadiusConfig _tmpDetails;
                        if (!_cursor.isNull(_cursorIndexOfDetailsRadius)) {
                            _tmpDetails = new RadiusConfig(_cursor.getDouble(_cursorIndexOfDetailsRadius));
                        } else {
                            _tmpDetails = null;
                        }
                        final PoiReference _tmpPoi;
                        if ((((_cursor.isNull(_cursorIndexOfPoiSourceName) && _cursor.isNull(_cursorIndexOfPoiSourceId)) && _cursor.isNull(_cursorIndexOfPoiPlaceType)) && _cursor.isNull(_cursorIndexOfPoiCategories))) {
                            _tmpPoi = null;
                        } else {
                            final String _tmpSourceName;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceName)) {
                                _tmpSourceName = null;
                            } else {
                                _tmpSourceName = _cursor.getString(_cursorIndexOfPoiSourceName);
                            }
                            final String _tmpSourceId;
                            if (_cursor.isNull(_cursorIndexOfPoiSourceId)) {
                                _tmpSourceId = null;
                            } else {
                                _tmpSourceId = _cursor.getString(_cursorIndexOfPoiSourceId);
                            }
                            final PlaceType _tmpPlaceType;
                            _tmpPlaceType = __PlaceType_stringToEnum(_cursor.getString(_cursorIndexOfPoiPlaceType));
                            final List<PoiCategory> _tmpCategories;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfPoiCategories)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfPoiCategories);
                            }
                            _tmpCategories = lazyCategoryConverter().fromJsonArray(_tmp);
                            _tmpPoi = new PoiReference(_tmpSourceName, _tmpSourceId, _tmpPlaceType, _tmpCategories);
                        }
                        final UserPlace2 _item = new UserPlace2(_tmpId, _tmpCoordinates, _tmpName, _tmpSource, _tmpAddress, _tmpDetails, _tmpPoi, _tmpLabels);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Parses stored source text back to the enum, accepting only the exact names USER and SYSTEM,
     * and returns null for null.
     */
    private static UserPlaceSource __UserPlaceSource_stringToEnum(final String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "USER": {
                return UserPlaceSource.USER;
            }
            case "SYSTEM": {
                return UserPlaceSource.SYSTEM;
            }
            default: {
                // Any other text, including a different case such as "user", throws
                // IllegalArgumentException and fails the query that is reading the row.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Parses stored place-type text. The ten accepted names must stay in step with
     * __PlaceType_enumToString, which produces them when places are written.
     */
    private static PlaceType __PlaceType_stringToEnum(final String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "USER_PLACE": {
                return PlaceType.USER_PLACE;
            }
            case "POI": {
                return PlaceType.POI;
            }
            case "BUSINESS_LOCATION": {
                return PlaceType.BUSINESS_LOCATION;
            }
            case "MOBILITY_SERVICE_POINT": {
                return PlaceType.MOBILITY_SERVICE_POINT;
            }
            case "MOBILITY_STATION": {
                return PlaceType.MOBILITY_STATION;
            }
            case "PUBLIC_SPACE": {
                return PlaceType.PUBLIC_SPACE;
            }
            case "SHARED_VEHICLE_LOCATION": {
                return PlaceType.SHARED_VEHICLE_LOCATION;
            }
            case "CAR_PARK": {
                return PlaceType.CAR_PARK;
            }
            case "STOP": {
                return PlaceType.STOP;
            }
            case "PLACE": {
                return PlaceType.PLACE;
            }
            // Any other text throws, so one unreadable row fails the whole list returned by the
            // query that reads it.
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Turns a source enum into the text stored in user_place.source. The null check comes first
     * because a switch on a null enum would throw NullPointerException.
     */
    private static String __UserPlaceSource_enumToString(final UserPlaceSource _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case USER: {
                return "USER";
            }
            case SYSTEM: {
                return "SYSTEM";
            }
            // Reached only for a UserPlaceSource constant not listed above. Writing a place with
            // such a value throws inside bind and rolls back the insertPlaces transaction.
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * Produces the place-type text stored in poi_reference_placeType, the exact inverse of
     * __PlaceType_stringToEnum for the ten listed constants.
     */
    private static String __PlaceType_enumToString(final PlaceType _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case USER_PLACE: {
                return "USER_PLACE";
            }
            case POI: {
                return "POI";
            }
            case BUSINESS_LOCATION: {
                return "BUSINESS_LOCATION";
            }
            case MOBILITY_SERVICE_POINT: {
                return "MOBILITY_SERVICE_POINT";
            }
            case MOBILITY_STATION: {
                return "MOBILITY_STATION";
            }
            case PUBLIC_SPACE: {
                return "PUBLIC_SPACE";
            }
            case SHARED_VEHICLE_LOCATION: {
                return "SHARED_VEHICLE_LOCATION";
            }
            case CAR_PARK: {
                return "CAR_PARK";
            }
            case STOP: {
                return "STOP";
            }
            case PLACE: {
                return "PLACE";
            }
            // A PlaceType constant missing from this switch throws here and rolls back the
            // insertPlaces transaction in which it occurs.
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }
}
