/*
 * Shows a list of HowToItem entries as pages. setItems swaps in the whole list, onCreateViewHolder
 * inflates one item layout per holder, and bind fills in the title, the description and an
 * animation from the item.
 */
package altaro

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gallavan.R
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.octopus.widget.OctopusText

class HowToAdapter : RecyclerView.Adapter<HowToAdapter.HowToViewHolder>() {

  private var items: List<HowToItem> = emptyList()

  override fun onBindViewHolder(holder: HowToViewHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToViewHolder {
    return HowToViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_how_to, parent, false)
    )
  }

  fun setItems(value: List<HowToItem>) {
    items = value
    // No diff is computed, so every visible row is rebound even when only one item changed, and
    // callers must pass the full list each time.
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = items.size

  class HowToViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item: HowToItem) {
      view.findViewById<OctopusText>(R.id.how_to_title).text = item.title
      view.findViewById<OctopusText>(R.id.how_to_description).text = item.description
      view.findViewById<LottieAnimationView>(R.id.how_to_animation).apply {
        setAnimation(item.animationResId)
        // Loop only when asked. A recycled view's earlier INFINITE count is reset to zero
        // otherwise.
        if (item.isAnimationLooped) {
          repeatCount = ValueAnimator.INFINITE
        } else {
          repeatCount = 0
        }
        // Playback starts on every bind, so a recycled holder plays the newly set animation rather
        // than the previous one.
        playAnimation()
      }
    }
  }
}
