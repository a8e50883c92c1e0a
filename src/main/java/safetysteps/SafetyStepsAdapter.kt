/*
 * Builds each safety step page when the pager asks for it and returns the page view as that page's
 * key. The key is compared by identity and is removed again when the pager drops the page.
 */
package safetysteps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.aldenor.app.R

/** One page per safety step, with the step's title and text. */
class SafetyStepsAdapter(private val steps: List<SafetyStep>, private val context: Context) : PagerAdapter() {

    /**
     * An empty list gives a pager with no pages.
     */
    override fun getCount(): Int = steps.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Passing false leaves the attaching to addView below, which adds the page once.
        val page = LayoutInflater.from(context).inflate(R.layout.item_safety_step, container, false)
        page.findViewById<TextView>(R.id.safety_step_title).setText(steps[position].title)
        page.findViewById<TextView>(R.id.safety_step_text).setText(steps[position].text)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
