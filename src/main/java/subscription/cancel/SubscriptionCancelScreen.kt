/*
 * Draws the cancel flow sheet: a grabber at the top, then the content for the current flow state,
 * with each button callback passed on to the matching content composable. A loading state shows a
 * centred spinner with a label.
 */
package subscription.cancel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import app.resources.ResourceIds
import octopus.compose.widget.SheetGrabber
import octopus.compose.widget.OctopusLoader
import cancelsubscription.ui.CancelSubscriptionContent
import cancelsubscription.ui.FreeTextSurveyContent
import cancelsubscription.ui.MultiChoiceSurveyContent

/**
 * Each content composable gets only the callbacks its state uses; any state not matched below
 * shows the grabber alone.
 */
@Composable
internal fun SubscriptionCancelScreen(
    state: CancelFlowState,
    onKeepSubscriptionClick: () -> Unit,
    onCancelSubscriptionClick: () -> Unit,
    onSubmitSurveyClick: (String) -> Unit,
    onSaveSurveyClick: () -> Unit,
    onSkipSurveyClick: () -> Unit,
    onBackToSurveyClick: () -> Unit,
) {
    // No size modifier here, so the column wraps its content and the sheet height follows
    // whichever state is drawn.
    Column(
        modifier = Modifier.background(OctopusTheme.colors.background.primary),
    ) {
        SheetGrabber(
            modifier = Modifier
                .padding(vertical = OctopusTheme.spacing.small)
                .align(Alignment.CenterHorizontally),
        )
        when (state) {
            CancelFlowState.Loading -> LoadingView()
            is CancelFlowState.CancelSubscription -> CancelSubscriptionContent(
                state,
                onKeepSubscriptionClick,
                onCancelSubscriptionClick,
            )
            is CancelFlowState.FreeTextSurvey -> FreeTextSurveyContent(
                state,
                onSubmitSurveyClick,
                onBackToSurveyClick,
            )
            is CancelFlowState.MultiChoiceSurvey -> MultiChoiceSurveyContent(
                state,
                onSaveSurveyClick,
                onSkipSurveyClick,
            )
            else -> {}
        }
    }
}

@Composable
private fun LoadingView() {
    // Fills the space it is given and centres the loader above the loading text.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        OctopusLoader()
        OctopusText(stringResource(ResourceIds.loading))
    }
}
