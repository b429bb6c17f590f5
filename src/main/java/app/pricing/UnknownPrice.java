/*
 * A ParsedPriceState variant that holds no data, with INSTANCE as the shared object.
 */
package app.pricing;

import de.db.dbs.zalbevik.compose.basics.model.ParsedPriceState;

/**
 * Singleton price state.
 */
public final class UnknownPrice extends ParsedPriceState {
    public static final UnknownPrice INSTANCE = new UnknownPrice();

    public UnknownPrice() {
        super();
    }
}
