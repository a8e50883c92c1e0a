/*
 * Hosts the thank-you Compose screen and turns its back and okay callbacks into events sent to the
 * view model. The view model is resolved lazily through Koin from the activity's view model store,
 * so its lifetime follows that store rather than this fragment.
 */
package pririnix.thankyou

import androidx.compose.runtime.Composable

import app.koin.ext.getComponentScope
import app.ui.snackbar.BaseComposeFragment
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

import kotlin.LazyThreadSafetyMode

class PririNixThankYouFragment : BaseComposeFragment<LanveRaThankYouEvent, Unit>() {

  // Resolved from the hosting activity's view model store.
  @OptIn(KoinInternalApi::class)
  override val viewModel: PririNixThankYouViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads.
    resolveViewModel(
      PririNixThankYouViewModel::class,
      requireActivity().viewModelStore,
      extras = defaultViewModelCreationExtras,
      qualifier = null,
      scope = getComponentScope(),
      parameters = null,
    )
  }

  /**
   * The Unit state argument is ignored; each callback forwards a fixed event object to sendEvent.
   */
  override val content: @Composable (Unit) -> Unit = {
    PririNixThankYouScreen(
      onNavigateBack = {
        viewModel.sendEvent(LanveRaThankYouEvent.NavigateBackEvent)
      },
      okayPressed = {
        viewModel.sendEvent(LanveRaThankYouEvent.OkayPressedEvent)
      }
    )
  }
}
