/*
 * A TicketScreenModel backed by fixed sample tickets, summaries, history and stations, each held
 * in a Compose MutableState with structural equality, so writing an equal value does not notify
 * readers. The constructor builds all data once and each getter returns the same state object, so
 * a write by one caller is seen wherever that state is read. The load, send, open and report
 * methods do nothing, so no state changes unless a caller writes it directly: loading flags stay
 * false and the message flow stays null.
 */
package app.ticket2;

import android.content.Context;
import android.location.Location;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.reflect.JourneyScreensKt;

import de.db.dbs.traviolib.api.v1.model.DeviceState;
import de.db.dbs.traviolib.api.v1.model.History;
import de.db.dbs.traviolib.api.v1.model.HistoryBilling;
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly;
import de.db.dbs.traviolib.api.v1.model.RemainingBalance;
import de.db.dbs.traviolib.api.v1.model.Station;
import de.db.dbs.traviolib.api.v1.model.TicketDetail;
import de.db.dbs.traviolib.api.v1.model.TicketSummary;
import de.db.dbs.traviolib.api.v1.model.TravelCardType;
import de.db.dbs.traviolib.api.v1.model.UserProfile;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sample-data implementation of TicketScreenModel, its states named as in TicketViewModel.
 */
public final class HistoryScreenViewModel implements TicketScreenModel {

    public final MutableState dailyTickets;
    public final MutableState dailySummary;
    public final MutableState monthlyTickets;
    public final MutableState monthlySummary;
    public final MutableState historyMonths;
    public final MutableState startStation;
    public final MutableState endStation;
    public final MutableState priceFactor;
    public final MutableState taxRate;
    public final MutableState location;
    public final MutableState dailyLoading;
    public final MutableState monthlyLoading;
    public final MutableState historyLoading;
    public final MutableState downloading;
    public final MutableState editTicket;
    /**
     * Starts at null and is handed out by getErrorFlow.
     */
    public final MutableStateFlow messageFlow;
    public final MutableState retryCount;
    public final MutableState sending;
    public final MutableState nearbyStations;
    public final MutableState selectedTicket;
    public final MutableState hasEdited;
    /**
     * Holds a Boolean, starting false, rather than text, and is what getErrorState returns.
     */
    public final MutableState errorText;

