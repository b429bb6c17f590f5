/*
 * Holds the Android check-in screen state and runs check-in, check-out and continue-journey as
 * coroutines in the view-model scope. The constructor wires lazily built APIs and starts a
 * coroutine that collects journey updates. It then registers forever-observers: one feeds the
 * checked-in flag from the journey-state flow, and one hands each nearest-station value to
 * ClearStaleStationAction. Flags the UI reads live in Compose MutableState, so changes recompose.
 * checkIn() picks a station and calls onLocationUpdate, which stops station updates and launches
 * CheckInCoroutine. Journey, BeOut and user-profile reads query ZalbevikLib's shared instance on
 * each call.
 */
package app.checkin4;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import account.SsoAuthenticator;

import android.app.Application;
import android.location.Location;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import app.core.TenantConfig;
import app.core.VersionCheckDataSource;
import injection.InjectKt;
import app.storage3.EncryptedStorage;
import app.storage3.SecureStorage;
import app.travel.SelectedOptions;

import de.db.dbs.traviolib.ZalbevikLib;
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi;
import de.db.dbs.traviolib.api.v1.StationApi;
import de.db.dbs.traviolib.api.v1.model.BeOut;
import de.db.dbs.traviolib.api.v1.model.Journey;
import de.db.dbs.traviolib.api.v1.model.JourneyState;
import de.db.dbs.traviolib.api.v1.model.Station;
import de.db.dbs.traviolib.api.v1.model.UserProfile;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.Lazy;

import logging.AppLogger;

import android.content.SharedPreferences;



public final class CheckInViewModel extends AndroidViewModel implements ValueHolder {
    public static final Lazy lazyLogger = LazyKt.lazy(() -> AppLogger.logger);
    /**
     * These are the options checkIn() sends. getOptionsState() exposes this same state, so UI
     * edits change what the next check-in uses.
     */
    public final MutableState searchOptionsState = SnapshotStateKt.mutableStateOf(new SelectedOptions(0, null, null, 31), SnapshotStateKt.structuralEqualityPolicy());
    public final Lazy lazyAppConfig = LazyKt.lazy(UserProfileApiProvider.INSTANCE);
    public final Lazy lazyTenantConfig;
    public final Lazy lazySecureStorage;
    public final Lazy lazyAuthenticator;
    public final Lazy lazyStationApi;
    public final Lazy lazyCheckInApi;
    public final Lazy lazyPaymentInfoFlow;
    public final Lazy lazyUserProfileFlow;
    public final MutableState snackbarHostState;
    public final MutableState locationState;
    public final MutableState isCheckedInState;
    public final MutableState checkInFailedState;
    public JourneyState journeyState;
    public final Flow journeyStateFlow;
    public final Flow nearestStationFlow;
    public final MutableState isCheckingOutState;
    public final MutableState isPaymentDialogVisibleState;

