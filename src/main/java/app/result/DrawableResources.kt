package app.result

import android.content.Context
import android.content.res.Resources

/**
 * Checks resource ids before they are shown as drawables.
 */
object DrawableResources {
    /** True when [resId] names a drawable (or mipmap) of this app. */
    fun isValid(context: Context, resId: Int): Boolean = try {
        context.resources.getResourceTypeName(resId) in setOf("drawable", "mipmap")
    } catch (e: Resources.NotFoundException) {
        false
    }
}
