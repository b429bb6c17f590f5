/*
 * Supplies Room's reusable statement with one of four SQL writes on UserProfile, picked by the
 * index fixed at construction. None has a WHERE clause, so each touches every row, and each update
 * binds its one parameter.
 */
package fb;

import androidx.room.SharedSQLiteStatement;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

public final class UserProfileQuery extends SharedSQLiteStatement {
    public final int index;

    public UserProfileQuery(ZalbevikDatabase database, int queryType) {
        super(database);
        this.index = queryType;
    }

    @Override
    public final String createQuery() {
        switch (this.index) {
            case 0: {
                return "DELETE FROM UserProfile";
            }
            case 1: {
                return "UPDATE UserProfile SET traveler_class_default = ?";
            }
            case 2: {
                return "UPDATE UserProfile SET bahn_card = ?";
            }
        }
        // Every index other than 0, 1 and 2, negative ones included, yields the marketing update.
        return "UPDATE UserProfile SET marketing = ?";
    }
}
