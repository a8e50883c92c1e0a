/*
 * Shows the pass-lifecycle onboarding pages in a ViewPager2 and forwards the user's actions to
 * PassLifecycleViewModel. The view model's state supplies the page list, and each render passes it
 * to the adapter. Each render also wires the page-change callback, the primary button and the nav
 * bar. Every way out, whether back press, nav bar or the button on the last page, goes through
 * finishOnboarding, which records the page and pops the back stack.
 */
package onboarding2

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import app.resources.ResourceIds
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.ui.snackbar.BackPressListener
import app.ui.snackbar.MviFragment
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OnboardingFragment : MviFragment<PassLifecycleEvent, PassLifecycleState>(), BackPressListener {
    override val viewModel: PassLifecycleViewModel by viewModel()
    override val layoutRes: Int = LayoutIds.k
    private var adapter: PassLifecycleAdapter? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * A new adapter is made each time a view is created and attached to the pager found by
     * ViewIds.j0; if the view is null, nothing is attached.
     */
    override fun onViewReady(savedInstanceState: Bundle?) { adapter = PassLifecycleAdapter(); view?.findViewById<ViewPager2?>(ViewIds.j0)?.let { it.adapter = adapter } }
    /**
     * The adapter reference is dropped after the view goes, so it is not held past the view's
     * lifetime.
     */
    override fun onDestroyView() { super.onDestroyView(); adapter = null }
    /**
     * Returning true marks the back press as handled, so closing happens only through the view
     * model.
     */
    override fun onBackPressed(): Boolean { viewModel.finishOnboarding(); return true }
    override fun render(state: PassLifecycleState) {
        val root = view ?: return
        val pb = root.findViewById<ProgressBar>(ViewIds.m0)
        val vp = root.findViewById<ViewPager2>(ViewIds.j0)
        val btn = root.findViewById<OctopusButtonPrimary>(ViewIds.R)
        // Swiping is turned off, so page changes come from the button's setCurrentItem call.
        vp.isUserInputEnabled = false
        adapter?.setItems(state.lifecycleItems)
        // Each render replaces the previous render's callback, so a page change sends one event
        // and one animation. On the last page the button text is
        // changed. The progress bar animates to position + 1; for example page 0 shows progress 1.
        pageCallback?.let { vp.unregisterOnPageChangeCallback(it) }
        pageCallback = object : ViewPager2.OnPageChangeCallback() { override fun onPageSelected(position: Int) { viewModel.sendEvent(PassLifecycleEvent.PageSelected(position)); if (position == adapter?.itemCount?.minus(1)) btn.text = getString(ResourceIds.vk); ObjectAnimator.ofInt(pb, "progress", pb.progress, position + 1).apply { duration = vp.resources.getInteger(android.R.integer.config_shortAnimTime).toLong(); setAutoCancel(true); interpolator = LinearInterpolator() }.start() } }.also { vp.registerOnPageChangeCallback(it) }
        // With five items, itemCount - 1 is 4: a click on page 4 finishes, and on any other page
        // it scrolls smoothly to the next one. If the adapter is null the target is -1, which
        // never matches, so the click advances.
        btn.setOnClickListener { if (vp.currentItem == (adapter?.itemCount ?: 0) - 1) viewModel.finishOnboarding() else vp.setCurrentItem(vp.currentItem + 1, true) }
        val nb = root.findViewById<OctopusNavBar>(ViewIds.Q)
        // The nav bar's action and navigation clicks both end the onboarding, the same as back
        // press.
        nb.setActionClickListener { viewModel.finishOnboarding() }
        nb.setNavigationClickListener { viewModel.finishOnboarding() }
    }
}
