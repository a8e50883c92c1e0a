/*
 * Drives the how-to screen's pager and its surrounding controls. bindSteps must run first, because
 * it installs a HowToPagerAdapter and renders the first step's controls. updateStep then moves the
 * pager and re-renders the micro-pass views, cancel button, CTA text and animation for the chosen
 * step. Both functions locate the animated page through the tag set by the adapter. The progress
 * bar tracks steps one-based, with its max equal to the step count.
 */
package howto2

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import app.store.R
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.ui.widget.NonSwipeableViewPager
import model.HowToContent

fun updateStep(view: ViewGroup, index: Int) {
    val pager = view.findViewById<NonSwipeableViewPager>(R.id.how_to_view_pager)
    // With no adapter or an index past the end, the page and controls stay as they are. Only the
    // progress bar below still changes.
    if (index < (pager.adapter?.count ?: 0)) {
        pager.currentItem = index
        (pager.adapter as? HowToPagerAdapter)?.let { adapter ->
            val config = adapter.info.steps[index]
            // When the micro-pass views are shown, cancel is hidden regardless of isCancelVisible.
            if (config.isPelsaLinVisible) {
                view.findViewById<View>(R.id.how_to_micro_pass_info).isVisible = true
                view.findViewById<View>(R.id.how_to_micro_pass_button).isVisible = true
                view.findViewById<View>(R.id.how_to_cancel).isVisible = false
            } else {
                view.findViewById<View>(R.id.how_to_micro_pass_info).isVisible = false
                view.findViewById<View>(R.id.how_to_micro_pass_button).isVisible = false
                view.findViewById<View>(R.id.how_to_cancel).isVisible = config.isCancelVisible
            }
            val text = view.context.getText(config.ctaText)
            view.findViewById<OctopusButtonPrimary>(R.id.how_to_cta_button).setText(text)
            config.step.animationId?.let {
                // The tag matches the one set in instantiateItem; only pages within the offscreen
                // limit exist, so the lookup is nullable and skips an absent page.
                pager.findViewWithTag<LottieAnimationView>("animationViewTag${index}")?.playAnimation()
            }
        }
    }
    // One-based: index 0 of 4 steps shows 1/4, and index 3 shows 4/4. ProgressBar clamps values
    // above max.
    view.findViewById<ProgressBar>(R.id.how_to_progress).setProgress(index + 1, true)
}

fun bindSteps(view: ViewGroup, info: HowToContent) {
    val pager = view.findViewById<NonSwipeableViewPager>(R.id.how_to_view_pager)
    pager.adapter = HowToPagerAdapter(info, pager.context)
    // Keeps one page on each side alive, which bounds which tagged pages can be found.
    pager.offscreenPageLimit = 1
    val steps = info.steps
    val progress = view.findViewById<ProgressBar>(R.id.how_to_progress)
    progress.max = steps.size
    // Starts at 1, so the first step already counts as shown.
    progress.setProgress(1, true)
    // An empty step list leaves the controls untouched.
    steps.getOrNull(0)?.let {
        if (it.isPelsaLinVisible) {
            view.findViewById<View>(R.id.how_to_micro_pass_info).isVisible = true
            view.findViewById<View>(R.id.how_to_micro_pass_button).isVisible = true
            view.findViewById<View>(R.id.how_to_cancel).isVisible = false
        } else {
            view.findViewById<View>(R.id.how_to_micro_pass_info).isVisible = false
            view.findViewById<View>(R.id.how_to_micro_pass_button).isVisible = false
            view.findViewById<View>(R.id.how_to_cancel).isVisible = it.isCancelVisible
        }
        val text = view.context.getText(it.ctaText)
        view.findViewById<OctopusButtonPrimary>(R.id.how_to_cta_button).setText(text)
        it.step.animationId?.let {
            // The ?. skips playback if page 0 has no view yet.
            pager.findViewWithTag<LottieAnimationView>("animationViewTag0")?.playAnimation()
        }
    }
}

/**
 * GONE also removes the view from layout, unlike INVISIBLE.
 */
fun setVisibleOrGone(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
