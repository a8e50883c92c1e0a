@file:JvmName("LottieAnimationHelper")

package app.parking.ui2

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import app.result.DrawableResources
import com.airbnb.lottie.LottieAnimationView
import crashtracking.CrashTrackerWrapper
import org.koin.core.context.GlobalContext
import timber.log.Timber

/**
 * This function sets either the [animationRes] or the [drawableRes] to the [view] depending on whether the [animationRes] is null or not,
 * and resizes the [view] to the dimension matching each case.
 */
fun setAnimationOrDrawable(view: LottieAnimationView, @RawRes @DrawableRes animationRes: Int?, @DrawableRes drawableRes: Int?) {
    // An animation takes priority; drawableRes is ignored whenever animationRes is set.
    if (animationRes != null) {
        // Assigning the params back is what makes the view apply the new size.
        view.layoutParams = view.layoutParams.also {
            it.width = view.resources.getDimension(LottieSizes.ANIMATION_SIZE).toInt()
            it.height = view.resources.getDimension(LottieSizes.ANIMATION_SIZE).toInt()
        }
        view.setAnimation(animationRes)
        view.playAnimation()
    } else {
        view.layoutParams = view.layoutParams.also {
            it.width = view.resources.getDimension(LottieSizes.DRAWABLE_SIZE).toInt()
            it.height = view.resources.getDimension(LottieSizes.DRAWABLE_SIZE).toInt()
        }
        // A null drawable leaves the view at drawable size with whatever image it already had.
        if (drawableRes != null) {
            if (DrawableResources.isValid(view.context, drawableRes)) {
                view.setImageResource(drawableRes)
            } else {
                // An invalid id is reported and logged instead of crashing the screen.
                val illegalException = IllegalStateException("invalid drawable resources $drawableRes")
                GlobalContext.get().get<CrashTrackerWrapper>().error(illegalException)
                Timber.d(illegalException)
            }
        }

    }
}
