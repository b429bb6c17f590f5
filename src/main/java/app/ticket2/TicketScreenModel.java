/*
 * Declares what a ticket screen model offers its UI: Compose MutableState holders for tickets,
 * summaries, history months, stations, location, prices, tax rate and the loading, sending,
 * editing and error flags, plus one error flow. It also declares the actions that load daily,
 * monthly or full history, look up nearby stations, set a time or visibility, report an incident
 * and open a billing PDF. The interface holds no state itself; implementations decide how each
 * action updates the holders.
 */
package app.ticket2;

import android.content.Context;
import android.location.Location;

import androidx.compose.runtime.MutableState;

import de.db.dbs.traviolib.api.v1.model.Station;
import de.db.dbs.traviolib.api.v1.model.TicketDetail;

import java.time.LocalTime;
import java.time.OffsetDateTime;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface TicketScreenModel {
    /**
     * Each getter returns a Compose snapshot state, so composables that read its value are
     * recomposed when an implementation writes a new one.
     */
    MutableState getDailyTicketsState();

    MutableState getRetryCountState();

    MutableState getPriceFactorState();

    MutableState getMonthlyTicketsState();

    MutableState getSelectedTicketState();

    MutableState getMonthlySummaryState();

    MutableState getErrorState();

    MutableState getDailySummaryState();

    MutableState getNearbyStationsState();

    MutableState getDailyLoadingState();

    MutableState getEditTicketState();

    /**
     * Unlike the other members, the error flow is a flow rather than a snapshot state, so it is
     * collected instead of read in composition.
     */
    MutableStateFlow getErrorFlow();

    MutableState getEndStationState();

    MutableState getStartStationState();

    MutableState getDownloadingState();

    MutableState getLocationState();

    MutableState getHistoryMonthsState();

    MutableState getMonthlyLoadingState();

    MutableState getTaxRateState();

    MutableState getHasEditedState();

    MutableState getSendingState();

    MutableState getHistoryLoadingState();

    /**
     * onFinished is a Kotlin no-argument callback returning Unit; when it runs is up to the
     * implementation.
     */
    void reportIncident(TicketDetail detail, Pair<Station, Station> stations, OffsetDateTime time, String incidentMessage, Function0<Unit> onFinished);

    void loadDailyHistory();

    void loadMonthlyHistory();

    void loadAllHistory();

    void loadNearbyStations(Location location, String arrivalStationName);

    void setTime(LocalTime localTime);

    void setVisible(boolean visible);

    /**
     * A Context is passed in per call rather than held by the model.
     */
    void openBillingPdf(Context context, String billingCode);
}
