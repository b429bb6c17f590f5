package com.cyletec.internal;

/**
 * Gives one instance per repository type. The profile and location getters return ProfileStore and
 * LocationStore, not types named Repository.
 */
public interface AppComponent {

    //region Getters

    ProfileStore getProfileRepository();

    TermsRepository getTermsRepository();

    UserRepository getUserRepository();

    LocationStore getLocationRepository();

    PlaceRepository getPlaceRepository();

    TimelineRepository getTimelineRepository();

    NotificationRepository getNotificationRepository();

    ContextRepository getContextRepository();

    TermsVersionRepository getTermsVersionRepository();

    RouteRepository getRouteRepository();

    SettingsRepository getSettingsRepository();

    SubscriptionRepository getSubscriptionRepository();

    MediaRepository getMediaRepository();

    AnalyticsRepository getAnalyticsRepository();

    StorageRepository getStorageRepository();

    SyncRepository getSyncRepository();

    //endregion

}
