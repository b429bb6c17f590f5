package com.cyletec.internal;

import com.cyletec.data.config.impl.ConfigRepositoryImpl;

/**
 * edit() returns ConfigRepositoryImpl.Editor, not the nested ConfigEditor declared here.
 */
public interface ConfigStore {

    of.b_2 flushPending();

    of.b_2 resetConfig();

    ConfigRepositoryImpl.Editor edit();

    of.b_2 clearAll();

    interface ConfigEditor {

        of.b_2 commit();

        of.b_2 discard();
    }

    of.b_2 syncConfig();

    String readToken();

    of.b_2 clearCache();

    of.a0_2<SdkSettings> observeUser();
}
