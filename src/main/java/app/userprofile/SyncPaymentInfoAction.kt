/*
 * Logs the call, then syncs payment info through the ZalbevikLib user profile API instance.
 */
package app.userprofile

import logging.AppLogger
import de.db.dbs.traviolib.ZalbevikLib

suspend fun syncPaymentInfo() {
    AppLogger.log("ZalbevikLib.getInstance().userProfileApi.syncPaymentInfo()")
    ZalbevikLib.getInstance().userProfileApi.syncPaymentInfo()
}
