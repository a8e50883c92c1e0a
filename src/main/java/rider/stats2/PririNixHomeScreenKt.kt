/*
 * Renders a statistics home screen in Compose, choosing among a loader, an error snackbar and the
 * stats content from a single state object. The content shows a horizontal pager of cards whose
 * header numbers count up from zero, a list of tappable detail rows, a learn-more link and a pair
 * of buttons. Card animation progress lives in a list of per-page flags that StatsScreen creates
 * and passes down to PagerItem. PagerItem reads a page's flag to decide whether to animate, and
 * sets it once the count reaches its target. All user actions travel up as callbacks, and nothing
 * here changes the state object.
 */
package rider.stats2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import kotlinx.coroutines.delay

import rider.stats3.PririNixItem
import rider.stats3.PririNixListItem
import app.ui.theme.OctopusTheme
import app.ui.snackbar.showError
import app.ui.snackbar.snackBarHost
import app.compose.icon.OctopusIcon
import com.aldenor.octopus.compose.widget.media.OctopusImage
import badge.OctopusBadgeText
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextLink
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.icons.Icon
import app.icons.ButtonSize
import octopus.compose.widget.IconType
import app.banner.LabelStyle
import app.resources.ResourceIds
import octopus.compose.widget.OctopusLoader
import octopus.compose.widget.OctopusPagerIndicator
import octopus.compose.widget.IconButtonComposable
import app.ui.loader.PrimaryButton
import app.ui.loader.OctopusButtonSecondary

/**
 * Used as the height of each pager card and of its image, not as a width.
 */
val CardWidth = 164.dp

/**
 * Lays out two equally weighted buttons separated by the theme's button margin. The
 * secondary-styled more-stats button invokes onPrimaryClick and the primary-styled back button
 * invokes onSecondaryClick. StatsScreen passes onMoreStatsClick and onNavigateBack to those
 * parameters, so each label reaches its matching action.
 */
@Composable
fun ButtonRow(modifier: Modifier = Modifier, onSecondaryClick: () -> Unit, onPrimaryClick: () -> Unit) {
    Row(
        modifier = modifier
    ) {
        OctopusButtonSecondary(
            text = stringResource(ResourceIds.pririNixMoreStatsButton),
            modifier = Modifier.weight(1f),
            onClick = { onPrimaryClick() }
        )
        
        Spacer(modifier = Modifier.width(OctopusTheme.dimensions.buttonDimensions.margin))
        
        PrimaryButton(
            text = stringResource(ResourceIds.pririNixBackButton),
            modifier = Modifier.weight(1f),
            onClick = { onSecondaryClick() }
        )
    }
}

/**
 * Shows the error message through a snackbar host remembered across recompositions. RefreshAction
 * gives a snackbar whose dismissal reports onDismissed, while RetryAction passes infinity = true
 * and routes the snackbar's action to onRetry. Any other ErrorState shows nothing but still
 * composes the host.
 */
@Composable
fun ErrorScreen(
    state: ErrorState,
    onDismissed: () -> Unit,
    onRetry: () -> Unit
) {
    val snackbarHostState = remember { SnackbarHostState() }
    
    snackBarHost(snackbarHostState)

    when(state) {
        is ErrorState.RefreshAction -> {
            snackbarHostState.showError(
                text = stringResource(ResourceIds.errorMessage),
                onDismiss = { onDismissed() }
            )
        }
        is ErrorState.RetryAction -> {
            snackbarHostState.showError(
                text = stringResource(ResourceIds.errorMessage),
                infinity = true,
                skipAction = { onRetry() }
            )
        }
        else -> {}
    }
}

/**
 * Draws the card for items[page], with a gradient background built from the item's colours and the
 * item's image at the trailing edge. The large number counts up from 0 to headerValue truncated to
 * an Int, one step every animationDelay ms. animationStatus[page] records that the count has
 * finished, so when the card is composed again, for example after paging away and back, it shows
 * the final value at once.
 */
