package app.userprofile;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.l0_2;

import app.travel.BahnCardType;

import de.db.dbs.traviolib.api.v1.model.Address;

import runtime.ComposeState;

import java.util.List;

import flows.Flow;
import flows.StateFlow;

/**
 * Exposes profile UI state as Compose snapshot states and flows, plus actions.
 * ProfileInitCoroutine calls refresh, then load, then save in that order.
 */
public interface PaymentProfile {
    Address getAddress();

    ParcelableSnapshotMutableState getAddressState();

    ParcelableSnapshotMutableState getEmailState();

    ParcelableSnapshotMutableState getErrorState();

    Flow getPaymentInfoFlow();

    ComposeState getListState();

    l0_2 getLifecycle();

    ParcelableSnapshotMutableState getPhoneState();

    List getSavedPayments();

    ComposeState getScrollState();

    ComposeState getSheetState();

    StateFlow getUserProfileFlow();

    boolean hasPaymentInfo();

    boolean isEditing();

    void load();

    void logout();

    void refresh();

    void reset();

    void save();

    void setAddress(Address address);

    void setLoading(boolean z);

    void setPaymentCallback(BahnCardType bahnCardType);

    void setVisible(boolean z);

    boolean validateInput(String str);
}
