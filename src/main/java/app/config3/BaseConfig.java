/*
 * Supplies defaults for six ServerConfig methods that the tenant configs inherit unless they
 * override them: locale, test mode false, path prefix, a 420 timeout, and a null auth header and
 * token.
 */
package app.config3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseConfig implements ServerConfig {
    @NonNull
    @Override
    public String getLocale() {
        return "";
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @NonNull
    @Override
    public String getPathPrefix() {
        return "";
    }

    @Override
    public long getTimeoutMillis() {
        return 420L;
    }

    @Nullable
    @Override
    public String getAuthHeader() {
        return null;
    }

    @Nullable
    @Override
    public String getToken() {
        return null;
    }

}
