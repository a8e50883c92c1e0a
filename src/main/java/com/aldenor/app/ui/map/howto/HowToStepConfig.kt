/*
 * Describes one how-to step: whether cancel is visible, the call-to-action label as a string
 * resource, and what that button does.
 */
package com.aldenor.app.ui.map.howto

import androidx.annotation.StringRes

data class HowToStepConfig(
    val step: HowToStep,
    val isCancelVisible: Boolean,
    @StringRes val ctaText: Int,
    val ctaAction: CtaActionType
) {
    @Suppress("EnumNaming")
    enum class CtaActionType {
        NextPage, Finished, StartRide, FinishAndStartRide, FinishAndEndRide, FinishAndStartQuiz
    }
}
