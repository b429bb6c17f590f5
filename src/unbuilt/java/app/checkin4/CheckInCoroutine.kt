package app.checkin4

import timber.log.Timber

import android.location.Location
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.error.ErrorCodes

class CheckInCoroutine(
    private val viewModel: CheckInViewModel,
    private val station: Station,
    private val location: Location?,
    private val forceCheckIn: Boolean,
) {

    suspend fun invoke() {
        km.c_2.a.n("checkin")
        Timber.d("checkIn()")
        try {
            val paymentInfo = ZalbevikLib
                .getInstance()
                .userProfileApi
                .paymentInfoFlow
                .value
            // A null paymentInfo passes this check; only an explicit UNKNOWN type aborts.
            if (paymentInfo?.paymentType == PaymentInfo.PaymentType.UNKNOWN) {
                throw ErrorCodes.LCL_CHECK_IN_NO_PAY_METHOD.exception
            }
            val stationName = station.name
            // A null or empty station name aborts before any API call is made.
            if (stationName == null || stationName.length == 0) {
                throw ErrorCodes.LCL_CHECK_IN_NO_PAY_METHOD.exception
            }
            val options = CheckInOptions(
                viewModel.searchOptionsState.value.additionalTravelerCount,
                viewModel.searchOptionsState.value.childrenCount,
                viewModel.searchOptionsState.value.bicyclesCount,
                TravelCardType.valueOf(viewModel.searchOptionsState.value.bahnCardType.name),
                viewModel.searchOptionsState.value.travelClass,
            )
            // Auth state is refreshed before checkIn is sent.
            viewModel.lazyTracking.value.refreshAuthState(true)
            try {
                ZalbevikLib.getInstance().checkInCheckOutApi
                    .checkIn(location, station.evaId, options, forceCheckIn)
            } catch (e: Exception) {
                // Any failure goes to the snackbar, sets journey starting and returns, so
                // setCheckedIn is skipped.
                viewModel.snackbarHostState.value = e
                viewModel.setJourneyStarting(true)
                return
            }
        } catch (e: Exception) {
            viewModel.snackbarHostState.value = e
            viewModel.setJourneyStarting(true)
            return
        }
        // Only reached when checkIn returned without throwing.
        viewModel.setCheckedIn(true)
    }
}