    public CheckInViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        InjectKt.inject(VersionCheckDataSource.class);
        // inject returns a Lazy, so tenant config, secure storage and the authenticator are
        // resolved only when first read.
        this.lazyTenantConfig = InjectKt.inject(TenantConfig.class);
        this.lazySecureStorage = InjectKt.inject(SecureStorage.class);
        this.lazyAuthenticator = InjectKt.inject(SsoAuthenticator.class);
        // Both APIs are built from provider singletons on the first getValue(). The constructor
        // forces both a few lines below.
        this.lazyStationApi = LazyKt.lazy(StationApiProvider.INSTANCE);
        this.lazyCheckInApi = LazyKt.lazy(CheckInApiProvider.INSTANCE);
        // Both flows come from FlowSelector bound to this view model. The second argument selects
        // the flow: 0 backs getPaymentInfoFlow() and 1 backs getUserProfileFlow().
        this.lazyPaymentInfoFlow = LazyKt.lazy(new FlowSelector(this, 0));
        this.lazyUserProfileFlow = LazyKt.lazy(new FlowSelector(this, 1));
        this.snackbarHostState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.locationState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.isCheckedInState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.checkInFailedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.journeyState = JourneyState.IDLE;
        // Reading lazyCheckInApi here builds the check-in API during construction, and this one
        // journey flow is kept for the life of the view model.
        this.journeyStateFlow = ((CheckInCheckOutApi) this.lazyCheckInApi.getValue()).getJourneyState();
        // getStationApi2() forces lazyStationApi here. checkIn() and the LiveData below call
        // getNearestStation() again rather than reusing this field.
        this.nearestStationFlow = getStationApi2().getNearestStation();
        this.isCheckingOutState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        // Runs in viewModelScope, so collection is cancelled when the view model is cleared. It is
        // launched before the LiveData observers are attached.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectJourneyUpdatesCoroutine(this));
        // Journey state and nearest station are also observed as LiveData.
        LiveData map2 = FlowLiveDataConversions.asLiveData(this.journeyStateFlow, ViewModelKt.getViewModelScope(this).getCoroutineContext());
        // Each LiveData change is handed to its callback through a LambdaObserver.
        // The checked-in flag follows the journey state: any state but IDLE counts as checked in.
        map2.observeForever(new LambdaObserver(state -> {
            setCheckedIn(state != JourneyState.IDLE);
            return Unit.INSTANCE;
        }));
        // Built from a fresh getNearestStation() call and collected in the view-model scope's
        // context while the LiveData has an active observer, which observeForever provides.
        LiveData map = FlowLiveDataConversions.asLiveData(getStationApi2().getNearestStation(), ViewModelKt.getViewModelScope(this).getCoroutineContext());
        // Every nearest-station value the LiveData emits is passed to ClearStaleStationAction,
        // which is given this view model.
        ClearStaleStationAction clearStaleStationAction = new ClearStaleStationAction(this);
        map.observeForever(new LambdaObserver(clearStaleStationAction));
        this.isPaymentDialogVisibleState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final boolean isPaymentDialogVisible() {
        return ((Boolean) this.isPaymentDialogVisibleState.getValue()).booleanValue();
    }

    @Override
    public final boolean hasCheckInFailed() {
        return ((Boolean) this.checkInFailedState.getValue()).booleanValue();
    }

    @Override
    public final void setCheckedIn(boolean z) {
        this.isCheckedInState.setValue(Boolean.valueOf(z));
    }

    @Override
    public final void onLocationUpdate(Location location, SelectedOptions selectedOptions, Station station, boolean z) {
        // Only options is checked for null. Location and station pass through unchecked.
        Intrinsics.checkNotNullParameter(selectedOptions, "options");
        // Station updates stop on ZalbevikLib's shared instance before the check-in coroutine
        // launches, not through getStationApi2().
        ZalbevikLib.Companion.getInstance().getStationApi().stopStationUpdates();
        // Launches asynchronously, so this method returns before the check-in finishes. The
        // coroutine receives the station, the location and the picked-by-hand flag z.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckInCoroutine(this, station, location, z, null));
    }

    /**
     * The check-in animation's check-in: at the station picked by hand (the location state), else
     * the nearest one, where the user stands, with the chosen options; the backend is told whether
     * the station was picked by hand (as NearestStationUpdater does). Without a station the
     * check-in fails at once.
     */
    public final void checkIn() {
        Station picked = (Station) this.locationState.getValue();
        // The nearest station is the StateFlow's current value, read without waiting. Example:
        // with locationState null and nearest station X, X is used and false is passed as the last
        // argument of onLocationUpdate.
        Station station = picked != null ? picked : getStationApi2().getNearestStation().getValue();
        if (station == null) {
            setCheckInFailed(true);
            return;
        }
        // The last argument is true only when the station came from locationState.
        onLocationUpdate(getStationApi2().getCurrentLocation(), (SelectedOptions) this.searchOptionsState.getValue(), station, picked != null);
    }

    /** The check-in went through: the journey has begun. */
    public final boolean isCheckInSuccessful() {
        return isCheckedIn();
    }

    /** The check-in failed: CheckInCoroutine sets the check-in-failed flag on each failure. */
    public final boolean isCheckInFailed() {
        return hasCheckInFailed();
    }

