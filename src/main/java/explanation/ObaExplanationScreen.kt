/*
 * Renders an explanation screen on a full-size themed background: a back button and title pinned
 * top-start, an illustration centered at 80% of the available size, and two icon-and-text rows
 * pinned bottom-start. The screen holds no state of its own; leaving it is entirely up to the
 * caller through onBack. ObaExplanationRow builds each bottom row from an ObaExplanationIcons
 * entry and a string resource id.
 */
package explanation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import app.oba.feature.ObaExplanationIcons
import app.oba.feature.ObaIcons
import app.resources.ResourceIds
import app.ui.theme.AppTheme
import app.compose.spacer.HorizontalSpacer
import octopus.compose.widget.IconButtonComposable
import com.aldenor.octopus.common.text.TextType as TextStyle

@Composable
fun ObaExplanationScreen(onBack: () -> Unit) {
    Box(Modifier.fillMaxSize().background(AppTheme.colors.background.primary)) {

        // Children of this Box are placed only by their align modifiers (top, center, bottom), so
        // they share one layer instead of following one another.
        Box(Modifier) {
            Column(
                Modifier.align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A click only calls onBack, so navigation is handled by the caller.
                IconButtonComposable(onClick = onBack)

                OctopusText(
                    text = stringResource(ResourceIds.obaExplanationTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.dimensions.titleSpacing),
                    style = TextStyle.TITLE_2
                )
            }
            // fillMaxSize(0.8f) takes 80% of the incoming width and height; for example, a 400dp
            // box gives 320dp. The bottom padding comes after the size, so it is taken out of that
            // 80% area.
            HorizontalSpacer(
                Modifier
                    .fillMaxSize(0.8f)
                    .align(Alignment.Center)
                    .padding(bottom = AppTheme.dimensions.spacing), ObaIcons.illustration
            )

            // Wyjaśnienia
            Column(
                Modifier.align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows appear in call order, so the first row sits above the second.
                ObaExplanationRow(entry = ObaExplanationIcons.firstRow, text = ResourceIds.obaExplanationFirstRow)
                ObaExplanationRow(entry = ObaExplanationIcons.secondRow, text = ResourceIds.obaExplanationSecondRow)
            }

        }

    }

}

@Composable
fun ObaExplanationRow(entry: Int, text: Int) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(AppTheme.dimensions.spacing)
    // The row's modifier gives it full width and spacing padding on every side.
    Row(
        modifier, horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The entry value from ObaExplanationIcons is passed on with iconSpacing start padding,
        // which adds to the row's own padding.
        HorizontalSpacer(Modifier.padding(start = AppTheme.dimensions.iconSpacing), entry)
        // text is a string resource id, resolved during composition.
        OctopusText(
            text = stringResource(text),
            modifier = Modifier.padding(start = AppTheme.dimensions.spacing),
            style = TextStyle.BODY_2
        )
    }
}
