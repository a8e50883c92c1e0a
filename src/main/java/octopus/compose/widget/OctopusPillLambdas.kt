/*
 * Builds a pill demo out of three composable lambdas. pillSectionsLambda stacks two titled
 * subSections: one shows pillTextLambda's single pills and the other shows pillRowLambda's
 * horizontal pair. Every pill uses PillStyle.Standard, so the sections differ only in labels and
 * layout.
 */
package octopus.compose.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import app.compose.demo.subSection
import style.PillStyle
import app.ui.theme.OctopusTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object OctopusPillLambdas {
    /**
     * Emits three pills with no container of its own, so where they land depends on the layout
     * that calls it. The third label is a long concatenated string, shown next to two short ones.
     */
    val pillTextLambda = @Composable {
        drawPill(label = "Free", style = PillStyle.Standard)
        drawPill(label = "No parking", style = PillStyle.Standard)
        drawPill(label = "Lorem ipsum dolor sit amet, consectetur adipiscing elit," +
                    " sed do eiusmod tempor incididunt", style = PillStyle.Standard)
    }

    val pillRowLambda = @Composable {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            drawPill(label = "Free", style = PillStyle.Standard)
            // The start padding supplies the horizontal gap between the two pills, so removing it
            // leaves them touching unless Arrangement.Start adds spacing.
            drawPill(
                label = "No parking",
                style = PillStyle.Standard,
                modifier = Modifier.padding(start = OctopusTheme.spacings.horizontalGap()),
            )
        }
    }

    val pillSectionsLambda = @Composable {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.verticalGap()),
        ) {
            subSection(title = "Single Pills") {
                pillTextLambda()
            }
            subSection(title = "Pills arranged horizontally") {
                pillRowLambda()
            }
        }
    }
}
