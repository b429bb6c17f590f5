package com.cyletec.internal;

/**
 * Pairs each table name with the entity type stored in it.
 */
public enum TableKind {
    BOOKMARKED_JOURNEY(EntityType.JOURNEY, "bookmarked_journey"),
    JOURNEY_INTENTS(EntityType.JOURNEY_INTENT, "journey_intents"),
    /**
     * Three constants share EntityType.JOURNEY_INTENT, so the entity type alone does not identify
     * a table.
     */
    JOURNEY_INTENTS_WEEKDAYS(EntityType.JOURNEY_INTENT, "journey_weekday_preferences"),
    JOURNEY_INTENTS_WEEKENDS(EntityType.JOURNEY_INTENT, "journey_weekend_preferences"),
    USER_PLACES(EntityType.PLACE, "user_places"),
    USER_STATE(EntityType.USER_STATE_INFO, "user_state");

    private final EntityType entityType;
    private final String tableName;

    private TableKind(EntityType entityType, String tableName) {
        this.entityType = entityType;
        this.tableName = tableName;
    }

    public final String getTableName() {
        return this.tableName;
    }

    public final EntityType getEntityType() {
        return this.entityType;
    }
}
