/*
 * Renders the top-up balance screen. TopUpBalanceContent picks a loader, an error view or the main
 * content based on the state. The main content keeps the chosen amount in remembered state.
 * Picking a radio row in TopUpAmountChooser writes that item's amount into the state,
 * BalanceCounter steps a whole-number counter toward it, and AnimatedBalance slides each new value
 * in. Amount rows report the measured width of their radio button so that all rows can share the
 * widest one. Numbers are formatted for the first locale of the current configuration.
 */
package topupbalance.uicomponents

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import app.banner.LabelStyle
import badge.OctopusBadgeText
import app.ui.loader.PrimaryButton
import app.wallet.uicomponents.ErrorContent
import app.wallet.uicomponents.FullScreenLoader
import octopus.compose.widget.IconButtonComposable
import octopus.compose.widget.OctopusRadioButton
import kotlinx.coroutines.delay
import app.walletbalance.topup.TopUpBalanceState
import app.walletbalance.topup.TopUpBalanceState.Content.TopUpItem
import resources.R
import app.compose.text.OctopusText
import app.ui.theme.AppTheme
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import java.text.NumberFormat
import kotlin.math.floor

/**
 * Only the number animates; the currency text sits beside it in the same centred row and stays
 * still.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun AnimatedBalance(
    content: TopUpBalanceState.Content,
    balance: Double,
    modifier: Modifier = Modifier
) {

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // The animation is keyed on the Double value, so every change runs one slide transition,
        // including each single step of the counter.
        AnimatedContent(
            targetState = balance,
            transitionSpec = {
                if (initialState < targetState) {
                    // When the value rises, the new number enters from above with a negative
                    // offset and the old one leaves downward, so it reads like a counter rolling
                    // up.
                    slideInVertically { height -> -height } with
                            slideOutVertically { height -> height }
                } else {
                    // When the value falls, the directions reverse: the new number enters from
                    // below and the old one leaves upward.
                    slideInVertically { height -> height } with
                            slideOutVertically { height -> -height }
                }
            },
            label = "Balance Counter animation"
        ) { targetCount ->
            OctopusText(
                text = targetCount.formatNumber(),
                style = TextStyle.TITLE_1,
                textAlign = TextAlignment.CENTER
            )
        }
        OctopusText(
            text = content.currency,
            style = TextStyle.TITLE_1,
            textAlign = TextAlignment.CENTER
        )
    }
}


@Composable
internal fun BalanceCounter(
    balance: Double,
    content: TopUpBalanceState.Content,
    modifier: Modifier = Modifier
) {
    // Only the whole-number part is counted; the fraction of the current balance is added to it.
    // For 12.5 the counter starts at 12 and adds 0.5 on every frame.
    val initialAmount = content.firstTopUpAmount.toInt()
    // For a target of 15.5 this is 0.5. For a whole target it is 0, so no fraction is shown.
    val decimalPart = balance - balance.toInt()
    // The remember call has no key, so the counter survives recomposition and a new balance is
    // counted from wherever the last count stopped, not from the first amount.
    var counterValue by remember { mutableStateOf(initialAmount) }

    // Steps the whole-number part towards the new balance one unit at a time
    LaunchedEffect(balance) {
        // counterValue is an Int compared with a Double. For a balance of 15.5 it climbs 12→16,
        // then the second loop steps it back to 15. It settles on the whole-number part, and the
        // balance's fraction is added after.
        while (counterValue < balance) {
            // Each unit takes 115 ms, so going from 12 to 20 takes about 0.9 s. If balance changes
            // mid-count, LaunchedEffect cancels this coroutine at its delay and the new one
            // resumes from the current counterValue.
            delay(115L)
            counterValue++
        }
        while (counterValue > balance) {
            delay(115L)
            counterValue--
        }
    }
    // Counting from 12 toward 15.5 shows 12.5, 13.5, 14.5, 15.5 and 16.5, then settles back to
    // 15.5.
    val animatedBalance = counterValue + decimalPart
    AnimatedBalance(content, animatedBalance, modifier)
}


/**
 * The title and the list are emitted as siblings into the caller's layout, and the modifier
 * parameter applies only to the title.
 */
