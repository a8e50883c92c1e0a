/*
 * Data-binding adapters for the how-to guide's views. A ViewPager gets a PagerAdapter that
 * inflates one page per step config and fills in its title and text. A RecyclerView gets an
 * adapter with one row per item config, and a click on a row calls that item's select. The pager
 * adapter is kept while the bound step list stays equal, so a rebind only moves the current page.
 * The list adapter is replaced on every bind.
 */
package com.aldenor.app.ui.map.howto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.aldenor.app.R

/** The guide's pages: one per step, its title and text; the pager shows the view model's page. */
@BindingAdapter("howToSteps", "howToPage")
fun ViewPager.setSteps(info: HowToViewModel.AdapterInfo, page: Int) {
    val current = adapter as? StepsAdapter
    // Kotlin's != calls equals, so an equal step list keeps the existing adapter and its pages. A
    // null adapter, or an adapter of another class, is always replaced.
    if (current?.steps != info.steps) adapter = StepsAdapter(info.steps)
    // A page index past the end is ignored, not set. For example, page 3 with three steps leaves
    // the pager where it is, and an empty list never sets a page.
    if (page < info.steps.size) currentItem = page
}

/** The selector's entries: a vehicle type or fair pricing each, chosen by a click. */
@BindingAdapter("howToItems")
fun RecyclerView.setItems(items: List<HowToItemConfig>) {
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    // Each bind builds a fresh adapter over a copy of the list, so later changes to the bound list
    // do not reach the rows already shown.
    adapter = ItemsAdapter(items.toList())
}

private class StepsAdapter(val steps: List<HowToStepConfig>) : PagerAdapter() {
    override fun getCount() = steps.size

    /**
     * instantiateItem returns the page view itself as the key, so this matches a page by plain
     * view equality.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(R.layout.how_to_ride_page, container, false)
        val step = steps[position].step
        page.findViewById<TextView>(R.id.how_to_desc).setText(step.title)
        page.findViewById<TextView>(R.id.how_to_details).setText(step.text)
        // The pager requires instantiateItem to add the page to the container itself; destroyItem
        // removes that same view.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

private class ItemsAdapter(val items: List<HowToItemConfig>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.how_to_ride_item, parent, false)
    ) {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        with(holder.itemView) {
            findViewById<ImageView>(R.id.how_to_item_image).setImageResource(item.imageResource)
            findViewById<TextView>(R.id.how_to_item_title).setText(item.titleResource)
            findViewById<TextView>(R.id.how_to_item_description).setText(item.descriptionResource)
            // The listener is set again on every bind, so a recycled row always selects the item
            // it now shows.
            setOnClickListener { item.select() }
        }
    }
}
