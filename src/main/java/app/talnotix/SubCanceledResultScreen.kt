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
import app.compose.spacer.HorizontalSpacer
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.wallet.ui2.FullScreenLoadingIndicator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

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
                        .padding(vertical = OctopusTheme.spacings.verticalPadding)
                        .padding(horizontal = OctopusTheme.spacings.horizontalPadding),
                    style = TextStyle.TITLE_3,
                    textAlign = TextAlignment.CENTER
                )
            }
            OctopusText(
                text  = stringResource(ResourceIds.subscriptionCanceledTitle),
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = OctopusTheme.spacings.horizontalPadding),
                style = if (uiState.showFeedbackThanks) TextStyle.TITLE_3 else TextStyle.TITLE_2,
                textAlign = TextAlignment.CENTER
            )
            // Skipped when no expiration date was formatted, leaving only the titles above the
            // button.
            uiState.content?.let { content ->
                OctopusText(
                    text = content,
                    modifier = Modifier.fillMaxSize()
                        .padding(horizontal = OctopusTheme.spacings.horizontalPadding),
                    style = TextStyle.BODY_1,
                    textAlign = TextAlignment.CENTER
                )
            }
        }
        PrimaryButton(
            text = stringResource(ResourceIds.walletButtonLabel),
            modifier = Modifier.padding(OctopusTheme.spacings.contentPadding),
            onClick = uiState.onWalletButtonClick
        )

    }
}
