/*
 * Binds the helmet check screen's views from plain values. It shows or hides views and fills the
 * title, subtitle, button and icon for the current helmet state. It also plays a Lottie animation
 * from a resource id and sets fully underlined text. Every method is a static entry point that
 * works only on the views passed in and keeps no state of its own.
 */
package privoria

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import colors.ColorRes
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import app.resources.ids.AnimationResources
import app.resources.ids.ImageResources
import app.featureflags2.ViewIds
import app.helmetstate.PrivoRiaState
import app.resources.ResourceIds

/**
 * View helpers for the helmet check screen: visibility, the texts and icon for the current
 * state, a one-shot Lottie animation and underlined text.
 */
object HelmetViews {

    @JvmStatic
    fun setViewVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun bindHelmetState(
        viewGroup: ViewGroup,
        state: PrivoRiaState.Kind?,
    ) {
        val title = viewGroup.findViewById<TextView>(ViewIds.title)
        val subtitle = viewGroup.findViewById<TextView>(ViewIds.subtitle)
        val actionButton = viewGroup.findViewById<OctopusButtonPrimary>(ViewIds.actionButton)
        val iconView = viewGroup.findViewById<LottieAnimationView>(ViewIds.iconView)

        // Only UNLOCKING_ERROR gets the error texts; any other kind, and a null state, falls to
        // the default branch.
        if (state == PrivoRiaState.Kind.UNLOCKING_ERROR) {
            title.text = viewGroup.context.getString(ResourceIds.helmetUnlockingErrorTitle)
            subtitle.text = viewGroup.context.getString(ResourceIds.helmetUnlockingErrorSubtitle)
            title.setTextColor(ContextCompat.getColor(viewGroup.context, ColorRes.errorText))
            actionButton.text = viewGroup.context.getString(ResourceIds.helmetUnlockingErrorButton)

            // The running animation is cancelled first, so it does not keep drawing over the
            // static error icon.
            iconView.cancelAnimation()
            iconView.setImageResource(ImageResources.unlockingErrorIcon)
        } else {
            title.text = viewGroup.context.getString(ResourceIds.privoRiaTitle)
            subtitle.text = viewGroup.context.getString(ResourceIds.privoRiaSubtitle)
            // The title colour is reset here as well, because a view that last showed the error
            // state would otherwise keep the error colour.
            title.setTextColor(ContextCompat.getColor(viewGroup.context, ColorRes.DEFAULT_TEXT))
            actionButton.text = viewGroup.context.getString(ResourceIds.privoRiaButton)

            iconView.setAnimation(AnimationResources.privoRiaAnimation)
            iconView.playAnimation()
        }
    }

    @JvmStatic
    fun playAnimationRes(view: LottieAnimationView, resId: Int) {
        // A zero or negative id skips both calls and leaves whatever the view already shows.
        if (resId > 0) {
            view.setAnimation(resId)
            view.playAnimation()
        }
    }

    @JvmStatic
    fun setUnderlinedText(textView: TextView, title: String) {
        val spannable = SpannableString(title)
        // An empty title gets no span, but the view is still given the empty text, which clears
        // it.
        if (title.isNotEmpty()) {
            spannable.setSpan(UnderlineSpan(), 0, title.length, 0)
        }
        textView.text = spannable
    }
}
