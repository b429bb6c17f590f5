package app.ticket2;

import android.content.Context;
import android.location.Location;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.compose.lambda.IncidentCallback;
import app.play.FlowFactory;

import collections.CollectionSizes;
import collections.EmptyListHolder;
import collections.ListUtils;

import coreutil.CoreUtils;

import de.db.dbs.traviolib.api.v1.model.History;
import de.db.dbs.traviolib.api.v1.model.HistoryBilling;
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly;
import de.db.dbs.traviolib.api.v1.model.RemainingBalance;
import de.db.dbs.traviolib.api.v1.model.Station;
import de.db.dbs.traviolib.api.v1.model.TicketDetail;
import de.db.dbs.traviolib.api.v1.model.TicketSummary;
import de.db.dbs.traviolib.api.v1.model.TravelCardType;
import de.db.dbs.traviolib.api.v1.model.UserProfile;

import events.EventChannel;

import lang.ValuePair;

import runtime.StateHolder;

import snapshot.CallTracker;

import support.Lists;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sample-data implementation of TicketScreenModel. Getter names do not follow field names, for
 * example getTicketState returns showDialog and getPriceState returns startStation, so check which
 * getter exposes a field before changing it.
 */
public final class HistoryScreenViewModel implements TicketScreenModel {

    public final ParcelableSnapshotMutableState ticketDetail;
    public final ParcelableSnapshotMutableState ticketSummary;
    public final ParcelableSnapshotMutableState ticketDetails;
    public final ParcelableSnapshotMutableState historySummary;
    public final ParcelableSnapshotMutableState historyMonths;
    public final ParcelableSnapshotMutableState startStation;
    public final ParcelableSnapshotMutableState endStation;
    public final ParcelableSnapshotMutableState price;
    public final ParcelableSnapshotMutableState totalPrice;
    public final ParcelableSnapshotMutableState location;
    public final ParcelableSnapshotMutableState loading;
    public final ParcelableSnapshotMutableState showDialog;
    public final ParcelableSnapshotMutableState showCancelDialog;
    public final ParcelableSnapshotMutableState isExpanded;
    public final ParcelableSnapshotMutableState hasError;
    public final EventChannel profileState;
    public final ParcelableSnapshotMutableState pagerIndex;
    public final ParcelableSnapshotMutableState isSelected;
    public final ParcelableSnapshotMutableState stations;
    public final ParcelableSnapshotMutableState selectedTicket;
    public final ParcelableSnapshotMutableState isBusy;
    public final ParcelableSnapshotMutableState isVisible;

