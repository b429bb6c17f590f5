/*
 * Opens the Room database file zalbevikDatabase.db on the application context and exposes it
 * through the AddressDao getter. Each holder calls build once, so creating a second holder builds
 * a second database instance on the same file.
 */
package app.address;

import android.content.Context;

import androidx.room.RoomDatabase;

import androidx.room.Room;

import app.ticket.TicketViewModel;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

import migrations.Migration;

public final class ZalbevikDatabaseHolder implements AddressDao {
    /**
     * Only the startVersion of each Migration is read below, to mark the versions from which a
     * destructive rebuild is allowed.
     */
    public static final Migration migration1 = new Migration(1);
    public static final Migration migration2 = new Migration(2);
    public static final Migration migration3 = new Migration(3);
    public static final Migration migration4 = new Migration(4);

    public final ZalbevikDatabase database;

    public ZalbevikDatabaseHolder(Context context) {
        TicketViewModel.checkNotNullParam(context, "context");
        // The application context is used so that the database does not keep a reference to an
        // Activity passed in as the context.
        Context applicationContext = context.getApplicationContext();
        TicketViewModel.checkNotNullNpe(applicationContext, "context.applicationContext");
        RoomDatabase.Builder<ZalbevikDatabase> builder = Room.databaseBuilder(applicationContext, ZalbevikDatabase.class, "zalbevikDatabase.db");
        // The four upgrade steps have no SQL in the sources: Room rebuilds such a database. It is
        // built in this constructor.
        builder.fallbackToDestructiveMigrationFrom(migration1.startVersion);
        builder.fallbackToDestructiveMigrationFrom(migration2.startVersion);
        builder.fallbackToDestructiveMigrationFrom(migration3.startVersion);
        builder.fallbackToDestructiveMigrationFrom(migration4.startVersion);
        database = builder.build();
    }

    @Override
    public ZalbevikDatabase getDatabase() {
        return database;
    }
}
