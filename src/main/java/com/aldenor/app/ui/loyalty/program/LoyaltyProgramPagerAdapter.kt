/*
 * Feeds the loyalty program's ViewPager one page per step, each inflated from loyalty_step_item
 * and showing the step's obtained points against its total. setSteps replaces the whole list and
 * forces every page to be rebuilt.
 */
package com.aldenor.app.ui.loyalty.program

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.aldenor.app.R

/**
 * The loyalty program's pages (LoyaltyProgramFragment's pager): one a step, showing its points obtained of those it
 * needs.
 */
internal class LoyaltyProgramPagerAdapter(private val context: Context) : PagerAdapter() {

    private var steps: List<LoyaltyProgramViewModel.Step> = emptyList()

    fun setSteps(steps: List<LoyaltyProgramViewModel.Step>) {
        this.steps = steps
        // Together with getItemPosition returning POSITION_NONE, this makes the pager destroy and
        // re-instantiate every page, so no page keeps an old point count.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = steps.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val step = steps[position]
        val page = LayoutInflater.from(context).inflate(R.layout.loyalty_step_item, container, false)
        page.findViewById<TextView>(R.id.loyaltyStepPoints).text =
            context.getString(R.string.loyalty_progress_points, step.points, step.totalPoints)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Each page object is the inflated view itself, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
