/*
 * Turns a raw API error code and subcode into a typed PaymentSubcodeError by comparing the subcode
 * with each known ApiErrorSubcodes value. The code is passed through unchanged into whichever
 * result is built, together with the subcode. A subcode matching no listed entry, such as an
 * unknown string, becomes GeneralError carrying both raw values, so callers always get a result.
 */
package app.payment2

import com.aldenor.shell.model.PaymentSubcodeError
import com.aldenor.shell.network.api.ApiErrorSubcodes

class PaymentErrorMapper {

    fun toPaymentError(code: String, subcode: String?): PaymentSubcodeError {
        // Branches are checked top to bottom with equality, so matching is exact. A subcode that
        // differs only in case or spacing falls through to GeneralError.
        return when (subcode) {
            ApiErrorSubcodes.AmountNotAllowed.subcode -> PaymentSubcodeError.AmountNotAllowed(code, subcode)
            ApiErrorSubcodes.CardNotSupported.subcode -> PaymentSubcodeError.CardNotSupported(code, subcode)
            ApiErrorSubcodes.DeclinedPaymentMethod.subcode -> PaymentSubcodeError.DeclinedPaymentMethod(
                code,
                subcode
            )

            ApiErrorSubcodes.DeclinedTryAgain.subcode
            -> PaymentSubcodeError.DeclinedTryAgain(code, subcode)

            ApiErrorSubcodes.ExpiredCard.subcode -> PaymentSubcodeError.ExpiredCard(code, subcode)
            ApiErrorSubcodes.IncorrectCvcCode.subcode -> PaymentSubcodeError.IncorrectCvcCode(code, subcode)
            ApiErrorSubcodes.InsufficientFunds.subcode -> PaymentSubcodeError.InsufficientFunds(
                code,
                subcode
            )

            ApiErrorSubcodes.InvalidCardNumber.subcode -> PaymentSubcodeError.InvalidCardNumber(
                code,
                subcode
            )

            ApiErrorSubcodes.InvalidPin.subcode -> PaymentSubcodeError.InvalidPin(code, subcode)
            ApiErrorSubcodes.NotSupportedByBank.subcode -> PaymentSubcodeError.NotSupportedByBank(code, subcode)
            ApiErrorSubcodes.PaymentMethodUnsuitable.subcode -> PaymentSubcodeError.PaymentMethodUnsuitable(
                code,
                subcode
            )

            ApiErrorSubcodes.PaypalDeclined.subcode -> PaymentSubcodeError.PaypalDeclined(code, subcode)
            ApiErrorSubcodes.PinTriesExceeded.subcode -> PaymentSubcodeError.PinTriesExceeded(code, subcode)
            ApiErrorSubcodes.RevokedAuthorization.subcode -> PaymentSubcodeError.RevokedAuthorization(
                code,
                subcode
            )

            ApiErrorSubcodes.SuspectedFraud.subcode -> PaymentSubcodeError.SuspectedFraud(code, subcode)
            ApiErrorSubcodes.ThreedsFailed.subcode -> PaymentSubcodeError.ThreedsFailed(code, subcode)
            else -> PaymentSubcodeError.GeneralError(code, subcode)
        }
    }
}
