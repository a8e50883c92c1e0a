/*
 * Shows an error state as a centred column with a fixed-size illustration, a title and a centred
 * body text. The caller's modifier applies only to the outer column; each child builds its own
 * spacing from the theme.
 */
package app.wallet.uicomponents

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import app.compose.text.OctopusText
import app.ui.theme.AppTheme
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle

@Composable
fun ErrorContent(
    title: String,
    content: String,
    @DrawableRes imageRes: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The image has no content description, so accessibility services skip it and only the two
        // texts are read out.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.size(140.dp),
        )
        // The title has no textAlign, unlike the body, so long titles that wrap are not explicitly
        // centred.
        OctopusText(
            text = title,
            modifier = Modifier
                .padding(top = AppTheme.spacings.small)
                .padding(horizontal = AppTheme.spacings.medium),
            style = TextStyle.TITLE_2
        )
        OctopusText(
            text = content,
            modifier = Modifier
                .padding(top = AppTheme.spacings.spacing4)
                .padding(horizontal = AppTheme.spacings.medium),
            style = TextStyle.BODY_1,
            textAlign = TextAlignment.CENTER
        )
    }
}
