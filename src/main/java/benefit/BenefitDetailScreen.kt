/*
 * Renders the benefit detail screen from a BenefitDetailState: a full-screen loader while loading,
 * otherwise the list of benefit cards plus an error snackbar. BenefitDetailScreen picks the
 * branch, and BenefitDetailView lays out the back button, a caption and a lazy list. Each list
 * item becomes a BenefitItemCard built from labelled BenefitItemRows. Back and error-dismiss
 * events go up to the caller as callbacks, and the only state kept here is the remembered snackbar
 * host.
 */
package benefit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import badge.OctopusBadgeText
import app.wallet.ui2.FullScreenLoadingIndicator
import resources.R
import app.ui.snackbar.showError
import app.ui.snackbar.snackBarHost
import app.banner.LabelStyle as BadgeStatus
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import octopus.compose.widget.IconButtonComposable
import octopus.compose.widget.OctopusCard

@Composable
fun BenefitDetailScreen(
  state: BenefitDetailState,
  onBackClick: () -> Unit,
  onErrorDismissed: () -> Unit,
) {
  // Loading takes priority over content and errors: while it is true, neither the list nor any
  // snackbar is composed.
  if (state.loading) {
    FullScreenLoadingIndicator()
  } else {
    // With no uiState once loading ends, only the snackbar host is composed, so an error can still
    // appear on an otherwise empty screen.
    state.uiState?.let {
      BenefitDetailView(it.items) { onBackClick() }
    }
    // The host state is remembered so it survives recomposition, while snackBarHost is applied
    // again on every recomposition.
    val snackbarHostState = remember { SnackbarHostState() }.apply { snackBarHost(this) }

    val errorEvent = state.errorEvent
    // The when covers the sealed event type plus null, so adding a new event type needs a branch
    // here.
    when (errorEvent) {
      is BenefitDetailErrorEvent.GenericError -> {
        snackbarHostState.showError(
          stringResource(R.string.genericError),
          { onErrorDismissed() },
          true
        )
      }

      null -> {}
    }
  }
}

@Composable
private fun BenefitDetailView(details: List<BenefitDetailUiState.Item>, onBackClick: () -> Unit) {
  Column(modifier = Modifier
    .background(OctopusTheme.colors.background.primary)) {
    // weight(1f) makes this inner column take the remaining height of the outer column.
    Column(Modifier
      .weight(1f)
      .fillMaxHeight()) {
      IconButtonComposable(
        contentDescription = stringResource(R.string.backDescription),
        onClick = onBackClick
      )
      OctopusText(
        stringResource(R.string.benefitDescription),
        Modifier
          .padding(top = OctopusTheme.dimensions.sectionSpacing)
          .padding(horizontal = OctopusTheme.dimensions.contentSpacing),
        TextStyle.CAPTION
      )
      LazyColumn(
        contentPadding = PaddingValues(OctopusTheme.dimensions.contentSpacing),
        verticalArrangement = Arrangement.spacedBy(OctopusTheme.dimensions.contentSpacing)
      ) {
        // Item fields map by position: benefitType becomes the badge, validForLabel the title,
        // validFrom the subtitle, validTo the amount, and country the note.
        items(details) { item ->
          BenefitItemCard(item.benefitType, item.validForLabel, item.validFrom, item.validTo, item.country)
        }
      }
    }
  }
}

@Composable
private fun BenefitItemCard(
  badge: String,
  title: String,
  subtitle: String,
  amount: String,
  note: String?
) {
  OctopusCard(
  content = {
    Column {
        // Badge
        OctopusBadgeText(text = badge, style = BadgeStatus.INFORMATIVE)
      // Details rows
      BenefitItemRow(
        modifier = Modifier.padding(top = OctopusTheme.dimensions.contentSpacing),
        stringResources = stringResource(R.string.itemTitle),
        content = title
      )
      BenefitItemRow(
        modifier = Modifier.padding(top = OctopusTheme.dimensions.contentSpacing),
        stringResources = stringResource(R.string.itemSubtitle),
        content = subtitle
      )
      BenefitItemRow(
        modifier = Modifier.padding(top = OctopusTheme.dimensions.contentSpacing),
        stringResources = stringResource(R.string.itemAmount),
        content = amount
      )
      // The note row is added only when a note is present, so a card without one has three rows.
      note?.let {
        BenefitItemRow(
          modifier = Modifier.padding(top = OctopusTheme.dimensions.contentSpacing),
          stringResources = stringResource(R.string.itemNote),
          content = it
        )
      }
    }
  })
}

@Composable
private fun BenefitItemRow(modifier: Modifier = Modifier, stringResources: String, content: String) {
  // SpaceBetween places the label at the left edge and the value at the right edge across the full
  // width.
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween
  ) {

    OctopusText(stringResources, style = TextStyle.BODY_1)
    OctopusText(content, style = TextStyle.TITLE_3)
  }
}
