/*
 * Draws a stateless survey page with a back icon, a centered title and description, a chip group,
 * and a bottom row with back and send buttons. All displayed data comes from the parameters, and
 * every tap is reported through the passed callbacks. The caller therefore owns chip selection and
 * whether sending is allowed. The upper column takes the height the button row leaves, which keeps
 * the buttons at the bottom.
 */
package app.lanvera.survey

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chip.Chip2
import app.chip.ChipAlignment
import chip.OctopusChipGroup as ChipGroup
import app.compose.text.OctopusText
import app.resources.ResourceIds
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import octopus.compose.widget.IconButtonComposable
import octopus.compose.widget.IconType as IconKind

/**
 * Both the icon and the Back button call onNavigateBack. chipListener receives whatever Int the
 * chip group passes for a tapped chip. isButtonEnabled gates only the send button.
 */
@Composable
fun LanveRaSurveyScreen(
    onNavigateBack: () -> Unit,
    sendSurveyClick: () -> Unit,
    chips: List<Chip2>,
    chipListener: ((Int) -> Unit),
    isButtonEnabled: Boolean,
) {
    // Paints the theme's primary background behind both the content area and the button row.
    Column(
        modifier = Modifier.background(color = OctopusTheme.colors.background.primary)
    ) {
        // weight(1f) gives this column the height left after the unweighted button row is
        // measured, which pushes the buttons down to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        ) {
            // The top back icon shares onNavigateBack with the Back button, so both leave the
            // survey through the same action.
            IconButtonComposable(
                icon = IconKind.BACK,
                contentDescription = stringResource(id = ResourceIds.rider_stats_survey_back_description),
                onClick = onNavigateBack,
            )
            // Stacks the title, description and chips, each centered horizontally. Every item has
            // zero bottom padding, so the gaps come only from the top paddings.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Headline
                OctopusText(
                    text = stringResource(id = ResourceIds.rider_stats_survey_title),
                    modifier = Modifier.padding(
                        start = OctopusTheme.spacings.small,
                        top = OctopusTheme.spacings.xLarge,
                        end = OctopusTheme.spacings.small,
                        bottom = 0.dp,
                    ),
                    style = TextStyle.TITLE_2,
                    textAlign = TextAlignment.CENTER,
                )
                // Body
                OctopusText(
                    text = stringResource(id = ResourceIds.rider_stats_survey_description),
                    modifier = Modifier.padding(
                        start = OctopusTheme.spacings.small,
                        top = OctopusTheme.spacings.large,
                        end = OctopusTheme.spacings.small,
                        bottom = 0.dp,
                    ),
                    style = TextStyle.BODY_1,
                    textAlign = TextAlignment.CENTER,
                )
                // Chips are drawn from the list as given, and taps are only passed on to
                // chipListener. Any selection change must come back from the caller as a new chips
                // list.
                ChipGroup(
                    chips = chips,
                    modifier = Modifier.padding(
                        start = OctopusTheme.spacings.xLarge,
                        top = OctopusTheme.spacings.medium,
                        end = OctopusTheme.spacings.xLarge,
                        bottom = 0.dp,
                    ),
                    alignment = ChipAlignment.CENTER,
                    onChipClick = chipListener
                )
            }

        }
        // Placed outside the weighted column, so it is measured first and keeps its full height.
        // The larger bottom padding separates it from the screen edge.
        ButtonRow(
            modifier = Modifier.padding(
                start = OctopusTheme.spacings.xLarge,
                top = OctopusTheme.spacings.xLarge,
                end = OctopusTheme.spacings.xLarge,
                bottom = OctopusTheme.spacings.large,
            ),
            onBack = onNavigateBack,
            onSend = sendSurveyClick,
            enabled = isButtonEnabled,
        )
    }
}

// Two equally wide buttons: leave the survey, or send it once it can be sent
@Composable
private fun ButtonRow(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onSend: () -> Unit,
    enabled: Boolean,
) {
    Row(modifier = modifier) {
        OctopusButtonSecondary(
            text = stringResource(id = ResourceIds.rider_stats_survey_back_button),
            modifier = Modifier.weight(1f),
            onClick = { onBack() },
        )
        // The fixed gap is unweighted, so its width is subtracted before the two buttons split the
        // rest.
        Spacer(modifier = Modifier.width(OctopusTheme.spacings.xSmall))
        // Only this button depends on enabled. The Back button has no such flag, so the user can
        // leave even before anything is selected.
        PrimaryButton(
            text = stringResource(id = ResourceIds.rider_stats_survey_send_button),
            modifier = Modifier.weight(1f),
            isEnabled = enabled,
            onClick = { onSend() },
        )
    }
}
