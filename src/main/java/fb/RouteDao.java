package fb;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

/**
 * Room access to the UserProfile table of zalbevikDatabase.db; its statements are the
 * UserProfileQuery kinds (0 delete all, 1 default travel class, 2 BahnCard, 3 marketing).
 */
public final class RouteDao {
    public final ZalbevikDatabase database;
    public final UserProfileQuery deleteAll;
    public final UserProfileQuery updateTravelerClassDefault;
    public final UserProfileQuery updateBahnCard;
    public final UserProfileQuery updateMarketing;

    public RouteDao(ZalbevikDatabase database) {
        this.database = database;
        this.deleteAll = new UserProfileQuery(database, 0);
        this.updateTravelerClassDefault = new UserProfileQuery(database, 1);
        this.updateBahnCard = new UserProfileQuery(database, 2);
        this.updateMarketing = new UserProfileQuery(database, 3);
    }
}
