package domain;

import result.ResultError;

/**
 * Turns a failure of the app's data layer into the ResultError its callers show
 * (app.data.ErrorMapper implements it; Koin binds that one to this type).
 */
public interface ErrorHandler {
    ResultError mapError(Throwable error);
}
