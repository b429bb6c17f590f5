/*
 * Drives SelectCreditCardAction and ConfirmPaymentTypeAction against a PaymentViewModel built as a
 * java.lang.reflect.Proxy. The proxy answers getPaymentInfoFlow with the given info, records each
 * selectPaymentType argument in selected and returns null for anything else. With valid info the
 * action only opens the dialog and sets the shared type to KREDITKARTE, leaving the selection to
 * the confirm action. With invalid info the card is selected at once.
 */
package app.payment

import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import dialogs.ConfirmDialogState
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import kotlin.jvm.internal.Ref

class SelectCreditCardActionTest {
    private val selected = mutableListOf<Any?>()

    private fun viewModel(info: PaymentInfo?) = Proxy.newProxyInstance(PaymentViewModel::class.java.classLoader, arrayOf(PaymentViewModel::class.java)) { _, method, args ->
        when (method.name) {
            "getPaymentInfoFlow" -> MutableStateFlow(info)
            "selectPaymentType" -> selected.add(args[0])
            else -> null
        }
    } as PaymentViewModel

    /**
     * Only the valid flag differs between the tests; the stored type is PAYPAL in both cases.
     */
    private fun info(valid: Boolean) = PaymentInfo(PaymentInfo.PaymentType.PAYPAL, valid, PaymentInfo.Status.ACTIVATED, PaymentInfo.CreditCardType.V, null, null, null, false)

    @Test
    fun validPaymentInfo_asksForConfirmationBeforeReplacing() {
        // Ref.ObjectRef is the mutable box that both actions share. It starts at PAYPAL, so the
        // switch to KREDITKARTE shows in element.
        val type = Ref.ObjectRef<PaymentInfo.PaymentType>().apply { element = PaymentInfo.PaymentType.PAYPAL }
        val dialog = ConfirmDialogState()
        val vm = viewModel(info(valid = true))

        SelectCreditCardAction(vm, type, dialog).invoke()

        assertTrue(dialog.isVisible())
        assertEquals(PaymentInfo.PaymentType.KREDITKARTE, type.element)
        assertTrue(selected.isEmpty())
        ConfirmPaymentTypeAction(vm, type).invoke()
        assertEquals(listOf(PaymentInfo.PaymentType.KREDITKARTE), selected)
    }

    @Test
    fun noValidPaymentInfo_selectsTheCardAtOnce() {
        val dialog = ConfirmDialogState()

        SelectCreditCardAction(viewModel(info(valid = false)), Ref.ObjectRef(), dialog).invoke()

        assertFalse(dialog.isVisible())
        assertEquals(listOf(PaymentInfo.PaymentType.KREDITKARTE), selected)
    }
}
