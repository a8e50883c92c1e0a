/*
 * Treats IDEAL, VIP and R2_R9 as premium and every other segment as not premium.
 */
package app.shop2

import com.aldenor.shell.model.UserMacroSegment

fun UserMacroSegment.isPremiumSegment(): Boolean = when (this) {
    UserMacroSegment.IDEAL,
    UserMacroSegment.VIP,
    UserMacroSegment.R2_R9 -> true
    else -> false
}
