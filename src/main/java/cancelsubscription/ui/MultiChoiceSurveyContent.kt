/*
 * Shows the multi-choice step of the cancel flow: a title, a description, a lazily built list of
 * radio buttons, and skip and save buttons. Unlike the free-text screen, it keeps no local state.
 * Each survey item in uiState carries its own text, selected flag, index and selection callback.
 * Save only signals onSaveClick without passing a choice, so the selection has to be recorded in
 * uiState through those item callbacks.
 */
package cancelsubscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import octopus.compose.widget.OctopusRadioButton
import subscription.cancel.CancelFlowState

@Composable
fun MultiChoiceSurveyContent(
    uiState: CancelFlowState.MultiChoiceSurvey,
    onSaveClick: () -> Unit,
    onSkipSurveyClick: () -> Unit,
) {
    // Only vertical padding is set here; the texts and buttons each add their own horizontal
    // padding, while the LazyColumn gets none.
    Column(
        modifier = Modifier.padding(vertical = OctopusTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OctopusText(
            text = stringResource(ResourceIds.surveyTitle),
            style = com.aldenor.octopus.common.text.TextType.TITLE_3,
            modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
        )

        OctopusText(
            text = stringResource(ResourceIds.surveyDescription),
            style = com.aldenor.octopus.common.text.TextType.BODY_1,
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.large)
                .padding(horizontal = OctopusTheme.spacings.medium)
                .padding(bottom = OctopusTheme.spacings.medium),
        )

        LazyColumn {
            items(uiState.surveyItems) {
                // Inside the click lambda, it still refers to the survey item, so a click reports
                // that item's own index to that item's onItemSelected.
                OctopusRadioButton(
                    text = it.content,
                    selected = it.isSelected,
                ) { it.onItemSelected.invoke(it.index) }
            }
        }

        app.ui.loader.OctopusButtonSecondary(
            text = stringResource(ResourceIds.surveySkip),
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.medium)
                .padding(horizontal = OctopusTheme.spacings.medium),
            onClick = onSkipSurveyClick,
        )

        app.ui.loader.PrimaryButton(
            text = stringResource(ResourceIds.surveySave),
            modifier = Modifier
                .padding(horizontal = OctopusTheme.spacings.medium)
                .padding(top = OctopusTheme.spacings.medium),
            isEnabled = uiState.hasSelectedItem,
            onClick = onSaveClick,
        )

    }
}
