/*
 * Builds each how-to page on demand for a ViewPager. instantiateItem inflates the step layout,
 * binds the step's animation or hides the animation view, adds the page to the container, and
 * returns the page itself as its key. isViewFromObject compares that key by identity, and
 * destroyItem removes it again.
 */
package com.aldenor.app.ui.batteryswap.onboarding.steps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.app.R
import com.aldenor.app.ui.batteryswap.onboarding.SwapOnboardingStep

/**
 * One page per step; a step with an animation gets a [LottieAnimationView] tagged
 * "animationViewTag<position>", which the fragment plays when the page is selected.
 */
class OnboardingPagerAdapter(
    private val steps: List<SwapOnboardingStep>,
    private val context: Context
) : PagerAdapter() {

    override fun getCount(): Int = steps.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.item_swap_onboarding_step, container, false)
        val animationView = page.findViewById<LottieAnimationView>(R.id.swap_onboarding_animation)
        steps[position].lottieAnimation?.let {
            animationView.setAnimation(it)
            // The tag carries the position, so page 2 is tagged "animationViewTag2" and can be
            // found by tag later. Pages without an animation get no tag.
            animationView.tag = "animationViewTag$position"
        } ?: run { animationView.visibility = View.GONE }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
