/*
 * Renders the cancel-subscription screen as one top-aligned column: a destructive-styled title,
 * the state's description, a centered benefits header, the benefit list, then a keep button and a
 * cancel button. CancelSubscriptionContent takes CancelFlowState.CancelSubscription and hands it
 * on to BenefitList, which draws one row per entry in its items. Neither function keeps state of
 * its own, and both clicks go straight to the caller's lambdas.
 */
package cancelsubscription.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.resources.ResourceIds
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import subscription.cancel.CancelFlowState

/**
 * Draws whatever uiState holds at each recomposition; nothing here asks for confirmation before
 * the buttons call back.
 */
@Composable
fun CancelSubscriptionContent(
    uiState: CancelFlowState.CancelSubscription,
    onKeepSubscriptionClick: () -> Unit,
    onCancelSubscriptionClick: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(OctopusTheme.spacings.md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OctopusText(
            text = stringResource(ResourceIds.cancel_subscription_title),
            style = TextStyle.TITLE_3_DESTRUCTIVE,
        )

        // Unlike the title and header, which come from string resources, this text comes from the
        // state.
        OctopusText(
            text = uiState.description,
            modifier =
                Modifier.padding(
                    top = OctopusTheme.spacings.lg,
                ),
            style = TextStyle.BODY_2,
        )

        OctopusText(
            text = stringResource(ResourceIds.cancel_subscription_benefits_header),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = OctopusTheme.spacings.md,
                    ),
            style = TextStyle.BODY_2,
            textAlign = TextAlignment.CENTER,
        )

        // The whole state is passed in, but BenefitList reads only its items.
        BenefitList(
            modifier =
                Modifier.padding(
                    top = OctopusTheme.spacings.md,
                ),
            state = uiState
        )

        // The keep action gets the primary style and sits above the cancel action, which uses the
        // secondary style.
        PrimaryButton(
            text = stringResource(ResourceIds.cancel_subscription_keep_button),
            modifier =
                Modifier.padding(
                    top = OctopusTheme.spacings.md,
                ),
            onClick = onKeepSubscriptionClick,
        )

        OctopusButtonSecondary(
            text = stringResource(ResourceIds.cancel_subscription_cancel_button),
            modifier =
                Modifier.padding(
                    top = OctopusTheme.spacings.md,
                ),
            onClick = onCancelSubscriptionClick,
        )
    }
}

@Composable
fun BenefitList(
    modifier: Modifier = Modifier,
    state: CancelFlowState.CancelSubscription,
) {
    // Rows are composed lazily, only as they come into view.
    LazyColumn(modifier = modifier) {
        // With key null, rows are identified by position, so any row state follows the index, not
        // the item, if the list changes order. A null contentType puts every row in one type for
        // reuse.
        items(
            items = state.items,
            key = null,
            contentType = { null }
        ) { data ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With a null content description, accessibility services treat the icon as
                // decorative, so the title and description carry the meaning.
                Image(
                    painter = painterResource(data.imageResId),
                    contentDescription = null,
                )

                Column(
                    modifier = Modifier.padding(start = OctopusTheme.spacings.sm),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    OctopusText(
                        text = data.title,
                        style = TextStyle.TITLE_4,
                    )

                    // The lg top padding sets the description well apart from its title.
                    OctopusText(
                        text = data.description,
                        modifier =
                            Modifier.padding(
                                top = OctopusTheme.spacings.lg,
                            ),
                        style = TextStyle.BODY_2,
                    )
                }
            }
        }
    }
}
