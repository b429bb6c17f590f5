package api.errors;

import de.db.dbs.traviolib.api.v1.error.ZalbevikError;

/** Maps any throwable to a ZalbevikError; implemented by ApiErrorMapper. */
public interface ErrorFactory {
    ZalbevikError mapThrowable(Throwable throwable);

    ZalbevikError mapCaller(CallerName caller, Throwable throwable);
}
