/*
 * Confirm callback that passes the payment type last stored in the shared ref by the select
 * actions to selectPaymentType.
 */
package app.payment

import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import kotlin.jvm.internal.Ref

/**
 * Selects the payment type remembered in [selectedTypeRef].
 */
class ConfirmPaymentTypeAction(
    private val viewModel: PaymentViewModel,
    private val selectedTypeRef: Ref.ObjectRef<PaymentInfo.PaymentType>,
) : () -> Unit {

    override fun invoke() {
        // The ref is read on each invoke, so a type stored after construction is the one used.
        val selected = selectedTypeRef.element
        viewModel.selectPaymentType(selected)
    }
}
