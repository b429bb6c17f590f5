package app.shared

import app.ticket2.HistoryAllEntry
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly

/** One entry of the all-history list per month; without start and end dates it is titled by its month. */
fun HistoryMonthly.toHistoryItem() =
    HistoryAllEntry(yearMonth, null, null, ticketSummary, billingList, ticketDetails, currentBillingCode, 6)
