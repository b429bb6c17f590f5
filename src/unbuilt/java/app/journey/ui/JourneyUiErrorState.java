package app.journey.ui;

import app.ticket.TicketScreens;

import result.ResultError;

public final class JourneyUiErrorState {
    public final ResultError exception;

    /**
     * A null exception is refused here, and hashCode relies on that without a guard.
     */
    public JourneyUiErrorState(ResultError resultError) {
        TicketScreens.checkNotNullParam(resultError, "exception");
        this.exception = resultError;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JourneyUiErrorState) || !TicketScreens.equalsNullSafe(this.exception, ((JourneyUiErrorState) obj).exception)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "JourneyUiErrorState(exception=" + this.exception + ')';
    }
}
