package com.cyletec.internal;

public final class DatabaseMigrationHelper {
    /**
     * Runs the statements in argument order. If one throws, the later ones are not run.
     */
    public static void executeStatements(h4.b_2 database, String first, String second, String third, String fourth) {
        database.execSQL(first);
        database.execSQL(second);
        database.execSQL(third);
        database.execSQL(fourth);
    }
}
