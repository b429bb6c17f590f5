/*
 * Holds the debug screen's data as Compose snapshot states and runs its actions on viewModelScope.
 * Field initializers seed each state from DebugApi or the shared preferences. The constructor then
 * fills the two text states by calling refreshDebugInfo, which re-reads every state except the
 * geofence flag. Because the getters read snapshot states, a screen that reads them recomposes
 * when refreshDebugInfo or setGeofenceOn2 changes a value. Actions such as axonCheckOut and
 * syncKeyValues only launch task objects and return at once, and the tone generator is created on
 * first use and released in onCleared.
 */
package app.debug;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.AndroidViewModel;

import android.media.AudioManager;
import android.media.ToneGenerator;

import injection.InjectKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.text.StringsKt;

import de.db.dbs.zalbevik.OnboardingStep;
import de.db.dbs.traviolib.api.v1.internalapi.DebugApi;
import de.db.dbs.traviolib.internal.axon.AxonEventState;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.UUID;


import app.storage3.AppPreferences;
import app.storage3.SharedAppPreferences;





public final class DebugViewModel extends AndroidViewModel implements DebugScreenState {
    /**
     * Resolved on the first getValue. The state initializers below call getDebugApi, which works
     * because this field is declared, and so set, before them.
     */
    public final Lazy debugService$delegate = LazyKt.lazy(DebugApiProvider.INSTANCE);
    /** The tone that reports the result of the Axon debug actions. */
    public final Lazy<ToneGenerator> toneGeneratorLazy = LazyKt.lazy(() -> new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME));
    public final Lazy service$delegate = LazyKt.lazy(UserProfileApiProvider.INSTANCE);
    /**
     * Supplies AppPreferences through InjectKt.inject. The code casts the value to
     * SharedAppPreferences, so any other implementation fails with ClassCastException.
     */
    public final Lazy zalbevikStateProvider$delegate = InjectKt.inject(AppPreferences.class);
    /**
     * Java runs these initializers after super(application) and before the constructor body, so
     * each state holds a DebugApi value from construction on. Structural equality means that
     * setting an equal value does not trigger recomposition.
     */
    public final MutableState geofenceOnState$delegate = SnapshotStateKt.mutableStateOf(this.getDebugApi().isGeofenceOn(), SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState userIdState$delegate = SnapshotStateKt.mutableStateOf(this.getDebugApi().getUserId(), SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState deviceIdState$delegate = SnapshotStateKt.mutableStateOf(this.getDebugApi().getDeviceId(), SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState deviceTokenState$delegate = SnapshotStateKt.mutableStateOf(this.getDebugApi().getDeviceToken(), SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState sessionTokenState$delegate = SnapshotStateKt.mutableStateOf(this.getDebugApi().getSessionToken(), SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState sessionTokenExpiresState$delegate = SnapshotStateKt.mutableStateOf(this.getDebugApi().getSessionTokenExpires(), SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Reads zalbevikStateProvider$delegate, which is declared above and so is already set here.
     */
    public final MutableState applicationState$delegate = SnapshotStateKt.mutableStateOf(((SharedAppPreferences) (AppPreferences) zalbevikStateProvider$delegate.getValue()).getApplicationState(), SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Fixed HTML-like build summary, returned unchanged by getAppInfo.
     */
    public final String applicationInfo;
    /**
     * Both text states start empty and are filled by refreshDebugInfo at the end of the
     * constructor.
     */
    public final MutableState axonStateText$delegate;
    public final MutableState syncWorkerText$delegate;

    public DebugViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");

        this.applicationInfo = "<b>Application ID:</b> de.db.dbs.zalbevik <br>\n<b>Version Name:</b> 2.31.5 <br>\n<b>Version Code:</b> 88 <br>\n<b>Flavor:</b> tickinPrd <br>\n<b>Build Type</b> release";

        this.axonStateText$delegate = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        this.syncWorkerText$delegate = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());

        // Called last, because it writes to the two text states assigned just above and would
        // throw NullPointerException if they were still unset.
        refreshDebugInfo();
    }

    // Switches the app to the opposite of the current night mode.
    @Override
    public final void applyNightMode() {
        int nightMode;
        Resources resources = this.getApplication().getResources();
        // Masking keeps only the night bits of uiMode. For example, a dark configuration gives
        // UI_MODE_NIGHT_YES and leads to MODE_NIGHT_NO.
        int uiMode = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != Configuration.UI_MODE_NIGHT_NO) {
            if (uiMode != Configuration.UI_MODE_NIGHT_YES) {
                // An undefined night mode, neither NO nor YES, leaves the app's setting untouched.
                return;
            }

            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        }

        // Sets the process-wide default, which AppCompat applies to its activities.
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    @Override
    public final String getAppInfo() {
        return this.applicationInfo;
    }

    @Override
    public final String getSyncWorkerText() {
        return (String) this.syncWorkerText$delegate.getValue();
    }

    @Override
    public final void sendDebugInfoByMail() {
        // Launches ClearSessionTask on viewModelScope and returns at once; the task is cancelled
        // if the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearSessionTask(this, null));
    }

    @Override
    public final void checkOutJourney() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckOutJourneyTask(this, null));
    }

    @Override
    public final String getAxonStateText() {
        return (String) this.axonStateText$delegate.getValue();
    }

    @Override
    public final void axonLogOut() {
        // Uses a delay of 0, unlike axonCheckOut, which passes the caller's delay.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AxonLogOutTask(0L, this, null));
    }

    @Override
    public final OffsetDateTime getSessionTokenExpires2() {
        return (OffsetDateTime) this.sessionTokenExpiresState$delegate.getValue();
    }

    @Override
    public final void axonCheckOut(long delay) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AxonCheckOutTask(delay, this, null));
    }

    @Override
    public final void setGeofenceOn2(boolean enabled) {
        // The shown state changes first, so if the DebugApi call then throws, the state keeps the
        // new value.
        MutableState geofenceOnState = this.geofenceOnState$delegate;
        geofenceOnState.setValue(enabled);
        this.getDebugApi().setGeofenceOn(enabled);
    }

    @Override
    public final String getSessionToken() {
        return (String) this.sessionTokenState$delegate.getValue();
    }

    @Override
    public final boolean isGeofenceOn2() {
        return ((Boolean)this.geofenceOnState$delegate.getValue()).booleanValue();
    }

    @Override
    public final void syncKeyValues() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncKeyValuesTask(null));
    }

    @Override
    public final String getDeviceId2() {
        return (String) this.deviceIdState$delegate.getValue();
    }

    /**
     * Resolved lazily on first use; later calls return the same instance.
     */
    public final DebugApi getDebugApi() {
        return (DebugApi) this.debugService$delegate.getValue();
    }

    @Override
    public final OnboardingStep getApplicationState() {
        return (OnboardingStep) this.applicationState$delegate.getValue();
    }

    @Override
    public final String getDeviceToken2() {
        return (String) this.deviceTokenState$delegate.getValue();
    }

    @Override
    public final String getUserId2() {
        return (String) this.userIdState$delegate.getValue();
    }

    @Override
    public final void refreshDebugInfo() {
        // Re-reads each value from its source and writes it to its state. The geofence flag is not
        // refreshed here and changes only through setGeofenceOn2.
        OnboardingStep applicationState = ((SharedAppPreferences) (AppPreferences) this.zalbevikStateProvider$delegate.getValue()).getApplicationState();
        // Fails fast if the preferences return no onboarding step, before any state has changed.
        Intrinsics.checkNotNullParameter(applicationState, "<set-?>");
        this.applicationState$delegate.setValue(applicationState);
        String userId = this.getDebugApi().getUserId();
        this.userIdState$delegate.setValue(userId);
        String deviceId = this.getDebugApi().getDeviceId();
        this.deviceIdState$delegate.setValue(deviceId);

        AxonEventState axonEventState = this.getDebugApi().getAxonEventState();
        OffsetDateTime axonEventStateTime = this.getDebugApi().getAxonEventStateTime();
        UUID axonCorrelationId = this.getDebugApi().getAxonCorrelationId();
        String axonVid = this.getDebugApi().getAxonVid();
        OffsetDateTime axonBeOutTimeout = this.getDebugApi().getAxonBeOutTimeout();
        // A null timeout stays null and prints as "null" in the text, without conversion.
        OffsetDateTime beOutDate = axonBeOutTimeout != null ? toDisplayTime(axonBeOutTimeout) : null;
        Pair pendingCheckOut = this.getDebugApi().getPendingCheckOut();
        // String concatenation prints null values as "null". trimIndent then drops the shared
        // leading indentation and the blank first and last lines, leaving one HTML-like line per
        // field separated by <br>.
        this.axonStateText$delegate.setValue(StringsKt.trimIndent("\n                <b>Axon State:</b> " + axonEventState + "\n                <br>\n                <b>Axon State Date:</b> " + axonEventStateTime + "\n                <br>\n                <b>Correlation ID:</b> " + axonCorrelationId + "\n                <br>\n                <b>Axon VID:</b> " + axonVid + "\n                <br>\n                <b>Be Out Date:</b> " + beOutDate + "\n                <br>\n                <b>Pending CheckOut:</b> " + pendingCheckOut + "\n        "));
        OffsetDateTime lastRun = toDisplayTime(this.getDebugApi().getZalreFenWorkerLastRun());
        OffsetDateTime lastErrorDate = toDisplayTime(this.getDebugApi().getZalreFenWorkerLastErrorDate());
        DebugApi api = this.getDebugApi();
        this.syncWorkerText$delegate.setValue(StringsKt.trimIndent("\n            <b>Sync Worker Last Run:</b> " + lastRun + "\n            <br>\n            <b>Sync Worker Error Date:</b> " + lastErrorDate + "\n            <br>\n            <b>Sync Worker Error:</b> " + api.getZalreFenWorkerErrorCount() + "\n        "));

        String sessionToken = this.getDebugApi().getSessionToken();
        this.sessionTokenState$delegate.setValue(sessionToken);
        // Stored at the device's offset, like the other displayed times.
        OffsetDateTime sessionTokenExpires = toDisplayTime(this.getDebugApi().getSessionTokenExpires());
        this.sessionTokenExpiresState$delegate.setValue(sessionTokenExpires);

        String deviceToken;
        // Read last, so a failure here cannot undo or skip the states already updated above.
        try {
            deviceToken = this.getDebugApi().getDeviceToken();
        } catch (Throwable throwable) {
            // A failed token lookup is shown as no token.
            deviceToken = null;
        }
        this.deviceTokenState$delegate.setValue(deviceToken);
    }

    /** The time at the device's zone offset, as the debug texts show it. */
    public static OffsetDateTime toDisplayTime(OffsetDateTime time) {
        // Keeps the instant and changes only the offset. For example, 10:00Z on a device in a
        // +02:00 zone becomes 12:00+02:00. A null argument throws NullPointerException.
        return time.atZoneSameInstant(ZoneId.systemDefault()).toOffsetDateTime();
    }

    @Override
    protected void onCleared() {
        // Checking isInitialized avoids creating a ToneGenerator just to release it.
        if (this.toneGeneratorLazy.isInitialized()) {
            this.toneGeneratorLazy.getValue().release();
        }
        super.onCleared();
    }

}
