/*
 * Turns one wallet state into a single scrolling column whose lower part follows the pager. The
 * page currently shown picks the view state whose expiration text, progress bar, banner and
 * buttons are drawn below the cards. Tracking comes from a launched effect keyed on the page index
 * and the view list: it runs on the first composition and again whenever either key changes, and
 * reports only when the list is not empty. The detail structure type only swaps the balance card
 * and the button row, and the top up banner, when shown, is the column's last child.
 */
package caltanix.uicomponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import octopus.compose.widget.IconButtonComposable
import wallet.ContingentViewState
import wallet.WalletState
import wallet.WalletState.WalletWithContent.DetailStructureType
import wallet.WalletTrackingData

/**
 * The wallet with passes: back button, the cards in a pager, the shown card's expiration and
 * buttons, the balance card (before or after the buttons, as the state orders them) and the top
 * up banner. Each card that comes into view is reported through [onCardWithIndexSelected].
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun WalletWithContentView(
    walletWithContent: WalletState.WalletWithContent,
    onBackNavigationClick: () -> Unit,
    onCardWithIndexSelected: (WalletTrackingData) -> Unit,
) {
    val views = walletWithContent.views
    val balance = walletWithContent.walletBalanceState
    // Starts on page 0 and is remembered across recompositions, so the shown card stays put
    // through state updates.
    val pagerState = rememberPagerState()
    // Balance is read inside the effect but is not a key, so a new balance alone sends no new
    // report. A swipe from page 0 to page 2 restarts the effect and sends tracking data with index
    // 2. Keys compare by equality, so a new but equal view list does not restart it.
    LaunchedEffect(pagerState.currentPage, views) {
        if (views.isNotEmpty()) {
            onCardWithIndexSelected(
                WalletTrackingData(views, pagerState.currentPage, balance?.amount, balance?.currency)
            )
        }
    }
    val spacing = OctopusTheme.spacings.medium
    // The whole column scrolls, pager included, so the content below the cards can extend past the
    // screen.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        IconButtonComposable(
            contentDescription = stringResource(ResourceIds.wallet_header_label),
            onClick = onBackNavigationClick,
        )
        // One page per view state; with an empty list the pager has no pages.
        HorizontalPager(
            count = views.size,
            state = pagerState,
            contentPadding = PaddingValues(horizontal = spacing),
            itemSpacing = OctopusTheme.spacings.small,
        ) { page ->
            ContingentCard(views[page])
        }
        // getOrNull covers an empty list and a current page beyond the end after the list shrinks,
        // for example page 2 with two views left. In that case the expiration block and the button
        // row are skipped, while the balance card and the top up banner still show.
        val current = views.getOrNull(pagerState.currentPage)
        if (current != null) {
            OctopusText(
                text = current.expirationLabel,
                modifier = Modifier.padding(top = spacing).padding(horizontal = spacing),
                style = TextStyle.CAPTION,
            )
            // The bar appears only for views that have a progress value, and that value is the
            // bar's fraction.
            current.expirationProgress?.let { progress ->
                ProgressBar(
                    modifier = Modifier.padding(top = OctopusTheme.spacings.xSmall).padding(horizontal = spacing),
                    fraction = progress,
                    color = OctopusTheme.colors.neutralColors.separator,
                    backgroundColor = OctopusTheme.colors.primaryColors.brand,
                )
            }
            (current as? ContingentViewState.BenefitViewState)?.expirationBannerState?.let { banner ->
                ExpirationBanner(
                    modifier = Modifier.padding(top = spacing).padding(horizontal = spacing),
                    title = banner.title,
                    content = banner.content,
                    actionText = banner.linkTitle,
                    onActionClick = banner.onClick,
                )
            }
        }
        // Kept as lambdas so the same row and card can be placed in either order below without
        // repeating them. The row needs a current card with at least one button.
        val buttonRow: @Composable () -> Unit = {
            if (current != null && current.buttons.isNotEmpty()) {
                WalletButtonRow(
                    modifier = Modifier.fillMaxWidth().padding(spacing),
                    buttonsData = current.buttons,
                )
            }
        }
        val balanceCard: @Composable () -> Unit = {
            if (balance != null) {
                WalletBalanceCard(balance, Modifier.padding(spacing))
            }
        }
        // Any other structure type puts the buttons above the balance card.
        if (walletWithContent.detailStructureType == DetailStructureType.BALANCE_AND_THEN_BUTTONS) {
            balanceCard()
            buttonRow()
        } else {
            buttonRow()
            balanceCard()
        }
        if (walletWithContent.hasTopUpMinutes) {
            TopUpMinutesBanner(
                modifier = Modifier.padding(spacing),
                onActionClick = walletWithContent.onTopUpMinutesAdClick,
            )
        }
    }
}

/**
 * Called once per pager page with views[page]; it picks the card composable by the view state's
 * runtime type and passes it that case's card state.
 */
@Composable
private fun ContingentCard(view: ContingentViewState) {
    when (view) {
        is ContingentViewState.SubscriptionViewState -> SubscriptionCard(state = view.card)
        is ContingentViewState.PassViewState -> PassCard(state = view.card)
        is ContingentViewState.DiscountPassViewState -> DiscountPassCard(state = view.card)
        is ContingentViewState.BenefitViewState -> BenefitsCard(state = view.card)
        // No card composable shows a plain discount; its page keeps the card's height.
        is ContingentViewState.DiscountViewState ->
            Box(modifier = Modifier.height(PlaceholderSize.NORMAL.height))
    }
}
