package featureflags

/**
 * A remote feature flag: the key it is stored under and the state used while no value is known.
 */
open class FeatureFlag(val key: String, val defaultValue: Boolean = false) {
    /**
     * The app's seasonal look; while on, its payload names the season.
     */
    object SeasonalTheme : FeatureFlag("seasonal_theme") {
        val season = FeatureFlagParameter.StringParameter("season")
    }

    companion object {
        val SEASONAL_THEME = SeasonalTheme

        /** Support opens in the support chat instead of the contact screen. */
        val INTERCOM_SUPPORT = FeatureFlag("intercom_support")

        /** The camera screens take pictures with CameraX instead of Fotoapparat. */
        val CAMERA_X = FeatureFlag("camera_x")
    }
}
