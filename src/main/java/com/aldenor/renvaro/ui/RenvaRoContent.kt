/*
 * Renders the rider rebalance screen from a RenvaRoState. RenvaRoContent shows a loader while
 * loading; otherwise it shows any pending error in a snackbar and picks one of three layouts by
 * which features the state holds: pickup only, drop-off only, or both. Every layout builds its
 * pages with RenvaRoPage, which stacks a title, an illustration, bullet points and a terms link.
 * In the two-feature layout, the caller picks the visible page through currentPage, and the pager
 * animates to it. All user actions go out through callbacks, and the only state kept here is the
 * pager, scroll and snackbar host state.
 */
package com.aldenor.renvaro.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import badge.OctopusBadgeStatus
import app.ui.loader.PrimaryButton
import icons.RiderReBalanceIcons
import illustration.HorizontalSpacer
import rebalance.DropOffFeature
import rebalance.PickupFeature
import app.renvaro.banner.RenvaRoState
import resources.R
import app.ui.snackbar.TierSnackBarHost
import snackbar.showError
import snackbar.showNetworkError
import text.OctopusClickableText
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import typography.OctopusTextStyle
import typography.TextLink
import widget.IconButton
import octopus.compose.widget.OctopusLoader

/**
 * Shows pickup as page 0 and drop-off as page 1. The caller chooses the page through currentPage,
 * while the subtitle, progress bar and button label read pagerState.currentPage. During the scroll
 * animation they therefore follow the pager, not currentPage.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun BothFeaturesContent(
    pickup: PickupFeature,
    dropOff: DropOffFeature,
    currentPage: Int,
    onBackNavigationClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onNextButtonClick: () -> Unit,
) {
    val pagerState = rememberPagerState()

    // Keyed on currentPage, so the effect restarts only when that value changes, and each change
    // causes one animated scroll. It also runs on first composition, so a starting value of 1
    // animates over from page 0.
    LaunchedEffect(currentPage) {
        pagerState.animateScrollToPage(currentPage)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        // The page number is 1-based: index 0 shows "1 / 2". The total of 2 matches the pager
        // count below.
        IconButton(
            title = stringResource(R.string.rider_rebalance_title),
            subtitle = "${pagerState.currentPage + 1} / 2",
            onClick = onBackNavigationClick,
        )
        PageProgressIndicator(
            page = pagerState.currentPage,
            modifier = Modifier.padding(bottom = OctopusTheme.spacings.xxLarge),
        )
        // Swiping is disabled; the shown page follows currentPage only.
        HorizontalPager(
            count = 2,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = pagerState,
            userScrollEnabled = false,
        ) { page ->
            when (page) {
                0 -> RenvaRoPage(
                    title = pickup.title,
                    icon = RiderReBalanceIcons.PICKUP,
                    bullets = pickup.bullets,
                    onTermsAndConditionsClick = onTermsAndConditionsClick,
                )

                1 -> RenvaRoPage(
                    title = dropOff.title,
                    icon = RiderReBalanceIcons.DROP_OFF,
                    bullets = dropOff.bullets,
                    onTermsAndConditionsClick = onTermsAndConditionsClick,
                )
            }
        }
        // Index 0, the pickup page, gets the "next" label and the last page gets "done". Both
        // labels call the same onNextButtonClick, so the caller decides what each press does.
        val buttonText = if (pagerState.currentPage < 1) {
            stringResource(R.string.rider_rebalance_next)
        } else {
            stringResource(R.string.rider_rebalance_done)
        }
        Box(
            modifier = Modifier.padding(
                start = OctopusTheme.spacings.medium,
                end = OctopusTheme.spacings.medium,
                bottom = OctopusTheme.spacings.medium,
            ),
        ) {
            PrimaryButton(text = buttonText, onClick = { onNextButtonClick() })
        }
    }
}

/**
 * Builds one row per bullet, with a status badge before the text. An empty list gives an empty
 * column.
 */
@Composable
internal fun BulletPoints(bullets: List<String>, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.medium),
        modifier = modifier.fillMaxWidth(),
    ) {
        bullets.forEach { bullet ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                OctopusBadgeStatus(modifier = Modifier.padding(end = OctopusTheme.spacings.medium))
                OctopusText(text = bullet)
            }
        }
    }
}

/**
 * Single-page layout used when only drop-off is present: a back button with no title, then the
 * page. It has no next button. The test tag lets UI tests find this layout.
 */
@Composable
internal fun DropOffContent(
    feature: DropOffFeature,
    onBackNavigationClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag(tag = "drop_off_content_test_tag"),
        verticalArrangement = Arrangement.Top,
    ) {
        IconButton(onClick = onBackNavigationClick)
        RenvaRoPage(
            title = feature.title,
            icon = RiderReBalanceIcons.DROP_OFF,
            bullets = feature.bullets,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
        )
    }
}

@Composable
internal fun LoadingContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        OctopusLoader()
    }
}

/**
 * Draws a 4 dp track in the secondary background colour with a brand-coloured fill on top. The
 * fill's width is the fraction page + 0.5 of the track, so page 0 fills half of it. Only the
 * fill's end edge is rounded.
 */
