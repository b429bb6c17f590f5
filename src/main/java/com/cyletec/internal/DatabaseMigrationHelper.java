/*
 * Runs four SQL statements on the database in argument order; if one throws, the statements after
 * it are not run.
 */
package com.cyletec.internal;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigrationHelper {
    public static void executeStatements(SupportSQLiteDatabase database, String first, String second, String third, String fourth) {
        database.execSQL(first);
        database.execSQL(second);
        database.execSQL(third);
        database.execSQL(fourth);
    }
}
