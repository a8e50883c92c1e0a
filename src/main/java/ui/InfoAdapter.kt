/*
 * Provides RecyclerView rows for animated header pages, each with a title, body text and a Lottie
 * animation. setItems replaces the whole list and refreshes every row. Binding looks up the views
 * and starts the page's animation.
 */
package ui

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.octopus.widget.OctopusText
import shop.list.ShopItem.AnimatedHeader.AnimatedHeaderPage
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

class InfoAdapter :
    RecyclerView.Adapter<InfoAdapter.InfoViewHolder>() {
    private var items: List<AnimatedHeaderPage> = listOf()

    fun setItems(value: List<AnimatedHeaderPage>) {
        // Lists are compared by equality, so passing an equal list skips the refresh; any change
        // redraws all rows rather than only the changed ones.
        if (value != items) {
            items = value
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.infoPageItem, parent, false)
        return InfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class InfoViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: AnimatedHeaderPage) {
            view.findViewById<OctopusText>(ViewIds.title).text = item.title
            view.findViewById<OctopusText>(ViewIds.content).text = item.content
            val animationView = view.findViewById<LottieAnimationView>(ViewIds.animation)
            animationView.setAnimation(item.animationResId)

            // The repeat count is set on every bind, so a recycled holder does not keep looping
            // after showing a looping page.
            if (item.loopAnimation) {
                // INFINITE loops forever, while 0 plays the animation once with no repeats.
                animationView.repeatCount = ValueAnimator.INFINITE
            } else {
                animationView.repeatCount = 0
            }

            // Playback starts on every bind, including when a holder is recycled for another page.
            animationView.playAnimation()
        }
    }
}
