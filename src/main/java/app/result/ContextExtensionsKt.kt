/*
 * Context helpers for density-based pixel sizes, resource lookup and long toasts.
 */
package app.result

import android.content.Context
import android.content.res.Resources
import android.widget.Toast

/**
 * Truncates rather than rounds: 10 at density 2.75 gives 27.5, then 27.
 */
fun Context.toPx(value: Int) = (value * resources.displayMetrics.density).toInt()

/**
 * False when getResourceName throws NotFoundException or returns null.
 */
fun Context.resourceExists(id: Int): Boolean {
    var result = true
    try {
        val name = resources.getResourceName(id)
        if (name == null) {
            result = false
        }
    } catch (e: Resources.NotFoundException) {
        result = false
    }
    return result
}

fun Context.showToast(message: CharSequence) = Toast.makeText(
    this,
    message,
    Toast.LENGTH_LONG
).show()
