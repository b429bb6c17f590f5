package fb;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

/**
 * Room access to the ShiftableBeOut table of zalbevikDatabase.db: the database kind (0) of the
 * merged holder fb.ClientState, which nothing queries through.
 */
public final class ShiftableBeOutDao {
    public final ZalbevikDatabase database;

    public ShiftableBeOutDao(ZalbevikDatabase database) {
        this.database = database;
    }
}
