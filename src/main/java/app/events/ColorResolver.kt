/*
 * Maps an analytics event type name to a color int. It prefers the color the repository stores for
 * that type, and otherwise picks one of three fallback colors by hashing the name.
 */
package app.events

import analytics3.AnalyticsTypeRepository
import android.content.Context
import androidx.core.content.ContextCompat
import cz.ColorRes
import kotlin.math.abs

class ColorResolver(private val context: Context, private val analyticsTypeRepository: AnalyticsTypeRepository) {

    private val colors = listOf(
        ColorRes.fallbackColor1,
        ColorRes.fallbackColor2,
        ColorRes.fallbackColor3
    )

    // Picks a stable fallback color resource from the type name's hash
    private fun fallbackColorForType(type: String): Int {
        // For example, a hash of -7 gives abs 7, and 7 % 3 = 1, which selects the second color.
        val index = abs(type.hashCode()) % colors.size

        return colors[index]
    }

    fun resolveColor(type: String): Int {
        val timelineType = analyticsTypeRepository.findTypeByName(type)

        val color = timelineType?.color ?: fallbackColorForType(type)

        return ContextCompat.getColor(context, color)
    }
}
