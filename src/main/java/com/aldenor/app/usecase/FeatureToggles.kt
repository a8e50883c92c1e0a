/*
 * Answers each switch of FeatureToggleUseCase by asking FeatureFlagUseCase about one flag object.
 * Each answer is wrapped in a Single, so the lookup runs at subscription.
 */
package com.aldenor.app.usecase

import app.featureflags2.GalriRixConfigFeature
import app.featureflags2.TelesignFeature
import app.safety.ImprovedSafetyScreensFlag
import app.safety.PavementSafetyTutorialFlag
import com.aldenor.app.model.FeatureToggle
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import io.reactivex.Single

/** The feature switches, read from the remote feature flags. */
class FeatureToggles(private val featureFlagUseCase: FeatureFlagUseCase) : FeatureToggleUseCase {

    /**
     * fromCallable defers the lookup, so each subscription reads the flag anew. A thrown exception
     * becomes the Single's error.
     */
    private fun isEnabled(flag: FeatureFlag): Single<Boolean> = Single.fromCallable { featureFlagUseCase.isEnabled(flag) }

    override fun isTelesignEnabled() = isEnabled(TelesignFeature)

    override fun isObneVelEnabled() = isEnabled(ObneVelFlag)

    override fun isGalriRixSupported() = isEnabled(GalriRixConfigFeature)

    override fun isPavementSafetyEnabled() = isEnabled(PavementSafetyTutorialFlag)

    override fun isImprovedSafetyScreensEnabled() = isEnabled(ImprovedSafetyScreensFlag)

    /**
     * Built here on FeatureToggle.SAFETY_QUIZ, while the other four flags are imported.
     */
    private object ObneVelFlag : FeatureFlag(FeatureToggle.SAFETY_QUIZ)
}
