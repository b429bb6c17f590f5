package app.ticket2

/** The part of the ticket history that TicketViewModel.reload loads again. */
enum class TicketAction { TICKETS, JOURNEYS, BOOKINGS }
