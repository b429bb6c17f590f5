package app.journey.ui;

/**
 * NONE is the animation state the mask constructor of JourneyUiState sets.
 */
public enum LoadState {
    SUCCESS,
    ERROR,
    LOADING,
    NONE
}
