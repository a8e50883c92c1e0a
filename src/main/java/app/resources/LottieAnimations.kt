package app.resources

import com.aldenor.app.R

/**
 * Lottie animations, as raw resources.
 */
object LottieAnimations {
    val zoneWarningOutOfBusiness = R.raw.zone_warning_out_of_business
}
