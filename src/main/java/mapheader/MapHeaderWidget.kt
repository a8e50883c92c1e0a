/*
 * Shows the map header by collecting the view model's state stream and picking a screen for each
 * state. Clicks are sent back to the view model, which may navigate, record tracking events or
 * dismiss the preview.
 */
package mapheader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import app.mapheader.compose.EntryPointWidget
import app.mapheader.compose.RoutePreviewHeaderScreen
import app.compose.rxjava.subscribeAsState
import org.koin.compose.koinInject

/**
 * A thin widget wrapper around the map header screens.
 */
@Composable
fun MapHeaderWidget(
  viewModel: MapHeaderWidgetViewModel = koinInject()
) {
  // Seeding with viewModel.state gives the first composition a value before the stream emits
  // anything.
  val viewState by viewModel.stateStream.subscribeAsState(viewModel.state)

  Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // The casts are needed because a delegated property cannot be smart-cast. The Hidden state
    // leaves the Row empty.
    when (viewState) {
      MapHeaderWidgetViewState.Hidden -> Unit
      is MapHeaderWidgetViewState.EntryPoint ->
        EntryPointWidget(
          animate = (viewState as MapHeaderWidgetViewState.EntryPoint).enableAnimation,
          onEntryPointClick = { viewModel.onEntryPointClicked() }
        )

      is MapHeaderWidgetViewState.RoutePreviewHeader ->
        RoutePreviewHeaderScreen(
          address = (viewState as MapHeaderWidgetViewState.RoutePreviewHeader).address,
          onHeaderClicked = { viewModel.onRoutePreviewOpened() },
          onDismissClicked = { viewModel.dismissPreview() }
        )
    }
  }
}
