package app.safety

import featureflags.FeatureFlag

/**
 * Controls access to the pavement safety tutorial.
 */
internal object PavementSafetyTutorialFlag : FeatureFlag("enable_pavement_safety_tutorial")
