package app.ticket2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.TicketRepository
import app.format.formatDateTime
import app.stations.StationRepository
import app.time.DEFAULT_ZONE_ID
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.io.File
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime

class TicketViewModel(application: Application) : AndroidViewModel(application), TicketScreenModel {
    /**
     * Number of submission requests still outstanding. While it is above zero, submitChanges
     * ignores new calls.
     */
    var pendingRequests = 0
    override val titleState = mutableStateOf<Any?>(null)
    override val subtitleState = mutableStateOf<Any?>(null)
    override val departureState = mutableStateOf<Any?>(null)
    override val arrivalState = mutableStateOf<Any?>(null)
    val dateState = mutableStateOf<Any?>(null)
    val timeState = mutableStateOf<Any?>(null)
    override val priceState = mutableStateOf<Any?>(null)
    override val passengerState = mutableStateOf<Any?>(null)
    override val errorState = mutableStateOf<String?>(null)
    override val pendingAction = mutableStateOf<TicketAction?>(null)
    override val loadingState = mutableStateOf(false)
    override val refreshing = mutableStateOf(false)
    override val editMode = mutableStateOf(false)
    override val canComplain = mutableStateOf(false)
    override val hasChanges = mutableStateOf(false)
    override val isSending = mutableStateOf(false)
    override val showSheet = mutableStateOf(true)
    val visibleState = mutableStateOf(false)
    override val requiresEdit = mutableStateOf(false)
    override val itemPrices = mutableStateOf<List<Any>>(emptyList())
    override val ticketState = mutableStateOf<TicketDetail?>(null)
    override val updates = MutableStateFlow<Any?>(null)
    val createdAt: OffsetDateTime = OffsetDateTime.now()
    val userProfileApi: UserProfileApi by lazy(UserProfileApiProvider)
    val userProfileFlow by lazy(ProfileFlowLambda(this, 0))
    /**
     * Built from strings so the values stay exact. BigDecimal(0.24) from the double would hold a
     * long binary expansion just below 0.24, while "0.24" gives exactly 0.24 with scale 2.
     */
    override val vatRate = mutableStateOf(BigDecimal(1.0.toString()))
    override val taxRate = mutableStateOf(BigDecimal(0.24.toString()))
    override val retryCount = mutableStateOf(0)
    val ticketApi by lazy(TicketApiProvider)
    val stationApi by lazy(StationApiProvider)
    val ticketRepository: TicketRepository by KoinJavaComponent.inject<TicketRepository>(TicketRepository::class.java)
    val stationRepository: StationRepository by KoinJavaComponent.inject<StationRepository>(StationRepository::class.java)

    fun openPdf(context: Context, file: File) {
        // The authority must equal the FileProvider authority registered for this package, which
        // is the package name plus ".fileprovider".
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        context.grantUriPermission(context.packageName, uri, 1)
        val intent = Intent("android.intent.action.VIEW")
        intent.setDataAndType(uri, "application/pdf")
        intent.addFlags(67108864)
        intent.addFlags(1)
        context.startActivity(intent)
    }

    // Reloads the part named by the pending action, or every part when none is set.
    fun reload() {
        // A null or any other action reloads all three.
        when (pendingAction.value) {
            TicketAction.TICKETS -> loadTickets()
            TicketAction.JOURNEYS -> loadJourneys()
            TicketAction.BOOKINGS -> loadBookings()
            else -> {
                loadTickets()
                loadJourneys()
                loadBookings()
            }
        }
    }

    override fun findArrivalStation(location: Location?, arrivalStationName: String) {
        // Runs on the scope's default dispatcher, unlike the load tasks, which use IO.
        viewModelScope.launch(block = FindArrivalStationTask(this, location, arrivalStationName))
    }

    override fun loadJourneys() {
        viewModelScope.launch(Dispatchers.IO, block = LoadJourneysTask(this))
    }

