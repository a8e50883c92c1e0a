/*
 * Provides four sample contents for an Octopus card, each stored as a composable lambda. The first
 * places a text beside a forward chevron in a row. The other three are single long text blocks.
 */
package octopus.compose.widget

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.Icon

internal object OctopusCardComposables {
    val cardLambda1 = @Composable {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f) the text takes only the width left after the icon is measured, so
            // the chevron stays at the trailing edge even when the text is long.
            OctopusText(
                "This is an Octopus card",
                modifier = Modifier.weight(1f)
            )

            OctopusIcon(icon = Icon.CHEVRON_FORWARD)
        }
    }

    /**
     * A single long text with no row or icon around it.
     */
    val cardLambda2 = @Composable {
        OctopusText(
            "Octopus card - Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat."
        )
    }

    /**
     * Text-only content; its wording is all that sets it apart from cardLambda2 and cardLambda4.
     */
    val cardLambda3 = @Composable {
        OctopusText(
            "Octopus card without padding - Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
        )
    }

    val cardLambda4 = @Composable {
        OctopusText(
            "Octopus card with no padding on start - Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
        )
    }
}
