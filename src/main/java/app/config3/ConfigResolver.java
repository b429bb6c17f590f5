/*
 * Picks the tenant configuration for an API key and exposes it through ConfigService. The
 * constructor compares the key with a chain of ApiKeys.keyOf values and builds the matching
 * BaseConfig subclass with its group number. It stores the result once in a final field, so
 * getConfig returns the same instance on every call. A key that matches no branch is logged and
 * rejected with LIB_API_KEY_INCORRECT.
 */
package app.config3;

import androidx.annotation.NonNull;

import de.db.dbs.traviolib.api.v1.error.ErrorCodes;

import keys.ApiKeys;

import logging.AppLogger;

public final class ConfigResolver implements ConfigService {

    public final BaseConfig config;

    public ConfigResolver(@NonNull String apiKey) {
        BaseConfig config;
        // The tests run top to bottom and the first equal key wins, so a later branch is reached
        // only when every earlier key differs; apiKey must be non-null because equals is called on
        // it.
        if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new VrnConfig(0);
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new VrnConfig(1);
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new VgnConfig(0);
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new SpnvNordConfig(0);
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new SpnvNordConfig(1);
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new SpnvNordProdConfig();
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new NrwConfig(0);
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new NrwConfig(1);
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new NrwProdConfig();
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new VgnDevConfig();
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new VrnConfig(2);
        } else if (apiKey.equals(ApiKeys.keyOf(""))) {
            config = new VgnConfig(1);
        } else {
            AppLogger.instance.log("");
            // Putting throw before the call tells the compiler this branch ends, so config is
            // definitely assigned below, and the library exception leaves the constructor without
            // a throws clause.
            throw sneakyThrow(ErrorCodes.LIB_API_KEY_INCORRECT.getException());
        }
        this.config = config;
    }

    @Override
    public BaseConfig getConfig() {
        return config;
    }

    // Rethrows the given exception without declaring it, whatever its type.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
