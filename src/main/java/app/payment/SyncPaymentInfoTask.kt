package app.payment

import de.db.dbs.traviolib.ZalbevikLib
import logging.AppLogger

/**
 * Asks the server to sync the payment info of the user.
 */
class SyncPaymentInfoTask {

    suspend fun run() {
        AppLogger.debug("ZalbevikLib.getInstance().userProfileApi.syncPaymentInfo()")
        // Exceptions are not caught here and reach the caller.
        ZalbevikLib.getInstance().userProfileApi.syncPaymentInfo()
    }
}
