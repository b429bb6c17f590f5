/*
 * Declares what a debug screen reads and triggers: identifiers, tokens, the onboarding step, a
 * geofence flag and prebuilt HTML-like texts, plus actions such as toggling night mode, checking
 * out and syncing. DebugViewModel backs it with live data, and FakeDebugState returns fixed
 * values.
 */
package app.debug;

import java.time.OffsetDateTime;

public interface DebugScreenState {
    void applyNightMode();

    void checkOutJourney();

    void sendDebugInfoByMail();

    de.db.dbs.zalbevik.OnboardingStep getApplicationState();

    String getDeviceId2();

    String getDeviceToken2();

    String getUserId2();

    java.time.OffsetDateTime getSessionTokenExpires2();

    String getSessionToken();

    boolean isGeofenceOn2();

    void refreshDebugInfo();

    void syncKeyValues();

    /**
     * DebugViewModel passes delay unchanged to AxonCheckOutTask, and FakeDebugState ignores it.
     */
    void axonCheckOut(long delay);

    void setGeofenceOn2(boolean enabled);

    void axonLogOut();

    String getAxonStateText();

    String getAppInfo();

    String getSyncWorkerText();
}
