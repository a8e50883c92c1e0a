/*
 * Lays out one pass's page as a single lazy column: the pass card first, an optional saving banner
 * second, then one row per benefit item. Everything shown comes from the PassDetailPageContent
 * passed in. The only behaviour is the info icon, which calls the benefit's own action lambda when
 * tapped.
 */
package shop.homescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.ButtonSize
import app.icons.Icon
import app.ui.theme.OctopusTheme
import badge.OctopusBadgeText
import com.aldenor.app.R
import com.aldenor.octopus.common.text.TextType
import shop.PageContent

/**
 * One pass's page of the shop home: its card, the saving banner when it has both title and
 * content, then its benefits; a benefit with an info action shows an info icon that runs it.
 */
@Composable
internal fun passDetailPage(pageContent: PageContent.PassDetailPageContent) {
    // The background is applied before the padding, so it also fills the padded edges. The test
    // tag lets UI tests find the list.
    LazyColumn(
        modifier = Modifier
            .background(OctopusTheme.colors.background.primary)
            .padding(horizontal = OctopusTheme.spacings.medium)
            .fillMaxWidth()
            .testTag("pass_detail_list_tag")
    ) {
        item {
            ShopCard(
                passData = pageContent.pass,
                modifier = Modifier.padding(vertical = OctopusTheme.spacings.medium),
            )
        }
        // Reading both values into locals lets the null check below smart-cast them to non-null
        // text.
        val bannerTitle = pageContent.savingBannerTitle
        val bannerContent = pageContent.savingBannerContent
        // A banner with only a title or only content is skipped entirely.
        if (bannerTitle != null && bannerContent != null) {
            item {
                OctopusText(text = bannerTitle, style = TextType.TITLE_4)
                OctopusText(
                    text = bannerContent,
                    modifier = Modifier.padding(bottom = OctopusTheme.spacings.medium),
                    style = TextType.BODY_2,
                )
            }
        }
        // Each benefit's title takes weight 1f, so it fills the space the optional badge and icon
        // leave, and they stay at the end edge.
        items(pageContent.benefitItems) { benefit ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = OctopusTheme.spacings.small),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.small),
            ) {
                OctopusText(text = benefit.title, modifier = Modifier.weight(1f), style = TextType.BODY_1)
                if (benefit.isNewBadgeVisible) {
                    OctopusBadgeText(text = stringResource(R.string.shop_benefit_new_badge))
                }
                // A benefit with a null infoAction shows no icon, so its row has nothing
                // clickable.
                benefit.infoAction?.let { action ->
                    OctopusIcon(
                        modifier = Modifier.clickable { action() },
                        icon = Icon.INFO,
                        size = ButtonSize.SMALL,
                    )
                }
            }
        }
    }
}
