/*
 * Fetches the address with the session JWT and returns its address field, which may be null. Any
 * failure is logged and rethrown as an error mapped under ADR_REST_GET.
 */
package app.payment2

import api.errors.CallerName
import de.db.dbs.traviolib.api.v1.model.Address
import logging.AppLogger

/**
 * Returns the user's address.
 */
suspend fun UserProfileRepository.getAddress(): Address? {
    try {
        val jwt = ssoService.getValidSessionJwt()
        return localStore.getAddress(jwt).address
    } catch (ex: Exception) {
        AppLogger.error("Cannot get address: %s", ex.toString())
        throw errorFactory.mapCaller(CallerName.ADR_REST_GET, ex)
    }
}
