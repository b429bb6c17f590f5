/*
 * Serves every ValueHolder member from fixed in-memory values, so the check-in screens can be
 * shown without CheckInViewModel. Flags are plain fields, and options and location sit in Compose
 * MutableState. Journey state, user profile and payment info are MutableStateFlows that start at
 * fixed values and are handed out as Flows. The setters for the checked-in, check-in-failed and
 * payment-dialog flags write false whatever they are given, and checkOut2 and continueJourney2
 * have empty bodies, so the preview keeps its initial state.
 */
package app.checkin4;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.flow.StateFlowKt;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;


import app.stations.StationRepository;
import app.travel.BahnCardType;
import app.travel.SelectedOptions;

import de.db.dbs.traviolib.api.v1.StationApi;
import de.db.dbs.traviolib.api.v1.model.BeOut;
import de.db.dbs.traviolib.api.v1.model.DeviceState;
import de.db.dbs.traviolib.api.v1.model.Journey;
import de.db.dbs.traviolib.api.v1.model.JourneyState;
import de.db.dbs.traviolib.api.v1.model.PaymentInfo;
import de.db.dbs.traviolib.api.v1.model.Station;
import de.db.dbs.traviolib.api.v1.model.TravelClassType;
import de.db.dbs.traviolib.api.v1.model.UserProfile;

import kotlinx.coroutines.flow.Flow;



public final class CheckInPreviewState implements ValueHolder {
    /**
     * Read by isCheckedIn(). setCheckedIn only writes false, so this stays false unless code
     * assigns the public field directly.
     */
    public boolean isCheckedIn = false;
    public boolean checkInFailed = false;
    public boolean isPaymentDialogVisible = false;
    /**
     * Structural equality decides changes, so readers recompose only when a SelectedOptions that
     * is not equal to the current one is set.
     */
    public final MutableState optionsState = SnapshotStateKt.mutableStateOf(new SelectedOptions(2, TravelClassType.FIRST, BahnCardType.BAHNCARD25, 24), SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Starts at IDLE, and nothing in this class emits another value.
     */
    public final MutableStateFlow journeyState = StateFlowKt.MutableStateFlow(JourneyState.IDLE);
    /**
     * Fixed profile emitted by getUserProfileFlow(). getUserProfile() returns null rather than
     * this value, so only code that collects the flow sees it.
     */
    public final MutableStateFlow userProfileFlow = StateFlowKt.MutableStateFlow(new UserProfile(null, DeviceState.INITIAL, "", DeviceState.UNKNOWN, "preview@mail.example", new java.util.ArrayList<>(), "Test", "User", false, false, false, null, null, null, null, null, null, null, false, kotlin.collections.CollectionsKt.emptyList()));
    /**
     * No station is picked at start, and it stays null until a caller sets the state.
     */
    public final MutableState locationState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final StationRepository stationRepository = new StationRepository();
    public final MutableState snackbarHostState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Fixed payment info emitted by getPaymentInfoFlow(). shouldShowPaymentExpired() returns false
     * whatever this holds.
     */
    public final MutableStateFlow paymentInfoFlow = StateFlowKt.MutableStateFlow(new PaymentInfo(PaymentInfo.PaymentType.KREDITKARTE, true, PaymentInfo.Status.ACTIVATED, PaymentInfo.CreditCardType.V, "1234xxxxxxxx1234", "12", "21", true));

    @Override
    public final boolean isPaymentDialogVisible() {
        return this.isPaymentDialogVisible;
    }

    @Override
    public final boolean hasCheckInFailed() {
        return this.checkInFailed;
    }

    @Override
    public final void setCheckedIn(boolean z) {
        // z is ignored and false is written, as setCheckInFailed and setPaymentDialogVisible also
        // do.
        this.isCheckedIn = false;
    }

    @Override
    public final void onLocationUpdate(Location location, SelectedOptions selectedOptions, Station station, boolean z) {
        // Only checks that options is non-null and throws if it is null. No location or station is
        // used and no check-in starts.
        Intrinsics.checkNotNullParameter(selectedOptions, "options");
    }

    @Override
    public final boolean shouldShowPaymentExpired() {
        return false;
    }

    @Override
    public final MutableState getLocationState() {
        return this.locationState;
    }

    @Override
    public final MutableState getOptionsState() {
        return this.optionsState;
    }

    @Override
    public final void checkOut2() {
    }

    @Override
    public final void continueJourney2() {
    }

    @Override
    public final void setCheckInFailed(boolean failed) {
        // The argument is ignored, so the preview never reports a failed check-in through this
        // setter.
        this.checkInFailed = false;
    }

    @Override
    public final StationApi getStationApi2() {
        // The repository is handed out as the StationApi, so every station lookup in the preview
        // goes through this one StationRepository.
        return this.stationRepository;
    }

    @Override
    public final UserProfile getUserProfile() {
        // Returns null even though userProfileFlow holds a profile, so callers must handle a null
        // profile.
        return null;
    }

    @Override
    public final BeOut getBeOut() {
        return null;
    }

    @Override
    public final Journey getJourney() {
        return null;
    }

    @Override
    public final Flow getJourneyState() {
        return this.journeyState;
    }

    @Override
    public final Flow getPaymentInfoFlow() {
        return this.paymentInfoFlow;
    }

    @Override
    public final Flow getUserProfileFlow() {
        return this.userProfileFlow;
    }

    @Override
    public final void setPaymentDialogVisible(boolean z) {
        this.isPaymentDialogVisible = false;
    }

    @Override
    public final MutableState getSnackbarHostState() {
        return this.snackbarHostState;
    }

    @Override
    public final boolean isCheckingOut() {
        return false;
    }

    @Override
    public final boolean isCheckedIn() {
        return this.isCheckedIn;
    }
}
