/*
 * Keeps the ticket screens' state as Compose states and a StateFlow, which the TicketScreenModel
 * getters hand out as the same objects, so screen and model share them. The loaders start
 * coroutines in viewModelScope, on the IO dispatcher for history, and hand the work to helper
 * jobs. reportIncident sends a message, a booking update, or both, and counts outstanding sends in
 * pendingRequests. The complaint path instead joins localized lines into one message. setTime
 * rewrites the arrival date on the edited ticket.
 */
package app.ticket2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.userprofile.UserProfileApiProvider
import app.errors.ErrorMapper
import app.format.formatDateTime
import app.search.StationApiProvider
import app.stations.StationRepository
import app.time.DEFAULT_ZONE_ID
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import de.db.dbs.traviolib.api.v1.model.TicketSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.io.File
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import de.db.dbs.traviolib.internal.remote.journey.dto.TariffResetDto
import java.time.OffsetDateTime

class TicketViewModel(application: Application) : AndroidViewModel(application), TicketScreenModel {
    /**
     * Number of submission requests still outstanding. While it is above zero, reportIncident
     * ignores new calls.
     */
    var pendingRequests = 0
    // Daily, period and all-history pages: list, summary and loading flag each.
    val dailyTickets = mutableStateOf<List<TicketDetail>?>(null)
    val dailySummary = mutableStateOf<TicketSummary?>(null)
    val dailyLoading = mutableStateOf(false)
    val monthlyTickets = mutableStateOf<List<TicketDetail>?>(null)
    val monthlySummary = mutableStateOf<TicketSummary?>(null)
    val monthlyLoading = mutableStateOf(false)
    val historyMonths = mutableStateOf<List<HistoryAllEntry>?>(null)
    val historyLoading = mutableStateOf(false)
    val startStation = mutableStateOf<Station?>(null)
    val endStation = mutableStateOf<Station?>(null)
    val location = mutableStateOf<Location?>(null)
    val selectedTicket = mutableStateOf<TicketDetail?>(null)
    /**
     * Chooses which history part reload refreshes; null refreshes all of them.
     */
    val pendingAction = mutableStateOf<TicketAction?>(null)
    val downloading = mutableStateOf(false)
    val sending = mutableStateOf(false)
    val hasEdited = mutableStateOf(false)
    /**
     * Starts true; setVisible is the only writer in this class.
     */
    val showSheet = mutableStateOf(true)
    // Null while there is no error; the edit sheet shows its no-data notice otherwise.
    val errorText = mutableStateOf<String?>(null)
    val nearbyStations = mutableStateOf<List<Station>>(emptyList())
    val editTicket = mutableStateOf<TicketDetail?>(null)
    val messageFlow = MutableStateFlow<Throwable?>(null)
    /**
     * Taken once, when the view model is constructed.
     */
    val createdAt: OffsetDateTime = OffsetDateTime.now()
    /**
     * Built on first access; later reads return the same instance.
     */
    val userProfileApi: UserProfileApi by lazy { UserProfileApiProvider() as UserProfileApi }
    /**
     * Mode 0 of ProfileFlowLambda, so the first read returns userProfileApi's flow and caches it.
     * Its static type is Any.
     */
    val userProfileFlow by lazy(ProfileFlowLambda(this, 0))
    /**
     * Built from the string "1.0", so the value is exactly 1.0 with scale 1, not a binary double
     * expansion.
     */
    val priceFactor = mutableStateOf(BigDecimal(1.0.toString()))
    /**
     * The string form gives exactly 0.24 with scale 2.
     */
    val taxRate = mutableStateOf(BigDecimal(0.24.toString()))
    val retryCount = mutableStateOf(0)
    // The latest tariff reset; BalanceBottomSheet counts the reset as passed while it is null.
    val tariffReset = mutableStateOf<TariffResetDto?>(null)
    val historyApi = lazy(HistoryApiProvider)
    val stationApi = lazy(StationApiProvider)
    /**
     * A Koin lazy injection; the mapper is resolved on the first value access.
     */
    val errorMapper: Lazy<ErrorMapper> = KoinJavaComponent.inject(ErrorMapper::class.java)
    /**
     * Delegated, so the repository is resolved from Koin on its first read.
     */
    val stationRepository: StationRepository by KoinJavaComponent.inject<StationRepository>(StationRepository::class.java)

