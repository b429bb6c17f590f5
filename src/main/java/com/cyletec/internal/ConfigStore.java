/*
 * Describes the config store AccountRepository drives: reactive flush, reset, clear and sync
 * operations, a synchronous token read, an editor and a settings lookup.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.data.config.impl.ConfigRepositoryImpl;

public interface ConfigStore {

    Completable flushPending();

    Completable resetConfig();

    ConfigRepositoryImpl.Editor edit();

    Completable clearAll();

    interface ConfigEditor {

        Completable commit();

        Completable discard();
    }

    Completable syncConfig();

    String readToken();

    Completable clearCache();

    Single<SdkSettings> observeUser();
}
