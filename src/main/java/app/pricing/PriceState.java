package app.pricing;

import de.db.dbs.zalbevik.compose.basics.model.ParsedPriceState;

/**
 * Abstract base for price states.
 */
public abstract class PriceState extends ParsedPriceState {
    /**
     * Only subclasses can construct it.
     */
    protected PriceState() {
        super();
    }
}
