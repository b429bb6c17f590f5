/*
 * Gathers the journey screen's state into one value: candidate stations, the nearest and the
 * manually chosen station, blocking info, payment info, chosen ride options, the journey phase, a
 * traveller filter, an animation load state and the current journey. New states come from
 * copy$default, whose bit mask picks which fields keep their old values; every field except
 * journey is final. Equality compares all ten fields, but the hash takes only the activation flag
 * from the payment info. The list, phase and load state must be non-null; the other seven fields
 * may be null.
 */
package app.journey.ui;

import kotlin.jvm.internal.Intrinsics;


import de.db.dbs.zalbevik.journey.domain.model.Journey;

import java.util.List;

import app.journey.model.CheckInStation;
import app.journey.model.JourneyState2;

import app.payment3.CheckInPaymentInfo;

import app.ride.SelectedRideOptions;

import profile.StationFilter;

import kotlin.collections.CollectionsKt;

public final class JourneyUiState {
    /**
     * Raw List: nothing here fixes the element type, so reads need a cast.
     */
    public final List stations;
    public final CheckInStation nearestStation;
    public final CheckInStation manualSelectedStation;
    public final JourneyBlockedState blockedState;
    public final CheckInPaymentInfo paymentInfo;
    public final SelectedRideOptions selectedRideOptions;
    public final JourneyState2 journeyState;
    public final StationFilter traveller;
    public final LoadState animationState;
    /**
     * The one mutable field, and the one field copy$default cannot take from an argument.
     */
    public Journey journey;

    public JourneyUiState(List list, CheckInStation checkInStation, CheckInStation checkInStation2, JourneyBlockedState journeyBlockedState, CheckInPaymentInfo checkInPaymentInfo, SelectedRideOptions selectedRideOptions2, JourneyState2 journeyState2, StationFilter stationFilter, LoadState loadState, Journey journey2) {
        Intrinsics.checkNotNullParameter(list, "stations");
        Intrinsics.checkNotNullParameter(journeyState2, "journeyState");
        Intrinsics.checkNotNullParameter(loadState, "animationState");
        this.stations = list;
        this.nearestStation = checkInStation;
        this.manualSelectedStation = checkInStation2;
        this.blockedState = journeyBlockedState;
        this.paymentInfo = checkInPaymentInfo;
        this.selectedRideOptions = selectedRideOptions2;
        this.journeyState = journeyState2;
        this.traveller = stationFilter;
        this.animationState = loadState;
        this.journey = journey2;
    }

    /**
     * Mask bits choose defaults: bit 1 gives an empty station list, bit 64 gives IDLE and bit 256
     * gives NONE, while stationFilter and journey pass through only while bits 128 and 512 are
     * clear. All other fields start null. Bits 1, 64 and 256 must be set, or the required fields
     * get null and the primary constructor rejects it. For example, mask 321 (1+64+256) gives an
     * empty list, IDLE and NONE, with the filter and journey taken from the arguments.
     */
    public JourneyUiState(StationFilter stationFilter, Journey journey2, int i) {
        this((i & 1) != 0 ? CollectionsKt.emptyList() : null, null, null, null, null, null, (i & 64) != 0 ? JourneyState2.IDLE : null, (i & 128) != 0 ? null : stationFilter, (i & 256) != 0 ? LoadState.NONE : null, (i & 512) != 0 ? null : journey2);
    }

    // Each set bit in the mask takes that field from the given state instead of the argument.
    public static JourneyUiState copy$default(JourneyUiState journeyUiState, List list, CheckInStation checkInStation, CheckInStation checkInStation2, JourneyBlockedState journeyBlockedState, CheckInPaymentInfo checkInPaymentInfo, SelectedRideOptions selectedRideOptions2, JourneyState2 journeyState2, StationFilter stationFilter, LoadState loadState, int i) {
        // Bit values follow field order: 1 stations, 2 nearestStation, 4 manualSelectedStation, 8
        // blockedState, 16 paymentInfo, 32 selectedRideOptions, 64 journeyState, 128 traveller,
        // 256 animationState, 512 journey; for example, mask 1022 replaces only stations.
        List list2;
        if ((i & 1) != 0) {
            list2 = journeyUiState.stations;
        } else {
            list2 = list;
        }
        CheckInStation checkInStation3 = checkInStation;
        if ((i & 2) != 0) {
            checkInStation3 = journeyUiState.nearestStation;
        }
        CheckInStation checkInStation4 = checkInStation2;
        if ((i & 4) != 0) {
            checkInStation4 = journeyUiState.manualSelectedStation;
        }
        JourneyBlockedState journeyBlockedState2 = journeyBlockedState;
        if ((i & 8) != 0) {
            journeyBlockedState2 = journeyUiState.blockedState;
        }
        CheckInPaymentInfo checkInPaymentInfo2 = checkInPaymentInfo;
        if ((i & 16) != 0) {
            checkInPaymentInfo2 = journeyUiState.paymentInfo;
        }
        SelectedRideOptions selectedRideOptions3 = selectedRideOptions2;
        if ((i & 32) != 0) {
            selectedRideOptions3 = journeyUiState.selectedRideOptions;
        }
        JourneyState2 journeyState3 = journeyState2;
        if ((i & 64) != 0) {
            journeyState3 = journeyUiState.journeyState;
        }
        StationFilter stationFilter2 = stationFilter;
        if ((i & 128) != 0) {
            stationFilter2 = journeyUiState.traveller;
        }
        LoadState loadState2 = loadState;
        if ((i & 256) != 0) {
            loadState2 = journeyUiState.animationState;
        }
        // Journey has no argument, so when bit 512 is clear the copy's journey is null rather than
        // the old one.
        Journey journey2 = (i & 512) != 0 ? journeyUiState.journey : null;
        Intrinsics.checkNotNullParameter(list2, "stations");
        Intrinsics.checkNotNullParameter(journeyState3, "journeyState");
        Intrinsics.checkNotNullParameter(loadState2, "animationState");
        return new JourneyUiState(list2, checkInStation3, checkInStation4, journeyBlockedState2, checkInPaymentInfo2, selectedRideOptions3, journeyState3, stationFilter2, loadState2, journey2);
    }

