/*
 * Declares getters through which callers obtain shared dependency instances, each getter returning
 * a different type; the interface keeps no state and asks for no order of calls.
 */
package com.cyletec.internal;

/** Provides the shared dependencies. */
public interface AppComponent2 {

    Store getDeviceLocationDao();

    KeyValueStore getFactRepository();

    FlagStore getSensingRegionDao();

    RegionDao getTransitNodeDao();

    RegionRepository getActivityTransitionDao();

    PlaceDao getUserPlaceDao();

    PlaceRepository getJourneyBookmarkRepository();

    PlaceStore getFeedRepository();

    ActionScheduler getTransactions();

    PreferenceStore getTransitRegionDao();

    VibeSyncApi getFeedRoomDao();

    ItemRepository2 getMetricRepo();

    SensingDataStore getJourneyRepository();

    ItemRepository getDeviceStationaryRepo();

    ItemStore getRoutingSearchHistoryDao();

    BookmarkRepository getUserProfileRepository();

    /**
     * Marked deprecated, so the compiler warns at each use of this getter.
     */
    @Deprecated
    ActivityTracker getWaypointRepository();

    /**
     * The returned source hands out Observable streams of long values, either unkeyed or for given
     * key names.
     */
    LongValueSource getTableChangeObserver();

    SubscriptionStore getCommunityCacheRepository();
}
