/*
 * Renders the wallet cards with Jetpack Compose. Four public composables each turn one card state
 * (subscription, pass, benefits, discount pass) into a call to the private WalletCard, picking the
 * title, colours, illustration, light or dark styling and the contents of the amount slots.
 * WalletCard lays out a badge title, one or two benefit items and a bottom-pinned expiration line
 * on the left, and an arrow button and an illustration on the right. It draws a translucent locked
 * overlay on top when the card is disabled. Both benefit items read one remembered text style,
 * which BenefitItem shrinks on every layout pass that overflows. In the code here, the state's
 * onClick is wired only to the arrow icon.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package caltanix.uicomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.icon.OctopusIcon
import app.compose.illustration.OctopusIllustration
import app.compose.text.OctopusText
import app.icons.ButtonSize
import app.icons.Icon
import app.resources.R as IllustrationR
import app.resources.R
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextVariant
import app.ui.theme.OctopusTheme
import app.ui.theme.withAlpha
import wallet.CardState.BenefitsCardState
import wallet.CardState.DiscountPassCardState
import wallet.CardState.PassCardState
import wallet.CardState.SubscriptionCardState

/**
 * WalletCard passes this to Modifier.height, so the value is a fixed card height rather than a
 * lower bound. The weighted left column then spends whatever height the benefit row leaves on the
 * expiration box.
 */
internal val CardMinHeight = 185.dp

/**
 * Orange badge on the brand base with light styling. Both unlimited flags come from the state, and
 * the state's dateLabel is shown as the expiration line.
 */
@Composable
@NonRestartableComposable
fun SubscriptionCard(
    modifier: Modifier = Modifier,
    state: SubscriptionCardState,
) {
    WalletCard(
        modifier = modifier,
        title = stringResource(R.string.wallet_subscription_title),
        unlockAmountData = ContingentData(
            state.unlockAmount,
            stringResource(R.string.wallet_unlocks),
            null,
            state.hasUnlimitedUnlocks,
        ),
        minuteAmountData = ContingentData(
            state.minuteAmount,
            stringResource(R.string.wallet_minutes),
            null,
            state.hasUnlimitedMinutes,
        ),
        expirationLabel = state.dateLabel,
        onCardClick = state.onClick,
        titleBackgroundColor = OctopusTheme.colors.primaryColors.orange,
        baseColor = OctopusTheme.colors.primaryColors.brand,
        isPassCard = true,
        titleUtilityIcon = IllustrationR.drawable.illustration_pass,
    )
}

/**
 * Same layout and light styling as SubscriptionCard, but with an informative-blue badge. It is the
 * only variant that passes a non-null third value to the minutes slot, taken from
 * maxMinuteRideLabel.
 */
@Composable
@NonRestartableComposable
fun PassCard(
    modifier: Modifier = Modifier,
    state: PassCardState,
) {
    WalletCard(
        modifier = modifier,
        title = stringResource(R.string.wallet_pass_title),
        unlockAmountData = ContingentData(
            state.unlockAmount,
            stringResource(R.string.wallet_unlocks),
            null,
            state.hasUnlimitedUnlocks,
        ),
        minuteAmountData = ContingentData(
            state.minuteAmount,
            stringResource(R.string.wallet_minutes),
            state.maxMinuteRideLabel,
            state.hasUnlimitedMinutes,
        ),
        expirationLabel = state.expirationLabel,
        onCardClick = state.onClick,
        titleBackgroundColor = OctopusTheme.colors.primaryColors.informativeBlue,
        baseColor = OctopusTheme.colors.primaryColors.brand,
        isPassCard = true,
        titleUtilityIcon = IllustrationR.drawable.illustration_pass,
    )
}

/**
 * The title comes from the state instead of a string resource. Both unlimited flags are fixed to
 * false, and expirationLabel is null, so the expiration line is laid out but invisible. isPassCard
 * is false, which gives dark amount styling and the ambient text colour on the light-blue base.
 */
@Composable
@NonRestartableComposable
fun BenefitsCard(
    modifier: Modifier = Modifier,
    state: BenefitsCardState,
) {
    WalletCard(
        modifier = modifier,
        title = state.title,
        unlockAmountData = ContingentData(
            state.unlockAmount,
            stringResource(R.string.wallet_unlocks),
            null,
            false,
        ),
        minuteAmountData = ContingentData(
            state.minuteAmount,
            stringResource(R.string.wallet_minutes),
            null,
            false,
        ),
        expirationLabel = null,
        titleBackgroundColor = OctopusTheme.colors.primaryColors.highlightBlue,
        baseColor = OctopusTheme.colors.secondaryColors.lightBlue,
        isPassCard = false,
        onCardClick = state.onClick,
        titleUtilityIcon = IllustrationR.drawable.illustration_benefits,
    )
}

/**
 * Fills a single slot from the discount fields; minuteAmountData is null, so WalletCard draws only
 * one BenefitItem. It is the only variant that passes isDisabled, so it is the only one that can
 * show the locked overlay.
 */
