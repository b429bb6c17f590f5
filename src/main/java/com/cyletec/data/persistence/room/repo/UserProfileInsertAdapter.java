/*
 * Saves a UserProfile as one row of `user_profile` by binding its fields to the 19 positional
 * parameters of an INSERT OR REPLACE. Room's EntityInsertionAdapter calls createQuery to build the
 * statement and calls bind for each entity it inserts. The parameter indexes in bind must follow
 * the column order in createQuery, so a column added to one must be added to the other. Strings
 * are bound as text or NULL, booleans as 1 or 0, and the nested Address fills the nine address_
 * columns.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.UserProfile;
import com.cyletec.internal.SqlNullBinder;
import com.cyletec.model.domain.place.Address;


class UserProfileInsertAdapter extends EntityInsertionAdapter<UserProfile> {

    public UserProfileInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE means that saving a profile whose id already exists replaces that row instead
        // of failing on the primary key from Migration59To60.
        return "INSERT OR REPLACE INTO `user_profile` (`id`,`first_name`,`last_name`,`name_verified`,`email`,`email_verified`,`phone_number`,`phone_number_verified`,`locale`,`age_confirmed`,`address_floor`,`address_street`,`address_streetNumber`,`address_locality`,`address_adminAreaLevel1`,`address_adminAreaLevel2`,`address_country`,`address_countryCode`,`address_postalCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, UserProfile value) {
        // A null id is bound as NULL, and the NOT NULL id column then rejects the row.
        if (value.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getId());
        }
        if (value.getFirstName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getLastName());
        }
        // The verified and confirmed flags are stored as INTEGER 1 or 0; loadProfile reads any
        // nonzero value back as true.
        statement.bindLong(4, value.isNameVerified() ? 1L : 0L);
        if (value.getEmail() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getEmail());
        }
        statement.bindLong(6, value.isEmailVerified() ? 1L : 0L);
        if (value.getPhoneNumber() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.getPhoneNumber());
        }
        statement.bindLong(8, value.isPhoneNumberVerified() ? 1L : 0L);
        if (value.getLocale() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.getLocale());
        }
        statement.bindLong(10, value.isAgeConfirmed() ? 1L : 0L);

        // Parameters 11 to 19 hold the embedded Address, in the same order as the address_ columns
        // in the query.
        final Address _address = value.getAddress();
        if (_address != null) {
            if (_address.getFloor() == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, _address.getFloor());
            }
            if (_address.getStreet() == null) {
                statement.bindNull(12);
            } else {
                statement.bindString(12, _address.getStreet());
            }
            if (_address.getStreetNumber() == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, _address.getStreetNumber());
            }
            if (_address.getLocality() == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, _address.getLocality());
            }
            if (_address.getAdminAreaLevel1() == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, _address.getAdminAreaLevel1());
            }
            if (_address.getAdminAreaLevel2() == null) {
                statement.bindNull(16);
            } else {
                statement.bindString(16, _address.getAdminAreaLevel2());
            }
            if (_address.getCountry() == null) {
                statement.bindNull(17);
            } else {
                statement.bindString(17, _address.getCountry());
            }
            if (_address.getCountryCode() == null) {
                statement.bindNull(18);
            } else {
                statement.bindString(18, _address.getCountryCode());
            }
            if (_address.getPostalCode() == null) {
                statement.bindNull(19);
            } else {
                statement.bindString(19, _address.getPostalCode());
            }
        } else {
            // With no Address, all nine address parameters (11 through 19) are given NULL, so the
            // stored row has no address; loadProfile turns an all-NULL address back into a null
            // Address.
            SqlNullBinder.bindNulls(statement, 11, 12, 13, 14);
            SqlNullBinder.bindNulls(statement, 15, 16, 17, 18);
            statement.bindNull(19);
        }
    }
}
