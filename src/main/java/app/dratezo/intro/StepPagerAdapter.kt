/*
 * Gives the intro pager one inflated page per step, filled from that step's title, description and
 * graphic resources. Each page view is also its key, so isViewFromObject compares the two and
 * destroyItem removes that same view. The step list is public so showStep can look up the step at
 * a position.
 */
package app.dratezo.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

class StepPagerAdapter(
    val drateZoIntroSteps: List<DrateZoStep>,
    private val context: Context,
    ) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int = drateZoIntroSteps.size

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // Throws if position is outside drateZoIntroSteps; the pager only asks for positions
        // below getCount.
        val view = inflateStep(container, drateZoIntroSteps[position])
        // The adapter must attach the page itself, because ViewPager only keeps the returned key.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun inflateStep(container: ViewGroup, step: DrateZoStep): View {
        val inflater = LayoutInflater.from(context)
        // The container supplies layout params, while attachToRoot false leaves the attaching to
        // instantiateItem.
        val view = inflater.inflate(LayoutIds.introStep, container, false)
        view.findViewById<TextView>(ViewIds.stepTitle).text = view.context.getString(step.titleTextId)
        view.findViewById<TextView>(ViewIds.stepDescription).text = view.context.getString(step.descriptionTextId)
        view.findViewById<ImageView>(ViewIds.stepGraphic).setImageResource(step.bodyGraphicsId)
        return view
    }
}
