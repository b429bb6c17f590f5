/*
 * Serves as three mapping steps of ConfigRepositoryImpl, forwarding the value and the repository
 * to the static helper that index selects.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.Response;

public final class ConfigRepositoryFunction implements Function {
    public final int index;
    public final ConfigRepositoryImpl service;

    /**
     * The repository comes before the index; index is not range-checked, so negative values and
     * values above 1 take the last branch.
     */
    public ConfigRepositoryFunction(ConfigRepositoryImpl service, int index) {
        this.index = index;
        this.service = service;
    }

    @Override
    public final Object apply(Object object) {
        // 0 maps a String and 1 an Response. Every other index expects ConfigData, and a mismatched
        // value throws ClassCastException.
        switch (index) {
            case 0:
                return ConfigRepositoryImpl.mapString(service, (String) object);
            case 1:
                return ConfigRepositoryImpl.mapResponse(service, (Response) object);
            default:
                return ConfigRepositoryImpl.mapConfigData(service, (CacheEntryKey) object);
        }
    }
}
