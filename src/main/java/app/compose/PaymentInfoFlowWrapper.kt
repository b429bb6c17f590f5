package app.compose

import app.payment3.CheckInPaymentInfo
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * The library's payment info flow as the check-in screen reads it: each PaymentInfo becomes a
 * CheckInPaymentInfo telling whether the payment is activated; a missing one stays null.
 * PaymentInfoRepository builds it with kind 5, the only kind there is.
 */
class PaymentInfoFlowWrapper(private val upstream: Flow<PaymentInfo?>, val kind: Int) : Flow<CheckInPaymentInfo?> {

    override suspend fun collect(collector: FlowCollector<CheckInPaymentInfo?>) =
        upstream.map { info -> info?.let { CheckInPaymentInfo(it.isActivated()) } }.collect(collector)
}