    // Fills the states with fixed sample data.
    public HistoryScreenViewModel() {
        // Holds a one-element list, not a single TicketDetail. Times are relative to construction:
        // departure two hours before, arrival one hour before.
        ticketDetail = CallTracker.mutableStateOf(Lists.listOf(new TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), new BigDecimal(String.valueOf(5.0)), "Preisstufe 3", "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", new BigDecimal(String.valueOf(7.523208)), new BigDecimal(String.valueOf(50.315424)), UUID.fromString("825e9884-a9a8-46e0-95ba-1478f2de6898"), false, true, false, "00259131", 5, 0, 0, "BAHNCARD25", "SECOND", 4096, null)));
        // Built from BigDecimal.valueOf(12L), which has scale 0, while the ticket prices come from
        // strings like "5.0" with scale 1. Compare amounts with compareTo, since equals treats 12
        // and 12.0 as different.
        ticketSummary = CallTracker.mutableStateOf(new TicketSummary(BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), true, false));

        // Two entries that differ only in price (12.0 and 4.0) and card type, so totals over this
        // list come to 16.0.
        TicketDetail[] ticketDetailList = new TicketDetail[2];
        ticketDetailList[0] = new TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), new BigDecimal(String.valueOf(12.0)), "Preisstufe 3", "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", new BigDecimal(String.valueOf(7.523208)), new BigDecimal(String.valueOf(50.315424)), UUID.fromString("825e9884-a9a8-46e0-95ba-1478f2de6898"), false, true, false, "00259131", 5, 0, 0, "ANY", "SECOND", 4096, null);
        ticketDetailList[1] = new TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), new BigDecimal(String.valueOf(4.0)), "Preisstufe 3", "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", new BigDecimal(String.valueOf(7.523208)), new BigDecimal(String.valueOf(50.315424)), UUID.fromString("825e9884-a9a8-46e0-95ba-1478f2de6898"), false, true, false, "00259131", 5, 0, 0, "ANY", "SECOND", 4096, null);

        ticketDetails = CallTracker.mutableStateOf(Lists.asList(ticketDetailList));
        historySummary = CallTracker.mutableStateOf(new TicketSummary(BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), true, false));

        // Only used locally to derive historyMonths. Nothing else keeps a reference, so later
        // reads of historyMonths never reflect changes to it.
        StateHolder history = CallTracker.mutableStateOf(new History(Lists.listOf(new HistoryMonthly(LocalDate.now(), "1234", Lists.listOf(new HistoryBilling("billingType", "billingCode", OffsetDateTime.now(), OffsetDateTime.now(), OffsetDateTime.now(), "status", BigDecimal.valueOf(12L), BigDecimal.valueOf(3L))), new TicketSummary(BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), BigDecimal.valueOf(12L), true, false), Lists.listOf(new TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), new BigDecimal(String.valueOf(4.0)), "Preisstufe 3", "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", new BigDecimal(String.valueOf(7.523208)), new BigDecimal(String.valueOf(50.315424)), UUID.fromString("825e9884-a9a8-46e0-95ba-1478f2de6898"), false, true, false, "00259131", 5, 0, 0, "BAHNCARD25", "SECOND", 4096, null)), OffsetDateTime.now())), OffsetDateTime.now()));

        TravelCardType bc50 = TravelCardType.BC50FIRST;
        List<RemainingBalance> remaining = Lists.listOf(new RemainingBalance(BigDecimal.TEN, LocalDate.now()));
        FlowFactory.createChannel(new UserProfile(null, null, null, null, "preview@mail.example", null, "Test", "User", false, false, false, null, null, null, null, null, bc50, null, false, remaining, 458543, null));

        // Read once here. historyMonths is a converted list, not a view of this History.
        History historyState = (History) history.getValue();

        List<HistoryMonthly> months;
        List historyItems;
        // A null History or a null month list gives the empty list, so historyMonths never starts
        // as null.
        if (historyState != null && (months = historyState.getHistoryMonths()) != null) {
            // The value only sets the initial capacity. Every month is still converted, whatever
            // the count.
            ArrayList items = new ArrayList<>(CollectionSizes.sizeOrDefault(months, 10));
            // Keeps month order, one converted item per HistoryMonthly. The sample has exactly
            // one.
            for (HistoryMonthly monthly : months) {
                items.add(CoreUtils.toHistoryMonth(monthly));
            }
            historyItems = ListUtils.copyList(items);
        } else {
            historyItems = EmptyListHolder.EMPTY;
        }
        historyMonths = CallTracker.mutableStateOf(historyItems);

        CallTracker.mutableStateOf(null);
        startStation = CallTracker.mutableStateOf(null);
        endStation = CallTracker.mutableStateOf(null);
        // Scale 1 ("0.0"), so price.equals(BigDecimal.ZERO) is false. Use compareTo for zero
        // checks.
        price = CallTracker.mutableStateOf(new BigDecimal(String.valueOf(0.0)));
        totalPrice = CallTracker.mutableStateOf(new BigDecimal(String.valueOf(0.0)));

        location = CallTracker.mutableStateOf(null);
        loading = CallTracker.mutableStateOf(false);
        showDialog = CallTracker.mutableStateOf(false);

        showCancelDialog = CallTracker.mutableStateOf(false);
        isExpanded = CallTracker.mutableStateOf(false);
        hasError = CallTracker.mutableStateOf(false);
        profileState = FlowFactory.createChannel(null);
        // Starts on page 0.
        pagerIndex = CallTracker.mutableStateOf(0);
        isSelected = CallTracker.mutableStateOf(false);
        CallTracker.mutableStateOf(false);
        // All three stations share id "12345" and two share the name "Station 2", so code keyed on
        // id or name cannot tell them apart. Coordinates are all 0.0.
        stations = CallTracker.mutableStateOf(Lists.asList(new Station[]{new Station("12345", "Station 1", new BigDecimal(String.valueOf(.0)), new BigDecimal(String.valueOf(.0))), new Station("12345", "Station 2", new BigDecimal(String.valueOf(.0)), new BigDecimal(String.valueOf(.0))), new Station("12345", "Station 2", new BigDecimal(String.valueOf(.0)), new BigDecimal(String.valueOf(.0)))}));
        // No ticket is selected at start. Readers must handle null.
        selectedTicket = CallTracker.mutableStateOf(null);
        OffsetDateTime now5 = OffsetDateTime.now();
        isBusy = CallTracker.mutableStateOf(false);
        isVisible = CallTracker.mutableStateOf(false);
    }

    @Override
    public final ParcelableSnapshotMutableState getTicketState() {
        return showDialog;
    }

    @Override
    public final ParcelableSnapshotMutableState getCodeState() {
        return pagerIndex;
    }

    @Override
    public final ParcelableSnapshotMutableState getMessageState() {
        return hasError;
    }

    @Override
    public final void setVisible(boolean z) {

    }

    @Override
    public final ParcelableSnapshotMutableState getListState() {
        return stations;
    }

    @Override
    public final ParcelableSnapshotMutableState getArrivalState() {
        return ticketDetail;
    }

    @Override
    public final ParcelableSnapshotMutableState getTimeOfDayState() {
        return totalPrice;
    }

    @Override
    public final ParcelableSnapshotMutableState getTimeState() {
        return isBusy;
    }

    @Override
    public final ParcelableSnapshotMutableState getDetailState() {
        return historySummary;
    }

    @Override
    public final ParcelableSnapshotMutableState getSubtitleState() {
        return historyMonths;
    }

    @Override
    public final ParcelableSnapshotMutableState getTitleState() {
        return isSelected;
    }

    @Override
    public final ParcelableSnapshotMutableState getPriceState() {
        return startStation;
    }

    @Override
    public final ParcelableSnapshotMutableState getPassengerState() {
        return endStation;
    }

    @Override
    public final void setTime(LocalTime time) {
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final ParcelableSnapshotMutableState getDepartureState() {
        return selectedTicket;
    }

    @Override
    public final ParcelableSnapshotMutableState getRefreshState() {
        return isExpanded;
    }

    @Override
    public final EventChannel getNavigator() {
        return profileState;
    }

    @Override
    public final ParcelableSnapshotMutableState getSelectedState() {
        return location;
    }

    @Override
    public final ParcelableSnapshotMutableState getLoadingState() {
        return loading;
    }

    @Override
    public final ParcelableSnapshotMutableState getFilterState() {
        return ticketSummary;
    }

    @Override
    public final ParcelableSnapshotMutableState getErrorState() {
        return isVisible;
    }

    @Override
    public final void clearSelection() {

    }

    @Override
    public final ParcelableSnapshotMutableState getDateState() {
        return ticketDetails;
    }

    @Override
    public final void shareTicket(Context context, String billingCode) {
    }

    @Override
    public final void reportIncident(TicketDetail detail, ValuePair pair, OffsetDateTime time, String incidentMessage, IncidentCallback callback) {
    }

    @Override
    public final void saveLocation(Location location, String arrivalStationName) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final ParcelableSnapshotMutableState getCountState() {
        return price;
    }

    @Override
    public final ParcelableSnapshotMutableState getVisibilityState() {
        return showCancelDialog;
    }
}
