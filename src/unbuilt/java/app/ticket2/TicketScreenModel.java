package app.ticket2;

import android.content.Context;
import android.location.Location;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import de.db.dbs.traviolib.api.v1.model.TicketDetail;

import java.time.LocalTime;
import java.time.OffsetDateTime;

import events.EventChannel;
import model.Pair2;
import ui.TicketCallback;

/**
 * Screen state is exposed as Compose snapshot states, so composables that read them recompose on
 * change and the values can be saved with instance state.
 */
public interface TicketScreenModel {
    ParcelableSnapshotMutableState getArrivalState();

    ParcelableSnapshotMutableState getCodeState();

    ParcelableSnapshotMutableState getCountState();

    ParcelableSnapshotMutableState getDateState();

    ParcelableSnapshotMutableState getDepartureState();

    ParcelableSnapshotMutableState getDetailState();

    ParcelableSnapshotMutableState getErrorState();

    ParcelableSnapshotMutableState getFilterState();

    ParcelableSnapshotMutableState getListState();

    ParcelableSnapshotMutableState getLoadingState();

    ParcelableSnapshotMutableState getMessageState();

    /**
     * Unlike the other members, navigation is an event channel rather than a state, so it carries
     * discrete events instead of a current value.
     */
    EventChannel getNavigator();

    ParcelableSnapshotMutableState getPassengerState();

    ParcelableSnapshotMutableState getPriceState();

    ParcelableSnapshotMutableState getRefreshState();

    ParcelableSnapshotMutableState getSelectedState();

    ParcelableSnapshotMutableState getSubtitleState();

    ParcelableSnapshotMutableState getTicketState();

    ParcelableSnapshotMutableState getTimeOfDayState();

    ParcelableSnapshotMutableState getTimeState();

    ParcelableSnapshotMutableState getTitleState();

    ParcelableSnapshotMutableState getVisibilityState();

    void openTicketDetail(TicketDetail ticketDetail, Pair2 pair, OffsetDateTime dateTime, String code, TicketCallback callback);

    void refresh();

    void loadData();

    void dismissDialog();

    void saveLocation(Location location, String label);

    void setTime(LocalTime localTime);

    void setVisible(boolean visible);

    void shareTicket(Context context, String text);
}
