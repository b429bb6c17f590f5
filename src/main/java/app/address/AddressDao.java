package app.address;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

/**
 * The app database as Koin hands it out (ZalbevikDatabaseHolder); AddressRepository and
 * AccountResetter reach its DAOs through it.
 */
public interface AddressDao {
    ZalbevikDatabase getDatabase();
}
