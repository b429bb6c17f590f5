/*
 * A fixed JourneyActions implementation holding sample data: a journey that started two hours
 * before construction, a BeOut five minutes ahead, and a journey state of ON_BE_OUT. The checkout
 * and continue actions do nothing and isCheckingOut always returns false, so callers see the same
 * data whatever they do.
 */
package app.journey3;

import app.checkin4.JourneyActions;


import de.db.dbs.traviolib.api.v1.model.BeOut;
import de.db.dbs.traviolib.api.v1.model.Journey;
import de.db.dbs.traviolib.api.v1.model.JourneyState;
import de.db.dbs.traviolib.api.v1.model.TravelCardType;
import de.db.dbs.traviolib.api.v1.model.TravelClassType;

import java.util.UUID;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class JourneyPreviewState implements JourneyActions {
    public final BeOut beOut;
    public final MutableStateFlow journeyState;
    /**
     * The times come from now() when the instance is built, so each instance has its own
     * timestamps.
     */
    public final Journey journey = new Journey(
            UUID.fromString("825e9884-a9a8-46e0-95ba-1478f2de6898"),
            java.time.OffsetDateTime.now().minusHours(2),
            "8000206", "Koblenz Hbf",
            TravelClassType.SECOND,
            TravelCardType.BC25,
            1,
            0,
            0,
            "", true, 123456789, 11111,
            java.time.OffsetDateTime.now(),
            java.time.OffsetDateTime.now().plusMinutes(60)
    );

    @Override
    public final boolean isCheckingOut() {
        return false;
    }
    
    public JourneyPreviewState() {
        // Going through String.valueOf yields a BigDecimal of exactly 13.37, while passing the
        // double directly would keep its long binary expansion.
        this.beOut = new BeOut(java.time.OffsetDateTime.now().plusMinutes(5), "Erfurt Hbf", java.time.OffsetDateTime.now(), new java.math.BigDecimal(String.valueOf(13.37)));
        // Nothing here sets this flow again, so getJourneyState keeps reporting ON_BE_OUT.
        this.journeyState = StateFlowKt.MutableStateFlow(JourneyState.ON_BE_OUT);
    }

    @Override
    public final void checkOut2() {
    }

    @Override
    public final void continueJourney2() {
    }

    @Override
    public final BeOut getBeOut() {
        return this.beOut;
    }

    @Override
    public final Journey getJourney() {
        return this.journey;
    }

    @Override
    public final StateFlow getJourneyState() {
        return this.journeyState;
    }
}
