/*
 * Renders the loaded shop screen: a tab row when there is more than one page, a horizontal pager
 * of pages, and action buttons for pass-detail pages. The caller's pagerState drives all three
 * parts, because the selected tab, the indicator, the visible page and the button area all read
 * currentPage. Tab titles write their measured widths into a shared snapshot list, and the
 * indicator reads that list. Page changes go back to the caller through onTabSelected, and card
 * clicks report through onTabScrolled before the pager scrolls.
 */
package shop.homescreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import app.model2.ArticleId
import app.model2.CardIndex
import app.tracking.TrackingData
import app.resources.ResourceIds
import be0.BottomShadow
import app.ui.components.tabIndicatorOffset
import app.ui.loader.PrimaryButton
import app.ui.loader.OctopusButtonTertiary2
import app.ui.theme.OctopusTheme
import shop.ShopState
import shop.PageContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.HorizontalPager

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun ShopWithDataContent(
    modifier: Modifier = Modifier,
    state: ShopState.ShopWithData,
    onLearnMoreClick: () -> Unit,
    onActionClick: (ArticleId) -> Unit,
    onTabSelected: (TrackingData) -> Unit,
    onTabScrolled: (Int) -> Unit,
) {
    // Click callbacks are not suspend functions, so this composition-bound scope launches
    // animateScrollToPage for them.
    val scope = rememberCoroutineScope()
    // The pager position lives in the caller's state rather than being remembered here, so it
    // outlives this composable.
    val pagerState = state.pagerState
    val density = LocalDensity.current
    // Measured width of each tab title, used to size the tab indicator
    val tabWidths = remember { mutableStateListOf<Dp>().apply { repeat(state.pages.size) { add(0.dp) } } }

    // Keyed on pagerState, so the collector restarts only when a different pager state is passed
    // in. snapshotFlow emits the starting page once and then emits again only when currentPage
    // changes.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { currentPage ->
            if (state.pages.size > 1) {
                // Page 0 maps to TrackingData.Overview rather than Position(0), so callers can tell the
                // first tab apart from the numbered ones.
                val tabSelection = if (currentPage == 0) TrackingData.Overview else TrackingData.Position(currentPage)
                // For example, moving to page 2 reports Position(2). When there is a single page
                // nothing is reported, which matches the hidden tab row.
                onTabSelected(tabSelection)
            }
        }
    }

    // Read from currentPage, so the buttons follow the page the pager counts as current, not the
    // offset mid-swipe; currentPage must be a valid index into pages.
    val pageContent = state.pages[pagerState.currentPage].content
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // With one page the tab row is left out and the pager fills the screen below the shadow.
        if (state.pages.size > 1) {
            val backgroundColor = OctopusTheme.colors.background.primary
            // Until a title has been laid out, its entry in tabWidths is still 0.dp, so the
            // indicator first gets a zero width. The empty divider removes the row's default
            // divider line.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                backgroundColor = backgroundColor,
                edgePadding = 12.dp,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier
                            .tabIndicatorOffset(
                                currentTabPosition = tabPositions[pagerState.currentPage],
                                tabWidth = tabWidths[pagerState.currentPage].value,
                            ),
                        color = OctopusTheme.colors.brand.primary,
                        height = 3.dp,
                    )
                },
                divider = {},
                tabs = {
                    ContentPage(state = state, pagerState = pagerState, tabWidths = tabWidths, density = density, scope = scope)
                },
            )
        }
        // Draws directly under the tab row, or at the top when there is no tab row.
        BottomShadow(height = 4.dp, alpha = 0.1f)

        // weight(1f) gives the pager whatever height remains after the tab row, shadow and
        // buttons.
        HorizontalPager(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            count = state.pages.count(),
            state = pagerState,
        ) { page ->
            val currentPage = state.pages[page].content
            when (currentPage) {
                is PageContent.PassDetailPageContent -> passDetailPage(currentPage)

                is PageContent.AllPassesPageContent -> {
                    AllPassesPage(
                        currentPage,
                        onCardClick = { cardIndex: CardIndex ->
                            scope.launch {
                                // The card index is used as the pager page index, so card 3
                                // scrolls to page 3. onTabScrolled fires before the animation
                                // starts.
                                onTabScrolled(cardIndex.index)
                                pagerState.animateScrollToPage(cardIndex.index)
                            }
                        },
                    )
                }
            }
        }
        ButtonsLayout(pageContent = pageContent, onLearnMoreClick = onLearnMoreClick, onActionClick = onActionClick)
    }
}

@Composable
private fun ButtonsLayout(pageContent: PageContent, onLearnMoreClick: () -> Unit, onActionClick: (ArticleId) -> Unit) {
    // Animates the buttons in and out as the current page switches between pass-detail and other
    // content.
    AnimatedVisibility(
        pageContent is PageContent.PassDetailPageContent,
    ) {
        Column(
            modifier = Modifier.background(OctopusTheme.colors.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The repeated type check gives the smart cast needed to read actionButtonText and
            // pass inside this lambda.
            if (pageContent is PageContent.PassDetailPageContent) {
                OctopusButtonTertiary2(
                    text = stringResource(ResourceIds.learnMore),
                    modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
                    onClick = onLearnMoreClick,
                )
                PrimaryButton(
                    text = pageContent.actionButtonText,
                    modifier = Modifier
                        .padding(all = OctopusTheme.spacings.medium)
                        .testTag("shop_action_button_tag"),
                    onClick = { onActionClick(ArticleId(pageContent.pass.id)) },
                )
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun ContentPage(state: ShopState.ShopWithData, pagerState: PagerState, tabWidths: SnapshotStateList<Dp>, density: Density, scope: CoroutineScope) {
    // One tab per page, in page order, so each tab index is also its pager page index.
    val tabTitles = state.pages.map { it.title }
    tabTitles.forEachIndexed { index, title ->
        Tab(
            selected = pagerState.currentPage == index,
            onClick = {
                scope.launch {
                    // The click only scrolls the pager. onTabSelected is reported by the
                    // currentPage collector once the page changes.
                    pagerState.animateScrollToPage(index)
                }
            },
            modifier = Modifier.padding(horizontal = OctopusTheme.spacings.small),
            selectedContentColor = OctopusTheme.colors.brand.primary,
            unselectedContentColor = OctopusTheme.colors.neutralColors.neutral5,
        ) {
            // The selected tab uses the highlight style. onTextLayout turns the measured pixel
            // width into dp with the composition's density and stores it at this tab's index, and
            // because that write is snapshot state, the indicator recomposes with the new width.
            Text(
                modifier = Modifier
                    .padding(top = OctopusTheme.spacings.medium)
                    .padding(bottom = OctopusTheme.spacings.medium),
                text = title,
                style = if (pagerState.currentPage == index) OctopusTheme.typography.textStyles.body2Highlight else OctopusTheme.typography.textStyles.body2,
                onTextLayout = {
                    tabWidths[index] = with(density) { (it.size.width).toDp() }
                },
            )
        }
    }
}
