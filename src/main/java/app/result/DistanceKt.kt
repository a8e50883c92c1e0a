/*
 * Int helpers for distance text, count tests and dip-to-pixel conversion.
 */
package app.result

import android.util.TypedValue
import android.view.View

/**
 * 999 gives "999 m" and 1500 gives "1.5 km"; the decimal separator follows the default locale.
 */
fun Int.formatDistance(): String =
    if (this < 1000) "$this m"
    else String.format("%.1f", this / 1000F) + " km"

fun Int.isGreaterThanOne() = this > 1

fun Int.isOne() = this == 1

fun Int.dipToPx(view: View) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), view.resources.displayMetrics)
