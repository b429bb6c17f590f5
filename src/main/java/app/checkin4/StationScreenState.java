/*
 * The station screen's contract: the checked-in and check-in-failed flags with their setters, the
 * onLocationUpdate trigger, and the Compose states for station, options and snackbar.
 */
package app.checkin4;

import androidx.compose.runtime.MutableState;

import android.location.Location;


import app.travel.SelectedOptions;

import de.db.dbs.traviolib.api.v1.StationApi;
import de.db.dbs.traviolib.api.v1.model.Station;


public interface StationScreenState {
    boolean isCheckedIn();

    boolean hasCheckInFailed();

    void onLocationUpdate(Location location, SelectedOptions selectedOptions, Station station, boolean z);

    MutableState getLocationState();

    MutableState getOptionsState();

    void setCheckedIn(boolean z);

    void setCheckInFailed(boolean failed);

    StationApi getStationApi2();

    MutableState getSnackbarHostState();
}