@Composable
fun PagerItem(
    items: List<PririNixItem>,
    page: Int,
    animationStatus: SnapshotStateList<Boolean>,
    animationDelay: Long
) {
    val item = items[page]

    Box(
        modifier = Modifier
            .padding(OctopusTheme.spacings.medium)
            .height(CardWidth)
            .fillMaxWidth()
            .background(
                brush = Brush.horizontalGradient(
                    *item.colorGradient
                ),
                shape = roundedCornerShape()
            )
    ) {

        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(OctopusTheme.spacings.medium),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                OctopusBadgeText(text = item.headerText, style = LabelStyle.NEUTRAL)

                // Variable to remember the counter state
                var count by remember { mutableStateOf(0) }

                // The effect is keyed on Unit, so it starts once each time this branch enters
                // composition. If the page leaves composition mid-count, the coroutine is
                // cancelled and the flag stays false, so the next visit restarts from 0.
                if (!animationStatus[page]) {
                    LaunchedEffect(Unit) {
                        val targetCount = items[page].headerValue.toDouble().toInt()
                        // The range includes the target, so there are target + 1 steps: for a
                        // target of 4 and a 250 ms delay, count goes 0,1,2,3,4 over about 1250 ms.
                        // A target of 0 runs a single step and sets the flag at once. A negative
                        // target gives an empty range, so count stays 0 and the flag is not set.
                        for (i in 0..targetCount) {
                            delay(animationDelay) // control the speed
                            count = i
                            if (i == items[page].headerValue.toDouble().toInt()) {
                                animationStatus[page] = true
                            }
                        }
                    }
                } else {
                    // count is remembered per composition and starts at 0, so this assignment is
                    // what shows the finished value on later visits.
                    count = item.headerValue.toDouble().toInt()
                }

                OctopusText(
                    text = count.toString(),
                    modifier = Modifier.padding(top = OctopusTheme.spacings.small),
                    style = TextStyle.TITLE_3,
                )

                OctopusText(
                    text = item.headerDescription,
                    modifier = Modifier.padding(top = OctopusTheme.spacings.extraSmall),
                    style = TextStyle.TITLE_4,
                )

                OctopusText(
                    text = item.itemDescription,
                    modifier = Modifier.padding(top = OctopusTheme.spacings.small),
                    style = TextStyle.BODY_2,
                )
            }

            // Uses CardWidth as its height and the same rounded shape as the card background, so
            // the image spans the card's content height at the row's end.
            OctopusImage(
                modifier = Modifier
                    .height(CardWidth)
                    .clip(roundedCornerShape()),
                image = item.imageRes
            )
        }
    }
}

/**
 * Chooses what to show in priority order: loading first, then an error, then content. While
 * isLoading is true an error event is not shown, and the stats screen appears only when neither
 * applies.
 */
@Composable
fun PririNixHomeScreen(
    state: PririNixHomeState,
    onNavigateBack: () -> Unit,
    onMoreStatsClick: () -> Unit,
    onErrorDismissed: () -> Unit,
    onErrorRetry: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onItemClicked: (String) -> Unit,
    onPagerScrolled: (item: PririNixItem) -> Unit
) {
    if (state.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            OctopusLoader()
        }
    } else if (state.errorEvent != null) {
        ErrorScreen(state.errorEvent, onErrorDismissed, onErrorRetry)
    } else {
        StatsScreen(state, onNavigateBack, onMoreStatsClick, onLearnMoreClicked, onItemClicked, onPagerScrolled)
    }
}

/**
 * One detail row: a coloured square, then the value and unit joined by a space (for example "12
 * km"), a description, and a trailing chevron pushed to the end by a weighted spacer. Tapping
 * anywhere on the row passes item.trackingName to onItemClicked. Because clickable comes before
 * the padding, the padded area also responds.
 */
@Composable
fun StatsDetailItem(
    modifier: Modifier = Modifier,
    item: PririNixListItem,
    onItemClicked: (String) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onItemClicked(item.trackingName) }
            .padding(vertical = OctopusTheme.spacings.extraSmall),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Box(modifier = Modifier.padding(start = OctopusTheme.spacings.medium)) {
            // The row's art is its colour: the row item holds no image.
            Box(
                modifier = Modifier
                    .width(OctopusTheme.spacings.xLarge)
                    .height(OctopusTheme.spacings.xLarge)
                    .background(item.backgroundColor.color)
            )
        }
        
        Column(
            modifier = Modifier.padding(
                start = OctopusTheme.spacings.medium,
                top = OctopusTheme.spacings.medium,
                bottom = OctopusTheme.spacings.medium
            )
        ) {
            OctopusText(
                text = item.value + " " + item.measurementUnit,
                style = TextStyle.TITLE_2

            )
            OctopusText(
                text = item.description,
                style = TextStyle.BODY_2
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        OctopusIcon(icon = Icon.CHEVRON_FORWARD, size = ButtonSize.NORMAL)
    }
}


