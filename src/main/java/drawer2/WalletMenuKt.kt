/*
 * Renders a tappable wallet card in which WalletMenu picks one banner by the runtime type of the
 * section's state and puts a forward chevron after it. The two-column banners keep one remembered
 * Dp value, starting at 18.dp, and hand it to both ContingentItem children. Each child uses it as
 * the height of the unlimited icon and raises it when its measured title is taller, so an icon in
 * either column tracks the tallest title seen so far. A tap anywhere on the card calls the
 * section's onClick.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package drawer2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.aldenor.shell.model.WalletDrawerWidgetState
import app.compose.icon.OctopusIcon as OctIcon
import app.icons.Icon
import app.icons.ButtonSize as IconSize
import drawer.WalletMenuSection
import resources.R
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import app.ui.theme.OctopusTheme
import wallet.UnlimitedIcon
import wallet.WalletSubtitle
import wallet.WalletTitle

/**
 * WalletMenu applies this as the card's fixed height, not its width.
 */
val MenuWidth = 80.dp
/**
 * WalletMenu passes this as the shadow elevation of the card.
 */
val BorderWidth = 2.dp

/**
 * A banner that displays the discount title and subtitle.
 */
@Composable
fun DiscountBanner(discount: WalletDrawerWidgetState.Discount, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center
    ) {
        WalletTitle(
            text = discount.discountTitle,
        )
        WalletSubtitle(
            text = discount.discountSubtitle,
            modifier = Modifier.padding(
                top = OctopusTheme.spacings.small
            ),
        )
    }
}

/**
 * A banner shown when the wallet is empty.
 */
@Composable
fun EmptyWalletBanner(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
    ) {
        WalletTitle(
            text = stringResource(R.string.payment_method_empty_state_title),
        )
        WalletSubtitle(
            text = stringResource(R.string.your_rewards_and_purchases),
        )
    }
}

/**
 * Shows a title, or an unlimited icon sized to [width], above a subtitle.
 * A title taller than [width] is reported through [onWidthChanged].
 */
@Composable
fun ContingentItem(
    isUnlimited: Boolean,
    title: String,
    subtitle: String,
    width: Dp,
    onWidthChanged: (Dp) -> Unit
) {
    // The density is needed to turn the title's measured pixel height into Dp before comparing it
    // with width.
    val localDensity = LocalDensity.current
    Column {
        if (isUnlimited) {
            UnlimitedIcon(
                modifier = Modifier.height(width)
            )
        } else {
            // The size callback is remembered with width among its keys, so it is rebuilt after
            // the shared value grows and compares against the current width rather than the one
            // from the first composition.
            WalletTitle(
                text = title,
                onSizeChanged = remember(localDensity, width, onWidthChanged) {
                    { textLayoutResult: IntSize ->
                        val newWidth = with(localDensity) { textLayoutResult.height.toDp() }
                        // The shared value only ever grows. For example, a title measuring 22.dp
                        // against 18.dp reports 22.dp. The next composition then passes 22.dp, and
                        // 22 > 22 is false, so the loop ends. A shorter title never shrinks the
                        // value back.
                        if (newWidth > width) {
                            onWidthChanged(newWidth)
                        }
                    }
                },
            )
        }
        // The subtitle shows in both branches, below either the title or the unlimited icon.
        WalletSubtitle(
            text = subtitle,
            modifier = Modifier.padding(
                top = OctopusTheme.spacings.small
            ),
        )
    }
}

/**
 * A banner that displays the unlocks and discount title and subtitle.
 */
@Composable
fun UnlockAndDiscountBanner(discount: WalletDrawerWidgetState.UnlockAndDiscount, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This state belongs to the Row, so both columns read and raise the same value. The 18.dp
        // start is what an unlimited icon shows before any title has been measured.
        var unlocksWidth: Dp by remember { mutableStateOf(18.dp) }
        ContingentItem(
            isUnlimited = discount.isUnlimitedUnlocks,
            title = discount.unlockTitle,
            subtitle = discount.unlockSubtitle,
            width = unlocksWidth,
            onWidthChanged = { width: Dp ->
                unlocksWidth = width
            }
        )
        // The Spacer separates the unlock column from the discount column.
        Spacer(Modifier.width(OctopusTheme.spacings.medium))

        // The discount column never shows the icon, since isUnlimited is false here. Its title
        // height can still raise the shared value and so enlarge an unlimited icon in the unlock
        // column.
        ContingentItem(
            isUnlimited = false,
            title = discount.discountTitle,
            subtitle = discount.discountSubtitle,
            width = unlocksWidth,
            onWidthChanged = { width: Dp ->
                unlocksWidth = width
            }
        )
    }
}

