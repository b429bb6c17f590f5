/*
 * Calls TicketViewModel.reportIncident on an editable ticket while leaving its arrival station,
 * arrival time and message as they were. Afterwards the sending state must be false, so a report
 * that changed nothing doesn't leave the send button disabled.
 */
package app.ticket2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.OffsetDateTime

/** The ticket's edit sheet: "Senden" with nothing changed leaves the sheet as it was, its button usable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketEditSendTest {
    @Test
    fun sendWithNothingChanged_leavesTheSendButtonUsable() {
        val viewModel = TicketViewModel(ApplicationProvider.getApplicationContext())
        val ticket = TicketDetail(
            "Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), BigDecimal("7.50"), "3",
            "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", null, null, null, isEditable = true, wasEdited = false,
            bookingReference = "B-1", additionalTraveler = 0, additionalChildren = 0, additionalBicycles = 0, travelCard = "ANY", travelClass = "SECOND"
        )
        // The edit state holds the same ticket that is reported, so the edit differs from it in
        // nothing.
        viewModel.editTicket.value = ticket
        // As the sheet's button: the ticket's own arrival station, no message.
        val original = Station(ticket.arrivalStationEva, ticket.arrivalStationName, BigDecimal.ZERO, BigDecimal.ZERO)
        // The ticket's own arrival date and an empty message keep the time and text unchanged. The
        // callback does nothing, so the check depends only on the sending state.
        viewModel.reportIncident(ticket, Pair(original, original), ticket.arrivalDate, "", {})
        assertFalse(viewModel.sending.value)
    }
}
