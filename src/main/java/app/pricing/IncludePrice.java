/*
 * A ParsedPriceState variant carrying a BigDecimal price, compared by value.
 */
package app.pricing;

import kotlin.jvm.internal.Intrinsics;

import de.db.dbs.zalbevik.compose.basics.model.ParsedPriceState;

import java.math.BigDecimal;

/**
 * Represents an include price state.
 *
 * @property price the included price.
 */
public final class IncludePrice extends ParsedPriceState {
    public final BigDecimal price;

    public IncludePrice(BigDecimal price) {
        super();
        this.price = price;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IncludePrice)) return false;
        IncludePrice that = (IncludePrice) o;
        // Intrinsics.areEqual defers to BigDecimal.equals, which also compares scale, so a price
        // of 1.0 and one of 1.00 are not equal.
        if (!Intrinsics.areEqual(price, that.price)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // With a null price, equals still works through areEqual, but this call throws
        // NullPointerException.
        return price.hashCode();
    }

    @Override
    public final String toString() {
        return "Include(price=" + price + ")";
    }
}
