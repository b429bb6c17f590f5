/*
 * Reads one entry per call from a Parcel into the model instance it was built with, choosing the
 * model class and read routine by kind; its accept(int) fits IntStream.forEach, so a caller can
 * run it once per index up to a count read earlier. Each case mutates target in place and advances
 * the parcel's read position. Calls must therefore match the number and order of the entries that
 * were written.
 */
package com.cyletec.model.domain.context;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.model.domain.journey.VibeFare;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.journey.VibeLegIntent;
import com.cyletec.model.domain.journey.VibeRepeating;
import com.cyletec.model.domain.journey.VibeServiceMessage;
import com.cyletec.model.domain.journey.prediction.JourneyPrediction;
import com.cyletec.model.domain.mobility.MobilityStation;
import com.cyletec.model.domain.mobility.SharedVehicle;
import com.cyletec.model.domain.parking.ParkingStatus;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.routing.Departure;
import com.cyletec.model.domain.routing.DeparturesRequest;
import com.cyletec.model.domain.routing.Stop;
import com.cyletec.model.domain.sidekick.Voucher;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.Waypoint;

import java.util.function.IntConsumer;

/**
 * Reads indexed entries from a parcel into a model instance, dispatching to the owning model
 * class selected by its kind.
 */
public final class ParcelableIndexWriter implements IntConsumer {
    /**
     * Fixed selector; values outside 0-17 take the default Waypoint case.
     */
    public final int kind;
    /**
     * Filled in by every call; it must be of the class the selected case casts to, otherwise
     * accept throws ClassCastException.
     */
    public final Parcelable target;
    /**
     * Its read position moves forward on every call and is shared with any reads the caller makes
     * before or after this consumer runs.
     */
    public final Parcel parcel;

    public ParcelableIndexWriter(Parcel parcel, int kind, Parcelable target) {
        this.kind = kind;
        this.target = target;
        this.parcel = parcel;
    }

    @Override
    public final void accept(int index) {
        // The index is passed through to the helper, while kinds 10 and 11 drop it and read only
        // from the parcel's current position.
        switch (kind) {
            case 0:
                UserStateInfo.readEntry((UserStateInfo) target, parcel, index);
                return;
            case 1:
                // readAttribute ignores the index and stores the next two strings as key and
                // value, so a repeated key keeps only the later value.
                WaypointRequest.readAttribute((WaypointRequest) target, parcel, index);
                return;
            case 2:
                VibeFare.readAttributeEntry((VibeFare) target, parcel, index);
                return;
            case 3:
                VibeJourney.readEntry((VibeJourney) target, parcel, index);
                return;
            case 4:
                ((VibeLeg) target).readAttribute(parcel, index);
                return;
            case 5:
                VibeLegIntent.readEntry((VibeLegIntent) target, parcel, index);
                return;
            case 6:
                ((VibeRepeating) target).addActiveDay(parcel, index);
                return;
            case 7:
                VibeServiceMessage.readAttribute((VibeServiceMessage) target, parcel, index);
                return;
            case 8:
                JourneyPrediction.readAttribute((JourneyPrediction) target, parcel, index);
                return;
            case 9:
                MobilityStation.readVehicleCategory((MobilityStation) target, parcel, index);
                return;
            case 10:
                ((SharedVehicle) target).readBookingUrl(parcel);
                return;
            case 11:
                ((ParkingStatus) target).readAttributeEntry(parcel);
                return;
            case 12:
                UserPlace.readLabelInto((UserPlace) target, parcel, index);
                return;
            case 13:
                Departure.readEntry((Departure) target, parcel, index);
                return;
            case 14:
                DeparturesRequest.readEntry((DeparturesRequest) target, parcel, index);
                return;
            case 15:
                Stop.readEntry((Stop) target, parcel, index);
                return;
            case 16:
                Voucher.readEntry((Voucher) target, parcel, index);
                return;
            case 17:
                ((TimelineRequest) target).addUserActivityType(parcel, index);
                return;
            // Reached for kind 18 and above and for negative kinds.
            default:
                ((Waypoint) target).readAttributeEntry(parcel, index);
                return;
        }
    }
}
