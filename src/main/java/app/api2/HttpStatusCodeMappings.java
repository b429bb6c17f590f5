/*
 * Builds, once when the class loads, a table indexed by HttpStatusCode ordinal in which
 * InternalServerError holds 1 and every other constant holds 0.
 */
package app.api2;

import de.db.dbs.traviolib.api.v1.HttpStatusCode;

public abstract class HttpStatusCodeMappings {
    public static final int[] $SwitchMap$de$db$dbs$traviolib$api$v1$HttpStatusCode;

    static {
        int[] mapping = new int[HttpStatusCode.values().length];
        try {
            mapping[HttpStatusCode.InternalServerError.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant not present in the enum at runtime
        }
        $SwitchMap$de$db$dbs$traviolib$api$v1$HttpStatusCode = mapping;
    }
}