    // Fills the states with fixed sample data.
    public HistoryScreenViewModel() {
        // One daily ticket priced 5.0, with a time window from two hours to one hour before
        // construction; String.valueOf(5.0) is "5.0", so the BigDecimal has scale 1.
        dailyTickets = SnapshotStateKt.mutableStateOf(CollectionsKt.listOf(new TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), new BigDecimal(String.valueOf(5.0)), "Preisstufe 3", "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", new BigDecimal(String.valueOf(7.523208)), new BigDecimal(String.valueOf(50.315424)), UUID.fromString("825e9884-a9a8-46e0-95ba-1478f2de6898"), true, true, false, "00259131", 5, 0, 0, "BAHNCARD25", "SECOND")), SnapshotStateKt.structuralEqualityPolicy());
        // The three amounts are fixed at 12 with scale 0 and are not derived from the ticket list.
        dailySummary = SnapshotStateKt.mutableStateOf(new TicketSummary(BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), true, false), SnapshotStateKt.structuralEqualityPolicy());

        // Both monthly tickets reuse the daily ticket's UUID, so the id alone does not tell the
        // sample tickets apart.
        TicketDetail[] ticketDetailList = new TicketDetail[2];
        ticketDetailList[0] = new TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), new BigDecimal(String.valueOf(12.0)), "Preisstufe 3", "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", new BigDecimal(String.valueOf(7.523208)), new BigDecimal(String.valueOf(50.315424)), UUID.fromString("825e9884-a9a8-46e0-95ba-1478f2de6898"), true, true, false, "00259131", 5, 0, 0, "ANY", "SECOND");
        ticketDetailList[1] = new TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), new BigDecimal(String.valueOf(4.0)), "Preisstufe 3", "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", new BigDecimal(String.valueOf(7.523208)), new BigDecimal(String.valueOf(50.315424)), UUID.fromString("825e9884-a9a8-46e0-95ba-1478f2de6898"), true, true, false, "00259131", 5, 0, 0, "ANY", "SECOND");

        // ArraysKt.asList wraps the array, giving a fixed-size list backed by it.
        monthlyTickets = SnapshotStateKt.mutableStateOf(ArraysKt.asList(ticketDetailList), SnapshotStateKt.structuralEqualityPolicy());
        // Also fixed at 12, not the 16.0 that the two ticket prices 12.0 and 4.0 add up to.
        monthlySummary = SnapshotStateKt.mutableStateOf(new TicketSummary(BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), true, false), SnapshotStateKt.structuralEqualityPolicy());

        // Kept only in this local; one month with one billing of 12 and 3 and one ticket of 4.0.
        // Only the converted month items below reach a field.
        MutableState history = SnapshotStateKt.mutableStateOf(new History(CollectionsKt.listOf(new HistoryMonthly(LocalDate.now(), "1234", CollectionsKt.listOf(new HistoryBilling("billingType", "billingCode", OffsetDateTime.now(), OffsetDateTime.now(), OffsetDateTime.now(), "status", BigDecimal.valueOf(12L), BigDecimal.valueOf(3L))), new TicketSummary(BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), true, false), CollectionsKt.listOf(new TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), new BigDecimal(String.valueOf(4.0)), "Preisstufe 3", "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", new BigDecimal(String.valueOf(7.523208)), new BigDecimal(String.valueOf(50.315424)), UUID.fromString("825e9884-a9a8-46e0-95ba-1478f2de6898"), true, true, false, "00259131", 5, 0, 0, "BAHNCARD25", "SECOND")), OffsetDateTime.now())), OffsetDateTime.now()), SnapshotStateKt.structuralEqualityPolicy());

        TravelCardType bc50 = TravelCardType.BC50FIRST;
        List<RemainingBalance> remaining = CollectionsKt.listOf(new RemainingBalance(BigDecimal.TEN, LocalDate.now()));
        StateFlowKt.MutableStateFlow(new UserProfile(null, DeviceState.INITIAL, "", DeviceState.UNKNOWN, "preview@mail.example", new ArrayList<>(), "Test", "User", false, false, false, null, null, null, null, null, bc50, null, false, remaining));

        // Read back at once so the conversion below works on the same History instance.
        History historyState = (History) history.getValue();

        List<HistoryMonthly> months;
        List historyItems;
        // Null-safe guard; with the History built above it holds one month, so the list branch
        // runs and yields one item.
        if (historyState != null && (months = historyState.getHistoryMonths()) != null) {
            // collectionSizeOrDefault presizes to the month count, 1 here, falling back to 10 only
            // for non-collection iterables.
            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(months, 10));
            for (HistoryMonthly monthly : months) {
                items.add(JourneyScreensKt.toMonthlyHistoryItem(monthly));
            }
            // toList copies the items into a read-only list, so later changes to items do not
            // affect the state.
            historyItems = CollectionsKt.toList(items);
        } else {
            historyItems = CollectionsKt.emptyList();
        }
        historyMonths = SnapshotStateKt.mutableStateOf(historyItems, SnapshotStateKt.structuralEqualityPolicy());

        SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        // Null start and end stations mean nothing is selected.
        startStation = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        endStation = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        // Scale 1 ("0.0"), so priceFactor.equals(BigDecimal.ZERO) is false. Use compareTo for zero
        // checks.
        priceFactor = SnapshotStateKt.mutableStateOf(new BigDecimal(String.valueOf(0.0)), SnapshotStateKt.structuralEqualityPolicy());
        // Same "0.0" value with scale 1 as priceFactor.
        taxRate = SnapshotStateKt.mutableStateOf(new BigDecimal(String.valueOf(0.0)), SnapshotStateKt.structuralEqualityPolicy());

        // No location until a caller writes one.
        location = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        dailyLoading = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        monthlyLoading = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

        historyLoading = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        downloading = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        editTicket = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        messageFlow = StateFlowKt.MutableStateFlow(null);
        // Integer counter starting at 0.
        retryCount = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
        sending = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        // Three sample stations sharing id "12345", each with "0.0" for both decimals; the last
        // two are built from identical arguments.
        nearbyStations = SnapshotStateKt.mutableStateOf(ArraysKt.asList(new Station[]{new Station("12345", "Station 1", new BigDecimal(String.valueOf(.0)), new BigDecimal(String.valueOf(.0))), new Station("12345", "Station 2", new BigDecimal(String.valueOf(.0)), new BigDecimal(String.valueOf(.0))), new Station("12345", "Station 2", new BigDecimal(String.valueOf(.0)), new BigDecimal(String.valueOf(.0)))}), SnapshotStateKt.structuralEqualityPolicy());
        // Null means no ticket is selected.
        selectedTicket = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        OffsetDateTime now5 = OffsetDateTime.now();
        hasEdited = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        errorText = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Each getter returns the field itself, so callers write straight into this model's state.
     */
    @Override
    public final MutableState getMonthlyLoadingState() {
        return monthlyLoading;
    }

    @Override
    public final MutableState getRetryCountState() {
        return retryCount;
    }

    @Override
    public final MutableState getEditTicketState() {
        return editTicket;
    }

    /**
     * The visibility argument is ignored.
     */
    @Override
    public final void setVisible(boolean visible) {

    }

    @Override
    public final MutableState getNearbyStationsState() {
        return nearbyStations;
    }

    @Override
    public final MutableState getDailyTicketsState() {
        return dailyTickets;
    }

    @Override
    public final MutableState getTaxRateState() {
        return taxRate;
    }

    @Override
    public final MutableState getHasEditedState() {
        return hasEdited;
    }

    @Override
    public final MutableState getMonthlySummaryState() {
        return monthlySummary;
    }

    @Override
    public final MutableState getHistoryMonthsState() {
        return historyMonths;
    }

    @Override
    public final MutableState getSendingState() {
        return sending;
    }

    @Override
    public final MutableState getStartStationState() {
        return startStation;
    }

    @Override
    public final MutableState getEndStationState() {
        return endStation;
    }

    /**
     * Ignored; no state depends on the time.
     */
    @Override
    public final void setTime(LocalTime time) {
    }

    /**
     * Does nothing, so historyLoading stays false and historyMonths keeps the sample items.
     */
    @Override
    public final void loadAllHistory() {
    }

    @Override
    public final MutableState getSelectedTicketState() {
        return selectedTicket;
    }

    @Override
    public final MutableState getDownloadingState() {
        return downloading;
    }

    @Override
    public final MutableStateFlow getErrorFlow() {
        return messageFlow;
    }

    @Override
    public final MutableState getLocationState() {
        return location;
    }

    @Override
    public final MutableState getDailyLoadingState() {
        return dailyLoading;
    }

    @Override
    public final MutableState getDailySummaryState() {
        return dailySummary;
    }

    @Override
    public final MutableState getErrorState() {
        return errorText;
    }

    /**
     * No-op; monthlyTickets and monthlySummary keep their sample values.
     */
    @Override
    public final void loadMonthlyHistory() {

    }

    @Override
    public final MutableState getMonthlyTicketsState() {
        return monthlyTickets;
    }

    /**
     * Opens nothing for any billing code.
     */
    @Override
    public final void openBillingPdf(Context context, String billingCode) {
    }

    /**
     * Never calls onFinished, so a caller waiting on that callback is never notified.
     */
    @Override
    public final void reportIncident(TicketDetail detail, Pair<Station, Station> stations, OffsetDateTime time, String incidentMessage, Function0<Unit> onFinished) {
    }

    /**
     * No-op; nearbyStations keeps the three sample stations whatever location is passed.
     */
    @Override
    public final void loadNearbyStations(Location location, String arrivalStationName) {
    }

    /**
     * No-op; dailyLoading stays false.
     */
    @Override
    public final void loadDailyHistory() {
    }

    @Override
    public final MutableState getPriceFactorState() {
        return priceFactor;
    }

    @Override
    public final MutableState getHistoryLoadingState() {
        return historyLoading;
    }
}
