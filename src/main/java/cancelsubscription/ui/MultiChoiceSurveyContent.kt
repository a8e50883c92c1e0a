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
import octopus.compose.widget.radioButton
import subscription.cancel.CancelFlowState

/**
 * Survey screen with one radio choice per item; vertical padding sits on the column, while
 * horizontal padding is set per child so list rows can span the full width.
 */
@Composable
fun MultiChoiceSurveyContent(
    uiState: CancelFlowState.MultiChoiceSurvey,
    onSaveClick: () -> Unit,
    onSkipSurveyClick: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = OctopusTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OctopusText(
            text = stringResource(ResourceIds.surveyTitle),
            textStyle = app.compose.text.TextStyle.TITLE_3,
            modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
        )

        OctopusText(
            text = stringResource(ResourceIds.surveyDescription),
            textStyle = app.compose.text.TextStyle.BODY_1,
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.large)
                .padding(horizontal = OctopusTheme.spacings.medium)
                .padding(bottom = OctopusTheme.spacings.medium),
        )

        LazyColumn {
            // Items are keyed by position only, so reordering surveyItems can leave per-row state
            // on the wrong row.
            items(uiState.surveyItems) {
                radioButton(
                    text = it.content,
                    selected = it.isSelected(),
                ) { it.onItemSelected.invoke(CancelFlowState.MultiChoiceSurvey.SurveyItemIndex(it.index)) }
            }
        }

        app.ui.loader.OctopusButtonSecondary(
            label = stringResource(ResourceIds.surveySkip),
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.medium)
                .padding(horizontal = OctopusTheme.spacings.medium),
            onClick = onSkipSurveyClick,
        )

        app.ui.loader.PrimaryButton(
            label = stringResource(ResourceIds.surveySave),
            modifier = Modifier
                .padding(horizontal = OctopusTheme.spacings.medium)
                .padding(top = OctopusTheme.spacings.medium),
            enabled = uiState.hasSelectedItem(),
            onClick = onSaveClick,
        )

    }
}