    // The name the view model calls copy$default by.
    public static JourneyUiState copy(JourneyUiState journeyUiState, List list, CheckInStation checkInStation, CheckInStation checkInStation2, JourneyBlockedState journeyBlockedState, CheckInPaymentInfo checkInPaymentInfo, SelectedRideOptions selectedRideOptions2, JourneyState2 journeyState2, StationFilter stationFilter, LoadState loadState, int i) {
        // Passes the same arguments and mask through unchanged.
        return copy$default(journeyUiState, list, checkInStation, checkInStation2, journeyBlockedState, checkInPaymentInfo, selectedRideOptions2, journeyState2, stationFilter, loadState, i);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JourneyUiState)) {
            return false;
        }
        JourneyUiState journeyUiState = (JourneyUiState) obj;
        // The two enum fields compare by identity and all others through Intrinsics.areEqual,
        // which treats two nulls as equal.
        if (!Intrinsics.areEqual(this.stations, journeyUiState.stations) || !Intrinsics.areEqual(this.nearestStation, journeyUiState.nearestStation) || !Intrinsics.areEqual(this.manualSelectedStation, journeyUiState.manualSelectedStation) || !Intrinsics.areEqual(this.blockedState, journeyUiState.blockedState) || !Intrinsics.areEqual(this.paymentInfo, journeyUiState.paymentInfo) || !Intrinsics.areEqual(this.selectedRideOptions, journeyUiState.selectedRideOptions) || this.journeyState != journeyUiState.journeyState || !Intrinsics.areEqual(this.traveller, journeyUiState.traveller) || this.animationState != journeyUiState.animationState || !Intrinsics.areEqual(this.journey, journeyUiState.journey)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, a null field adding 0.
     */
    public final int hashCode() {
        boolean z;
        int hashCode = this.stations.hashCode() * 31;
        CheckInStation checkInStation = this.nearestStation;
        int i = 0;
        int hashCode2 = (hashCode + (checkInStation == null ? 0 : checkInStation.hashCode())) * 31;
        CheckInStation checkInStation2 = this.manualSelectedStation;
        int hashCode3 = (hashCode2 + (checkInStation2 == null ? 0 : checkInStation2.hashCode())) * 31;
        JourneyBlockedState journeyBlockedState = this.blockedState;
        int hashCode4 = (hashCode3 + (journeyBlockedState == null ? 0 : journeyBlockedState.hashCode())) * 31;
        CheckInPaymentInfo checkInPaymentInfo = this.paymentInfo;
        // Only isActivated stands for paymentInfo in the hash, adding 1 when it is true and 0 when
        // it is false or paymentInfo is null, so states that differ only in other payment fields
        // share a hash.
        if (checkInPaymentInfo == null) {
            z = false;
        } else {
            z = checkInPaymentInfo.isActivated;
        }
        if (z) {
            z = true;
        }
        int i2 = (hashCode4 + (z ? 1 : 0)) * 31;
        SelectedRideOptions selectedRideOptions2 = this.selectedRideOptions;
        // journeyState and animationState are required non-null, so they need no null guard.
        int hashCode5 = (this.journeyState.hashCode() + ((i2 + (selectedRideOptions2 == null ? 0 : selectedRideOptions2.hashCode())) * 31)) * 31;
        StationFilter stationFilter = this.traveller;
        int hashCode6 = (this.animationState.hashCode() + ((hashCode5 + (stationFilter == null ? 0 : stationFilter.hashCode())) * 31)) * 31;
        Journey journey2 = this.journey;
        if (journey2 != null) {
            i = journey2.hashCode();
        }
        return hashCode6 + i;
    }

    public final String toString() {
        Journey journey2 = this.journey;
        // Lists all ten fields in declaration order, with null fields printed as null.
        return "JourneyUiState(stations=" + this.stations + ", nearestStation=" + this.nearestStation + ", manualSelectedStation=" + this.manualSelectedStation + ", blockedState=" + this.blockedState + ", paymentInfo=" + this.paymentInfo + ", selectedRideOptions=" + this.selectedRideOptions + ", journeyState=" + this.journeyState + ", traveller=" + this.traveller + ", animationState=" + this.animationState + ", journey=" + journey2 + ')';
    }
}
