/*
 * Renders the wallet's empty state as a back button above a scrollable column holding an intro
 * text and one tappable card per entry in the state's emptyWalletItems list. walletEmptyView walks
 * that list in order and hands each item's fields to emptyStateCard. emptyStateCard puts the
 * title, description and a forward arrow on the left and an illustration on the right. Each card's
 * isLightContent flag sets the text style and the arrow tint together, and a tap goes straight to
 * that item's onClick.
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import app.compose.text.OctopusText
import app.icons.Icon as OctopusIconType
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import app.compose.spacer.HorizontalSpacer
import octopus.compose.widget.IconButtonComposable
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextStyle
import wallet.WalletState.EmptyWallet

@Composable
public fun emptyStateCard(title: String, description: String, cardBackgroundColorResId: Int, illustrationResId: Int, isLightContent: Boolean, onClick: () -> Unit): Unit {
  // One style value serves both the title and the description, so true gives LIGHT text for both
  // and false gives DARK.
  val textStyle = if (isLightContent) BadgeStyle.LIGHT else BadgeStyle.DARK
  // Light cards get a white arrow, dark cards the theme's icon color
  val arrowColor = if (isLightContent) Color.White else OctopusTheme.colors.semanticColors.iconTint
  // The background takes the card shape, and the whole card is one click target with a ripple and
  // the Button role; remember keeps the same interaction source across recompositions.
  Box(
    modifier = Modifier
      .background(colorResource(cardBackgroundColorResId), OctopusTheme.shapes.card)
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = rememberRipple(color = OctopusTheme.colors.ripple.color),
        enabled = true,
        role = Role.Button,
        onClick = { onClick() },
      ),
  ) {
    Row(modifier = Modifier.padding(OctopusTheme.spacings.contentPadding)) {
      // Weight 1 gives the text column all the width left over after the illustration box is
      // measured.
      Column(modifier = Modifier.weight(1.0f)) {
        OctopusText(text = title, style = TextStyle.TITLE_3, badgeStyle = textStyle)
        OctopusText(
          text = description,
          modifier = Modifier.padding(top = OctopusTheme.spacings.xSmall),
          style = TextStyle.BODY_2,
          badgeStyle = textStyle,
        )
        // The arrow is decorative (null description); the card's click role carries the action.
        Icon(
          imageVector = ImageVector.vectorResource(OctopusIconType.ARROW_FORWARD.resId),
          contentDescription = null,
          modifier = Modifier.padding(top = OctopusTheme.spacings.small),
          tint = arrowColor,
        )
      }
      // BottomEnd pins the illustration to the card's lower right, below the medium top gap.
      Box(
        modifier = Modifier.padding(top = OctopusTheme.spacings.medium, start = OctopusTheme.spacings.small),
        contentAlignment = Alignment.BottomEnd,
      ) {
        Image(painter = painterResource(illustrationResId), contentDescription = null)
      }
    }
  }
}

@Composable
public fun walletEmptyView(walletEmptyState: EmptyWallet, onBackNavigationClick: () -> Unit): Unit {
  Column {
    // The back button uses the empty-wallet title string as its accessibility label.
    IconButtonComposable(
      contentDescription = stringResource(ResourceIds.walletEmptyTitle),
      onClick = onBackNavigationClick,
    )
    // Scroll comes before the paddings, so the paddings scroll with the content; spacedBy puts
    // contentPadding between the intro text and each card.
    Column(
      modifier = Modifier
        .verticalScroll(rememberScrollState())
        .padding(horizontal = OctopusTheme.spacings.contentPadding)
        .padding(bottom = OctopusTheme.spacings.contentPadding)
        .fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.contentPadding),
    ) {
      OctopusText(
        text = stringResource(ResourceIds.walletEmptyDescription),
        modifier = Modifier.padding(top = OctopusTheme.spacings.contentPadding),
        style = TextStyle.BODY_1,
      )
      // With an empty list only the intro text shows; cards appear in list order.
      walletEmptyState.emptyWalletItems.forEach { item ->
        emptyStateCard(item.title, item.description, item.cardBackgroundColorResId, item.illustrationResId, item.isLightContent, item.onClick)
      }
    }
  }
}
