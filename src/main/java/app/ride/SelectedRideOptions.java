/*
 * Immutable choice of ride options: extra adult and child traveller counts, a travel class and a
 * travel card, with value equality, hashing, copy and toString. Class and card must be non-null.
 * The counts are not range-checked, so negative values are stored as given.
 */
package app.ride;

import kotlin.jvm.internal.Intrinsics;


import travel.TravelCard;
import de.db.dbs.traviolib.api.v1.model.TravelClassType;

public final class SelectedRideOptions {

	public final int additionalTravellerCount;

	public final int additionalChildrenTravellerCount;

	public final TravelClassType travelClass;

	public final TravelCard travelCard;

	public SelectedRideOptions(int additionalTravellerCount, int additionalChildrenTravellerCount, TravelClassType travelClass, TravelCard travelCard) {
		super();
		Intrinsics.checkNotNullParameter(travelClass, "travelClass");
		Intrinsics.checkNotNullParameter(travelCard, "travelCard");
		this.additionalTravellerCount = additionalTravellerCount;
		this.additionalChildrenTravellerCount = additionalChildrenTravellerCount;
		this.travelClass = travelClass;
		this.travelCard = travelCard;
	}

	/**
	 * Each bit picks a field from original: 1 for the adult count, 2 for the child count, 4 for
	 * the class, 8 for the card. For example, mask 13 (1+4+8) keeps everything except the child
	 * count, which takes the passed value.
	 */
	public static SelectedRideOptions copy$default(SelectedRideOptions original, int additionalTravellerCount, int additionalChildrenTravellerCount, TravelClassType travelClass, TravelCard travelCard, int mask) {
		if ((mask & 1) != 0) {
			additionalTravellerCount = original.additionalTravellerCount;
		}

		if ((mask & 2) != 0) {
			additionalChildrenTravellerCount = original.additionalChildrenTravellerCount;
		}

		if ((mask & 4) != 0) {
			travelClass = original.travelClass;
		}

		if ((mask & 8) != 0) {
			travelCard = original.travelCard;
		}

		// Checked after the mask is applied, so a null argument is allowed when its bit takes that
		// field from original.
		Intrinsics.checkNotNullParameter(travelClass, "travelClass");
		Intrinsics.checkNotNullParameter(travelCard, "travelCard");
		return new SelectedRideOptions(additionalTravellerCount, additionalChildrenTravellerCount, travelClass, travelCard);
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof SelectedRideOptions)) {
			return false;
		}
		SelectedRideOptions options = (SelectedRideOptions)other;
		if (this.additionalTravellerCount != options.additionalTravellerCount) {
			return false;
		}
		if (this.additionalChildrenTravellerCount != options.additionalChildrenTravellerCount) {
			return false;
		}
		// Class and card are compared with ==, by identity, not with equals.
		if (this.travelClass != options.travelClass) {
			return false;
		}
		return this.travelCard == options.travelCard;
	}

	public int hashCode() {
		int hash = Integer.hashCode(this.additionalTravellerCount) * 31;
		// Folds the fields in the order adult, child, class, card with factor 31, and int overflow
		// wraps. For example, counts 1 and 0 give ((1*31 + 0)*31 + class hash)*31 + card hash,
		// that is (961 + class hash)*31 + card hash.
		return (this.travelClass.hashCode() + ((hash) + Integer.hashCode(this.additionalChildrenTravellerCount)) * 31) * 31 + this.travelCard.hashCode();
	}

	public String toString() {
		// Produces, for example, SelectedRideOptions(additionalTravellerCount=1,
		// additionalChildrenTravellerCount=0, travelClass=…, travelCard=…).
		StringBuilder builder = new StringBuilder("SelectedRideOptions(additionalTravellerCount=");
		builder.append(this.additionalTravellerCount);
		builder.append(", additionalChildrenTravellerCount=");
		builder.append(this.additionalChildrenTravellerCount);
		builder.append(", travelClass=");
		builder.append(this.travelClass);
		builder.append(", travelCard=");
		builder.append(this.travelCard);
		builder.append(")");
		return builder.toString();
	}
}
