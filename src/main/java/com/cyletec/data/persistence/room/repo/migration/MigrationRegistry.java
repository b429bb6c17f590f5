/*
 * Holds the database's Migration objects in one array built when the class loads. It hands out
 * copies of that array, plus a fixed list of schema versions 1 to 29. The class has only static
 * members and cannot be instantiated.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;

import com.cyletec.internal.Migration30To31;
import com.cyletec.internal.JourneyFrequencyMigration;
import com.cyletec.internal.Migration41To42;

import java.util.stream.IntStream;

/**
 * Реестр миграций базы данных.
 */
public final class MigrationRegistry {

    /**
     * Each Migration here is created once and shared by every array getMigrations returns. Room
     * chooses among them by start and end version, not by position in the array.
     */
    private static final Migration[] migrations = new Migration[]{
            new Migration30To31(),
            new Migration31To32(),
            new JourneyFrequencyMigration(),
            new Migration33To34(),
            new Migration34To35(),
            new Migration35To36(),
            new Migration36To37(),
            new Migration37To38(),
            new Migration38To39(),
            new Migration39To40AddFeedItemExpires(),
            new Migration40To41RebuildUserStateWaypoint(),
            new Migration41To42(),
            new Migration42To43CreateUserPlaceState(),
            new JourneySchemaMigration43To44(),
            new Migration44To45(),
            new Migration45To46(),
            new Migration46To47(),
            new Migration47To48(),
            new Migration48To49(),
            new Migration49To50(),
            new Migration50To51(),
            new Migration51To52(),
            new Migration52To53(),
            new Migration53To54(),
            new Migration54To55(),
            new Migration55To56(),
            new Migration56To57(),
            new Migration57To58(),
            new Migration58To59(),
            new Migration59To60(),
            new Migration60To61(),
            new Migration61To62(),
            new Migration62To63(),
            new Migration63To64(),
            new Migration64To65(),
            new Migration65To66(),
            new Migration66To67CreateCommunity(),
            new Migration67To68RecreateCommunity(),
            new Migration68To69AddJourneyIntentInvalidation(),
            new Migration69To70AddCommunitySortOrder(),
            new FeedActiveColumnMigration70To71(),
            new Migration71To72(),
            new Migration72To73(),
            new Migration73To74()
    };

    /**
     * Private, so the class is never instantiated.
     */
    private MigrationRegistry() {

    }

    /**
     * Returns the schema versions 1 through 29.
     */
    public static int[] getVersions() {
        // IntStream.range excludes its upper bound, so range(1, 30) yields the 29 values 1 through
        // 29, in a new array on each call.
        return IntStream.range(1, 30).toArray();
    }

    /**
     * clone returns a new array, so a caller that replaces or reorders its slots leaves the
     * registry's own array unchanged. The Migration objects inside are still the shared instances.
     */
    public static Migration[] getMigrations() {
        return migrations.clone();
    }

}
