package fb;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

/**
 * Room access to the PendingJourney table of zalbevikDatabase.db: the database kind (0) of the
 * merged holder fb.AppLogger, which nothing queries through.
 */
public final class PendingJourneyDao {
    public final ZalbevikDatabase database;

    public PendingJourneyDao(ZalbevikDatabase database) {
        this.database = database;
    }
}
