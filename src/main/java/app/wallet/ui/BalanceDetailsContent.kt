/*
 * Renders the balance details screen from a BalanceDetailsState. BalanceDetailsContent always
 * draws NavBar first, then picks a body by state: a full-screen loader, an error view, or, for a
 * balance, an amount card above either the top-up history or a question banner, with a top-up
 * button pinned below. Every user action goes back through callbacks carried by the state objects
 * (onQuestionClick, onTopUpActionClick) or the back callback. The private composables read only
 * their arguments and keep no state of their own.
 */
package app.wallet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.balance.BalanceDetailsState
import app.balance.BalanceDetailsState.BalanceState
import app.balance.BalanceDetailsState.BalanceState.BalanceWithData
import app.balance.BalanceDetailsState.BalanceState.BalanceWithData.BalanceHistoryItem
import app.balance.BalanceDetailsState.BalanceState.EmptyBalance
import app.balance.BalanceDetailsState.Error
import app.balance.BalanceDetailsState.LoadingState
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextAlignment as OctopusTextAlign
import com.aldenor.octopus.common.text.TextType as OctopusTextStyle
import app.ui.theme.OctopusTheme
import app.wallet.uicomponents.ErrorContent
import app.wallet.uicomponents.FullScreenLoader
import app.resources.ResourceIds
import badge.OctopusBadgeText
import octopus.compose.widget.IconButtonComposable
import octopus.compose.widget.OctopusCard
import app.ui.loader.PrimaryButton
import app.ui.loader.OctopusButtonSecondary

@Composable
internal fun BalanceDetailsContent(
    state: BalanceDetailsState,
    onBackNavigationClick: () -> Unit,
) {
    Column {
        NavBar(onBackNavigationClick = onBackNavigationClick, state = state)
        when (state) {
            is LoadingState -> {
                FullScreenLoader(modifier = Modifier.fillMaxSize())
            }
            is Error -> {
                ErrorContent(
                    title = state.title,
                    content = state.content,
                    imageRes = state.illustrationId,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            is BalanceState -> {
                Column(
                    modifier = Modifier.padding(OctopusTheme.spacings.small),
                ) {
                    // weight(1f) lets this column take all the height left after the button, so
                    // BalanceDetailsButton stays at the bottom and the history list scrolls inside
                    // the space above it.
                    Column(
                        modifier = Modifier.weight(1f).fillMaxSize(),
                    ) {
                        BalanceAmountCard(
                            balance = state,
                            modifier = Modifier.padding(top = OctopusTheme.spacings.sectionSpacing),
                        )
                        // BalanceState is matched again to choose the section under the amount
                        // card: history entries when data exists, the question banner when the
                        // balance is empty. QuestionBanner takes its modifier and click handler by
                        // position, in that order.
                        when (state) {
                            is BalanceWithData -> {
                                TopUpHistory(
                                    state = state,
                                    modifier = Modifier.padding(top = OctopusTheme.spacings.large),
                                )
                            }
                            is EmptyBalance -> {
                                QuestionBanner(
                                    Modifier.padding(top = OctopusTheme.spacings.medium),
                                    state.onQuestionClick,
                                )
                            }
                        }
                    }
                    // Placed outside the weighted column so it keeps its own height and is never
                    // pushed off screen by a long history.
                    BalanceDetailsButton(balance = state)
                }
            }
        }
    }
}

@Composable
private fun BalanceAmountCard(
    balance: BalanceState,
    modifier: Modifier = Modifier,
) {
    OctopusCard(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OctopusText(text = stringResource(ResourceIds.balance_amount_title), style = OctopusTextStyle.TITLE_3)
            // balanceValue is shown as given, so formatting and currency are already applied in
            // the state.
            OctopusText(text = balance.balanceValue, style = OctopusTextStyle.TITLE_2)
        }
    }
}

@Composable
private fun NavBar(
    onBackNavigationClick: () -> Unit,
    state: BalanceDetailsState,
) {
    // The subtitle exists only for BalanceWithData. For loading, error and empty states it is
    // null, and the let below then draws nothing.
    val infoBubbleSubtitle =
        when (state) {
            is BalanceWithData -> stringResource(ResourceIds.balance_info_bubble)
            else -> null
        }
    // NavBar emits a Row and, optionally, a text without a wrapping container, so the parent
    // Column stacks the subtitle beneath the back button and title.
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButtonComposable(onClick = onBackNavigationClick)
        OctopusText(text = stringResource(ResourceIds.balance_details_title), style = OctopusTextStyle.TITLE_3)
    }
    infoBubbleSubtitle?.let {
        OctopusText(
            text = it,
            modifier = Modifier
                .padding(horizontal = OctopusTheme.spacings.medium)
                .clickable {
                    // The text is non-null only for BalanceWithData, but that fact does not narrow
                    // state inside the lambda. The when is needed to reach onQuestionClick, and
                    // its else branch only satisfies the compiler.
                    when (state) {
                        is BalanceWithData -> state.onQuestionClick()
                        else -> Unit
                    }
                },
            style = OctopusTextStyle.CAPTION,
        )
    }
}

