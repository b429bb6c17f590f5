/*
 * Maps each card choice to a display string resource, an icon drawable and the library's
 * `TravelCardType` of the same name. Its static helpers pass name and restriction lookups to
 * `CardTypeMapper`. The `Companion` instance is only touched through `getClass()` before each
 * static `CardTypeMapper` call. The icons follow one pattern: `NONE` uses the generic card icon,
 * the two regional passes use the options card icon, and every other constant uses the BahnCard
 * icon.
 */
package app.travel;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.drawable.Drawable;


import de.db.dbs.zalbevik.R;
import de.db.dbs.traviolib.api.v1.model.TravelCardType;

import java.util.List;

public enum BahnCardType {
    /**
     * Each constant's name equals its mapping's name, which `CardTypeMapper.cardsForRestriction`
     * depends on when it converts library types back by `valueOf`.
     */
    ANY(R.string.ANY, R.drawable.ic_bahncard_yes_24dp, TravelCardType.ANY),
    BAHNCARD25(R.string.BAHNCARD25, R.drawable.ic_bahncard_yes_24dp, TravelCardType.BAHNCARD25),
    BAHNCARD50(R.string.BAHNCARD50, R.drawable.ic_bahncard_yes_24dp, TravelCardType.BAHNCARD50),
    BAHNCARD100(R.string.BAHNCARD100, R.drawable.ic_bahncard_yes_24dp, TravelCardType.BAHNCARD100),
    NONE(R.string.NONE, R.drawable.ic_generic_card, TravelCardType.NONE),
    BC25(R.string.BC25, R.drawable.ic_bahncard_yes_24dp, TravelCardType.BC25),
    BC25FIRST(R.string.BC25FIRST, R.drawable.ic_bahncard_yes_24dp, TravelCardType.BC25FIRST),
    BC50(R.string.BC50, R.drawable.ic_bahncard_yes_24dp, TravelCardType.BC50),
    BC50FIRST(R.string.BC50FIRST, R.drawable.ic_bahncard_yes_24dp, TravelCardType.BC50FIRST),
    VRMMOBILCARD(R.string.VRMMOBILCARD, R.drawable.ic_options_card_20dp, TravelCardType.VRMMOBILCARD),
    VRTSPARKARTE(R.string.VRTSPARKARTE, R.drawable.ic_options_card_20dp, TravelCardType.VRTSPARKARTE);

    public static final CardTypeMapper Companion = new CardTypeMapper();
    private final int stringResource;
    private final int imageResource;
    private final TravelCardType mapping;

    BahnCardType(int stringResource, int imageResource, TravelCardType mapping) {
        this.stringResource = stringResource;
        this.imageResource = imageResource;
        this.mapping = mapping;
    }

    /**
     * This is an exact, case-sensitive match on constant names, so "bc25" returns false. A null
     * argument is rejected with an exception rather than returning false.
     */
    public static final boolean contains(String str) {
        Companion.getClass();
        Intrinsics.checkNotNullParameter(str, "test");
        for (BahnCardType bahnCardType : values()) {
            if (Intrinsics.areEqual(bahnCardType.name(), str)) {
                return true;
            }
        }
        return false;
    }

    public static final List<BahnCardType> getCardsForTransportRestriction(String str) {
        Companion.getClass();
        return CardTypeMapper.cardsForRestriction(str);
    }

    /**
     * Unlike `contains`, this accepts null and never fails. Null or any unknown name resolves to
     * `NONE`.
     */
    public static final BahnCardType getEnumForString(String str) {
        Companion.getClass();
        return CardTypeMapper.findCardByName(str);
    }

    /**
     * Returns null for a null card instead of a fallback icon. The context must be non-null.
     */
    public static final Drawable getImageResourceForBahnCard(Context context, BahnCardType bahnCardType) {
        Companion.getClass();
        Intrinsics.checkNotNullParameter(context, "context");
        if (bahnCardType != null) {
            return context.getDrawable(bahnCardType.getImageResource());
        }
        return null;
    }

    public final int getImageResource() {
        return this.imageResource;
    }

    public final TravelCardType getMapping() {
        return this.mapping;
    }

    public final int getStringResource() {
        return this.stringResource;
    }
}
