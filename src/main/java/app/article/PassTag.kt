/*
 * Pairs a title string with a LabelStyle value; equality compares both.
 */
package app.article

import app.banner.LabelStyle

data class PassTag(
    val title: String,
    val badgeTextType: LabelStyle,
)
