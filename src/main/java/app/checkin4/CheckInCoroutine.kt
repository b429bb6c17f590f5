/*
 * Runs one check-in attempt for the given station as a suspend block launched in a coroutine
 * scope. It reads the current payment info, checks the station name and turns the view model's
 * selected search options into check-in options. It then refreshes the SSO auth state before
 * calling the library's check-in. Every exception along the way is posted to the view model's
 * snackbar state and sets the check-in-failed flag; only a completed check-in reaches
 * setCheckedIn.
 */
package app.checkin4

import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import account.SsoAuthenticator
import android.location.Location
import app.travel.SelectedOptions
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
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, whose trailing continuation is unused. */
    constructor(viewModel: CheckInViewModel, station: Station, location: Location?, forceCheckIn: Boolean, continuation: Continuation<*>?) :
        this(viewModel, station, location, forceCheckIn)

    override suspend fun invoke(scope: CoroutineScope) {
        Timber.tag("checkin")
        Timber.d("checkIn()")
        try {
            val paymentInfo = ZalbevikLib
                .getInstance()
                .userProfileApi
                .paymentInfoFlow
                .value
            // A null payment info passes this check; only an explicit UNKNOWN type aborts.
            if (paymentInfo?.paymentType == PaymentInfo.PaymentType.UNKNOWN) {
                throw ErrorCodes.LCL_CHECK_IN_NO_PAY_METHOD.exception
            }
            val stationName = station.name
            // A missing or empty station name aborts before any options are built or auth is
            // refreshed.
            if (stationName == null || stationName.length == 0) {
                throw ErrorCodes.LCL_CHECK_IN_NO_PAY_METHOD.exception
            }
            // The cast throws if the state holds anything but SelectedOptions, and the outer catch
            // then reports it.
            val selected = viewModel.searchOptionsState.value as SelectedOptions
            val options = CheckInOptions(
                selected.additionalTravelerCount,
                selected.childrenCount,
                selected.bicyclesCount,
                TravelCardType.valueOf(selected.bahnCardType.name),
                selected.travelerClass,
            )
            (viewModel.lazyAuthenticator.value as SsoAuthenticator).refreshAuthState(true)
            try {
                // A null location throws here from the !! and is handled by the inner catch like
                // any library failure.
                ZalbevikLib.getInstance().checkInCheckOutApi
                    .checkIn(location!!, station.evaId, options, forceCheckIn)
            } catch (e: Exception) {
                // Any failure goes to the snackbar, sets the check-in-failed flag and returns, so
                // setCheckedIn is skipped.
                viewModel.snackbarHostState.value = e
                viewModel.setCheckInFailed(true)
                return
            }
        } catch (e: Exception) {
            viewModel.snackbarHostState.value = e
            viewModel.setCheckInFailed(true)
            return
        }
        viewModel.setCheckedIn(true)
    }
}
