/*
 * Calls PaymentErrorMapper directly, with no Android runtime or container. A listed subcode must
 * yield its own subtype with that subtype's title and action, while an unlisted or null subcode
 * falls back to GeneralError.
 */
package payment

import app.payment2.PaymentErrorMapper
import app.resources.ResourceIds
import com.aldenor.shell.model.PaymentErrorAction
import com.aldenor.shell.model.PaymentSubcodeError
import org.junit.Assert.assertEquals
import org.junit.Test

/** A payment error's subcode picks the sheet the error is shown with; the code and subcode stay on it. */
class PaymentErrorMapperTest {
    private val mapper = PaymentErrorMapper()

    @Test
    fun aKnownSubcodePicksItsSheet() {
        val error = mapper.toPaymentError("PaymentFailed", "IncorrectCvcCode")

        assertEquals(PaymentSubcodeError.IncorrectCvcCode("PaymentFailed", "IncorrectCvcCode"), error)
        assertEquals(ResourceIds.incorrectCvcTitle, error.titleResId)
        assertEquals(PaymentErrorAction.RE_ENTER_CARD_DETAILS, error.action)
    }

    @Test
    fun anUnknownOrMissingSubcodeIsAGeneralError() {
        assertEquals(PaymentSubcodeError.GeneralError("PaymentFailed", "Other"), mapper.toPaymentError("PaymentFailed", "Other"))
        // The null subcode case is checked only through its action, TRY_AGAIN.
        assertEquals(PaymentErrorAction.TRY_AGAIN, mapper.toPaymentError("PaymentFailed", null).action)
    }
}
