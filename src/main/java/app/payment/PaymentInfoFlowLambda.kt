package app.payment

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import kotlinx.coroutines.flow.Flow

/**
 * Looks up the ZalbevikLib instance on each call rather than once.
 */
object PaymentInfoFlowLambda : () -> Flow<PaymentInfo?> {
    override fun invoke(): Flow<PaymentInfo?> {
        return ZalbevikLib.getInstance().userProfileApi.paymentInfoFlow
    }
}