@Composable
@NonRestartableComposable
fun DiscountPassCard(
    modifier: Modifier = Modifier,
    state: DiscountPassCardState,
) {
    WalletCard(
        modifier = modifier,
        title = stringResource(R.string.wallet_discount_pass_title),
        unlockAmountData = ContingentData(
            state.discountAmount,
            state.discountDescription,
            state.rideCountLabel,
            false,
        ),
        minuteAmountData = null,
        expirationLabel = state.expirationLabel,
        titleBackgroundColor = OctopusTheme.colors.primaryColors.informativeBlue,
        baseColor = OctopusTheme.colors.primaryColors.brand,
        onCardClick = state.onClick,
        isPassCard = true,
        isDisabled = state.isDisabled,
        titleUtilityIcon = IllustrationR.drawable.illustration_benefits,
    )
}

/**
 * Card main content.
 */
@Composable
private fun WalletCard(
    modifier: Modifier = Modifier,
    title: String,
    unlockAmountData: ContingentData,
    minuteAmountData: ContingentData?,
    expirationLabel: String?,
    titleBackgroundColor: Color,
    baseColor: Color,
    isPassCard: Boolean,
    isDisabled: Boolean = false,
    onCardClick: () -> Unit,
    titleUtilityIcon: Int,
) {
    // The caller's modifier comes first through then(), and the fixed height and rounded
    // background follow it. A Box is used so the locked overlay can be stacked over the Row and
    // sized with matchParentSize.
    Box(
        modifier = modifier.then(
            Modifier
                .height(CardMinHeight)
                .background(baseColor, RoundedCornerShape(OctopusTheme.spacing.large))
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(OctopusTheme.spacing.large),
        ) {
            // weight(1f) hands this column all the width the wrap-content right column leaves
            // over. The benefit items and the expiration line are squeezed inside that width,
            // which is what makes the description auto-shrink necessary.
            Column(modifier = Modifier.weight(1f)) {
                WalletBadgeTitle(
                    title = title,
                    purchasedColor = titleBackgroundColor,
                    modifier = Modifier.wrapContentWidth(),
                )
                Row {
                    val defaultTextStyle = OctopusTheme.typography.textStyles.body1
                    // Shared by both benefit items so that they shrink together
                    var benefitTextStyle by remember { mutableStateOf(defaultTextStyle) }
                    // The remembered style has no keys, so once it has been reduced it keeps the
                    // smaller size for the life of this composition. defaultTextStyle only seeds
                    // it on the first composition.
                    BenefitItem(
                        modifier = Modifier.padding(
                            top = OctopusTheme.spacing.medium,
                            end = OctopusTheme.spacing.spacing32,
                        ),
                        value = unlockAmountData.value,
                        description = unlockAmountData.label,
                        limitDuration = unlockAmountData.description,
                        isUnlimited = unlockAmountData.isUnlimited,
                        isLight = isPassCard,
                        textStyle = benefitTextStyle,
                        onTextStyleChange = { benefitTextStyle = it },
                    )
                    if (minuteAmountData != null) {
                        // With a sub-line, the minutes item gets the small end padding instead of
                        // spacing32, which leaves more of the row's width for its text.
                        val endPadding = if (minuteAmountData.description != null) {
                            OctopusTheme.spacing.small
                        } else {
                            OctopusTheme.spacing.spacing32
                        }
                        BenefitItem(
                            modifier = Modifier.padding(
                                top = OctopusTheme.spacing.medium,
                                end = endPadding,
                            ),
                            value = minuteAmountData.value,
                            description = minuteAmountData.label,
                            limitDuration = minuteAmountData.description,
                            isUnlimited = minuteAmountData.isUnlimited,
                            isLight = isPassCard,
                            textStyle = benefitTextStyle,
                            onTextStyleChange = { benefitTextStyle = it },
                        )
                    }
                }
                // The expiration text is always laid out and only hidden when there is no label
                val expirationAlpha = if (expirationLabel != null) 1f else 0f
                val expirationText = if (expirationLabel == null) "" else expirationLabel
                // fillMaxSize takes the height the column has left after the badge and benefit
                // row, so BottomStart pins the expiration line to the card's inner bottom edge
                // whatever the benefits' height.
                Box(modifier = Modifier.fillMaxSize()) {
                    Text(
                        text = expirationText,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .alpha(expirationAlpha),
                        style = OctopusTheme.typography.textStyles.body1Highlight.copy(
                            color = OctopusTheme.colors.neutralColors.muted
                        ),
                    )
                }
            }
            // Measured at its own width and right-aligned, so the arrow and the illustration sit
            // flush with the card's end padding.
            Column(
                modifier = Modifier.wrapContentWidth(),
                horizontalAlignment = Alignment.End,
            ) {
                // The clickable modifier follows the circular background, so the ripple in
                // neutral0 and the hit area cover the coloured circle. The interaction source is
                // remembered so it survives recomposition, and Role.Button exposes it to
                // accessibility services.
                OctopusIcon(
                    modifier = Modifier
                        .background(titleBackgroundColor, CircleShape)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(color = OctopusTheme.colors.neutralColors.neutral0),
                            enabled = true,
                            role = Role.Button,
                            onClick = { onCardClick() },
                        ),
                    icon = Icon.ARROW_FORWARD,
                    size = ButtonSize.SMALL,
                    style = BadgeStyle.LIGHT,
                )
                // titleUtilityIcon is a drawable resource id chosen by each variant. It is shown
                // 76dp wide, with large top spacing below the arrow.
                OctopusIllustration(
                    Modifier
                        .padding(top = OctopusTheme.spacing.large)
                        .width(76.dp),
                    titleUtilityIcon,
                )
            }
        }
        // Declared after the Row, so it draws above all card content. matchParentSize covers the
        // Box without changing its measured size, and the base colour at 0.8 alpha mostly hides
        // the content underneath.
        if (isDisabled) {
            LockedContent(
                modifier = Modifier
                    .matchParentSize()
                    .background(baseColor.withAlpha(0.8f)),
            )
        }
    }
}

