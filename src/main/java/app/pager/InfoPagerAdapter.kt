/*
 * Backs a ViewPager with one inflated page per purchase, showing its formatted date and its cost
 * text. setItems replaces the list and notifies the pager only when the new list differs by
 * equality, and count and page creation both read that same list by position.
 */
package app.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.pricing.parse.toDateString
import purchase.Purchase

/**
 * Pager adapter showing one page per purchase with its date and cost.
 */
class InfoPagerAdapter(private val context: Context) : androidx.viewpager.widget.PagerAdapter() {

    private var items: List<Purchase> = emptyList()

    /**
     * Inflates without attaching and then adds the page itself, because a PagerAdapter must put
     * the view in the container and return the key object for it.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.info_pager_item, container, false)
        val incomingObj = items[position]
        val incomingDateTextView = view.findViewById<TextView>(ViewIds.incoming_date)
        val incomingCostTextView = view.findViewById<TextView>(ViewIds.incoming_cost)

        incomingDateTextView.text = incomingObj.date.toDateString()
        incomingCostTextView.text = incomingObj.costWithCurrency

        container.addView(view)
        return view
    }

    fun setItems(value: List<Purchase>) {
        if (value != items) {
            items = value
            notifyDataSetChanged()
        }
    }

    /**
     * The page view is its own key, so the object is cast back to a View and removed directly.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = items.size

    /**
     * Plain equality works here because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
