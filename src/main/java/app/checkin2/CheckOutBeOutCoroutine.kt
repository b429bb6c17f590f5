/*
 * Refreshes Axon state, then checks out with the BE_OUT condition.
 */
package app.checkin2

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition

suspend fun checkOutBeOutCoroutine(manager: AxonCheckInManager) {
    manager.refreshAxonState()
    manager.checkOut(CheckOutCondition.BE_OUT)
}
