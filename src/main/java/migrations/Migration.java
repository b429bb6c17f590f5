package migrations;

/**
 * An upgrade step of zalbevikDatabase.db from startVersion. Its SQL is not part of the sources, so
 * ZalbevikDatabaseHolder has Room rebuild a database of that version instead of migrating it.
 */
public final class Migration {
    public final int startVersion;

    public Migration(int startVersion) {
        this.startVersion = startVersion;
    }
}
