/*
 * Builds a demo section layout: a heading row with a fixed illustration and the title "Compose
 * implementation", followed by whatever content the caller passes in. subSection groups further
 * content under a smaller caller-given title. The private composables only assemble the heading
 * and the titles used by these two entry points.
 */
package app.compose.demo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import com.aldenor.app.R
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme

@Composable
internal fun OctopusComposeDemoSection(content: @Composable () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading is emitted before content, and its large bottom padding keeps it clear of
        // the first child.
        OctopusComposeDemoSectionTitle()
        content()
    }
}

@Composable
private fun ComposeIcon() {
    // A null contentDescription marks the illustration as decorative, so accessibility services
    // skip it and announce only the title text.
    Image(
        painter = painterResource(R.drawable.octopus_demo_illustration),
        contentDescription = null,
        modifier = Modifier
            .padding(PaddingValues(end = OctopusTheme.spacings.medium))
            .size(36.dp),
    )
}

@Composable
internal fun subSection(
    title: String,
    content: @Composable () -> Unit,
) {
    // The top padding and spacedBy use the same small spacing, so there is one even gap above the
    // title and between the title and each child that content emits.
    Column(
        modifier = Modifier
            .padding(top = OctopusTheme.spacings.small),
        verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.small),
        horizontalAlignment = Alignment.Start,
    ) {
        OctopusDemoComposeSubSectionTitle(title)
        content()
    }
}


@Composable
private fun OctopusComposeDemoSectionTitle() {
    // CenterVertically lines the 36dp icon up with the middle of the title text, whatever the
    // text's line height.
    Row(
        modifier = Modifier
            .padding(bottom = OctopusTheme.spacings.large),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ComposeIcon()
        OctopusDemoSectionTitleText()
    }
}

@Composable
private fun OctopusDemoComposeSubSectionTitle(title: String) {
    OctopusText(
        text = title,
        style = TextStyle.TITLE_3,
    )
}

@Composable
private fun OctopusDemoSectionTitleText() {
    OctopusText(
        text = "Compose implementation",
        style = TextStyle.TITLE_2,
    )
}
