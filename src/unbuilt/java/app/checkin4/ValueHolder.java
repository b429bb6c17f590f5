package app.checkin4;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlinx.coroutines.flow.Flow;

/**
 * Combined contract implemented by both CheckInViewModel and CheckInPreviewState.
 */
public interface ValueHolder extends StationProvider, StationScreenState, UserProfileActions, JourneyActions {
    boolean shouldShowPaymentExpired();

    @Override
    ParcelableSnapshotMutableState getLocationState();

    @Override
    ParcelableSnapshotMutableState getOptionsState();

    @Override
    Flow getJourneyState();

    Flow getPaymentInfoFlow();

    Flow getUserProfileFlow();
}
