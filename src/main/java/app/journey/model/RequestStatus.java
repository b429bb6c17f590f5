/*
 * Marks a request as not yet finished, finished, or errored.
 */
package app.journey.model;

public enum RequestStatus {
    NOT_FINISHED,
    FINISHED,
    ERROR
}
