package app.pricing.parse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates [layoutId] with this group as parent, without attaching the view to it.
 */
internal fun ViewGroup.inflateView(@LayoutRes layoutId: Int): View {
    // attachToRoot is false: the parent only supplies layout params; the caller must add the view.
    return LayoutInflater.from(context)
        .inflate(
            layoutId,
            this,
            false,
        )
}
