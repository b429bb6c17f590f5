/*
 * Names five journey states; JourneyUiState's short constructor can default to IDLE.
 */
package app.journey.model;

public enum JourneyState2 {
    CHECKING_IN,
    CHECKING_OUT,
    ON_JOURNEY,
    ON_BE_OUT,
    IDLE
}
