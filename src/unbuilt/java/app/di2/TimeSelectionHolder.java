/*
 * Contract for a holder of trip selection state: snapshot state cells named for stations,
 * date-time, detail, type and expansion, plus reset and a setter taking a TripTimeMode, a
 * date-time and a TimeDirection.
 */
package app.di2;

import androidx.compose.runtime.MutableState;


import app.screen.TripTimeMode;

import java.time.OffsetDateTime;

public interface TimeSelectionHolder {
    MutableState getArrivalState();

    MutableState getDateTimeState();

    MutableState getDepartureState();

    MutableState getDetailState();

    MutableState getExpandedState();

    MutableState getSelectedStationState();

    MutableState getTransitState();

    MutableState getTypeState();

    void reset();

    void setDateTime(TripTimeMode tripTimeMode, OffsetDateTime offsetDateTime, TimeDirection timeDirection);
}