    override fun openInvoice(context: Context, billingCode: String) {
        viewModelScope.launch(block = OpenInvoiceTask(this, billingCode, context))
    }

    override fun submitChanges(
        detail: TicketDetail,
        stations: Pair<Station, Station?>,
        time: OffsetDateTime?,
        incidentMessage: String,
        onFinished: () -> Unit
    ) {
        // A previous submission is still in flight, so the call is dropped without touching
        // isSending or calling onFinished.
        if (pendingRequests > 0) {
            return
        }
        isSending.value = true
        val arrivalStation = stations.first
        val originalStation = stations.second
        // Compared by name only, and a missing ticket counts as a change.
        val stationChanged = ticketState.value?.arrivalStationName != arrivalStation.name
        val onDone = CompletionCallback(this, onFinished, 0)
        if (detail.isEditable) {
            if (incidentMessage.isNotEmpty()) {
                // Both increments happen before either request starts, so the guard at the top
                // already sees the full count.
                pendingRequests++
            }
            if (stationChanged) {
                pendingRequests++
            }
            if (pendingRequests == 0) {
                return
            }
            val bookingReference = detail.bookingReference
            if (incidentMessage.isNotEmpty()) {
                sendAdditionalMessage(incidentMessage, bookingReference, onDone)
            }
            if (stationChanged) {
                val evaId = arrivalStation.evaId
                // The station change needs the ticket's current arrival date, and without one this
                // throws.
                val arrivalDate = ticketState.value?.arrivalDate ?: throw Exception("editTicket was null")
                viewModelScope.launch(block = ChangeArrivalStationTask(bookingReference, evaId, arrivalDate, this, onDone))
                // onDone is handed to the task instead of being called here.
                return
            }
            onDone()
        } else if (detail.isComplainable) {
            val bookingReference = detail.bookingReference
            // A station line is added only when the original station is known and differs from the
            // chosen one.
            var message = if (originalStation != null && originalStation != arrivalStation) {
                getLocalizedString(arrayOf(arrivalStation.name, arrivalStation.evaId), R.string.journey_complaint_station_label) + " \n"
            } else {
                ""
            }
            val arrivalDate = ticketState.value?.arrivalDate
            if (arrivalDate != null) {
                // isEqual compares instants, so the same moment at another offset is not a
                // correction. Without a correction, the plain date is added only beside other
                // content, so a date alone never produces a message.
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
            if (message.isNotEmpty()) {
                pendingRequests++
                sendAdditionalMessage(message, bookingReference, CompletionCallback(this, onDone, 1))
            } else {
                onDone()
            }
        } else {
            onDone()
        }
    }

    override fun setVisible(visible: Boolean) {
        showSheet.value = visible
    }

    override fun loadTickets() {
        viewModelScope.launch(Dispatchers.IO, block = LoadTicketsTask(this))
    }

    override fun loadBookings() {
        viewModelScope.launch(Dispatchers.IO, block = LoadBookingsTask(this))
    }

    /**
     * args fill the resource's format placeholders in order.
     */
    fun getLocalizedString(args: Array<out String?>, resId: Int): String {
        return getApplication<Application>().applicationContext.getString(resId, *args)
    }

    fun sendAdditionalMessage(message: String, bookingReference: String?, onDone: CompletionCallback) {
        Timber.d("Send additional message. %s", message)
        viewModelScope.launch(block = SendMessageTask(this, message, bookingReference, onDone))
    }

    override fun updateArrivalTime(time: LocalTime) {
        val editTicket = ticketState.value
        // Keeps the stored date and replaces only the time. The offset is DEFAULT_ZONE_ID's offset
        // right now, so a date on the other side of a daylight-saving switch still gets the
        // current offset. A null ticket stays null.
        ticketState.value = editTicket?.copy(
            arrivalDate = OffsetDateTime.of(
                ticketState.value?.arrivalDate?.toLocalDate(),
                time,
                DEFAULT_ZONE_ID.rules.getOffset(LocalDateTime.now())
            )
        )
    }
}
