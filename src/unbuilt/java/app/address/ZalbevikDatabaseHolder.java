package app.address;

import android.content.Context;

import androidx.room.e0;

import app.timepicker2.TimePickerUtils;

import app.ticket.TicketViewModel;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

import migrations.Migration;

public final class ZalbevikDatabaseHolder implements AddressDao {
    public static final Migration migration1 = new Migration(1);
    public static final Migration migration2 = new Migration(2);
    public static final Migration migration3 = new Migration(3);
    public static final Migration migration4 = new Migration(4);

    public final ZalbevikDatabase database;

    public ZalbevikDatabaseHolder(Context context) {
        TicketViewModel.checkNotNullParam(context, "context");
        // The application context is used so the database does not keep hold of a shorter-lived
        // context passed in.
        Context applicationContext = context.getApplicationContext();
        TicketViewModel.checkNotNullNpe(applicationContext, "context.applicationContext");
        e0 builder = TimePickerUtils.databaseBuilder(applicationContext, ZalbevikDatabase.class, "zalbevikDatabase.db");
        // All four migrations are handed to the builder before b() is called. The database is
        // built in this constructor.
        builder.a(migration1);
        builder.a(migration2);
        builder.a(migration3);
        builder.a(migration4);
        database = (ZalbevikDatabase) builder.b();
    }

    @Override
    public ZalbevikDatabase getDatabase() {
        return database;
    }
}
