/*
 * Refreshes Axon state, then checks out with the MANUAL_CHECKOUT condition.
 */
package app.checkin2

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition

suspend fun checkOutManualCoroutine(manager: AxonCheckInManager) {
    manager.refreshAxonState()
    manager.checkOut(CheckOutCondition.MANUAL_CHECKOUT)
}
