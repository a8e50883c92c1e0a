/*
 * Holds everything render needs to draw the sheet: resource ids, the fee text, button lambdas,
 * loading flags and the waived-fee dialog trigger. The defaults give the convenience-fee wording
 * with an empty fee and no-op buttons.
 */
package app.convenience.fee

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import animationresources.R as AnimationR
import stringresources.R as StringR

data class ConvenienceFeeConfirmationState(
    @StringRes val titleText: Int = StringR.string.convenience_fee_confirmation_title,
    @StringRes val descriptionText: Int = StringR.string.convenience_fee_confirmation_description,
    @StringRes val primaryButtonText: Int = StringR.string.convenience_fee_confirmation_pay,
    @StringRes val secondaryButtonText: Int = StringR.string.convenience_fee_confirmation_repark,
    @RawRes val animation: Int = AnimationR.raw.convenience_fee_marker,
    val fee: String = "",
    val primaryButtonAction: () -> Unit = {},
    val secondaryButtonAction: () -> Unit = {},
    val isPrimaryButtonLoading: Boolean = false,
    val isSecondaryButtonLoading: Boolean = false,
    val isConvenienceFeeWaivedConfirmed: Boolean = false
)
