/*
 * Describes the controls of one step, as read by bindSteps and updateStep.
 */
package howto2

import androidx.annotation.StringRes

/**
 * Per-step display settings; isPelsaLinVisible overrides isCancelVisible when true.
 */
data class HowToStepConfig(
    val step: StepKind,
    val isCancelVisible: Boolean,
    @StringRes val ctaText: Int,
    val ctaAction: CtaAction,
    val isPelsaLinVisible: Boolean = false,
) {
    /**
     * Tells the step's CTA button what to do when tapped.
     */
    enum class CtaAction {
        NextPage, Finished, StartRide, FinishAndStartRide, FinishAndStartQuiz
    }
}
