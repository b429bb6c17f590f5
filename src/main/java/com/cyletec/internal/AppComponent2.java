package com.cyletec.internal;

/** Provides the shared dependencies. */
public interface AppComponent2 {

    /**
     * Getter names do not describe what they return; pick accessors by return type, not by name.
     */
    Store getScheduler();

    KeyValueStore getLogger();

    FlagStore getWorkerFactory();

    RegionDao getLocator();

    RegionRepository getCollector();

    PlaceDao getDataSource();

    PlaceRepository getTracker();

    PlaceStore getLegacyStore();

    ActionScheduler getSettings();

    PreferenceStore getProvider();

    VibeSyncApi getNetwork();

    ItemRepository2 getClient();

    SensingDataStore getAuthenticator();

    ItemRepository getRepository();

    ItemStore getNotifier();

    BookmarkRepository getSensor();

    @Deprecated
    ActivityTracker getStore();

    LongValueSource getCounters();

    SubscriptionStore getMonitor();
}
