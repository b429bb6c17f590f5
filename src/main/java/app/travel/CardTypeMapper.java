/*
 * Converts between the library's `TravelCardType` and `BahnCardType`, either by constant name or
 * by each constant's mapping field.
 */
package app.travel;

import kotlin.jvm.internal.Intrinsics;

import de.db.dbs.traviolib.api.v1.model.TravelCardType;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class CardTypeMapper {
    public static ArrayList cardsForRestriction(String restriction) {
        Intrinsics.checkNotNullParameter(restriction, "restriction");
        Iterable cardsForTransportRestriction = (Iterable) TravelCardType.Companion.getCardsForTransportRestriction(restriction);
        // The initial capacity is the source size when it is a `Collection`, otherwise 10.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cardsForTransportRestriction, 10));
        Iterator it = cardsForTransportRestriction.iterator();
        while (it.hasNext()) {
            // The result keeps the library's order. `valueOf` throws `IllegalArgumentException` if
            // the library returns a type with no same-named constant.
            arrayList.add(BahnCardType.valueOf(((TravelCardType) it.next()).name()));
        }
        return arrayList;
    }

    /**
     * Null or any unmatched name gives `NONE`, so callers always get a usable card.
     */
    public static BahnCardType findCardByName(String str) {
        if (str == null) {
            return BahnCardType.NONE;
        }
        for (BahnCardType bahnCardType : BahnCardType.values()) {
            if (Intrinsics.areEqual(bahnCardType.name(), str)) {
                return bahnCardType;
            }
        }
        return BahnCardType.NONE;
    }

    /**
     * Unlike `findCardByName`, this returns null rather than `NONE` for a null or unmatched input.
     * The first constant in declaration order whose mapping is identical wins.
     */
    public static BahnCardType findCardByMapping(TravelCardType travelCardType) {
        if (travelCardType == null) {
            return null;
        }
        for (BahnCardType bahnCardType : BahnCardType.values()) {
            boolean z = true;
            if (bahnCardType.getMapping() != travelCardType) {
                z = false;
            }
            if (z) {
                return bahnCardType;
            }
        }
        return null;
    }
}
