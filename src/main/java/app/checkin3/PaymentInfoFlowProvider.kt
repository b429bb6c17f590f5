/*
 * Each call fetches paymentInfoFlow from the library's singleton profile API, returned as Any?.
 */
package app.checkin3

import de.db.dbs.traviolib.ZalbevikLib

object PaymentInfoFlowProvider : () -> Any? {
    override fun invoke(): Any? {
        return ZalbevikLib.getInstance().userProfileApi.paymentInfoFlow
    }
}
