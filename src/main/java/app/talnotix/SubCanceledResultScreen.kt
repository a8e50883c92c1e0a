package app.talnotix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.text.OctopusText
import app.resources3.DrawableIds
import app.resources.ResourceIds
import app.ui.image.HorizontalSpacer
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import app.ui.typography.TextAlignment
import app.ui.typography.TextStyle
import app.wallet.ui2.FullScreenLoadingIndicator
import v0.Arrangement
import x1.Alignment
import x1.Modifier

/**
 * A composable screen displaying an end message screen with optional content and a button to navigate back to the wallet.
 * Displays a loading indicator if the UI state is not provided.
 *
 * @param state The current state of the subscription canceled result screen.
 */
@Composable
public fun SubCanceledResultScreen(state: SubCanceledResultState) {
    // A null uiState means data is still loading, so the full-screen loader is shown in place of
    // content.
    state.uiState?.let { uiState -> SubCanceledResultContent(uiState) }
        ?: FullScreenLoadingIndicator()
}

/**
 * Displays the main content of the subscription canceled result screen, including an optional thanks message,
 * an optional text message and a button to navigate back to the wallet.
 * The button is displayed at the bottom.
 *
 * @param uiState The UI state containing the content and behavior for the button click.
 */
@Composable
private fun SubCanceledResultContent(uiState: SubCanceledResulUIState) {
    Column {
        // Weight 1f lets this column take all space left over by the button, keeping the button
        // pinned at the bottom.
        Column(
            modifier = Modifier.fillMaxSize().weight(1f),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The thanks image and title appear only when feedback was submitted.
            if (uiState.showFeedbackThanks) {
                HorizontalSpacer(
                    Modifier.width(84.dp).align(Alignment.CenterHorizontally),
                    DrawableIds.feedbackThanksImage
                )
                OctopusText(
                    text = stringResource(ResourceIds.feedbackThanksTitle),
                    modifier = Modifier.fillMaxSize()
                        .padding(vertical = OctopusTheme.getSpacings().verticalPadding)
                        .padding(horizontal = OctopusTheme.getSpacings().horizontalPadding),
                    textStyle = TextStyle.TITLE_3,
                    textAlignment = TextAlignment.CENTER
                )
            }
            OctopusText(
                text  = stringResource(ResourceIds.subscriptionCanceledTitle),
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = OctopusTheme.getSpacings().horizontalPadding),
                textStyle = if (uiState.showFeedbackThanks) TextStyle.TITLE_3 else TextStyle.TITLE_2,
                textAlignment = TextAlignment.CENTER
            )
            // Skipped when no expiration date was formatted, leaving only the titles above the
            // button.
            uiState.content?.let { content ->
                OctopusText(
                    text = content,
                    modifier = Modifier.fillMaxSize()
                        .padding(horizontal = OctopusTheme.getSpacings().horizontalPadding),
                    textStyle = TextStyle.BODY_1,
                    textAlignment = TextAlignment.CENTER
                )
            }
        }
        PrimaryButton(
            text = stringResource(ResourceIds.walletButtonLabel),
            modifier = Modifier.padding(OctopusTheme.getSpacings().contentPadding),
            onClick = uiState.onWalletButtonClick
        )

    }
}
