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

import app.compose.image.HorizontalSpacer
import app.compose.text.OctopusText
import app.compose.text.style.TextAlignment
import app.compose.text.style.TextStyle
import app.compose.theme.AppTheme

/**
 * Shows an image, a title and a body stacked and centred; the caller's modifier controls size and
 * placement.
 */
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
        HorizontalSpacer(
            modifier = Modifier.size(140.dp),
            drawableRes = imageRes
        )
        // The title gets no explicit text alignment, unlike the body, which is centred.
        OctopusText(
            text = title,
            modifier = Modifier
                .padding(top = AppTheme.spacings.s)
                .padding(horizontal = AppTheme.spacings.m),
            style = TextStyle.TITLE_2
        )
        OctopusText(
            text = content,
            modifier = Modifier
                .padding(top = AppTheme.spacings.xs)
                .padding(horizontal = AppTheme.spacings.m),
            style = TextStyle.BODY_1,
            textAlignment = TextAlignment.CENTER
        )
    }
}
