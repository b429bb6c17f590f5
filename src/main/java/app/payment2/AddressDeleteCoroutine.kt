/*
 * Deletes the stored address using the JWT from getValidSessionJwt. Any failure, including getting
 * the JWT, is logged and rethrown mapped under ADR_REST_DEL.
 */
package app.payment2

import api.errors.CallerName
import logging.AppLogger

/**
 * Triggers remote deletion of user's address.
 */
suspend fun UserProfileRepository.deleteAddress() {
    try {
        val jwt = ssoService.getValidSessionJwt()
        localStore.deleteAddress(jwt)
    } catch (ex: Exception) {
        AppLogger.error("Cannot delete address: %s", ex.toString())
        throw errorFactory.mapCaller(CallerName.ADR_REST_DEL, ex)
    }
}
