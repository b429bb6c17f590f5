// Stand-in for SQLCipher's open-helper factory (in stubs/robolectric, a test sources root, as it builds
// against Robolectric): SQLCipher's native library is built for Android devices and does not load on
// the JVM, so under Robolectric the SDK's databases open through the framework's SQLite, unencrypted.
// The program's passphrase code runs as it is; only the factory's create() is played here.
// Loaded for the tests and the start command by src/test/resources/robolectric.properties.
package stubs.sqlcipher;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import net.sqlcipher.database.SupportFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportFactory.class)
public class ShadowSupportFactory {
    @Implementation
    protected SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
