package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.MigrationApi
import app.api2.MigrationApiImpl

/**
 * Each call yields a separate MigrationApiImpl.
 */
internal object MigrationApiFactory : () -> MigrationApi {
    override fun invoke(): MigrationApi = MigrationApiImpl()
}
