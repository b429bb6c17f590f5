/*
 * Reads and writes the Address table of the app's Room database. insert and delete each run one
 * statement inside a transaction, which commits only when the statement returns without throwing.
 * query copies the first row of a query the caller builds into an AddressEntity. All three use the
 * database passed to the constructor.
 */
package fb;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.address.AddressEntity;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

/** Room access to the Address table of zalbevikDatabase.db (one row, address_id 1). */
public final class StationDao {
    public final ZalbevikDatabase database;

    public StationDao(ZalbevikDatabase database) {
        this.database = database;
    }

    /** Inserts the row, replacing the one with the same address_id. */
    public void insert(AddressEntity row) {
        // Room's check that no suspending transaction is running; it comes before the transaction
        // opens.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // INSERT OR REPLACE removes a row with the same address_id before writing the new one,
            // so inserting address_id 1 twice leaves a single row.
            SupportSQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO `Address` (`address_id`,`first_name`,`last_name`,`line1`,`postal_code`,`town`,`iso2_country`,`country`) VALUES (?,?,?,?,?,?,?,?)");
            statement.bindLong(1, row.addressId);
            statement.bindString(2, row.firstName);
            statement.bindString(3, row.lastName);
            statement.bindString(4, row.line1);
            statement.bindString(5, row.postalCode);
            statement.bindString(6, row.town);
            statement.bindString(7, row.iso2Country);
            statement.bindString(8, row.country);
            statement.executeInsert();
            // Without this mark, endTransaction rolls the insert back, as it does when compiling,
            // binding or executing throws.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes the stored address (every row of the table). */
    public void delete() {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM `Address`").executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Runs a query on the Address table and returns its first row, or null when there is none. */
    public AddressEntity query(RoomSQLiteQuery query) {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // An empty result returns null before any column is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            AddressEntity row = new AddressEntity();
            // getColumnIndexOrThrow throws when a column is missing from the result, so the query
            // must select all eight columns.
            row.addressId = cursor.getInt(cursor.getColumnIndexOrThrow("address_id"));
            row.firstName = cursor.getString(cursor.getColumnIndexOrThrow("first_name"));
            row.lastName = cursor.getString(cursor.getColumnIndexOrThrow("last_name"));
            row.line1 = cursor.getString(cursor.getColumnIndexOrThrow("line1"));
            row.postalCode = cursor.getString(cursor.getColumnIndexOrThrow("postal_code"));
            row.town = cursor.getString(cursor.getColumnIndexOrThrow("town"));
            row.iso2Country = cursor.getString(cursor.getColumnIndexOrThrow("iso2_country"));
            row.country = cursor.getString(cursor.getColumnIndexOrThrow("country"));
            return row;
        } finally {
            cursor.close();
        }
    }
}
