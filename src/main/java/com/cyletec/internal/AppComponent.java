package com.cyletec.internal;

/**
 * Gives the sensing database's DAOs, one instance each. Getter names do not describe what they
 * return; pick accessors by return type, not by name.
 */
public interface AppComponent {

    //region Getters

    QrItemRepository getProfileRepository();

    LocationDao getTermsRepository();

    LongValueSource getUserRepository();

    SensingRecordDao getLocationRepository();

    SensingDao getPlaceRepository();

    BatteryRecordDao getTimelineRepository();

    SensingEventDao getNotificationRepository();

    ActivityDao getContextRepository();

    JourneyDao getPlaceStore();

    SensingRecordRepository getRouteRepository();

    VisitStore getContextStore();

    SensingRepository getSubscriptionRepository();

    ConnectivityRecordDao getMediaRepository();

    ActivityRepository getAnalyticsRepository();

    StepRecordDao getStorageRepository();

    ActionScheduler getSyncRepository();

    //endregion

}
