/*
 * Draws the drawer header as one tappable column holding a title and an underlined subtitle, both
 * cut with an ellipsis when too long. A tap anywhere in the column calls the section's onClick.
 * The column uses an explicit interaction source, a ripple indication and the Button role. It
 * merges descendant semantics, so accessibility services announce the title and subtitle as a
 * single control.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package drawer2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as OctopusTextStyle
import app.ui.theme.OctopusTheme
import drawer.HeaderMenuSection

@Composable
fun HeaderMenu(menuSection: HeaderMenuSection) {
    // Modifier order matters here. The background comes before clickable, so the ripple is drawn
    // over the background.
    Column(
        modifier = Modifier
            .background(OctopusTheme.colors.background.primary)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(),
                role = Role.Button,
                onClick = { menuSection.onClick.invoke() },
            )
            .semantics(mergeDescendants = true) {}
            .fillMaxWidth(),
    ) {
        // The test tag lets UI tests find the title. The title has top, start and end padding
        // only, and the gap below it comes from the Spacer.
        OctopusText(
            text = menuSection.title,
            modifier = Modifier
                .testTag("nav_drawer_header_title")
                .padding(
                    top = OctopusTheme.spacings.medium,
                    start = OctopusTheme.spacings.medium,
                    end = OctopusTheme.spacings.medium,
                ),
            style = OctopusTextStyle.TITLE_2,
            overflow = TextOverflow.Ellipsis,
        )

        // This small gap between title and subtitle, together with the subtitle's bottom padding,
        // makes up the header's vertical spacing.
        Spacer(modifier = Modifier.height(OctopusTheme.spacings.small))

        // The subtitle uses plain material Text with the theme's body2 style rather than
        // OctopusText. It mirrors the title's padding, with bottom padding in place of top
        // padding.
        Text(
            text = menuSection.subtitle,
            modifier = Modifier
                .testTag("nav_drawer_header_subtitle")
                .padding(
                    bottom = OctopusTheme.spacings.medium,
                    start = OctopusTheme.spacings.medium,
                    end = OctopusTheme.spacings.medium,
                ),
            textDecoration = TextDecoration.Underline,
            overflow = TextOverflow.Ellipsis,
            style = OctopusTheme.typography.textStyles.body2,
        )
    }
}
