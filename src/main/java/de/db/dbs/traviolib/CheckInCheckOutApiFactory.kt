package de.db.dbs.traviolib

import app.api2.CheckInCheckOutImpl
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi

/**
 * Each call returns a new CheckInCheckOutImpl; the lazy delegate ensures one per ZalbevikLibImpl.
 */
object CheckInCheckOutApiFactory : () -> CheckInCheckOutApi {
    override fun invoke(): CheckInCheckOutApi = CheckInCheckOutImpl()
}
