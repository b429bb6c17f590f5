package app.payment2

import api.errors.CallerName
import de.db.dbs.traviolib.api.v1.model.Address
import logging.AppLogger

/**
 * Triggers remote creation or update of the user's address.
 *
 * @param address the address to update.
 */
suspend fun UserProfileRepository.updateAddress(address: Address) {
    try {
        // A missing session JWT is caught below as well and mapped with ADR_REST_UPD.
        val jwt = ssoService.getValidSessionJwt()
        localStore.updateAddress(jwt, address)
    } catch (ex: Exception) {
        AppLogger.error("Cannot create/ update address: %s", ex.toString())
        throw errorFactory.mapCaller(CallerName.ADR_REST_UPD, ex)
    }
}
