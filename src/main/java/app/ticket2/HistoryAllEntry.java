/*
 * Holds one history entry in final fields: an optional month, optional start and end times, a
 * ticket summary, a list of billings, a list of ticket details and an optional current billing
 * code. The constructor can force the three date fields to null through a bit mask, then stores
 * every argument as given. equals, hashCode and toString all cover the same seven fields, so two
 * entries built from equal values compare equal and hash alike.
 */
package app.ticket2;

import de.db.dbs.traviolib.api.v1.model.TicketSummary;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryAllEntry {
    public final List billingList;
    public final String currentBillingCode;
    public final OffsetDateTime endDate;
    public final List ticketDetails;
    public final TicketSummary ticketSummary;
    public final OffsetDateTime startDate;
    public final LocalDate yearMonth;

    /**
     * ticketSummary, billingList and ticketDetails must be non-null or checkNotNullParameter
     * throws; the three date arguments and currentBillingCode may be null.
     */
    public HistoryAllEntry(LocalDate yearMonth, OffsetDateTime startDate, OffsetDateTime endDate, TicketSummary ticketSummary, List billingList, List ticketDetails, String currentBillingCode, int defaultsMask) {
        Intrinsics.checkNotNullParameter(ticketSummary, "ticketSummary");
        Intrinsics.checkNotNullParameter(billingList, "billingList");
        Intrinsics.checkNotNullParameter(ticketDetails, "ticketDetails");
        // Bits 1, 2 and 4 of defaultsMask replace yearMonth, startDate and endDate with null
        // whatever was passed; for example a mask of 6 keeps yearMonth but nulls both times, and
        // any other bits have no effect.
        if ((defaultsMask & 1) != 0) {
            yearMonth = null;
        }
        if ((defaultsMask & 2) != 0) {
            startDate = null;
        }
        if ((defaultsMask & 4) != 0) {
            endDate = null;
        }
        this.yearMonth = yearMonth;
        this.startDate = startDate;
        this.endDate = endDate;
        this.ticketSummary = ticketSummary;
        this.billingList = billingList;
        this.ticketDetails = ticketDetails;
        this.currentBillingCode = currentBillingCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HistoryAllEntry)) {
                return false;
            }
            HistoryAllEntry historyAllEntry = (HistoryAllEntry) obj;
            // Intrinsics.areEqual treats two nulls as equal, so entries whose optional fields are
            // both null still match; the two lists compare through their own equals.
            if (!Intrinsics.areEqual(this.yearMonth, historyAllEntry.yearMonth) || !Intrinsics.areEqual(this.startDate, historyAllEntry.startDate) || !Intrinsics.areEqual(this.endDate, historyAllEntry.endDate) || !Intrinsics.areEqual(this.ticketSummary, historyAllEntry.ticketSummary) || !Intrinsics.areEqual(this.billingList, historyAllEntry.billingList) || !Intrinsics.areEqual(this.ticketDetails, historyAllEntry.ticketDetails) || !Intrinsics.areEqual(this.currentBillingCode, historyAllEntry.currentBillingCode)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        LocalDate localDate = this.yearMonth;
        // Fields are folded with the usual multiplier 31 in constructor order, and a null field
        // contributes 0.
        int hashCode = (localDate == null ? 0 : localDate.hashCode()) * 31;
        OffsetDateTime start = this.startDate;
        int hashCode2 = (hashCode + (start == null ? 0 : start.hashCode())) * 31;
        OffsetDateTime end = this.endDate;
        // endDate and ticketSummary are folded in one expression, giving ((hashCode2 + endHash) *
        // 31 + summaryHash) * 31.
        int hashCode3 = (this.ticketSummary.hashCode() + ((hashCode2 + (end == null ? 0 : end.hashCode())) * 31)) * 31;
        List billings = this.billingList;
        int billingHash = (billings.hashCode() + hashCode3) * 31;
        List details = this.ticketDetails;
        int detailsHash = (details.hashCode() + billingHash) * 31;
        String code = this.currentBillingCode;
        return detailsHash + (code != null ? code.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields print in constructor order, and StringBuilder.append writes a null field as the
        // text null.
        StringBuilder sb = new StringBuilder("HistoryAllEntry(yearMonth=").append(this.yearMonth).append(", startDate=").append(this.startDate).append(", endDate=").append(this.endDate).append(", ticketSummary=").append(this.ticketSummary).append(", billingList=").append(this.billingList).append(", ticketDetails=").append(this.ticketDetails).append(", currentBillingCode=");
        return sb.append(this.currentBillingCode).append(")").toString();
    }
}
