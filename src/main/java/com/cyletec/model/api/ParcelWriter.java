/*
 * Writes one value to a parcel, with the kind fixed at construction choosing how the value is cast
 * and encoded, so an instance can serve as a forEach action over a typed collection. Kinds 0 to 5
 * call static write helpers on the state and domain classes, 6 and 10 write strings, 7, 8, 9 and
 * 11 write enum ordinals, and any other kind writes a user activity type.
 */
package com.cyletec.model.api;

import android.os.Parcel;

import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeRepeating;
import com.cyletec.model.domain.mobility.MobilityStation;
import com.cyletec.model.domain.mobility.SharedVehicleCategory;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.place.PoiCategory;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.place.UserPlaceLabel;
import com.cyletec.model.domain.routing.StopType;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.UserActivityType;

import java.time.DayOfWeek;
import java.util.function.Consumer;

public final class ParcelWriter implements Consumer {
	public final Parcel parcel;
	public final int kind;

	public ParcelWriter(final Parcel dest, final int kind) {
		this.kind = kind;
		this.parcel = dest;
	}

	@Override
	public final void accept(final Object o) {
		// Kind and value type must match or the cast throws ClassCastException; for example, kind
		// 9 with a PlaceType of ordinal 2 writes the int 2.
		switch (kind) {
			case 0:
				VibeState.writeError(parcel, (VibeStateError) o);
				break;
			case 1:
				VibeState.writeWarning(parcel, (VibeStateWarning) o);
				break;
			case 2:
				VibeRepeating.writeDayOfWeek(parcel, (DayOfWeek) o);
				break;
			case 3:
				MobilityStation.writeVehicleCategory(parcel, (SharedVehicleCategory) o);
				break;
			case 4:
				Poi.writeCategory(parcel, (PoiCategory) o);
				break;
			case 5:
				UserPlace.writeLabel(parcel, (UserPlaceLabel) o);
				break;
			case 6:
				parcel.writeString((String) o);
				break;
			case 7:
				parcel.writeInt(((StopType) o).ordinal());
				break;
			case 8:
				parcel.writeInt(((StopType) o).ordinal());
				break;
			case 9:
				parcel.writeInt(((PlaceType) o).ordinal());
				break;
			case 10:
				parcel.writeString((String) o);
				break;
			case 11:
				parcel.writeInt(((ModeOfTransport) o).ordinal());
				break;
			default:
				TimelineRequest.writeActivityTypeOrdinal(parcel, (UserActivityType) o);
		}
	}
}