@Composable
internal fun PageProgressIndicator(page: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.then(
            Modifier
                .background(color = OctopusTheme.colors.background.secondary)
                .fillMaxWidth()
                .height(4.dp)
        ),
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = OctopusTheme.colors.brand.primary,
                    shape = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp),
                )
                .height(4.dp)
                .fillMaxWidth(fraction = page + 0.5f),
        )
    }
}

/**
 * Single-page layout used when only pickup is present. It mirrors DropOffContent but uses the
 * pickup icon and its own test tag.
 */
@Composable
internal fun PickupContent(
    feature: PickupFeature,
    onBackNavigationClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag(tag = "pickup_content_test_tag"),
        verticalArrangement = Arrangement.Top,
    ) {
        IconButton(onClick = onBackNavigationClick)
        RenvaRoPage(
            title = feature.title,
            icon = RiderReBalanceIcons.PICKUP,
            bullets = feature.bullets,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
        )
    }
}

/**
 * Entry point of the screen. While state.loading is true, only the loader is drawn, with no
 * snackbar host and no content. Otherwise the snackbar host, any error, and the layout chosen by
 * state.features are drawn. A features value matching none of the three cases draws no content.
 */
@Composable
fun RenvaRoContent(
    state: RenvaRoState,
    onBackNavigationClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onNextButtonClick: () -> Unit,
    onErrorRetryClick: () -> Unit,
    onErrorDismissed: () -> Unit,
) {
    if (state.loading) {
        LoadingContent()
    } else {
        // remember keeps one host across recompositions. It exists only in the non-loading branch,
        // so a return to loading drops it, and a new host is made afterwards.
        val snackBarHostState = remember { SnackbarHostState() }
        TierSnackBarHost(hostState = snackBarHostState)

        // An error is shown while state.errorEvent holds one. onErrorDismissed goes along so the
        // caller can clear it, and the network variant also passes onErrorRetryClick for a retry.
        // Any other value shows nothing.
        when (state.errorEvent) {
            is RenvaRoErrorEvent.Error -> {
                snackBarHostState.showError(
                    stringResource(R.string.rider_rebalance_error),
                    { onErrorDismissed() },
                    true,
                )
            }

            is RenvaRoErrorEvent.NetworkError -> {
                snackBarHostState.showNetworkError(
                    { onErrorDismissed() },
                    true,
                    { onErrorRetryClick() },
                )
            }

            else -> {}
        }
        // The features are read into a local val so the smart casts in each branch hold.
        when (val features = state.features) {
            is RenvaRoFeatures.Pickup -> {
                PickupContent(
                    feature = features.feature,
                    onBackNavigationClick = onBackNavigationClick,
                    onTermsAndConditionsClick = onTermsAndConditionsClick,
                )
            }

            is RenvaRoFeatures.DropOff -> {
                DropOffContent(
                    feature = features.feature,
                    onBackNavigationClick = onBackNavigationClick,
                    onTermsAndConditionsClick = onTermsAndConditionsClick,
                )
            }

            is RenvaRoFeatures.Both -> {
                // Only this case receives currentPage and onNextButtonClick, because the
                // single-feature layouts have no pager and no next button.
                BothFeaturesContent(
                    pickup = features.pickup,
                    dropOff = features.dropOff,
                    currentPage = state.currentPage,
                    onBackNavigationClick = onBackNavigationClick,
                    onTermsAndConditionsClick = onTermsAndConditionsClick,
                    onNextButtonClick = onNextButtonClick,
                )
            }

            else -> {}
        }
    }
}

/**
 * Places HorizontalSpacer, given a 240 dp width and the icon resource id, centred in a full-width
 * row.
 */
@Composable
internal fun RenvaRoIllustration(icon: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        HorizontalSpacer(modifier = Modifier.width(240.dp), icon)
    }
}

/**
 * Padding and fill come before the caller's modifier, so a caller can add to them but not remove
 * the inner padding.
 */
@Composable
internal fun RenvaRoPage(
    title: String,
    icon: Int,
    bullets: List<String>,
    onTermsAndConditionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier
            .padding(OctopusTheme.spacings.medium)
            .fillMaxSize()
            .then(modifier),
    ) {
        // The weighted, scrollable inner column takes the height left over, so the terms text
        // stays at the bottom. Long titles or bullet lists scroll above it instead of pushing it
        // off screen.
        Column(
            modifier = Modifier
                .verticalScroll(state = rememberScrollState())
                .weight(1f, fill = true),
        ) {
            OctopusText(
                text = title,
                style = OctopusTextStyle.TITLE_2,
                modifier = Modifier.padding(bottom = OctopusTheme.spacings.large),
            )
            RenvaRoIllustration(
                icon = icon,
                modifier = Modifier.padding(
                    bottom = OctopusTheme.spacings.large,
                ),
            )
            BulletPoints(bullets = bullets)
        }
        // The link's text is put into the terms sentence as its format argument. The same
        // TextLink, which carries onTermsAndConditionsClick, is passed in links.
        val termsAndConditionLink =
            TextLink(
                contextText = stringResource(R.string.rider_rebalance_terms_link),
                onClickListener = onTermsAndConditionsClick,
            )
        val argument = termsAndConditionLink.text
        OctopusClickableText(
            text = stringResource(R.string.rider_rebalance_terms_text, argument),
            links = listOf(termsAndConditionLink),
        )
    }
}
