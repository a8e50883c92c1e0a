/*
 * Runs a step-by-step how-to pager driven by view model state. onCreate sends the mode from the
 * arguments as an action, onViewReady attaches a fresh adapter, and each render pushes the state's
 * items, title and button text into the views. Swipes are off, so only the button moves the pager
 * on; on the last page it navigates back, continues and tracks the view instead. Back presses and
 * both nav bar clicks only navigate back.
 */
package altaro

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import app.gallavan.R
import app.ui.snackbar.BackPressListener
import app.ui.snackbar.LayoutResource
import app.ui.snackbar.MviFragment
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import org.koin.androidx.viewmodel.ext.android.viewModel
import safety.HowToDradaLinMode

class HowToFragment : MviFragment<HowToDradaLinAction, HowToState>(), BackPressListener {

  override val viewModel: AltaRoViewModel by viewModel()

  private var adapter: HowToAdapter? = null

  private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

  override val layoutRes: Int = LayoutResource.requireNonZero(R.layout.fragment_how_to)

  // On the last page the flow is finished, otherwise the pager moves on one page.
  private fun onNextClicked(viewPager: ViewPager2, view: View) {
    // A null adapter, as after onDestroyView, counts as not last, so the pager just advances. With
    // 3 items, currentItem 2 is the last page.
    val isLastPage = adapter?.let { viewPager.currentItem == it.itemCount - 1 } ?: false
    if (isLastPage) {
      viewModel.navigateBack()
      viewModel.onContinue()
      viewModel.trackModeViewed()
    } else {
      val nextItem = viewPager.currentItem + 1
      viewPager.setCurrentItem(nextItem, true)
    }
  }

  private fun onActionClicked(view: View) {
    viewModel.navigateBack()
  }

  private fun onNavigationClicked(view: View) {
    viewModel.navigateBack()
  }

  override fun onViewReady(savedInstanceState: Bundle?) {
    adapter = HowToAdapter()
    view?.findViewById<ViewPager2>(R.id.how_to_pager)?.adapter = adapter
  }

  override fun onBackPressed(): Boolean {
    viewModel.navigateBack()
    // Returning true marks the press as handled by this screen.
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without arguments no action is sent; with arguments the howToMode entry must be a
    // HowToDradaLinMode, or the cast throws.
    arguments?.let {
      viewModel.sendEvent(
        HowToDradaLinAction.HowToDradaLin(
          it.getSerializable("howToMode") as HowToDradaLinMode
        )
      )
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releasing the adapter with the view makes render and the button handler skip their adapter
    // work until onViewReady sets a new one.
    adapter = null
  }

  override fun render(state: HowToState) {
    // A render that arrives while there is no view is dropped.
    val view = view ?: return
    val indicator = view.findViewById<ProgressBar>(R.id.how_to_progress)
    val viewPager = view.findViewById<ViewPager2>(R.id.how_to_pager)
    val button: OctopusButtonPrimary = view.findViewById(R.id.how_to_button)
    // With swiping off, pages change only through setCurrentItem in onNextClicked.
    viewPager.isUserInputEnabled = false
    adapter?.setItems(state.hotToItems)

    // Each render replaces the callback from the previous render, so one page change runs one
    // callback, holding the state it was registered with.
    pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
    pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        adapter?.let {
          // Button text changes only on reaching the last page, so earlier pages keep whatever
          // text the button already shows.
          if (position == it.itemCount - 1) {
            button.text = state.buttonText
          }
        }
        // Animates the bar from its current value to the 1-based page number, so page index 2 ends
        // at progress 3. Auto-cancel stops any running progress animator on the same bar.
        ObjectAnimator.ofInt(indicator, "progress", indicator.progress, position + 1).apply {
          duration = viewPager.resources.getInteger(android.R.integer.config_shortAnimTime)
            .toLong()
          setAutoCancel(true)
          interpolator = LinearInterpolator()
        }.start()
      }
    }
    pageChangeCallback?.let { viewPager.registerOnPageChangeCallback(it) }
    // Listeners are set again on each render, so each one captures this render's pager.
    button.setOnClickListener { onNextClicked(viewPager, it) }
    val navBar: OctopusNavBar = view.findViewById(R.id.how_to_nav_bar)
    navBar.setActionClickListener { onActionClicked(it) }
    navBar.setNavigationClickListener { onNavigationClicked(it) }
    navBar.setTitle(state.title)
  }

  companion object {
  }
}
