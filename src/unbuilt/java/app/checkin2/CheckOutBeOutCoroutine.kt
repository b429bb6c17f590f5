package app.checkin2

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition

suspend fun checkOutBeOutCoroutine(manager: AxonCheckInManager) {
    AxonCheckInManager.refreshAxonState(manager)
    // Same flow as manual check-out, using the BE_OUT condition instead.
    AxonCheckInManager.checkOutFlow(manager, CheckOutCondition.BE_OUT)
}
