/*
 * Hosts the survey screen in a fragment: each PririNixSurveyState is drawn by the composable, and
 * every tap becomes a SurveyAction sent to the view model.
 */
package app.lanvera.survey

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LanveRaSurveyFragment : BaseComposeFragment<SurveyAction, PririNixSurveyState>() {

    /**
     * Scoped to the activity, so survey state outlives this fragment and is shared with the
     * activity's other users of this view model.
     */
    override val viewModel by activityViewModel<LanveRaSurveyViewModel>()

    override val content: @Composable (PririNixSurveyState) -> Unit = { state ->
        LanveRaSurveyScreen(
            onNavigateBack = {
                viewModel.onAction(SurveyAction.NavigateBack)
            }, sendSurveyClick = {
                viewModel.onAction(SurveyAction.SendSurvey)
            }, state.chips, chipListener = {
                viewModel.onAction(SurveyAction.ChipPressed(it))
            }, isButtonEnabled = state.isButtonEnabled
        )
    }
}