/**
 * A banner that displays the unlocks and minutes title and subtitle.
 */
@Composable
fun UnlocksAndMinutesBanner(minutes: WalletDrawerWidgetState.UnlocksAndMinutes, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As in the unlock-and-discount banner, this one value is shared. Here either column may
        // show the icon, and both icons take the same height.
        var unlocksWidth: Dp by remember { mutableStateOf(18.dp) }
        ContingentItem(
            isUnlimited = minutes.isUnlimitedUnlocks,
            title = minutes.unlockTitle,
            subtitle = minutes.unlockSubtitle,
            width = unlocksWidth,
            onWidthChanged = { width: Dp ->
                unlocksWidth = width
            }
        )
        Spacer(Modifier.width(OctopusTheme.spacings.medium))
        // The minutes column has its own unlimited flag, separate from the unlock flag.
        ContingentItem(
            isUnlimited = minutes.isUnlimitedMinutes,
            title = minutes.minuteTitle,
            subtitle = minutes.minuteSubtitle,
            width = unlocksWidth,
            onWidthChanged = { width: Dp ->
                unlocksWidth = width
            }
        )
    }
}

/**
 * A clickable menu item that shows the wallet state of [menuSection].
 */
@Composable
fun WalletMenu(
    menuSection: WalletMenuSection,
    modifier: Modifier = Modifier
) {
    // Order matters in this modifier chain. Padding comes first, so the shadow and background sit
    // inside the horizontal inset. Clip comes before clickable, so the ripple stays inside the
    // rounded shape.
    Box(
        modifier = modifier.padding(
            horizontal = OctopusTheme.spacings.large
        ).height(
            MenuWidth
        ).fillMaxWidth().shadow(
            elevation = BorderWidth,
            shape = OctopusTheme.shapes.medium,
            clip = true
        ).background(
            color = OctopusTheme.colors.background.primary,
            shape = OctopusTheme.shapes.medium
        ).clip(
            OctopusTheme.shapes.medium
        ).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = rememberRipple(),
            role = Role.Button,
            onClick = {
                menuSection.onClick()
            }
        )
    ) {
        Row(
            modifier = Modifier.padding(
                start = OctopusTheme.spacings.large
            ).fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each known state gets weight(1f), which takes the remaining width and pushes the
            // chevron to the end. Any other state takes the empty else branch, which draws no
            // banner, but the chevron and click still remain. EmptyWalletBanner gets no
            // fillMaxSize and is centred by the Row's vertical alignment.
            when (val state = menuSection.state) {
                is WalletDrawerWidgetState.Empty -> {
                    EmptyWalletBanner(
                        modifier = Modifier.weight(1f)
                    )
                }
                is WalletDrawerWidgetState.UnlocksAndMinutes -> {
                    UnlocksAndMinutesBanner(
                        minutes = state,
                        modifier = Modifier.weight(1f).fillMaxSize()
                    )
                }
                is WalletDrawerWidgetState.UnlockAndDiscount -> {
                    UnlockAndDiscountBanner(
                        discount = state,
                        modifier = Modifier.weight(1f).fillMaxSize()
                    )
                }
                is WalletDrawerWidgetState.Discount -> {
                    DiscountBanner(
                        discount = state,
                        modifier = Modifier.weight(1f).fillMaxSize()
                    )
                }
                else -> {}
            }
            // The chevron is drawn last and keeps its natural size, after whatever banner took the
            // weighted space.
            OctIcon(
                icon = Icon.CHEVRON_FORWARD,
                size = IconSize.NORMAL,
                style = BadgeStyle.LIGHT
            )
        }
    }
}
