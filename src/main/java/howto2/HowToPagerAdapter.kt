/*
 * Supplies ViewPager pages for each step of a HowToContent. Each step is built either as a
 * scrolling list page or as a single page with a title, body and image or animation. List pages
 * get a HowToListAdapter whose learn-more clicks are forwarded to the content's learnMoreActions
 * relay. Animated pages are tagged "animationViewTag" plus their position, so the step helpers can
 * later find and play them. Pages are plain Views added to and removed from the container by this
 * adapter.
 */
package howto2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.store.R
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.howto.domain.model.HowToStepListItem
import com.aldenor.shell.model.Vehicle
import model.HowToContent
import steplist.HowToListAdapter

internal class HowToPagerAdapter(
    val info: HowToContent,
    private val context: Context,
) :
    PagerAdapter() {
    override fun getCount() = info.steps.size


    /**
     * Works as an identity check because instantiateItem returns the page View itself as the key
     * object.
     */
    override fun isViewFromObject(view: View, `object`: Any) = (view == `object`)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val step = info.steps[position].step
        // A step with isList set gets the list layout, and title, body and image are used only for
        // the other kind.
        val layout = if (step.isList) {
            val listLayout = LayoutInflater.from(context)
                .inflate(
                    R.layout.how_to_list_page,
                    container,
                    false
                )
            val list = listLayout.findViewById<RecyclerView>(R.id.how_to_list)
            // Each list page gets its own adapter, but all of them route clicks to this pager
            // adapter.
            val adapter = HowToListAdapter(::onLearnMoreClickListener)
            list.layoutManager = LinearLayoutManager(listLayout.context, RecyclerView.VERTICAL, false)
            list.adapter = adapter
            adapter.submitList(filterListItems(step.listItems))

            listLayout
        } else {
            val normalLayout = LayoutInflater.from(context)
                .inflate(
                    R.layout.how_to_page,
                    container,
                    false
                )

            val title = normalLayout.findViewById<TextView>(R.id.how_to_desc)
            title.text = title.context.getString(step.titleId)
            title.setTextColor(ContextCompat.getColor(title.context, step.titleColor))

            normalLayout.findViewById<TextView>(R.id.how_to_details).text =
                normalLayout.context.getString(step.bodyId)

            val image = normalLayout.findViewById<LottieAnimationView>(R.id.how_to_image)
            // Animation takes precedence. imageId is used only when animationId is null.
            if (step.animationId != null) {
                image.setAnimation(step.animationId)
                image.tag = "animationViewTag${position}"
            } else {
                image.setImageResource(step.imageId)
            }
            normalLayout
        }
        // The PagerAdapter contract requires the adapter itself to add the page to the container.
        container.addView(layout)
        return layout
    }

    private fun onLearnMoreClickListener(item: HowToStepListItem) {
        // Does nothing if the item has no action or if the content has no learnMoreActions relay.
        item.learnMoreAction?.let {
            info.learnMoreActions?.accept(it)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Works on a copy, so step.listItems is never changed. For SCOOTER, CHARGE_PHONE is kept and
     * CHARGE_PHONE_BIKE is dropped. For EBIKE it is the reverse, and any other type drops both.
     * remove deletes only the first match, so a repeated entry would stay.
     */
    fun filterListItems(listItems: List<HowToStepListItem>): List<HowToStepListItem> {
        val items = listItems.toMutableList()
        if (info.vehicleType != Vehicle.Type.SCOOTER) {
            items.remove(HowToStepListItem.CHARGE_PHONE)
        }
        if (info.vehicleType != Vehicle.Type.EBIKE) {
            items.remove(HowToStepListItem.CHARGE_PHONE_BIKE)
        }
        return items
    }
}
