/*
 * Pairs each stored table name with the SharedEntityType of its rows. getTableName returns the
 * given string exactly. A table can be found from the constant, but not always from its entity
 * type.
 */
package com.cyletec.internal;

public enum TableKind {
    BOOKMARKED_JOURNEY(SharedEntityType.JOURNEY, "bookmarked_journey"),
    JOURNEY_INTENTS(SharedEntityType.JOURNEY_INTENT, "journey_intents"),
    /**
     * Three constants share SharedEntityType.JOURNEY_INTENT, so the entity type alone does not identify
     * a table.
     */
    JOURNEY_INTENTS_WEEKDAYS(SharedEntityType.JOURNEY_INTENT, "journey_weekday_preferences"),
    JOURNEY_INTENTS_WEEKENDS(SharedEntityType.JOURNEY_INTENT, "journey_weekend_preferences"),
    USER_PLACES(SharedEntityType.PLACE, "user_places"),
    USER_STATE(SharedEntityType.USER_STATE_INFO, "user_state");

    private final SharedEntityType entityType;
    /**
     * The literal passed to each constant is the table name callers receive, so changing it
     * changes which table they address.
     */
    private final String tableName;

    private TableKind(SharedEntityType entityType, String tableName) {
        this.entityType = entityType;
        this.tableName = tableName;
    }

    public final String getTableName() {
        return this.tableName;
    }

    public final SharedEntityType getEntityType() {
        return this.entityType;
    }
}
