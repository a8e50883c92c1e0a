package shop.homescreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.illustration.HorizontalSpacer
import app.compose.text.OctopusText
import app.compose.typography.TextAlignment
import app.compose.typography.TextStyle
import app.ui.theme.OctopusTheme
import shop.ShopState

/**
 * Composable function to display an empty shop layout.
 *
 * @param state The state containing illustration ID, title, and content for the empty shop screen.
 */
@Composable
fun EmptyShopContent(state: ShopState.EmptyShop) {
    // Centering applies within the column's own height; fillMaxWidth sets only the width, so
    // vertical centering depends on the parent's constraints.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Illustration
        HorizontalSpacer(
            modifier = Modifier.height(140.dp),
            illustrationId = state.illustrationId
        )

        // Title
        OctopusText(
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.contentPadding())
                .padding(horizontal = OctopusTheme.spacings.textPadding()),
            text = state.title,
            style = TextStyle.TITLE_2,
        )

        // Content
        OctopusText(
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.paragraphSpacing())
                .padding(horizontal = OctopusTheme.spacings.textPadding()),
            text = state.content,
            style = TextStyle.BODY_1,
            alignment = TextAlignment.CENTER
        )
    }
}
