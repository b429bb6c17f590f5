package de.db.dbs.traviolib

import app.api2.ApplicationConfigApiImpl
import de.db.dbs.traviolib.api.v1.ApplicationConfigApi

/**
 * Each call returns a new ApplicationConfigApiImpl; the lazy delegate ensures one per
 * ZalbevikLibImpl.
 */
object ApplicationConfigApiFactory : () -> ApplicationConfigApi {
    override fun invoke(): ApplicationConfigApi = ApplicationConfigApiImpl()
}
