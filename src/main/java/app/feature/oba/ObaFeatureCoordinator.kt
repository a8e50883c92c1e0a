/*
 * Holds a FeatureFlagGate, NavigationController and UsageTitle tracker given at construction.
 */
package app.feature.oba

import app.navigation5.NavigationController
import app.oba.feature.UsageTitle

class ObaFeatureCoordinator(
    private val obaFeaturesUseCase: FeatureFlagGate,
    private val router: NavigationController,
    private val tracker: UsageTitle
) {
}
