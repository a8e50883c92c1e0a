/*
 * Binding helpers that drive the step pager, progress bar and CTA label from the view model.
 * bindSteps installs a fresh adapter for items, and showStep then moves to a page and reads the
 * adapter's steps to relabel the CTA. Progress counts from one, so step 0 shows 1 of max.
 */
@file:JvmName("IntroViewBinder")

package app.dratezo.intro

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.ui.widget.NonSwipeableViewPager
import app.featureflags2.ViewIds

fun bindSteps(
    view: ViewGroup,
    items: List<DrateZoStep>,
) {
    val pager: NonSwipeableViewPager = view.findViewById(ViewIds.pager)
    val context = pager.context
    pager.adapter = StepPagerAdapter(items, context)
    // Keeps one page on each side of the current one inflated.
    pager.offscreenPageLimit = 1

    val progress: ProgressBar = view.findViewById(ViewIds.progress)
    progress.max = items.size
    progress.progress = 1

    items.getOrNull(0)?.let { step ->
        view.findViewById<OctopusButtonPrimary>(ViewIds.introCta)?.text = view.context.getText(step.ctaTextId)
    }
}

fun showStep(
    view: ViewGroup,
    step: Int,
) {
    val pager: ViewPager = view.findViewById(ViewIds.pager)
    // With two steps, step 2 fails this check, so the pager and CTA keep their state. A missing
    // adapter counts as 0 steps.
    if (step < pager.adapter?.count ?: 0) {
        pager.currentItem = step
        val items = (pager.adapter as? StepPagerAdapter)?.drateZoIntroSteps
        items?.get(step)?.let { item ->
            view.findViewById<OctopusButtonPrimary>(ViewIds.introCta)?.text =
                view.context.getText(item.ctaTextId)
        }
    }
    val progress: ProgressBar = view.findViewById(ViewIds.progress)
    // Runs even when the check above fails. ProgressBar clamps any value above max.
    progress.progress = step + 1
}
