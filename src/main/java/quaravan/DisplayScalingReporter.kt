/*
 * Records display and font scaling plus one feature flag's state as properties on the session
 * tracker. reportAll sends the flag first, then font scaling, then display scaling, and each
 * scaling property is added only when its factor differs from 1.
 */
package quaravan

import android.content.Context
import android.util.DisplayMetrics
import app.analytics2.SessionTracker
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase

class DisplayScalingReporter(
    private val context: Context,
    private val userIdentifier: SessionTracker,
    private val featureFlagUseCase: FeatureFlagUseCase
) {
    /**
     * Ratio of current to stable device density, e.g. 480/420 ≈ 1.14; a non-positive stable
     * density gives 1, which reportDisplayScaling then skips.
     */
    fun getDensityScale(): Float {
        val density = context.resources.displayMetrics.densityDpi.toFloat()
        val defaultDensity = DisplayMetrics.DENSITY_DEVICE_STABLE.toFloat()
        return if (defaultDensity > 0.0f) density / defaultDensity else 1.0f
    }

    fun reportDisplayScaling() {
        val densityScale = getDensityScale()
        if (densityScale != 1.0f) {
            userIdentifier.addProperties(listOf("display_scaling_factor" to densityScale))
        }
    }

    fun reportFontScaling() {
        val fontScale = context.resources.configuration.fontScale
        if (fontScale != 1.0f) {
            userIdentifier.addProperties(listOf("font_scaling_factor" to fontScale))
        }
    }

    /**
     * Unlike the scaling reports, this always adds its property, true or false.
     */
    fun reportRfBriteTec() {
        userIdentifier.addProperties(
            listOf(
                "feature_rf_ride_notification" to featureFlagUseCase.isEnabled(
                    FeatureFlag("rf_ride_notification")
                )
            )
        )
    }

    fun reportAll() {
        reportRfBriteTec()
        reportFontScaling()
        reportDisplayScaling()
    }
}
