/*
 * Adapts a list of PassLifecycleItem to ViewPager2 pages, inflating LayoutIds.B for each holder.
 * setItems swaps the whole list and asks for a full rebind. Each holder fills in the title, the
 * description and a Lottie animation that starts playing on bind.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.aldenor.octopus.widget.OctopusText

internal class PassLifecycleAdapter : RecyclerView.Adapter<PassLifecycleAdapter.PassLifecycleViewHolder>() {
    private var items: List<PassLifecycleItem> = emptyList()
    /**
     * The count follows the current list, so it is zero until setItems is called with data.
     */
    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: PassLifecycleViewHolder, position: Int) = holder.bind(items[position])
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassLifecycleViewHolder = PassLifecycleViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.B, parent, false))
    /**
     * A full data-set change rebinds every visible page, which restarts its animation.
     */
    fun setItems(value: List<PassLifecycleItem>) { items = value; this.notifyDataSetChanged() }

    class PassLifecycleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: PassLifecycleItem) {
            // The views are looked up by id on every bind rather than cached in the holder.
            itemView.findViewById<OctopusText>(ViewIds.i0).text = item.title
            itemView.findViewById<OctopusText>(ViewIds.g0).text = item.description
            // When isAnimationLooped is false, repeatCount is reset to zero, so a recycled view
            // does not keep an INFINITE count from an earlier page.
            itemView.findViewById<LottieAnimationView>(ViewIds.h0).apply { setAnimation(item.animationResId.resId); repeatCount = if (item.isAnimationLooped) LottieDrawable.INFINITE else 0; playAnimation() }
        }
    }
}
