/*
 * Describes payment failures as a closed set of error types, each pairing the raw error code and
 * optional subcode with the screen content to show for it. Every subclass forwards its own code
 * and subcode unchanged to the base constructor and fixes the title, description, button text,
 * image and follow-up action as constants. The UI can therefore read everything from the base type
 * without checking which subclass it holds. The code strings never influence those resources: the
 * choice of subclass alone decides them. Because the class is sealed, a when expression over it
 * must cover every subclass, so adding one makes such expressions handle it.
 */
package com.aldenor.shell.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import designsystem.IconDrawables
import app.resources.ResourceIds

@Keep
sealed class PaymentSubcodeError(
    val errorCode: String,
    val errorSubcode: String?,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    @StringRes val buttonResId: Int,
    @DrawableRes val imageResId: Int,
    val action: PaymentErrorAction,
) {
        /**
         * Each subclass has its own code and subcode properties holding the same values as
         * errorCode and errorSubcode. Data class equals, hashCode and copy use only these two plus
         * the concrete type. For example, InsufficientFunds("X", null) equals another
         * InsufficientFunds("X", null) but not GeneralError("X", null). This subclass shows the
         * shared title and image with its own description and leads to CHANGE_PAYMENT_METHOD.
         */
        data class InsufficientFunds(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.insufficientFundsDescription,
            buttonResId = ResourceIds.changePaymentMethodButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.CHANGE_PAYMENT_METHOD,
        )

        /**
         * One of two subclasses leading to RE_ENTER_CARD_DETAILS, and unlike most others it uses
         * its own title and image rather than the shared payment error ones.
         */
        data class InvalidCardNumber(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.invalidCardNumberTitle,
            descriptionResId = ResourceIds.invalidCardNumberDescription,
            buttonResId = ResourceIds.reEnterCardDetailsButton,
            imageResId = IconDrawables.invalidCardNumberImage,
            action = PaymentErrorAction.RE_ENTER_CARD_DETAILS,
        )

        /**
         * Shares the re-enter button and action with InvalidCardNumber but has its own title,
         * description and image.
         */
        data class IncorrectCvcCode(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.incorrectCvcTitle,
            descriptionResId = ResourceIds.incorrectCvcDescription,
            buttonResId = ResourceIds.reEnterCardDetailsButton,
            imageResId = IconDrawables.incorrectCvcImage,
            action = PaymentErrorAction.RE_ENTER_CARD_DETAILS,
        )

        /**
         * Same title, button, image and action as InsufficientFunds; only the description differs.
         */
        data class ExpiredCard(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.expiredCardDescription,
            buttonResId = ResourceIds.changePaymentMethodButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.CHANGE_PAYMENT_METHOD,
        )

        /**
         * The generic decline case. DeclinedTryAgain, InvalidPin and PaypalDeclined pass exactly
         * the same resources and action, so all four render identically and can be told apart only
         * by type, code or subcode.
         */
        data class DeclinedPaymentMethod(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.declinedDescription,
            buttonResId = ResourceIds.changePaymentMethodButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.CHANGE_PAYMENT_METHOD,
        )

        /**
         * Uses its own description but otherwise the change-payment-method layout shared with
         * InsufficientFunds.
         */
        data class SuspectedFraud(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.suspectedFraudDescription,
            buttonResId = ResourceIds.changePaymentMethodButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.CHANGE_PAYMENT_METHOD,
        )

        /**
         * Own description; title, button, image and CHANGE_PAYMENT_METHOD action match
         * InsufficientFunds.
         */
        data class PinTriesExceeded(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.pinTriesExceededDescription,
            buttonResId = ResourceIds.changePaymentMethodButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.CHANGE_PAYMENT_METHOD,
        )

        /**
         * Identical resources to CardNotSupported: the card-not-supported description and image
         * with the ADD_PAYMENT action. These are the only two subclasses that lead there.
         */
        data class NotSupportedByBank(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.cardNotSupportedDescription,
            buttonResId = ResourceIds.addPaymentButton,
            imageResId = IconDrawables.cardNotSupportedImage,
            action = PaymentErrorAction.ADD_PAYMENT,
        )

        /**
         * Passes CHANGE_PAYMENT_METHOD and the change-payment-method button, matching
         * DeclinedPaymentMethod in every resource.
         */
        data class DeclinedTryAgain(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.declinedDescription,
            buttonResId = ResourceIds.changePaymentMethodButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.CHANGE_PAYMENT_METHOD,
        )

        /**
         * AmountNotAllowed, GeneralError, RevokedAuthorization and PaymentMethodUnsuitable all
         * pass the general description, try-again button and TRY_AGAIN action, so they look the
         * same on screen.
         */
        data class AmountNotAllowed(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.generalErrorDescription,
            buttonResId = ResourceIds.tryAgainButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.TRY_AGAIN,
        )

        /**
         * Editing generalErrorDescription or tryAgainButton changes all four subclasses that share
         * them, not only this one.
         */
        data class GeneralError(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.generalErrorDescription,
            buttonResId = ResourceIds.tryAgainButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.TRY_AGAIN,
        )

        /**
         * Same content and action as GeneralError.
         */
        data class RevokedAuthorization(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.generalErrorDescription,
            buttonResId = ResourceIds.tryAgainButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.TRY_AGAIN,
        )

        /**
         * Shows the generic decline content with CHANGE_PAYMENT_METHOD, like
         * DeclinedPaymentMethod.
         */
        data class InvalidPin(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.declinedDescription,
            buttonResId = ResourceIds.changePaymentMethodButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.CHANGE_PAYMENT_METHOD,
        )

        /**
         * Mirrors NotSupportedByBank field for field.
         */
        data class CardNotSupported(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.cardNotSupportedDescription,
            buttonResId = ResourceIds.addPaymentButton,
            imageResId = IconDrawables.cardNotSupportedImage,
            action = PaymentErrorAction.ADD_PAYMENT,
        )

        /**
         * Leads to TRY_AGAIN with the try-again button like GeneralError, but keeps its own
         * description.
         */
        data class ThreedsFailed(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.threedsFailedDescription,
            buttonResId = ResourceIds.tryAgainButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.TRY_AGAIN,
        )

        /**
         * Same content and action as GeneralError.
         */
        data class PaymentMethodUnsuitable(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.generalErrorDescription,
            buttonResId = ResourceIds.tryAgainButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.TRY_AGAIN,
        )

        /**
         * Last of the four subclasses sharing the generic decline content. A new subclass must
         * pass every base constructor argument, since none has a default.
         */
        data class PaypalDeclined(
            val code: String,
            val subcode: String?,
        ) : PaymentSubcodeError(
            errorCode = code,
            errorSubcode = subcode,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.declinedDescription,
            buttonResId = ResourceIds.changePaymentMethodButton,
            imageResId = IconDrawables.paymentErrorImage,
            action = PaymentErrorAction.CHANGE_PAYMENT_METHOD,
        )
}