    override fun getDailyTicketsState() = dailyTickets
    override fun getDailySummaryState() = dailySummary
    override fun getDailyLoadingState() = dailyLoading
    override fun getMonthlyTicketsState() = monthlyTickets
    override fun getMonthlySummaryState() = monthlySummary
    override fun getMonthlyLoadingState() = monthlyLoading
    override fun getHistoryMonthsState() = historyMonths
    override fun getHistoryLoadingState() = historyLoading
    override fun getStartStationState() = startStation
    override fun getEndStationState() = endStation
    override fun getLocationState() = location
    override fun getSelectedTicketState() = selectedTicket
    override fun getDownloadingState() = downloading
    override fun getSendingState() = sending
    override fun getHasEditedState() = hasEdited
    override fun getErrorState() = errorText
    override fun getNearbyStationsState() = nearbyStations
    override fun getEditTicketState() = editTicket
    override fun getErrorFlow() = messageFlow
    override fun getPriceFactorState() = priceFactor
    override fun getTaxRateState() = taxRate
    override fun getRetryCountState() = retryCount

    /**
     * The file must lie under a path set up for the packageName + ".fileprovider" authority, or
     * getUriForFile throws IllegalArgumentException. Read access is granted to this package and,
     * through the intent flag, to the viewer that opens it.
     */
    fun openPdf(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        context.grantUriPermission(context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val intent = Intent("android.intent.action.VIEW")
        intent.setDataAndType(uri, "application/pdf")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Throws ActivityNotFoundException when no app handles application/pdf.
        context.startActivity(intent)
    }

    // Reloads the part named by the pending action, or every part when none is set.
    fun reload() {
        when (pendingAction.value) {
            // TICKETS loads the monthly history, JOURNEYS the full history, and BOOKINGS the daily
            // history.
            TicketAction.TICKETS -> loadMonthlyHistory()
            TicketAction.JOURNEYS -> loadAllHistory()
            TicketAction.BOOKINGS -> loadDailyHistory()
            else -> {
                loadMonthlyHistory()
                loadAllHistory()
                loadDailyHistory()
            }
        }
    }

    override fun loadNearbyStations(location: Location, arrivalStationName: String) {
        // Runs on viewModelScope's default main dispatcher, not IO.
        viewModelScope.launch { NearbyStationsLoader(this@TicketViewModel, location, arrivalStationName).load() }
    }

    override fun loadAllHistory() {
        viewModelScope.launch(Dispatchers.IO) { LoadHistoryJob(this@TicketViewModel).run() }
    }

    override fun openBillingPdf(context: Context, billingCode: String) {
        viewModelScope.launch { downloadBillingPdf(billingCode, context) }
    }

    override fun reportIncident(
        detail: TicketDetail,
        stations: Pair<Station, Station?>,
        time: OffsetDateTime?,
        incidentMessage: String,
        onFinished: () -> Unit
    ) {
        // A previous submission is still in flight, so the call is dropped without touching
        // sending or calling onFinished.
        if (pendingRequests > 0) {
            return
        }
        // Set before any early return. Only the editable path with nothing to send clears it here.
        sending.value = true
        val arrivalStation = stations.first
        val originalStation = stations.second
        // Compared by name only; a change is sent only when the ticket has an arrival date.
        val stationChanged = editTicket.value?.arrivalDate != null && editTicket.value?.arrivalStationName != arrivalStation.name
        val onDone = makeCallback(onFinished, true)
        // Editable tickets send up to two separate requests: the user's message and a booking
        // update. For example, a non-empty message plus a changed arrival station brings
        // pendingRequests to 2.
        if (detail.isEditable) {
            if (incidentMessage.isNotEmpty()) {
                pendingRequests++
            }
            if (stationChanged) {
                pendingRequests++
            }
            // Neither a message nor a station change: nothing is sent, and onFinished is not
            // called on this path.
            if (pendingRequests == 0) {
                sending.value = false
                return
            }
            val bookingReference = detail.bookingReference
            if (incidentMessage.isNotEmpty()) {
                sendAdditionalMessage(incidentMessage, bookingReference, onDone)
            }
            if (stationChanged) {
                val evaId = arrivalStation.evaId
                // The station change needs the ticket's current arrival date, checked above.
                val arrivalDate = editTicket.value?.arrivalDate ?: throw Exception("editTicket was null")
                viewModelScope.launch { updateBooking(bookingReference, evaId, arrivalDate, onDone) }
                // Returning here leaves completion to the callback passed to updateBooking.
                return
            }
            // Reached when the station is unchanged. Any message send started above is still
            // running in its own coroutine.
            onDone()
        } else if (detail.isComplainable) {
            val bookingReference = detail.bookingReference
            // The station line appears only when an original station exists and differs by
            // Station's equals. It is formatted with the arrival station's name and evaId.
            var message = if (originalStation != null && originalStation != arrivalStation) {
                getLocalizedString(arrayOf(arrivalStation.name, arrivalStation.evaId), R.string.journey_complaint_station_label) + " \n"
            } else {
                ""
            }
            val arrivalDate = editTicket.value?.arrivalDate
            if (arrivalDate != null) {
                // isEqual compares instants, so the same moment at another offset counts as
                // unchanged. For example, with time null and a station line present, the plain
                // arrival date label is added. With no station line and no time change, no date
                // line is added.
                if (time != null && !arrivalDate.isEqual(time)) {
                    val dateText = getLocalizedString(
                        arrayOf(arrivalDate.formatDateTime()),
                        R.string.journey_complaint_arrival_date_correction_label
                    )
                    message = message + dateText + " \n"
                } else if (message.isNotEmpty()) {
                    val dateText = getLocalizedString(arrayOf(arrivalDate.formatDateTime()), R.string.journey_complaint_arrival_date_label)
                    message = message + dateText + " \n"
                }
            }
            if (incidentMessage.isNotEmpty()) {
                val userText = getLocalizedString(arrayOf(incidentMessage), R.string.journey_complaint_user_message_label)
                message = message + userText + " \n"
            }
            // The whole message goes out as one request, so pendingRequests rises by exactly one.
            if (message.isNotEmpty()) {
                pendingRequests++
                sendAdditionalMessage(message, bookingReference, makeCallback(onDone, false))
            } else {
                onDone()
            }
        } else {
            // Tickets that are neither editable nor complainable finish at once without sending
            // anything.
            onDone()
        }
    }

    override fun setVisible(visible: Boolean) {
        showSheet.value = visible
    }

    override fun loadMonthlyHistory() {
        viewModelScope.launch(Dispatchers.IO) { fetchMonthlyHistory() }
    }

    override fun loadDailyHistory() {
        viewModelScope.launch(Dispatchers.IO) { fetchDailyHistory() }
    }

    fun getLocalizedString(args: Array<out String?>, resId: Int): String {
        // Uses the application context, so the text follows the app's current resources. The args
        // fill the string's format placeholders in order.
        return getApplication<Application>().applicationContext.getString(resId, *args)
    }

    fun sendAdditionalMessage(message: String, bookingReference: String, onDone: () -> Unit) {
        Timber.d("Send additional message. %s", message)
        // The message text is logged through Timber before it is sent; the send coroutine uses the
        // main dispatcher by default.
        viewModelScope.launch { sendIncidentReport(message, bookingReference, onDone) }
    }

    override fun setTime(time: LocalTime) {
        val ticket = editTicket.value
        // Keeps the stored date and replaces only the time, or uses today's date when none is
        // stored. The offset is DEFAULT_ZONE_ID's offset at that date and time. A null ticket
        // stays null.
        val date = ticket?.arrivalDate?.toLocalDate() ?: LocalDate.now(DEFAULT_ZONE_ID)
        editTicket.value = ticket?.copy(
            arrivalDate = OffsetDateTime.of(
                date,
                time,
                DEFAULT_ZONE_ID.rules.getOffset(LocalDateTime.of(date, time))
            )
        )
    }
}
