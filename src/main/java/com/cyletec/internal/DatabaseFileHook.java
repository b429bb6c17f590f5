/*
 * Checks, right after the SQLCipher key is applied, that the database can actually be read, and
 * deletes the file when it cannot. A read of sqlite_master succeeds only if the key opens the
 * file. A disk I/O failure on an existing file, or a "file is not a database" error, leads to
 * deleting the file. Any other error is wrapped in IllegalStateException, and so is a file that
 * cannot be deleted.
 */
package com.cyletec.internal;

import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

public class DatabaseFileHook implements SQLiteDatabaseHook {

    private final File databaseFile;

    public DatabaseFileHook(File databaseFile) {
        this.databaseFile = databaseFile;
    }

    @Override
    public final void preKey(SQLiteDatabase database) {
        databaseFile.getName();
    }

    @Override
    public final void postKey(SQLiteDatabase database) {
        // When the probe succeeds, the method returns and leaves the file untouched.
        try {
            // fails when the file cannot be read with the given key
            database.rawExecSQL("SELECT count(*) FROM sqlite_master");
            databaseFile.getName();
            return;
        } catch (SQLiteDiskIOException e) {
            // A missing file ends the method quietly. An existing file that cannot be deleted is
            // rethrown. A deleted file falls through to the end of the method.
            if (!databaseFile.exists() || !databaseFile.delete()) {
                if (databaseFile.exists()) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        } catch (SQLiteException e) {
            var msg = e.getMessage();
            // Only this message prefix leads to deletion. A null message, or any other SQLite
            // error, is rethrown wrapped.
            if (msg != null && msg.startsWith("file is not a database")) {
                databaseFile.getName();
                // Delete the unreadable file
                if (!databaseFile.delete()) {
                    throw new IllegalStateException(e);
                }
            } else {
                throw new IllegalStateException(e);
            }
        }
        databaseFile.getName();
    }
}
