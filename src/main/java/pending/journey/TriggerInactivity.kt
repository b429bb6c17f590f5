/*
 * Sends an inactivity event of the given numeric type with a valid session token. Failures are
 * logged and rethrown, mapped under TRG_INA.
 */
package pending.journey

import api.errors.CallerName

internal suspend fun JourneyFlowImpl.triggerInactivity(inactivityType: Int) {
    try {
        val jwt = authService.getValidSessionJwt()
        journeyRepository.triggerInactivity(jwt, inactivityType)
        logger.info("Inactivity Triggered")
    } catch (e: Exception) {
        logger.error(e, "Cannot trigger Inactivity")
        throw errorFactory.mapCaller(CallerName.TRG_INA, e)
    }
}
