/*
 * Renders a scrollable page that shows the page content's title and then its pass items. Each item
 * is a HomeItem: a header becomes body text, and a pass becomes a ShopCard whose click reports a
 * CardIndex to the caller.
 */
package shop.homescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.model2.CardIndex
import app.ui.theme.OctopusTheme
import shop.HomeItem
import shop.PageContent

@Composable
fun AllPassesPage(
    pageContent: PageContent.AllPassesPageContent,
    onCardClick: (CardIndex) -> Unit
) {
    val passItems = pageContent.passItems

    LazyColumn(
        modifier = Modifier
            .background(OctopusTheme.colors.background.primary)
            .padding(horizontal = OctopusTheme.spacings.medium)
            .fillMaxWidth()
            .testTag("all_passes_list_tag")
    ) {
        item {
            OctopusText(
                text = pageContent.title,
                modifier = Modifier.padding(vertical = OctopusTheme.spacings.medium),
                style = TextStyle.TITLE_2
            )
        }

        // The index counts only passItems and not the title item, so index 0 is the first entry
        // directly below the title. Only headers use topSpacing.
        itemsIndexed(
            items = passItems,
            contentType = { _, item -> null }) { index, item ->

            val topSpacing =
                if (index == 0) OctopusTheme.spacings.itemPadding else OctopusTheme.spacings.medium

            // Item kinds other than Header and Pass go to the empty else branch and draw nothing.
            when (item) {
                is HomeItem.Header -> {
                    OctopusText(
                        text = item.title,
                        modifier = Modifier.padding(top = topSpacing),
                        style = TextStyle.BODY_2
                    )
                }

                is HomeItem.Pass -> {
                    // The click wraps item.pagerIndex, not the list index, so the caller gets the
                    // pass's pager position.
                    ShopCard(
                        passData = item.passData,
                        modifier = Modifier.padding(vertical = OctopusTheme.spacings.itemPadding),
                        onClick = {
                            onCardClick(CardIndex(item.pagerIndex))
                        }
                    )
                }

                else -> {
                }
            }
        }
    }
}
