/*
 * Joins the four smaller interfaces into one contract and adds the payment-expired check plus
 * payment-info and user-profile flows. CheckInViewModel and CheckInPreviewState both implement it.
 */
package app.checkin4;

import androidx.compose.runtime.MutableState;


import kotlinx.coroutines.flow.Flow;

public interface ValueHolder extends StationProvider, StationScreenState, UserProfileActions, JourneyActions {
    boolean shouldShowPaymentExpired();

    @Override
    MutableState getLocationState();

    @Override
    MutableState getOptionsState();

    @Override
    Flow getJourneyState();

    Flow getPaymentInfoFlow();

    Flow getUserProfileFlow();
}
