/*
 * Binds SQL NULL to four 1-based parameter positions of a SupportSQLiteStatement in one call, and
 * repeated indices rebind the same slot.
 */
package com.cyletec.internal;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SqlNullBinder {
    public static void bindNulls(SupportSQLiteStatement sqlStatement, int index1, int index2, int index3, int index4) {
        sqlStatement.bindNull(index1);
        sqlStatement.bindNull(index2);
        sqlStatement.bindNull(index3);
        sqlStatement.bindNull(index4);
    }
}
