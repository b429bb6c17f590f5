package app.checkin2

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition

suspend fun checkOutManualCoroutine(manager: AxonCheckInManager) {
    AxonCheckInManager.refreshAxonState(manager)
    // Shares checkOutFlow with the BE_OUT path, and only the condition differs.
    AxonCheckInManager.checkOutFlow(manager, CheckOutCondition.MANUAL_CHECKOUT)
}