    @Override
    public final boolean shouldShowPaymentExpired() {
        boolean z = false;
        // areEqual against Boolean.TRUE treats a null from hasExpiringPayment() as false, so only
        // an explicit true goes on to the preference check.
        if (Intrinsics.areEqual(((TenantConfig) this.lazyTenantConfig.getValue()).hasExpiringPayment(), Boolean.TRUE)) {
            // The injected SecureStorage must be an EncryptedStorage for this cast to succeed. Any
            // other implementation throws ClassCastException.
            SharedPreferences preferences = ((EncryptedStorage) ((SecureStorage) this.lazySecureStorage.getValue())).securePrefs;
            // Missing prefs count as not yet shown. Example: expiring payment true and securePrefs
            // null gives true; prefs holding WAS_PAYMENT_EXPIRE_SHOWN as true gives false.
            if (preferences != null ? !preferences.getBoolean("WAS_PAYMENT_EXPIRE_SHOWN", false) : true) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final MutableState getLocationState() {
        return this.locationState;
    }

    @Override
    public final MutableState getOptionsState() {
        return this.searchOptionsState;
    }

    @Override
    public final void checkOut2() {
        AppLogger.logger.debug("checkOut()");
        // The flag is raised before the launch, so isCheckingOut() is already true when this
        // method returns. Nothing in this method clears it again.
        setCheckingOut(true);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckOutCoroutine(this, null));
    }

    @Override
    public final void continueJourney2() {
        AppLogger.logger.info("continueJourney()");
        // Continuing a journey raises the same checking-out flag as checkOut2, so isCheckingOut()
        // cannot tell the two apart.
        setCheckingOut(true);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContinueJourneyCoroutine(this, null));
    }

    @Override
    public final void setCheckInFailed(boolean failed) {
        this.checkInFailedState.setValue(Boolean.valueOf(failed));
    }

    @Override
    public final boolean isCheckedIn() {
        return ((Boolean) this.isCheckedInState.getValue()).booleanValue();
    }

    @Override
    public final StationApi getStationApi2() {
        // The first call builds the API through StationApiProvider, and later calls return that
        // same instance.
        return (StationApi) this.lazyStationApi.getValue();
    }

    @Override
    public final UserProfile getUserProfile() {
        ZalbevikLib.Companion companion = ZalbevikLib.Companion;
        // Reads the library flow's current value synchronously. getUserProfileFlow() instead
        // returns the flow chosen by FlowSelector.
        return companion.getInstance().getUserProfileApi().getUserProfileFlow().getValue();
    }

    @Override
    public final BeOut getBeOut() {
        ZalbevikLib.Companion companion = ZalbevikLib.Companion;
        // Asks ZalbevikLib's shared instance on every call rather than the lazily held API.
        return companion.getInstance().getCheckInCheckOutApi().getBeOut();
    }

    @Override
    public final Journey getJourney() {
        ZalbevikLib.Companion companion = ZalbevikLib.Companion;
        return companion.getInstance().getCheckInCheckOutApi().getJourney();
    }

    @Override
    public final Flow getJourneyState() {
        // Returns the flow captured in the constructor, not a new one from the API.
        return this.journeyStateFlow;
    }

    @Override
    public final Flow getPaymentInfoFlow() {
        return (Flow) this.lazyPaymentInfoFlow.getValue();
    }

    @Override
    public final Flow getUserProfileFlow() {
        return (Flow) this.lazyUserProfileFlow.getValue();
    }

    @Override
    public final void setPaymentDialogVisible(boolean z) {
        this.isPaymentDialogVisibleState.setValue(Boolean.valueOf(z));
    }

    @Override
    public final MutableState getSnackbarHostState() {
        return this.snackbarHostState;
    }

    @Override
    public final boolean isCheckingOut() {
        return ((Boolean) this.isCheckingOutState.getValue()).booleanValue();
    }

    public final void setCheckingOut(boolean z) {
        this.isCheckingOutState.setValue(Boolean.valueOf(z));
    }
}
