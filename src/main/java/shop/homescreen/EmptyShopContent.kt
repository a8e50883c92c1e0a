/*
 * Shows an empty-shop message built from an EmptyShop state. A fixed-height illustration sits
 * above a title and a body text, stacked vertically and centred horizontally.
 */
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
import media.octopusMedia
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.ui.theme.OctopusTheme
import shop.ShopState

/**
 * Composable function to display an empty shop layout.
 *
 * @param state The state containing illustration ID, title, and content for the empty shop screen.
 */
@Composable
fun EmptyShopContent(state: ShopState.EmptyShop) {
    // The column fills the width but sets no height. Vertical centring therefore only shows when
    // the parent gives the column more height than its children need. Only the content text sets
    // TextAlignment.CENTER. The title passes no textAlign, so its alignment across wrapped lines
    // is left to OctopusText's default.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Illustration
        octopusMedia(
            modifier = Modifier.height(140.dp),
            resId = state.illustrationId
        )

        // Title
        OctopusText(
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.medium)
                .padding(horizontal = OctopusTheme.spacings.large),
            text = state.title,
            style = TextStyle.TITLE_2,
        )

        // Content
        OctopusText(
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.small)
                .padding(horizontal = OctopusTheme.spacings.large),
            text = state.content,
            style = TextStyle.BODY_1,
            textAlign = TextAlignment.CENTER
        )
    }
}
