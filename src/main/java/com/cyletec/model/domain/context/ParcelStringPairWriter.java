/*
 * Appends one key/value pair to a shared Parcel per call, with the format chosen by kind; its
 * two-argument accept fits Map.forEach. Kinds 0, 3, 6, 10, 12, 14, 15 and 16 write the key string
 * and then the value string inline. Kind 13 writes a transport mode with its set of stop types.
 * The other kinds hand the pair to a static write helper on a model class. Whatever reads the
 * parcel back must consume the same values in the same order.
 */
package com.cyletec.model.domain.context;

import android.os.Parcel;

import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeFare;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.journey.VibeLegIntent;
import com.cyletec.model.domain.journey.VibeServiceMessage;
import com.cyletec.model.domain.journey.prediction.JourneyPrediction;
import com.cyletec.model.domain.mobility.SharedVehicle;
import com.cyletec.model.domain.parking.ParkingStatus;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.Departure;
import com.cyletec.model.domain.routing.StopType;
import com.cyletec.model.domain.sidekick.TimelineInitiative;
import com.cyletec.model.domain.sidekick.Voucher;
import com.cyletec.model.domain.timeline.Waypoint;

import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Writes map entries into a parcel, dispatching to the owning model class selected by its kind.
 */
public final class ParcelStringPairWriter implements BiConsumer {
    /**
     * Fixed at construction, so one instance always writes the same format; any value outside 0-16
     * falls to the default Waypoint case.
     */
    public final int kind;
    /**
     * Shared by every accept call, and each call appends after the last, so entries land in the
     * order the caller iterates them.
     */
    public final Parcel parcel;

    public ParcelStringPairWriter(Parcel parcel, int kind) {
        this.kind = kind;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object o, Object o1) {
        // Each argument must have the type its case casts to, otherwise a ClassCastException is
        // thrown, possibly after the key has already been written.
        switch (kind) {
            case 0:
                parcel.writeString((String) o);
                parcel.writeString((String) o1);
                return;
            case 1:
                // writeStringPair writes the key and then the value, the order
                // WaypointRequest.readAttribute reads them back in.
                WaypointRequest.writeStringPair(parcel, (String) o, (String) o1);
                return;
            case 2:
                VibeFare.writeStringPairValues(parcel, (String) o, (String) o1);
                return;
            case 3:
                parcel.writeString((String) o);
                parcel.writeString((String) o1);
                return;
            case 4:
                VibeJourneyIntent.writeAttributes(parcel, (String) o, (String) o1);
                return;
            case 5:
                VibeLeg.writeAttribute(parcel, (String) o, (String) o1);
                return;
            case 6:
                parcel.writeString((String) o);
                parcel.writeString((String) o1);
                return;
            case 7:
                VibeServiceMessage.writeAttributeToParcel(parcel, (String) o, (String) o1);
                return;
            case 8:
                JourneyPrediction.writeAttributeEntry(parcel, (String) o, (String) o1);
                return;
            case 9:
                SharedVehicle.writeStringPairValues(parcel, (String) o, (String) o1);
                return;
            case 10:
                parcel.writeString((String) o);
                parcel.writeString((String) o1);
                return;
            case 11:
                Poi.writeAttributePair(parcel, (String) o, (String) o1);
                return;
            case 12:
                parcel.writeString((String) o);
                parcel.writeString((String) o1);
                return;
            case 13:
                final ModeOfTransport mode = (ModeOfTransport) o;
                // A null mode is written as -1 in place of an ordinal. Ordinals follow enum
                // declaration order, so writer and reader must share the same constant order.
                parcel.writeInt(mode == null ? -1 : mode.ordinal());
                // The size goes before the ordinals so a reader knows how many ints follow; for
                // example, a mode with two stop types takes four ints: the mode ordinal, 2, and
                // then the two stop ordinals. o1 must not be null.
                parcel.writeInt(((Set) o1).size());
                ((Set<StopType>) o1).forEach(stopType -> parcel.writeInt(stopType.ordinal()));
                return;
            case 14:
                parcel.writeString((String) o);
                parcel.writeString((String) o1);
                return;
            case 15:
                parcel.writeString((String) o);
                parcel.writeString((String) o1);
                return;
            case 16:
                parcel.writeString((String) o);
                parcel.writeString((String) o1);
                return;
            default:
                // Reached for kind 17 and above and for negative kinds.
                Waypoint.writeAttributeEntry(parcel, (String) o, (String) o1);
                return;
        }
    }
}
