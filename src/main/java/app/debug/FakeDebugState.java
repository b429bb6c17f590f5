/*
 * Implements DebugScreenState with fixed values and no-op actions, so the debug screen can be
 * drawn without DebugApi, preferences or a view model. The timestamps are taken once in the
 * constructor, so every getter returns the same value for the life of an instance. The texts
 * follow the same HTML-like layout that DebugViewModel builds.
 */
package app.debug;

import kotlin.jvm.internal.Intrinsics;

import de.db.dbs.zalbevik.OnboardingStep;


import kotlin.text.StringsKt;

import java.time.OffsetDateTime;

public final class FakeDebugState implements DebugScreenState {
    public final String appInfo;

    public final String axonStateText;

    public final OnboardingStep onboardingStep;

    public final OffsetDateTime sessionTokenExpires;

    public final String sessionToken;

    public final String syncWorkerText;

    public FakeDebugState() {
        OffsetDateTime now = OffsetDateTime.now();
        Intrinsics.checkNotNullExpressionValue(now, "now()");
        // Expiry equals construction time, so the session token shows as expiring at the moment
        // the instance was made.
        this.sessionTokenExpires = now;
        this.sessionToken = "SESSION_TOKEN";
        this.onboardingStep = OnboardingStep.AUTHENTICATED;

        this.appInfo = "<b>Application ID:</b> de.db.dbs.zalbevik <br>\n<b>Version Name:</b> 2.31.5 <br>\n<b>Version Code:</b> 88 <br>\n<b>Flavor:</b> tickinPrd <br>\n<b>Build Type</b> release";
        // Each now() call is separate, so the dates in the texts can differ slightly.
        OffsetDateTime axonStateDate = OffsetDateTime.now();
        OffsetDateTime beOutDate = OffsetDateTime.now();
        // Uses the same labels and order as DebugViewModel's Axon text, with fixed words where
        // that class inserts DebugApi values. trimIndent strips the common indentation and the
        // blank edge lines.
        this.axonStateText = StringsKt.trimIndent("\n                <b>Axon State:</b> CHECKED_IN" + "\n                <br>" + "\n                <b>Axon State Date:</b> " + axonStateDate + "\n                <br>\n                <b>Correlation ID:</b> AXON_CORRELATION_ID\n" + "                <br>\n                <b>Axon VID:</b> AXON_VID\n                <br>\n                " + "<b>Be Out Date:</b> " + beOutDate + "\n                <br>\n                <b>Pending CheckOut:</b> PENDING_CHECKOUT\n    ");
        OffsetDateTime lastRun = OffsetDateTime.now();
        OffsetDateTime lastErrorDate = OffsetDateTime.now();
        // The error count here is always 3.
        this.syncWorkerText = StringsKt.trimIndent("\n            <b>Sync Worker Last Run:</b> " + lastRun + "\n            <br>" + "\n            <b>Sync Worker Error Date:</b> " + lastErrorDate + "\n            <br>\n            <b>Sync Worker Error:</b> 3\n    ");

    }

    /**
     * Every action does nothing, so no button changes what the getters return.
     */
    @Override
    public void applyNightMode() {
    }

    @Override
    public void checkOutJourney() {
    }

    @Override
    public void sendDebugInfoByMail() {
    }

    @Override
    public OnboardingStep getApplicationState() {
        return this.onboardingStep;
    }

    @Override
    public String getDeviceId2() {
        // Fixed identifiers; they are the same on every call.
        return "cd242202-6ae1-405b-9097-b4993c52f2e4@d.tenant.example";
    }

    @Override
    public String getDeviceToken2() {
        return "DEVICE_TOKEN";
    }

    @Override
    public String getUserId2() {
        return "dd248202-6ae1-405b-9097-b4993c52f2e4@u.tenant.example";
    }

    @Override
    public OffsetDateTime getSessionTokenExpires2() {
        return this.sessionTokenExpires;
    }

    @Override
    public String getSessionToken() {
        return this.sessionToken;
    }

    @Override
    public boolean isGeofenceOn2() {
        // Always on. setGeofenceOn2 below ignores its argument, so toggling never changes this
        // value.
        return true;
    }

    @Override
    public void refreshDebugInfo() {
    }

    @Override
    public void syncKeyValues() {
    }

    @Override
    public void axonCheckOut(long delay) {
    }

    @Override
    public void setGeofenceOn2(boolean enabled) {
    }

    @Override
    public void axonLogOut() {
    }

    @Override
    public String getAxonStateText() {
        return this.axonStateText;
    }

    @Override
    public String getAppInfo() {
        return this.appInfo;
    }

    @Override
    public String getSyncWorkerText() {
        return this.syncWorkerText;
    }
}
