package app.ticket;

/**
 * Declaration order fixes ordinal values; reordering changes ordinal() and compareTo results.
 */
public enum Alignment {
    TOP,
    BOTTOM,
    MIDDLE;
}
