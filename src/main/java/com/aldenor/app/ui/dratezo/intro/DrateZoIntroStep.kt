/*
 * Defines the pages of the fair pricing intro. Each page bundles title, description, graphic and
 * button text resources with the action its button performs.
 */
package com.aldenor.app.ui.dratezo.intro

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldenor.app.R

/**
 * Enumerates the possible steps / pages for fair pricing onboarding.
 */
enum class DrateZoIntroStep(
    @StringRes val titleTextId: Int,
    @StringRes val descriptionTextId: Int,
    @DrawableRes val bodyGraphicsId: Int,
    @StringRes val ctaTextId: Int,
    val ctaAction: CtaActionType
) {
    /**
     * The first page's button moves to the next page.
     */
    FIRST_MOVE(
        R.string.fair_pricing_onboarding_screen_1_title,
        R.string.fair_pricing_onboarding_screen_1_description,
        R.drawable.ic_fair_pricing_step_1,
        R.string.fair_pricing_onboarding_next_button,
        CtaActionType.NextPage
    ),
    /**
     * This is the final page: its button finishes the intro instead of advancing.
     */
    TRAFFIC_LIGHTS(
        R.string.fair_pricing_onboarding_screen_2_title,
        R.string.fair_pricing_onboarding_screen_2_description,
        R.drawable.ic_fair_pricing_step_2,
        R.string.ok_cta,
        CtaActionType.Finished
    );

    /**
     * The type of action associated with [ctaTextId].
     */
    enum class CtaActionType {
        /**
         * Advance to the following step.
         */
        NextPage,
        /**
         * End the onboarding.
         */
        Finished
    }
}
