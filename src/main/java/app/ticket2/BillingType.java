/*
 * Enumerates three billing kinds, each carrying the Android string resource id passed to its
 * constructor and returned unchanged by getStringResource.
 */
package app.ticket2;

import de.db.dbs.zalbevik.R;

public enum BillingType {
    RECHNUNG(R.string.RECHNUNG),
    STORNO(R.string.STORNO),
    KORREKTUR(R.string.KORREKTUR);

    public static final Companion Companion = new Companion();
    private final int stringResource;

    BillingType(int stringResource) {
        this.stringResource = stringResource;
    }

    public final int getStringResource() {
        return this.stringResource;
    }

    /** BillingType's companion object; it holds nothing that callers use. */
    public static final class Companion {
    }
}