@Composable
internal fun TopUpAmountChooser(
    content: TopUpBalanceState.Content,
    modifier: Modifier = Modifier,
    onItemSelected: (TopUpBalanceState.Content.TopUpItem) -> Unit,
) {
    OctopusText(
        text = stringResource(R.string.top_up_balance_choose_amount),
        modifier = modifier,
        style = TextStyle.TITLE_4
    )

    val density = LocalDensity.current
    // Widest radio button measured so far; every item gets this width so the rows line up
    var maxItemWidth by remember { mutableStateOf<Int?>(null) }

    // This stays a plain Modifier until the first width is reported. After that, each Box gets the
    // pixel maximum converted to dp with the current density, and reading the state here
    // recomposes every row when it grows.
    val modifier2 = maxItemWidth?.let { width ->
        Modifier.width(with(density) { width.toDp() })
    } ?: Modifier

    LazyColumn(modifier = Modifier.padding(top = AppTheme.spacings.medium)) {
        items(content.topUps) { topUpItem ->
            TopUpAmountItem(
                modifier = modifier2,
                item = topUpItem,
                onSelect = { selectedItem ->
                    onItemSelected(selectedItem)
                },
                onWidthMeasured = { width ->
                    val currentWidth = maxItemWidth
                    if (currentWidth == null || width > currentWidth) {
                        // Only a wider value is stored, so the maximum only grows; reports of 180,
                        // 240 and 200 px leave 240.
                        maxItemWidth = width
                    }
                }
            )
        }
    }
}

/**
 * The outer row pushes the most-popular badge to the far end, while the inner row keeps the radio
 * button and bonus badge together at the start.
 */
@Composable
internal fun TopUpAmountItem(
    modifier: Modifier = Modifier,
    item: TopUpItem,
    onSelect: (TopUpItem) -> Unit,
    onWidthMeasured: (Int) -> Unit,
    ) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = modifier) {

                // Layout reports the button's pixel width through the callback. A click first
                // tells the item its own id, then the chooser callback that changes the displayed
                // balance. The selected look comes only from item.isSelected.
                OctopusRadioButton(
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        onWidthMeasured(coordinates.size.width)
                    },
                    text = item.amountLabel,
                    selected = item.isSelected,
                    onClick = {
                        item.onItemSelected(item.id)
                        onSelect(item)
                    },
                )
            }

            OctopusBadgeText(
                text = item.bonusLabel,
                modifier = Modifier.padding(AppTheme.spacings.small),
                style = LabelStyle.FRESH,
            )
        }
        // Rows not flagged as most popular leave the far end empty.
        if (item.isMostPopular) {
            OctopusBadgeText(text = stringResource(R.string.top_up_balance_badge_label))
        }
    }
}


/**
 * The back button is drawn above every state.
 */
@Composable
internal fun TopUpBalanceContent(
    state: TopUpBalanceState,
    onBackNavigationClick: () -> Unit,
) {
    Column(modifier = Modifier.background(AppTheme.colors.background.primary)) {
        IconButtonComposable(onClick = onBackNavigationClick)
        // State types other than the three handled here draw nothing under the back button.
        when (state) {
            is TopUpBalanceState.Loading -> FullScreenLoader(
                modifier = Modifier.fillMaxSize()
            )

            is TopUpBalanceState.Error -> ErrorContent(
                title = state.title,
                content = state.content,
                imageRes = state.illustrationId,
                modifier = Modifier.fillMaxSize(),
            )

            is TopUpBalanceState.Content -> TopUpBalanceMainContent(state)

            else -> {

            }
        }
    }
}


@Composable
internal fun TopUpBalanceMainContent(content: TopUpBalanceState.Content) {

    Column(modifier = Modifier.padding(AppTheme.spacings.medium)) {
        // The weight makes this column take the height left after the button, which keeps
        // PrimaryButton at the bottom.
        Column(
            modifier = Modifier.weight(1.0f).fillMaxSize(),
        ) {
            OctopusText(
                text = stringResource(R.string.top_up_balance_amount_label),
                style = TextStyle.TITLE_2
            )
            OctopusText(
                text = stringResource(R.string.top_up_balance_receive),
                modifier = Modifier.padding(top = AppTheme.spacings.spacing4),
                style = TextStyle.BODY_1
            )
            // This holds the chosen amount, starting at firstTopUpAmount. The remember call has no
            // key, so a later Content with a different first amount does not reset it.
            var balance by remember { mutableStateOf(content.firstTopUpAmount) }
            BalanceCounter(balance, content, Modifier.padding(top = AppTheme.spacings.medium))
            TopUpAmountChooser(
                content = content,
                modifier = Modifier.padding(top = AppTheme.spacings.medium),
                onItemSelected = { topUpItem ->
                    balance = topUpItem.amount
                }
            )
        }
        // The click goes to the content's own handler; the balance chosen on screen is not passed
        // with it.
        PrimaryButton(
            text = stringResource(R.string.top_up_balance_button_label),
            onClick = { content.onTopUpClick() })
    }
}

/**
 * This is composable because it reads LocalContext for the locale.
 */
@Composable
fun Double.formatNumber(): String {
    val locale = LocalContext.current.resources.configuration.locales[0]
    val numberFormat = NumberFormat.getNumberInstance(locale)
    // Whole values get no decimals and others get at least two. In an English locale 15.0 gives
    // "15", 15.5 gives "15.50" and 1234.5 gives "1,234.50".
    numberFormat.minimumFractionDigits = if (floor(this) == this) 0 else 2
    return numberFormat.format(this)
}
