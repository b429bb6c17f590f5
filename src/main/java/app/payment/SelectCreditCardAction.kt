package app.payment

import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import dialogs.ConfirmDialogState
import kotlin.jvm.internal.Ref

/**
 * Click handler of the credit card entry in PaymentMethodsContent.
 *
 * Handles credit card selection logic: with a valid payment info the type is only
 * remembered and the confirmation is shown, otherwise it is selected directly.
 */
class SelectCreditCardAction(
    private val viewModel: PaymentViewModel,
    private val selectedTypeRef: Ref.ObjectRef<PaymentInfo.PaymentType>,
    private val onSelected: ConfirmDialogState,
) : () -> Unit {

    override fun invoke() {
        val info = viewModel.getPaymentInfoFlow().value as PaymentInfo?
        // A null info counts as not valid, so the credit card is then selected at once without
        // confirmation.
        if (info != null && info.valid) {
            // Stored before the dialog is shown so ConfirmPaymentTypeAction selects KREDITKARTE.
            selectedTypeRef.element = PaymentInfo.PaymentType.KREDITKARTE
            onSelected.setVisible(true)
        } else {
            viewModel.selectPaymentType(PaymentInfo.PaymentType.KREDITKARTE)
        }
    }
}