@Composable
private fun TopUpHistory(
    state: BalanceWithData,
    modifier: Modifier = Modifier,
) {
    OctopusText(
        text = stringResource(ResourceIds.top_up_history_header).uppercase(),
        modifier = modifier,
        style = OctopusTextStyle.CAPTION,
    )

    // fillMaxSize fills the weighted parent, so this list scrolls within the area left above the
    // button rather than growing the screen.
    LazyColumn(
        modifier =
            Modifier
                .padding(vertical = OctopusTheme.spacings.small)
                .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.small),
    ) {
        // No key is passed, so entries are tracked by position. Inserting at the top recomposes
        // the entries after it.
        items(state.historyItems) { item ->
            HistoryItem(item = item)
        }
        // Trailing space below the last history entry
        item {
            // navigationBarsPadding gives this empty Spacer a height equal to the navigation bar
            // inset, so the last card can scroll above the system bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

@Composable
private fun HistoryItem(item: BalanceHistoryItem) {
    OctopusCard {
        Column {
            // The badge text and its visual style both come from the item, so its meaning and look
            // are chosen in the state layer.
            OctopusBadgeText(
                text = item.availabilityText,
                style = item.badgeTextType,
            )
            HistoryItemRow(
                modifier = Modifier.padding(top = OctopusTheme.spacings.small),
                title = stringResource(ResourceIds.history_amount_label),
                value = item.balanceValue,
            )
            HistoryItemRow(
                modifier = Modifier.padding(top = OctopusTheme.spacings.small),
                title = stringResource(ResourceIds.history_date_label),
                value = item.addedDate,
            )
            // The country row appears only when countryName is non-null. Entries without it show
            // just the amount and date rows.
            item.countryName?.let {
                HistoryItemRow(
                    modifier = Modifier.padding(top = OctopusTheme.spacings.small),
                    title = stringResource(ResourceIds.history_country_label),
                    value = it,
                )
            }
        }
    }
}

@Composable
private fun HistoryItemRow(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
) {
    // SpaceBetween pushes the title to the start and the value to the end of the full-width row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        OctopusText(text = title, style = OctopusTextStyle.BODY_1)
        OctopusText(text = value, style = OctopusTextStyle.TITLE_3)
    }
}

@Composable
private fun BalanceDetailsButton(balance: BalanceState) {
    // Both branches fire the same onTopUpActionClick. An empty balance gets a hint plus the
    // primary button, while a funded balance gets only the secondary button.
    when (balance) {
        is EmptyBalance -> {
            Column {
                OctopusText(
                    text = stringResource(ResourceIds.empty_balance_hint),
                    modifier = Modifier.padding(vertical = OctopusTheme.spacings.small),
                    textAlign = OctopusTextAlign.CENTER,
                    style = OctopusTextStyle.CAPTION,
                )
                PrimaryButton(
                    text = stringResource(ResourceIds.top_up_button),
                    onClick = balance.onTopUpActionClick,
                )
            }
        }
        is BalanceWithData -> {
            OctopusButtonSecondary(
                text = stringResource(ResourceIds.top_up_button),
                onClick = balance.onTopUpActionClick,
            )
        }
    }
}
