/*
 * Selection types for a CheckInStation; each new station starts as JUST_SHOWING.
 */
package app.journey.model;

public enum StationSelectionType {
    SELECTABLE,
    SELECTED,
    JUST_SHOWING
}
