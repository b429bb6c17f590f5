package com.cyletec.data.persistence.room.sensing.migration;

import c4.a_2;
import h4.b_2;

/**
 * Migration that does nothing.
 */
class NoOpMigration extends a_2 {

    public NoOpMigration() {
        super(42, 43);
    }

    /**
     * Changes no table. Its place in SensingMigrations still counts.
     */
    @Override
    public final void migrate(final b_2 database) {
    }
}
