package app.safety

import featureflags.FeatureFlag

/**
 * Controls whether the improved safety screens are enabled.
 */
internal object ImprovedSafetyScreensFlag : FeatureFlag("feat021_improved_safety_screens")
