/*
 * Room migration from schema 44 to 45 that rewrites every application_event.event value in one
 * UPDATE. Known lowercase names become uppercase, PASSIVE and ACTIVE get an SDK_OPERATION_ prefix,
 * and any other value becomes UNKNOWN.
 */
package com.cyletec.internal;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration class from version 44 to version 45.
 */
public class Migration44To45 extends Migration {

    public Migration44To45() {
        super(44, 45);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        // Values not listed fall to ELSE, including names already in uppercase such as
        // POWER_SAVER_ON, so every such row ends up as UNKNOWN.
        database.execSQL("UPDATE `application_event` SET `event` = CASE WHEN `event` = 'foreground_operation_started' THEN 'FOREGROUND_OPERATION_STARTED' WHEN `event` = 'foreground_operation_ended' THEN 'FOREGROUND_OPERATION_ENDED' WHEN `event` = 'power_saver_on' THEN 'POWER_SAVER_ON' WHEN `event` = 'power_saver_off' THEN 'POWER_SAVER_OFF' WHEN `event` = 'device_idle_true' THEN 'DEVICE_IDLE_TRUE' WHEN `event` = 'device_idle_false' THEN 'DEVICE_IDLE_FALSE' WHEN `event` = 'battery_optimisation_ignored' THEN 'BATTERY_OPTIMISATION_IGNORED' WHEN `event` = 'battery_optimisation_enabled' THEN 'BATTERY_OPTIMISATION_ENABLED' WHEN `event` = 'beacon_ranging_started' THEN 'BEACON_RANGING_STARTED' WHEN `event` = 'beacon_ranging_ended' THEN 'BEACON_RANGING_ENDED' WHEN `event` = 'PASSIVE' THEN 'SDK_OPERATION_PASSIVE' WHEN `event` = 'ACTIVE' THEN 'SDK_OPERATION_ACTIVE' ELSE 'UNKNOWN' END");
    }
}
