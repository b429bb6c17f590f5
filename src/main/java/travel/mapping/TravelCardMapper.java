/*
 * Translates travel cards between the API enum and the app's TravelCard enum in both directions.
 * Reading does not depend on the flavor and folds the long and short API codes for the 25 and 50
 * cards into one app value. Writing picks the code by the AppFlavor given at construction, so a
 * card read as BC25 is written back as BAHNCARD25 unless the flavor is SPNVNORD.
 */
package travel.mapping;

import app.theme2.AppFlavor;

import de.db.dbs.traviolib.api.v1.model.TravelCardType;

import kotlin.NoWhenBranchMatchedException;

import travel.TravelCard;

public final class TravelCardMapper {

    public final AppFlavor flavor;

    public TravelCardMapper(AppFlavor appFlavor) {
        this.flavor = appFlavor;
    }

    /**
     * Static, so it can be called without a flavor; a null type gives null, which callers must
     * handle.
     */
    public static TravelCard fromApi(TravelCardType travelCardType) {
        if (travelCardType == null) {
            return null;
        }

        TravelCard travelCard;

        switch (travelCardType) {
            case NONE:
                travelCard = TravelCard.NONE;
                break;
            // Both API spellings land on the same app value, so once mapped they cannot be told
            // apart.
            case BAHNCARD25:
            case BC25:
                travelCard = TravelCard.BAHNCARD_25;
                break;
            case BAHNCARD50:
            case BC50:
                travelCard = TravelCard.BAHNCARD_50;
                break;
            case BAHNCARD100:
                travelCard = TravelCard.BAHNCARD_100;
                break;
            case BC25FIRST:
                travelCard = TravelCard.BC25_FIRST;
                break;
            case BC50FIRST:
                travelCard = TravelCard.BC50_FIRST;
                break;
            case VRTSPARKARTE:
                travelCard = TravelCard.VRTSPARKARTE;
                break;
            case VRMMOBILCARD:
                travelCard = TravelCard.VRMMOBILCARD;
                break;
            case ANY:
                travelCard = TravelCard.ANY;
                break;
            // Reached only by API values not listed above; such a value throws instead of being
            // mapped.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return travelCard;
    }

    public final TravelCardType toApi(TravelCard travelCard) {
        TravelCardType travelCardType;

        // A null card makes this switch throw a NullPointerException before any case is tried.
        switch (travelCard) {
            case NONE:
                travelCardType = TravelCardType.NONE;
                break;
            case BAHNCARD_25:
                // SPNVNORD builds send the short code BC25; every other flavor sends BAHNCARD25,
                // and the 50 card below follows the same rule.
                travelCardType = flavor == AppFlavor.SPNVNORD ? TravelCardType.BC25 : TravelCardType.BAHNCARD25;
                break;
            case BAHNCARD_50:
                travelCardType = flavor == AppFlavor.SPNVNORD ? TravelCardType.BC50 : TravelCardType.BAHNCARD50;
                break;
            case BAHNCARD_100:
                travelCardType = TravelCardType.BAHNCARD100;
                break;
            case BC25_FIRST:
                travelCardType = TravelCardType.BC25FIRST;
                break;
            case BC50_FIRST:
                travelCardType = TravelCardType.BC50FIRST;
                break;
            case VRTSPARKARTE:
                travelCardType = TravelCardType.VRTSPARKARTE;
                break;
            case VRMMOBILCARD:
                travelCardType = TravelCardType.VRMMOBILCARD;
                break;
            case ANY:
                travelCardType = TravelCardType.ANY;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return travelCardType;
    }
}
