package de.db.dbs.traviolib

import app.api2.MigrationApiImpl

/**
 * Each call yields a separate MigrationApiImpl; callers must cast from Any.
 */
internal object MigrationApiProvider : () -> Any {
    override fun invoke(): Any = MigrationApiImpl()
}
