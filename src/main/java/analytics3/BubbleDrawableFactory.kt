/*
 * Builds the rounded, colored background for an event bubble. The color comes from the event's
 * type.
 */
package analytics3

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import app.events.ColorResolver

internal class BubbleDrawableFactory(
    private val context: Context,
    private val colorResolver: ColorResolver
) {

    fun createBubbleDrawable(item: AnalyticsEvent): GradientDrawable {
        return GradientDrawable().apply {
            // 8dp is converted to pixels for the display density, so 8dp gives 16px at density
            // 2.0.
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                context.resources.displayMetrics
            )
            setColor(colorResolver.resolveColor(item.type))
        }
    }
}
