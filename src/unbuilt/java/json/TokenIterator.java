/*
 * Walks a TenantConfig built from an AppSettings config; the constructor used fixes kind, so next
 * returns either the token from nextToken or that token's value.
 */
package json;

public final class TokenIterator extends TenantConfig {
    // 0 yields the entry itself, any other value yields the entry's value.
    public final int kind;

    public TokenIterator(AppSettings appSettings) {
        super(appSettings.config);
        this.kind = 0;
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                return nextToken();
            default:
                return nextToken().value;
        }
    }

    /**
     * The int argument only selects this overload, which sets kind to 1.
     */
    public TokenIterator(AppSettings appSettings, int size) {
        super(appSettings.config);
        this.kind = 1;
    }
}
