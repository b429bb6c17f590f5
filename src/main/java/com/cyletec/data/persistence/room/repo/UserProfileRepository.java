/*
 * Stores and reads the single user profile row and records when the profile has been synced,
 * returning RxJava types that do their database work only when subscribed. saveProfile writes
 * through UserProfileInsertAdapter inside a transaction. loadProfile reads the first row of
 * `user_profile` and rebuilds the UserProfile together with its Address. isSyncRequired checks the
 * `synced` table for a 'user_profile' entry, and saveSyncTime adds that entry through
 * UserProfileSyncStatement. The constructor creates the adapter and the shared statement once, and
 * every call reuses them.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;


import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;


import com.cyletec.internal.BookmarkRepository;
import com.cyletec.internal.UserProfile;
import com.cyletec.model.domain.place.Address;

import java.util.concurrent.Callable;


/**
 * Implementation of {@link BookmarkRepository} for {@link UserProfile}s.
 */
public final class UserProfileRepository implements BookmarkRepository {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<UserProfile> insertAdapter;

    /**
     * The shared statement is acquired for each use and must be released afterwards so that later
     * calls can reuse it.
     */
    private final SharedSQLiteStatement syncStatement;

    public UserProfileRepository(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new UserProfileInsertAdapter(database);
        this.syncStatement = new UserProfileSyncStatement(database);
    }

    @Override
    public Completable saveProfile(final UserProfile item) {
        Callable callable = new Callable() {
            @Override
            public Object call() {
                // The finally block runs endTransaction, which rolls the insert back if it threw
                // before setTransactionSuccessful was reached.
                database.beginTransaction();
                try {
                    insertAdapter.insert(item);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        };

        // The callable returns null only to satisfy Callable; the Completable completes when it
        // returns and signals an error when the insert throws.
        return Completable.fromCallable(callable);
    }

    @Override
    public Maybe<UserProfile> loadProfile() {
        // Columns 0 to 8 are the address fields and 9 to 18 are the profile fields, and the cursor
        // indexes below depend on this order; LIMIT 1 returns at most one profile.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `address_floor`, `address_street`, `address_streetNumber`, `address_locality`, `address_adminAreaLevel1`, `address_adminAreaLevel2`, `address_country`, `address_countryCode`, `address_postalCode`, `user_profile`.`id` AS `id`, `user_profile`.`first_name` AS `first_name`, `user_profile`.`last_name` AS `last_name`, `user_profile`.`name_verified` AS `name_verified`, `user_profile`.`email` AS `email`, `user_profile`.`email_verified` AS `email_verified`, `user_profile`.`phone_number` AS `phone_number`, `user_profile`.`phone_number_verified` AS `phone_number_verified`, `user_profile`.`locale` AS `locale`, `user_profile`.`age_confirmed` AS `age_confirmed` FROM user_profile LIMIT 1", 0);
        Callable callable = new Callable() {
            @Override
            public UserProfile call() {
                UserProfile userprofile2 = null;
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    // With an empty table no row is read, userprofile2 stays null, and the Maybe
                    // completes empty.
                    if (cursor.moveToFirst()) {
                        String s = cursor.isNull(9) ? null : cursor.getString(9);
                        String s1 = cursor.isNull(10) ? null : cursor.getString(10);
                        String s2 = cursor.isNull(11) ? null : cursor.getString(11);
                        // The flag columns are NOT NULL, so they are read with getInt and no null
                        // check; 0 gives false and any other value gives true.
                        boolean flag = cursor.getInt(12) != 0;
                        String s3 = cursor.isNull(13) ? null : cursor.getString(13);
                        boolean flag1 = cursor.getInt(14) != 0;
                        String s4 = cursor.isNull(15) ? null : cursor.getString(15);
                        boolean flag2 = cursor.getInt(16) != 0;
                        String s5 = cursor.isNull(17) ? null : cursor.getString(17);
                        boolean flag3 = cursor.getInt(18) != 0;
                        Address address;
                        // If all nine address columns are NULL, address becomes null, so a saved
                        // Address whose fields are all null comes back as no address.
                        if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8)) {
                            address = null;
                        } else {
                            address = new Address(cursor.isNull(0) ? null : cursor.getString(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7), cursor.isNull(8) ? null : cursor.getString(8));
                        }
                        // The arguments follow the constructor's order, which puts address before
                        // locale (s5) and age_confirmed (flag3), unlike the column order.
                        userprofile2 = new UserProfile(s, s1, s2, flag, s3, flag1, s4, flag2, address, s5, flag3);
                    }
                } finally {
                    // The cursor is closed even when reading a column throws.
                    cursor.close();
                }
                return userprofile2;
            }

            @Override
            public void finalize() {
                // The pooled query is returned to RoomSQLiteQuery's pool only when the callable is
                // garbage collected, so every subscription to one returned Maybe reuses the same
                // query.
                query.release();
            }
        };

        return Maybe.fromCallable(callable);
    }

    @Override
    public Single<Boolean> isSyncRequired() {
        // NOT EXISTS returns 1 when no `synced` row has data = 'user_profile' and 0 otherwise, so
        // true means a sync is still needed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT NOT EXISTS(SELECT * FROM synced WHERE data = 'user_profile')", 0);
        return RxRoom.createSingle(new Callable() {

            @Override
            public Boolean call() {
                Boolean _result = null;
                Cursor _cursor = DBUtil.query(database, query, false);
                try {
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp != null) {
                            _result = _tmp != 0;
                        }
                    }
                    // SELECT NOT EXISTS(...) produces exactly one non-null row, so this exception
                    // is only a guard for an empty or NULL result.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Completable saveSyncTime(final long id) {
        Callable callable = new Callable() {

            @Override
            public Object call() {
                SupportSQLiteStatement _stmt = syncStatement.acquire();
                // The id fills the single placeholder, which is the second value of the new
                // `synced` row after the 'user_profile' tag.
                _stmt.bindLong(1, id);
                database.beginTransaction();
                try {
                    _stmt.executeInsert();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // Releasing after endTransaction returns the statement to the shared slot even
                    // if executeInsert throws.
                    syncStatement.release(_stmt);
                }
                return null;
            }
        };
        return Completable.fromCallable(callable);
    }
}