/**
 * Splits the screen into two parts. The weighted, vertically scrolling region holds the back
 * button, card pager, page indicator, details header and detail rows. The fixed bottom area holds
 * the learn-more text and the button row, which stay visible while the region above scrolls.
 */
@Composable
fun StatsScreen(
    state: PririNixHomeState,
    onNavigateBack: () -> Unit,
    onMoreStatsClick: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onItemClicked: (String) -> Unit,
    onPagerScrolled: (item: PririNixItem) -> Unit
) {

    Column(
        modifier = Modifier
            .background(color = OctopusTheme.colors.background.primary)
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
        ) {
            IconButtonComposable(
                icon = IconType.BACK,
                contentDescription = stringResource(ResourceIds.pririNixTitle),
                onClick = onNavigateBack
            )

            val items = state.pririNixCardItems

            val pagerState = rememberPagerState { items.size }

            // The guard keeps items[page] from being read on an empty list. snapshotFlow emits the
            // current page once at start and then on each change, so onPagerScrolled is told about
            // the first card as well as every later page.
            if (items.isNotEmpty()) {
                LaunchedEffect(pagerState) {
                    snapshotFlow { pagerState.currentPage }
                        .collect { page ->
                            onPagerScrolled(items[page])
                        }
                }
            }

            // Remembered without a key, so the flags are built once, one false per card present at
            // first composition, and survive recomposition and paging.
            val animationStatus = remember {
                mutableStateListOf(
                    *Array(items.size) { false },
                )
            }

            HorizontalPager(
                state = pagerState
            ) { page ->

                val quantity = items[page].headerValue.toDouble().toInt()
                // Spreads the count-up over roughly one second at 1000 / quantity ms per step,
                // using integer division: 4 gives 250 ms and 3 gives 333 ms. A value above 1000
                // gives 0 ms, and 0 is special-cased to avoid dividing by zero.
                val animationDelay = if (quantity == 0) {
                    0L
                } else {
                    1000L / quantity
                }

                PagerItem(
                    items,
                    page,
                    animationStatus,
                    animationDelay
                )
            }

            OctopusPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier.padding(top = OctopusTheme.spacings.medium)
            )

            Row(
                modifier = Modifier.padding(bottom = OctopusTheme.spacings.medium),
                verticalAlignment = Alignment.Bottom
            ) {
                // alignByBaseline on both texts puts the title and subtitle on a shared text
                // baseline despite their different styles.
                OctopusText(
                    text = stringResource(ResourceIds.pririNixDetailsTitle),
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(start = OctopusTheme.spacings.medium),
                    style = TextStyle.TITLE_2,
                )
                OctopusText(
                    text = stringResource(ResourceIds.pririNixDetailsSubtitle),
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(start = OctopusTheme.spacings.extraSmall),
                    style = TextStyle.BODY_2,
                )
            }

            state.pririNixListItems.forEach { item ->
                StatsDetailItem(item = item, onItemClicked = onItemClicked)
            }
        }

        // The link text is read from the same resource both as the format argument and as the
        // TextLink text, so the linked span and the words in the sentence stay identical.
        OctopusText(
            text = stringResource(
                ResourceIds.pririNixLearnMoreText,
                stringResource(ResourceIds.pririNixLearnMoreLink)
            ),
            modifier = Modifier.padding(OctopusTheme.spacings.medium),
            style = TextStyle.BODY_2,
            links = listOf(TextLink(stringResource(ResourceIds.pririNixLearnMoreLink), onLearnMoreClicked))
        )

        ButtonRow(
            modifier = Modifier.padding(
                start = OctopusTheme.spacings.medium,
                top = OctopusTheme.spacings.medium,
                end = OctopusTheme.spacings.medium,
                bottom = OctopusTheme.spacings.large
            ),
            onSecondaryClick = onNavigateBack,
            onPrimaryClick = onMoreStatsClick
        )
    }
}

@Composable
fun roundedCornerShape(): RoundedCornerShape = RoundedCornerShape(OctopusTheme.spacings.medium)