/**
 * Centres a lock icon on a neutral circle above a white caption. The caption is capped at 180dp so
 * long translations wrap under the icon instead of spanning the card.
 */
@Composable
private fun LockedContent(modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // matchParentSize makes the column as large as the overlay, so the Center arrangement and
        // alignment centre the lock in the middle of the whole card.
        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            OctopusIcon(
                modifier = Modifier.background(OctopusTheme.colors.neutralColors.neutral0, CircleShape),
                icon = Icon.LOCK,
            )
            Text(
                modifier = Modifier
                    .padding(top = OctopusTheme.spacing.xSmall)
                    .widthIn(0.dp, 180.dp),
                text = stringResource(R.string.wallet_card_locked),
                style = OctopusTheme.typography.textStyles.caption.copy(color = Color.White),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Draws one amount (a value or the unlimited icon), its single-line description, which shrinks
 * until it fits, and an optional muted sub-line. textStyle and onTextStyleChange are hoisted so
 * that sibling items share the size.
 */
@Composable
private fun BenefitItem(
    modifier: Modifier = Modifier,
    value: String,
    description: String,
    limitDuration: String? = null,
    isUnlimited: Boolean,
    isLight: Boolean,
    textStyle: TextStyle,
    onTextStyleChange: (TextStyle) -> Unit,
) {
    // Light items get white text and LIGHT amount styling to contrast with the brand base. Others
    // fall back to the ambient LocalTextStyle colour and DARK styling.
    val textColor = if (isLight) Color(0xFFFFFFFF) else LocalTextStyle.current.color
    val badgeStyle = if (isLight) BadgeStyle.LIGHT else BadgeStyle.DARK
    Column(modifier = modifier) {
        // The unlimited icon takes the place of the value at the same 27dp height, so limited and
        // unlimited items line up in the row.
        if (isUnlimited) {
            Image(
                painter = painterResource(R.drawable.ic_unlimited),
                contentDescription = null,
                modifier = Modifier.height(27.dp),
            )
        } else {
            OctopusText(
                value,
                Modifier.height(27.dp),
                TextVariant.TITLE_2,
                badgeStyle = badgeStyle,
            )
        }
        // With softWrap off and one line, text that is too long shows up as didOverflowWidth
        // instead of wrapping. Visible overflow avoids an ellipsis while the size is still being
        // reduced.
        Text(
            text = description,
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(top = OctopusTheme.spacing.xSmall),
            style = textStyle.copy(color = textColor),
            overflow = TextOverflow.Visible,
            softWrap = false,
            maxLines = 1,
            onTextLayout = { result ->
                // Shrinks the text until it fits on a single line
                if (result.didOverflowWidth) {
                    // Each overflow reports a style 10% smaller. The state change recomposes both
                    // items, and layout runs again, so the loop stops only at the first size that
                    // fits. For example, a 16sp style would go to 14.4sp, then to 12.96sp. The
                    // colour override is not included, because textStyle is copied before the
                    // colour is applied.
                    onTextStyleChange(textStyle.copy(fontSize = textStyle.fontSize * 0.9))
                }
            },
        )
        // The sub-line is capped at 80dp, so longer text wraps onto further caption lines instead
        // of widening the item.
        if (limitDuration != null) {
            Text(
                text = limitDuration,
                modifier = Modifier.widthIn(0.dp, 80.dp),
                style = OctopusTheme.typography.textStyles.caption.copy(
                    color = OctopusTheme.colors.neutralColors.muted
                ),
            )
        }
    }
}

/**
 * Draws the title as a single-line pill. The background is applied before the padding, so the
 * colour fills the padded area and the text sits inset inside it.
 */
@Composable
private fun WalletBadgeTitle(
    title: String,
    purchasedColor: Color,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        modifier = modifier.then(
            Modifier
                .background(purchasedColor, OctopusTheme.shapes.rounded)
                .padding(
                    horizontal = OctopusTheme.spacing.small,
                    vertical = OctopusTheme.spacing.xSmall,
                )
        ),
        maxLines = 1,
        style = OctopusTheme.typography.label.regular,
    )
}
