/*
 * Exposes the view resource ids of the design-system demo layouts as plain Int values, so callers
 * can read them from this object rather than from R directly.
 */
package app.showcase

import com.aldenor.app.R

/**
 * View ids of the design-system demo layouts.
 */
object ViewIds {
    val navigation_bar: Int = R.id.navigation_bar
    val rv_items: Int = R.id.rv_items
    val fragment_container: Int = R.id.fragment_container
    val fl_preview: Int = R.id.fl_preview
    val tv_title: Int = R.id.tv_title
    val btn_back: Int = R.id.btn_back
    val btn_night_mode: Int = R.id.btn_night_mode
    val btn_layout_direction: Int = R.id.btn_layout_direction
    val btn_scale_font: Int = R.id.btn_scale_font
    val stepText: Int = R.id.stepText
}
