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
import com.cyletec.model.domain.routing.PoiRequest;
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
     * This numbering is independent of ParcelableIndexWriter's. For example, kind 4 here writes
     * for VibeJourneyIntent, while kind 4 there reads for VibeLeg.
     */
    public final int kind;
    public final Parcel parcel;

    /**
     * Argument order is parcel, then kind. This differs from ParcelableIndexWriter, which adds the
     * target after kind.
     */
    public ParcelStringPairWriter(Parcel parcel, int kind) {
        this.kind = kind;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object o, Object o1) {
        // Every case except 13 casts both key and value to String. Any kind above 16 or below 0
        // goes to Waypoint.
        switch (kind) {
            case 0:
                UserStateInfo.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 1:
                WaypointRequest.writeStringPair(parcel, (String) o, (String) o1);
                return;
            case 2:
                VibeFare.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 3:
                VibeJourney.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 4:
                VibeJourneyIntent.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 5:
                VibeLeg.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 6:
                VibeLegIntent.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 7:
                VibeServiceMessage.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 8:
                JourneyPrediction.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 9:
                SharedVehicle.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 10:
                ParkingStatus.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 11:
                Poi.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 12:
                Departure.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 13:
                // Only kind 13 takes a ModeOfTransport key and a Set value, so it fits only maps
                // of that shape.
                PoiRequest.writeModeEntry(parcel, (ModeOfTransport) o, (Set) o1);
                return;
            case 14:
                TimelineInitiative.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            case 15:
                TimelineInitiative.writeOtherMapEntry(parcel, (String) o, (String) o1);
                return;
            case 16:
                Voucher.writeMapEntry(parcel, (String) o, (String) o1);
                return;
            default:
                Waypoint.writeMapEntry(parcel, (String) o, (String) o1);
                return;
        }
    }
}
