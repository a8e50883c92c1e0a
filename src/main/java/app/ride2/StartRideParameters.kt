/*
 * Immutable bundle of inputs for starting a ride, visible only within this module. The vehicle is
 * required, and every other field defaults to null or false, so callers set only the flags that
 * apply.
 */
package app.ride2

import android.text.SpannableString
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.Vehicle

internal data class StartRideParameters(
    val vehicle: Vehicle,
    val pricing: Pricing? = null,
    val pricingLabel: SpannableString? = null,
    val isFromPreAuth: Boolean = false,
    val paymentMethod: String? = null,
    val isDalriTec: Boolean = false,
    val ignoreHowToForRepeatingUser: Boolean = false,
    val withNavigation: Boolean = false,
    val isFromQrScanner: Boolean = false,
    val isTwoStepsStartRide: Boolean = false,
    val isFromReservation: Boolean = false,
    val isSkipPaymentConfirmationForEbikes: Boolean = false,
)
