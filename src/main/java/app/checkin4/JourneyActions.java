/*
 * Journey-level operations and reads: check-out, continuing a journey, BeOut, the current journey
 * and the journey-state flow.
 */
package app.checkin4;

import de.db.dbs.traviolib.api.v1.model.BeOut;
import de.db.dbs.traviolib.api.v1.model.Journey;

import kotlinx.coroutines.flow.Flow;

public interface JourneyActions {
    void checkOut2();

    void continueJourney2();

    BeOut getBeOut();

    Journey getJourney();

    Flow getJourneyState();

    boolean isCheckingOut();
}
