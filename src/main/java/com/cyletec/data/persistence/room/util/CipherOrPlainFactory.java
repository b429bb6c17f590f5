package com.cyletec.data.persistence.room.util;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Opens databases through the given SQLCipher factory. Where SQLCipher's native library cannot be
 * loaded (a plain JVM, e.g. under Robolectric), the database opens unencrypted through the
 * framework SQLite instead.
 */
public final class CipherOrPlainFactory implements SupportSQLiteOpenHelper.Factory {

    private final SupportSQLiteOpenHelper.Factory cipherFactory;

    public CipherOrPlainFactory(@NonNull SupportSQLiteOpenHelper.Factory cipherFactory) {
        this.cipherFactory = cipherFactory;
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        try {
            return cipherFactory.create(configuration);
        } catch (UnsatisfiedLinkError missingNativeLibrary) {
            return new FrameworkSQLiteOpenHelperFactory().create(configuration);
        }
    }
}
