package fb;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

/** Room access to the Address table of zalbevikDatabase.db (one row, address_id 1). */
public final class StationDao {
    public final ZalbevikDatabase database;

    public StationDao(ZalbevikDatabase database) {
        this.database = database;
    }
}
