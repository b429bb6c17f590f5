package app.compose

import app.payment3.CheckInPaymentInfo
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The library's payment info flow as the check-in screen reads it: each PaymentInfo becomes a
 * CheckInPaymentInfo telling whether the payment is activated; a missing one stays null.
 * PaymentInfoRepository builds it with kind 5, the only kind there is.
 */
class PaymentInfoFlowWrapper(private val upstream: Flow<PaymentInfo?>, val kind: Int) : Flow<CheckInPaymentInfo?> {

    override suspend fun collect(collector: FlowCollector<CheckInPaymentInfo?>) =
        upstream.collect(PaymentInfoCollector(collector))
}

/** Hands each PaymentInfo of the wrapped flow on to [downstream] as a CheckInPaymentInfo. */
class PaymentInfoCollector(private val downstream: FlowCollector<CheckInPaymentInfo?>) : FlowCollector<PaymentInfo?> {

    override suspend fun emit(value: PaymentInfo?) =
        downstream.emit(value?.let { CheckInPaymentInfo(it.isActivated()) })
}
