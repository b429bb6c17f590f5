/*
 * Mutable holder for a traveler's booking choices: extra travelers, class, card, children and
 * bicycles. It has value equality, hashing and a readable `toString` over all five fields. The
 * class and card must be non-null, while the counts are stored without any range check.
 */
package app.travel;

import kotlin.jvm.internal.Intrinsics;

import de.db.dbs.traviolib.api.v1.model.TravelClassType;

public final class SelectedOptions {
    public int additionalTravelerCount;
    public int bicyclesCount;
    public BahnCardType bahnCardType;
    public int childrenCount;
    public TravelClassType travelerClass;

    /**
     * Bits of defaultsMask select defaults: 1 gives count 0, 2 gives SECOND, 4 gives NONE.
     * Children and bicycles are always 0, so mask 7 yields (0, SECOND, NONE, 0, 0).
     */
    public SelectedOptions(int additionalTravelerCount, TravelClassType travelClassType, BahnCardType bahnCardType, int defaultsMask) {
        this((defaultsMask & 1) != 0 ? 0 : additionalTravelerCount, (defaultsMask & 2) != 0 ? TravelClassType.SECOND : travelClassType, (defaultsMask & 4) != 0 ? BahnCardType.NONE : bahnCardType, 0, 0);
    }

    /**
     * Null class or card is rejected with an exception. Counts are taken as given, including
     * negatives.
     */
    public SelectedOptions(int additionalTravelerCount, TravelClassType travelerClass, BahnCardType bahnCardType, int childrenCount, int bicyclesCount) {
        Intrinsics.checkNotNullParameter(travelerClass, "travelerClass");
        Intrinsics.checkNotNullParameter(bahnCardType, "bahnCardType");
        this.additionalTravelerCount = additionalTravelerCount;
        this.travelerClass = travelerClass;
        this.bahnCardType = bahnCardType;
        this.childrenCount = childrenCount;
        this.bicyclesCount = bicyclesCount;
    }

    /**
     * Each set bit of `i4` keeps the source's field instead of the argument: 1 keeps additional
     * travelers, 2 the class, 4 the card, 8 children and 16 bicycles. So `i4 = 31` gives an exact
     * copy. The card has no argument of its own and can only come from the source through bit 4.
     * If bit 2 is clear and the passed class is null, the null check throws.
     */
    public static SelectedOptions copy$default(SelectedOptions selectedOptions, int i, TravelClassType travelClassType, int i2, int i3, int i4) {
        BahnCardType bahnCardType = null;
        if ((i4 & 1) != 0) {
            i = selectedOptions.additionalTravelerCount;
        }
        if ((i4 & 2) != 0) {
            travelClassType = selectedOptions.travelerClass;
        }
        if ((i4 & 4) != 0) {
            bahnCardType = selectedOptions.bahnCardType;
        }
        if ((i4 & 8) != 0) {
            i2 = selectedOptions.childrenCount;
        }
        if ((i4 & 16) != 0) {
            i3 = selectedOptions.bicyclesCount;
        }
        selectedOptions.getClass();
        Intrinsics.checkNotNullParameter(travelClassType, "travelerClass");
        Intrinsics.checkNotNullParameter(bahnCardType, "bahnCardType");
        return new SelectedOptions(i, travelClassType, bahnCardType, i2, i3);
    }

    /**
     * All five fields must match. Class and card are enums, so they are compared by identity.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedOptions)) {
            return false;
        }
        SelectedOptions selectedOptions = (SelectedOptions) obj;
        if (this.additionalTravelerCount != selectedOptions.additionalTravelerCount) {
            return false;
        }
        if (this.travelerClass != selectedOptions.travelerClass) {
            return false;
        }
        if (this.bahnCardType != selectedOptions.bahnCardType) {
            return false;
        }
        if (this.childrenCount != selectedOptions.childrenCount) {
            return false;
        }
        return this.bicyclesCount == selectedOptions.bicyclesCount;
    }

    @Override
    public final int hashCode() {
        // This folds the five fields in declaration order with multiplier 31, as
        // `((((a*31+class)*31+card)*31+children)*31+bicycles)`. It uses the same fields as
        // `equals`, so equal objects hash alike.
        return Integer.hashCode(this.bicyclesCount) + (((this.bahnCardType.hashCode() + ((this.travelerClass.hashCode() + (Integer.hashCode(this.additionalTravelerCount) * 31)) * 31)) * 31) + Integer.hashCode(this.childrenCount)) * 31;
    }

    @Override
    public final String toString() {
        int i = this.additionalTravelerCount;
        TravelClassType travelClassType = this.travelerClass;
        BahnCardType bahnCardType = this.bahnCardType;
        int i2 = this.childrenCount;
        int i3 = this.bicyclesCount;
        // Produces, for example, `SelectedOptions(additionalTravelerCount=0, travelerClass=…,
        // bahnCardType=NONE, childrenCount=0, bicyclesCount=0)`.
        StringBuilder sb = new StringBuilder("SelectedOptions(additionalTravelerCount=");
        sb.append(i);
        sb.append(", travelerClass=");
        sb.append(travelClassType);
        sb.append(", bahnCardType=");
        sb.append(bahnCardType);
        sb.append(", childrenCount=");
        sb.append(i2);
        sb.append(", bicyclesCount=");
        sb.append(i3);
        sb.append(")");
        return sb.toString();
    }
}
