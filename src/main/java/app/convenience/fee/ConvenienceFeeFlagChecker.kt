/*
 * Reads the convenience_fee flag. Penalty mode is on only when the flag is enabled and its
 * is_penalty value is true, and a null value counts as false.
 */
package app.convenience.fee

import featureflags.FeatureFlagUseCase

class ConvenienceFeeFlagChecker(
    private val featureFlagUseCase: FeatureFlagUseCase
) {
    fun isFeatureEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(ConvenienceFeeFlagDefinition)
    }

    fun isParkingPenaltyEnabled(): Boolean {
        return isFeatureEnabled() && featureFlagUseCase.getFlagValue(
            ConvenienceFeeFlagDefinition,
            ConvenienceFeeFlagDefinition.penaltyKey
        ) ?: false
    }
}
